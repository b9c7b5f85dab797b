/*
 * Submit response typed SUBMIT_RESP, with success reported through IResp.isSuccess.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 短信发送请求回应协议包
 *
 */
public interface IBaseSubmitResp extends IResp {

	static final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;
	
}
