/*
 * Heartbeat response with no body, reporting 20 bytes as both header and package length. The
 * request-based constructor copies the request's sequence ID so the reply carries the same ID as
 * the request it answers. The no-argument constructor passes only the command ID. getSampleMsg
 * sets a sequence computed from Standard_SeqNum and a command status of 0.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 *
 * 数据结构：
 *	无数据结构
 */
public class CbipActiveResp extends Standard_Head implements
		IBaseActiveTestResp {

	private final TalsariaMsgType msgType = IBaseActiveTestResp.msgType;
	public static final int PackageLength = 20;
	
	public CbipActiveResp() {
		super(CBIP_ACTIVE_RESP);
	}
	
	public CbipActiveResp(CbipActive request) {
		super(PackageLength,CBIP_ACTIVE_RESP,request.getSequenceId());
		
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
	public CbipActiveResp getSampleMsg() {
		try {
			// If computing the sequence throws, the exception is printed and the previous sequence
			// ID is kept.
			setSequenceId(Standard_SeqNum.computeSequence(1220));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setCommandStatus(0);
		return this;
	}

}
