/*
 * Models the EMPP submit response as a fixed 26-byte packet: the shared header, a message id and
 * an int result. fromByteBuffer and toByteBuffer handle the same fields in the same order (header,
 * then id, then result), so each reads what the other writes. isSuccess treats a zero result as
 * success.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * 提交短消息应答
 */
public class Empp_Submit_Resp extends
                Empp_MsgHead implements IBaseSubmitResp {
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;
	private String MsgId;//短消息流水号DDDDDDDDDD(由SMGW产生，唯一标识一条短消息)
	private int Result;//结果
	/**
	 * Static and fixed at 26. Both the header constructor and getPackageLength use it, so the
	 * encoded size never depends on field values.
	 */
	private static int PackageLength = 26;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Empp_Submit_Resp() {
		super(PackageLength, EMPP_SUBMIT_RESP);
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		// The id must be read before the 4-byte result, matching the write order in toByteBuffer.
		MsgId = this.getEmppMsgId(inBuf);
		Result = inBuf.getInt();
		return 0;
	}
	
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		 // A null or non-numeric MsgId throws here.
		 putEmppMsgId(bb.getBuf(), MsgId);
		bb.putInt(Result);
		
		return bb.getBuf();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append("Empp_Submit_Resp");
		sb.append("{MsgId='").append(MsgId).append('\'');
		sb.append(", Result=").append(Result);
		sb.append('}');
		return sb.toString();
	}

	public void setMsgId(String MsgId) {
		this.MsgId = MsgId;
	}

	public String getMsgId() {
		return MsgId;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int Result) {
		this.Result = Result;
	}

	/**
	 * Equality and hashCode cover only MsgId and Result. Inherited header fields are ignored, so
	 * two responses with the same id and result are equal whatever their headers hold.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Empp_Submit_Resp resp = (Empp_Submit_Resp) o;

		if (Result != resp.Result) return false;
		if (MsgId != null? !MsgId.equals(resp.MsgId) : resp.MsgId != null) return false;

		return true;
	}

	public int hashCode() {
		int result = MsgId != null? MsgId.hashCode() : 0;
		result = 31 * result + Result;
		return result;
	}

	public TalsariaMsgType getType() {
		return msgType;
	}
	
	public Empp_Submit_Resp getSampleMsg(){
		MsgId="123456";
		Result=0;
		return this;
	}

	@Override
	public boolean isSuccess() {
		if(this.getResult()==0)return true;
		return false;
	}

}
