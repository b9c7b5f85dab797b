/*
 * Carries a logout request that is only a message header. Encoding and decoding both defer to
 * Cmpp_MsgHead. The sequence-number constructor passes HeaderLength as the full length because no
 * body follows.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Cmpp_Terminate extends Cmpp_MsgHead implements IBaseLogout {
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;

	public Cmpp_Terminate() {
		super(TERMNATE);
	}

	public Cmpp_Terminate(int SeqNum) {
		super(HeaderLength, TERMNATE, SeqNum);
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
		return this.msgType;
	}
	@Override
	public Cmpp_Terminate getSampleMsg() {
		return this;
	}
}
