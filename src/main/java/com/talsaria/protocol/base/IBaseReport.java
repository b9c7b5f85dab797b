/*
 * Report packet contract typed REPORT that converts the packet to and from a Report object.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Report;

/**
 * Report请求协议包
 *
 */
public interface IBaseReport {

	static final TalsariaMsgType msgType = TalsariaMsgType.REPORT;

	Report getPersistReport();
	
	void getFromPersistReport(Report pb);
}
