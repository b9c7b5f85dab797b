/*
 * Represents the link-check reply: the header followed by one result byte, 13 bytes in all.
 * Encoding appends the result after the header's bytes. Decoding lets the header read its part
 * first and then reads the byte from the same buffer.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Cmpp20_Active_Test_Resp extends Cmpp20_MsgHead implements IBaseActiveTestResp {

	private static int PackageLength = 13;
	private int result = 0;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	/**
	 * Unlike the other constructor, this one passes only the command id, with no length or
	 * sequence number.
	 */
	public Cmpp20_Active_Test_Resp() {
		super(CMPP_ACTIVE_TEST_RESP);
	}

	public Cmpp20_Active_Test_Resp(int SeqNum) {
		super(PackageLength, CMPP_ACTIVE_TEST_RESP, SeqNum);
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// Only the low 8 bits of result go on the wire.
		bb.put((byte) result);
		return bb.getBuf();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		// The byte is read signed, so a value above 127 is stored negative; for example, 0xFF
		// becomes -1.
		this.result = bb.get();
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[RESULT= ").append(this.result).append("]<<<<");
		return sf.toString();
	}

	private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST_RESP;

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Cmpp20_Active_Test_Resp getSampleMsg() {
		return this;
	}
}
