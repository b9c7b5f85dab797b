/*
 * Message kinds returned by getType, mostly paired as request and response, plus UNDEFINED.
 */
package com.talsaria.protocol.common;

public enum TalsariaMsgType {
	SUBMIT, 
	SUBMIT_RESP,
	DELIVER,
	DELIVER_RESP,
	REPORT,
	REPORT_RESP,
	LOGIN,
	LOGIN_RESP, 
	LOGOUT, 
	LOGOUT_RESP,
	ACTIVE_TEST,
	ACTIVE_TEST_RESP,
	//undefinded status
	UNDEFINED,
	ContentMMS,
	ContentMMS_Resp,
	
	Submit_MMS,
	Submit_MMS_Resp;
	
}
