/*
 * Models the reply to an EMPP active test: the head followed by a single result byte, 13 bytes in
 * all, one more than the request's 12. fromByteBuffer and toByteBuffer call the head codec first
 * and then handle that byte.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.ProtocolToStringConstats;
import com.talsaria.protocol.common.Standard_Head;

import java.nio.ByteBuffer;

public class Empp_Active_Test_Resp extends Empp_MsgHead implements IBaseActiveTestResp {

	private final TalsariaMsgType		msgType			= TalsariaMsgType.ACTIVE_TEST_RESP;
	private static int		PackageLength	= 13;


	public int getPackageLength() {
		return PackageLength;
	}

	private int									result	= Standard_Head.RESPONSE_STATUS_SUCCESS;

	
	public Empp_Active_Test_Resp() {
		super(PackageLength, EMPP_ACTIVE_TEST_RESP);
	}

	public Empp_Active_Test_Resp(int SeqNum) {
		super(PackageLength, EMPP_ACTIVE_TEST_RESP, SeqNum);
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append(ProtocolToStringConstats.RESULT).append(result).append(ProtocolToStringConstats.STREnd);
		return sf.toString();
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		// get() returns a signed byte, so a wire value of 0xFF is stored as -1; the cast in
		// toByteBuffer keeps only the low eight bits of result.
		result = inBuf.get();
		// Returns 0 whatever result was read.
		return 0;
	}

	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.put((byte) result);
		return bb.getBuf();
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Empp_Active_Test_Resp getSampleMsg() {
		result = Standard_Head.RESPONSE_STATUS_SUCCESS;
		return this;
	}
}
