/*
 * Represents the reply to Unbind with no body of its own; getSampleMsg sets the fixed seq1 5422,
 * the current time stamp and the next value of the shared Sgip_Seq counter.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * Answer to Unbind. It is header only, 20 bytes.
 */
public class Unbind_Resp extends Sgip_MsgHead implements IBaseLogoutResp{
	public Unbind_Resp() {
		super(UNBINDRESP);
	}
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;
	public TalsariaMsgType getType() {
		return msgType;
	}

	public Unbind_Resp getSampleMsg() {
		this.setSeqNum1(5422);
		this.setSeqNum2(Sgip_Seq.getGlobalSeq_2());
		this.setSeqNum3(Sgip_Seq.getGlobalSeq_3());
		return this;
	}

	public int getPackageLength() {
		return HeaderLength;
	}
	
}
