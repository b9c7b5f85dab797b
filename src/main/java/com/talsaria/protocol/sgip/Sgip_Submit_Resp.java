/*
 * Encodes and decodes the reply to a submit: the SGIP head plus a one-byte result and an 8-byte
 * reserve, with a result of 0 read as success. getMsgID builds a message id from the head's second
 * and third sequence words.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * Answer to Sgip_Submit.
 */
public class Sgip_Submit_Resp extends Sgip_MsgHead implements IBaseSubmitResp
{
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;
	private String Reserve;
	private int Result;
	/**
	 * Nine body bytes: one for the result and eight for the reserve.
	 */
	private static int PackageLength = HeaderLength + 8 + 1;
	public int getPackageLength()
	{
		return PackageLength;
	}

	public Sgip_Submit_Resp() 
	{
		super(SUBMITRESP);
	}

	public TalsariaMsgType getType() 
	{
		return msgType;
	}

	public Sgip_Submit_Resp getSampleMsg() 
	{
		Reserve = "reserve";
		Result = 0;
		return this;
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception 
	{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		Result         	 = bb.get();
		Reserve         = bb.getstr(8);
		return 0;
	}

	public ByteBuffer toByteBuffer() throws Exception 
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.put(Result);
		bb.putstr(Reserve,8);
		return bb.getBuf();
	}
	
	public String getReserve() 
	{
		return Reserve;
	}

	public void setReserve(String reserve) 
	{
		Reserve = reserve;
	}

	public int getResult() 
	{
		return Result;
	}

	public void setResult(int result) 
	{
		Result = result;
	}

	public boolean isSuccess() 
	{

		if(this.getResult() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getMsgID() 
	{
		// The second word comes as a string from the head, and the third is appended as its
		// decimal value, the same order Sgip_Report uses for SubmitSequenceNumber.
		return (""+super.getSeqNum2Str()+super.getSeqNum3());
	}

}
