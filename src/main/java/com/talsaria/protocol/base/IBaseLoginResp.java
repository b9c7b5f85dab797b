/*
 * Login response typed LOGIN_RESP, redeclaring the isSuccess check it inherits from IResp.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 登陆消息回应协议包
 *
 */
public interface IBaseLoginResp extends IResp{

	static final TalsariaMsgType msgType = TalsariaMsgType.LOGIN_RESP;
		
	public boolean isSuccess();
}
