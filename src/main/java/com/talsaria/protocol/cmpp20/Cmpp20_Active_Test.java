/*
 * Represents the link-check request, a header-only message. Its constructors pass the fixed length
 * and the active-test command to the shared header class, and the class adds no body to encode or
 * decode.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseActiveTest;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Cmpp20_Active_Test extends Cmpp20_MsgHead implements IBaseActiveTest {
	private static int PackageLength = 12;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp20_Active_Test() {
		// 12 bytes is the bare header with no body.
		super(PackageLength, CMPP_ACTIVE_TEST);
	}

	public Cmpp20_Active_Test(int SeqNum) {
		super(PackageLength, CMPP_ACTIVE_TEST, SeqNum);
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("]<<<<");
		return sf.toString();
	}

	private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST;

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	/**
	 * Returns this instance unchanged, because the message has no fields to fill in.
	 */
	@Override
	public Cmpp20_Active_Test getSampleMsg() {
		return this;
	}
}
