/*
 * Encodes and decodes the reply to a delivery report: the SGIP head followed by a one-byte result
 * and an 8-byte reserve, read back in the order they are written, with a result of 0 counting as
 * success.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseReportResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * Answer to Sgip_Report.
 */
public class Sgip_Report_Resp extends Sgip_MsgHead implements IBaseReportResp
{
	private String reserve = "";
	private int result = 0;
	private final TalsariaMsgType msgType = TalsariaMsgType.REPORT_RESP;
	
	/**
	 * Nine body bytes: one for the result and eight for the reserve.
	 */
	private static int PackageLength = HeaderLength + 8 + 1;
	public Sgip_Report_Resp()
	{
		super(REPORTRESP);
	}
	
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.put(result);
		bb.putstr(reserve, 8);
		
		return bb.getBuf();
	}
	
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		// The result must be read before the reserve, mirroring the order in toByteBuffer.
		result = bb.get();
		reserve = bb.getstr(8);
		return 0;
	}

	public TalsariaMsgType getType()
	{
		return msgType;
	}

	public Sgip_Report_Resp getSampleMsg()
	{
		reserve = "reserve";
		result = 0;
		
		return this;
	}
	
	public int getPackageLength()
	{
		return PackageLength;
	}
	
	public boolean isSuccess()
	{

		// Any result other than 0, negative values included, reports failure.
		if(this.getResult() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	public String getReserve()
	{
		return reserve;
	}

	public int getResult()
	{
		return result;
	}

	public TalsariaMsgType getMsgType()
	{
		return msgType;
	}

	public void setReserve(String reserve)
	{
		this.reserve = reserve;
	}

	public void setResult(int result)
	{
		this.result = result;
	}
}
