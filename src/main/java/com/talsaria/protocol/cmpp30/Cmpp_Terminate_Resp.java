/*
 * Carries the reply to a logout request, which is only a message header. Encoding and decoding
 * defer to Cmpp_MsgHead, and the sequence-number constructor uses HeaderLength as the whole
 * length. getSampleMsg returns the instance as it is.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Cmpp_Terminate_Resp extends Cmpp_MsgHead implements IBaseLogoutResp {

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;

	public Cmpp_Terminate_Resp() {
		super(TERMNATERESP);
	}

	public Cmpp_Terminate_Resp(int SeqNum) {
		super(HeaderLength, TERMNATERESP, SeqNum);
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		return super.toByteBuffer();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		return super.fromByteBuffer(inBuf);
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}
	@Override
	public Cmpp_Terminate_Resp getSampleMsg() {
		return this;
	}

}
