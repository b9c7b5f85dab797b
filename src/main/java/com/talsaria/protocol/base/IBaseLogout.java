/*
 * Tags implementing packets with the LOGOUT message type constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

public interface IBaseLogout {

	static final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;
	
}
