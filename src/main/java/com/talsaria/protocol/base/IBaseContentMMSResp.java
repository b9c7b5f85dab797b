/*
 * Tags implementing packets with the ContentMMS_Resp message type constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 彩信内容请求回应协议包
 *
 */
public interface IBaseContentMMSResp {

	static final TalsariaMsgType msgType = TalsariaMsgType.ContentMMS_Resp;
}
