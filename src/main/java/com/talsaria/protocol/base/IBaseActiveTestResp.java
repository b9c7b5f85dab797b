/*
 * Tags implementing packets with the ACTIVE_TEST_RESP message type constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 心跳回应协议包
 *
 */
public interface IBaseActiveTestResp {

	static final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST_RESP;
}
