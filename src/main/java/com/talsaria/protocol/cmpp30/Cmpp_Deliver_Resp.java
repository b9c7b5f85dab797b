/*
 * Encodes and decodes the fixed 24-byte deliver response: the 12-byte header, then the 8 raw
 * Msg_Id bytes and a 4-byte result, where 0 counts as success.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseDeliverResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Cmpp_Deliver_Resp extends Cmpp_MsgHead implements IBaseDeliverResp {

	private byte[] MsgId;
	private int result = 0;
	private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER_RESP;
	private static int PackageLength = 24;
	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp_Deliver_Resp() {
		// The length is fixed at 24, so the header allocates room for exactly the two body fields
		// after it.
		super(PackageLength, DELIVERRESP);
	}

	public Cmpp_Deliver_Resp(int SeqNum) {
		super(PackageLength, DELIVERRESP, SeqNum);
	}

	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// Writes the array as given; the 24-byte buffer leaves room for exactly 8 bytes here.
		bb.put(MsgId);
		bb.putInt(result);
		return bb.getBuf();
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		MsgId = bb.getbytes(8);
		result = bb.getInt();
		return 0;
	}

	public byte[] getMsgId() {
		return MsgId;
	}

	public void setMsgId(byte[] msgId) {
		MsgId = msgId;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		
		sf.append("[RESULT= ").append(this.result).append("]<<<<");
		return sf.toString();
	}
	
	
	//
	//
	// 下面 是implement 层，模板方法模式
	//
	//

	@Override
	public TalsariaMsgType getType() {
		return this.msgType;
	}
	
	@Override
	public Cmpp_Deliver_Resp getSampleMsg() {
		this.setMsgId(CmppMsgIdTool.getMsgId());
		this.setResult(0);
		return this;
	}

	@Override
	public boolean isSuccess() {
		// Any nonzero result, whatever its value, counts as failure.
		if (this.result == 0) {
			return true;
		}
		return false;
	}


}
