/*
 * Builds the SGIP unbind request, which has no body, so its length is the head alone; getSampleMsg
 * fills the three sequence words and advances the shared Sgip_Seq counter.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Unbind extends Sgip_MsgHead implements IBaseLogout{
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;
	public Unbind() {
		super(UNBIND);
	}

	public TalsariaMsgType getType() {
		return msgType;
	}


	public Sgip_MsgHead getSampleMsg() {
		this.setSeqNum1(5422);
		this.setSeqNum2(Sgip_Seq.getGlobalSeq_2());
		this.setSeqNum3(Sgip_Seq.getGlobalSeq_3());
		return this;
	}
	

	public int getPackageLength() {
		return HeaderLength;
	}
}
