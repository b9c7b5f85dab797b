package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * Header-only reply to Cmpp_Terminate.
 */
public class Cmpp_Terminate_Resp extends Cmpp_MsgHead implements IBaseLogoutResp {

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;

	public Cmpp_Terminate_Resp() {
		// 0x80000002 is terminate command id 2 with the response bit set.
		super(0x80000002);
	}

	public Cmpp_Terminate_Resp(int SeqNum) {
		super(HeaderLength, 0x80000002, SeqNum);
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
