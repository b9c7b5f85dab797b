/*
 * MMS submit contract typed Submit_MMS that converts the packet to and from the same Submit type
 * used for text submits.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

/**
 * 彩信发送协议包
 *
 */
public interface IBaseSubmitMMS {

	static final TalsariaMsgType msgType = TalsariaMsgType.Submit_MMS;
	
	Submit getPersistSubmit();
	
	void getFromPersistSubmit(Submit pb);
}
