/*
 * Encodes and decodes the reply to a CMPP 2.0 deliver. After the parent's header come the raw
 * Msg_Id bytes of the deliver being answered and one result byte, and isSuccess is true only when
 * that result is 0.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseDeliverResp;
import com.talsaria.protocol.cmpp30.CmppMsgIdTool;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * Fixed 21-byte reply: a 12-byte header, an 8-byte MsgId and a 1-byte result.
 */
public class Cmpp20_Deliver_Resp extends Cmpp20_MsgHead implements IBaseDeliverResp {
	/**
	 * Null until setMsgId or fromByteBuffer assigns it.
	 */
	private byte[] MsgId;// 标识基本信息
	/**
	 * Defaults to 0, so a reply whose result is never set reports success.
	 */
	private int result = 0; // 结果
	private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER_RESP;

	private static int PackageLength = HeaderLength + 8 + 1;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp20_Deliver_Resp() {
		super(PackageLength, CMPP_DELIVER_RESP);
	}

	/**
	 * Takes a sequence number so the reply can carry the same one as the deliver it answers.
	 */
	public Cmpp20_Deliver_Resp(int SeqNum) {
		super(PackageLength, CMPP_DELIVER_RESP, SeqNum);
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());

		// MsgId is written as given. It must be 8 bytes long for the packet to match its fixed
		// length of 21.
		bb.put(MsgId);

		bb.put(result);// 结果

		return bb.getBuf();

	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);// 已经读取掉头信息的了。

		CodecUtil bb = new CodecUtil(inBuf);
		MsgId = bb.getbytes(8);
		result = bb.get();
		return 0;
	}

	public void setMsgId(byte[] msgId) {
		MsgId = msgId;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());

		sf.append("[RESULT= ").append(result).append("]<<<<");

		return sf.toString();
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Cmpp20_Deliver_Resp getSampleMsg() {
		setMsgId(CmppMsgIdTool.getMsgId());
		setResult(0);
		return this;
	}

	@Override
	public boolean isSuccess() {
		if (result == 0) {
			return true;
		}
		return false;
	}

}
