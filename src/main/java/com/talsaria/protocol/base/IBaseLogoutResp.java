/*
 * Tags implementing packets with the LOGOUT_RESP message type constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 注销应答消息协议包
 *
 */
public interface IBaseLogoutResp {

	static final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;
	
}
