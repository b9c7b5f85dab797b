/*
 * Report response typed REPORT_RESP, with success reported through IResp.isSuccess.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * Report请求回应协议包
 *
 */
public interface IBaseReportResp extends IResp  {

	static final TalsariaMsgType msgType = TalsariaMsgType.REPORT_RESP;
	
}
