/*
 * Active-test (heartbeat) request that reports 20 as both header and package length, so it carries
 * no body after the header. Each instance is created with a fresh transaction ID from
 * Standard_SeqNum, and getSampleMsg returns the instance unchanged.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseActiveTest;
import com.talsaria.protocol.common.TalsariaMsgType;

public class CbipActive extends Standard_Head implements IBaseActiveTest {

	public static final int PackageLength = 20;
	
	private final TalsariaMsgType msgType = IBaseActiveTest.msgType;
	
	public CbipActive() {
		super(PackageLength, CBIP_ACTIVE, Standard_SeqNum.computeTransactionID());
	}
	
	
	@Override
	public int getHeaderLength() {
		return PackageLength;
	}

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public CbipActive getSampleMsg() {
		
		return this;
	}

}
