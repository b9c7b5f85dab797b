/*
 * Tags implementing packets with the ACTIVE_TEST message type through a shared constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

public interface IBaseActiveTest {
	
	static final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST;
	
}
