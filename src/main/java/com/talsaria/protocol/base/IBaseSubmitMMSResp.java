/*
 * MMS submit response typed Submit_MMS_Resp, with success reported through IResp.isSuccess.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 彩信发送请求回应协议包
 *
 */
public interface IBaseSubmitMMSResp extends IResp {
	
	static final TalsariaMsgType msgType = TalsariaMsgType.Submit_MMS_Resp;
}
