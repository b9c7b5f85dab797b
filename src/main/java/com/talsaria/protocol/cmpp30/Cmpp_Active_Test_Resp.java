package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * Represents the reply to a keep-alive request: the header from Cmpp_MsgHead followed by one
 * result byte, which is why its length is 13 against the request's 12. Encoding and decoding both
 * let the header go first on the same buffer and then handle the byte.
 */
public class Cmpp_Active_Test_Resp extends Cmpp_MsgHead implements IBaseActiveTestResp {
	private static int PackageLength = 13;
	private int result = 0;
	private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST_RESP;
    
	@Override
	public int getPackageLength()
	{
		return PackageLength;
	}
	public Cmpp_Active_Test_Resp()
    {
		super(PackageLength,ACTIVETESTRESP);
    }
    public Cmpp_Active_Test_Resp(int SeqNum)
    {
    	super(PackageLength,ACTIVETESTRESP,SeqNum);
    }
    @Override
	public ByteBuffer toByteBuffer() throws Exception{
    	CodecUtil bb = new CodecUtil(super.toByteBuffer());
    	// The int result is narrowed to a byte, so only its low 8 bits are sent.
    	bb.put((byte)result);
    	return bb.getBuf();
	}
    @Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		result = bb.get();
		// Returns 0 whatever byte was read; the value is kept in result and shown by toString.
		return 0;
	}
	@Override
	public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[RESULT= ").append(result).append(']');
        sf.append("<<<<");
        return sf.toString();
     }
	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}
	@Override
	public Cmpp_Active_Test_Resp getSampleMsg() {
		return this;
	}
}
