/*
 * Tags implementing packets with the ContentMMS message type constant.
 */
package com.talsaria.protocol.base;

import com.talsaria.protocol.common.TalsariaMsgType;

public interface IBaseContentMMS {
	
	static final TalsariaMsgType msgType = TalsariaMsgType.ContentMMS;
}
