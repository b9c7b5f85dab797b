/*
 * Encodes and decodes the reply to a submit. After the header from Cmpp_MsgHead, the body is an
 * 8-byte message id followed by an integer result, read back in the same order. Result 0 counts as
 * success, and toString shows the id as text through getCmppMsgId from the base class.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;
import java.util.Random;

public class Cmpp_Submit_Resp extends Cmpp_MsgHead implements IBaseSubmitResp {
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;

	private byte[] MsgId;
	private int Result;
	/**
	 * A fixed total size, passed to the base constructor with the command id; it does not depend
	 * on the field values.
	 */
	private static int PackageLength = 24;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp_Submit_Resp() {
		super(PackageLength, SUBMITRESP);
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		/* 每条短信息唯一标识 */
		bb.put(MsgId);
		bb.putInt(Result);
		return bb.getBuf();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		// The id is kept as 8 raw bytes; getMsgIdInfo renders it as text.
		MsgId = bb.getbytes(8);
		Result = bb.getInt();
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("[MsgId = ").append(this.getMsgIdInfo()).append(']');
		sb.append("[RESULT= ").append(Result).append("]<<<<");
		return sb.toString();
	}

	/**
	 * 取得返回状态: 状态说明 0 成功 1 消息结构错 2 命令字错 3 消息序号重复 4 消息长度错 5 资费代码错 6 超过最大信息长度 7
	 * 业务代码错 8 流量控制错 9~ 预约定义
	 *
	 * @return int
	 */
	public int getResult() {
		return Result;
	}

	/**
	 * result
	 *
	 * @param Result
	 *            int
	 */

	public void setResult(int Result) {
		this.Result = Result;
	}

	/**
	 * 取得消息编码字节数组
	 *
	 * @return byte[]
	 */
	public byte[] getMsgId() {
		return MsgId;
	}

	/**
	 * 设置消息编码
	 *
	 * @param msgId
	 *            byte[]
	 */
	public void setMsgId(byte[] msgId) {
		MsgId = msgId;
	}

	/**
	 * 取得消息编码信息
	 *
	 * @return String
	 */
	public String getMsgIdInfo() {
		return this.getCmppMsgId(MsgId);
	}

	@Override
	public TalsariaMsgType getType() {
		return this.msgType;
	}

	@Override
	public Cmpp_Submit_Resp getSampleMsg() {
		Random random = new Random();
		this.setSeqNum(random.nextInt());
		// Uses a newly generated id from CmppMsgIdTool and result 0, so the sample reports
		// success.
		this.setMsgId(CmppMsgIdTool.getMsgId());
		this.setResult(0);
		return this;
	}

	@Override
	public boolean isSuccess() {
		if(Result==0){
			return true;
		}
		return false;
	}
}
