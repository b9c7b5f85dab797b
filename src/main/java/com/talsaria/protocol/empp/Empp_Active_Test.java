/*
 * Models the EMPP active test message, which has no body. It passes length 12 and the
 * EMPP_ACTIVE_TEST command code to the Empp_MsgHead constructor and overrides no byte codec, so
 * all encoding comes from the head.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseActiveTest;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.ProtocolToStringConstats;

public class Empp_Active_Test extends Empp_MsgHead implements IBaseActiveTest {

	private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST;
	private static int PackageLength = 12;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Empp_Active_Test() {
		super(PackageLength, EMPP_ACTIVE_TEST);
	}

	public Empp_Active_Test(int SeqNum) {
		super(PackageLength, EMPP_ACTIVE_TEST, SeqNum);
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append(ProtocolToStringConstats.STREnd);
		return sf.toString();
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	/**
	 * No field needs setting, so the sample is this object as it is.
	 */
	@Override
	public Empp_Active_Test getSampleMsg() {
		return this;
	}

}
