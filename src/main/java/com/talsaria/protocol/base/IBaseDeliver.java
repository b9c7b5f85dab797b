/*
 * Contract for deliver packets typed DELIVER: convert to and from a Deliver object, and read or
 * replace the text content and its length.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Deliver;

/**
 * 短信上行消息协议包
 *
 */
public interface IBaseDeliver {

	static final TalsariaMsgType msgType = TalsariaMsgType.DELIVER;

	Deliver getPersistDeliver();
	
	void getFromPersistDeliver(Deliver pb);
	
	int getContentLength();
	
	String getContent();
	
	void setContent(String content);
	
}
