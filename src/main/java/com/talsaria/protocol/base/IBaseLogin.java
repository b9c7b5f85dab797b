/*
 * Login packet contract typed LOGIN holding username, password and login type, plus the success
 * check and settable status code inherited from IMsgStatus.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;

/**
 * 登陆消息协议包
 *
 */
public interface IBaseLogin extends IMsgStatus {

	static final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;

	String getUsername();

	void setUsername(String username);

	String getPassword();

	void setPassword(String password);

	LoginType getLoginType();

	void setLoginType(LoginType type);
}
