/*
 * Submit packet contract typed SUBMIT that converts the packet to and from a Submit object.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

public interface IBaseSubmit {

	static final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;
		
	Submit getPersistSubmit();
	
	void getFromPersistSubmit(Submit pb);
	
}
