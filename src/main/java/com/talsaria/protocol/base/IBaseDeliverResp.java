/*
 * Deliver response typed DELIVER_RESP, with success reported through IResp.isSuccess.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 短信上行请求回应协议包
 *
 */
public interface IBaseDeliverResp extends IResp{

	static final TalsariaMsgType msgType = TalsariaMsgType.DELIVER_RESP;
	
}
