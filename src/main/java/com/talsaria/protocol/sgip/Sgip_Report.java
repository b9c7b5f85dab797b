/*
 * Holds one SGIP delivery report: the Sgip_MsgHead head, then a fixed body of three sequence ints,
 * a report type byte, a 21-byte user number, state and error bytes, and an 8-byte reserve.
 * fromByteBuffer decodes that body and builds SubmitSequenceNumber. getPersistReport copies it as
 * the message id into a Report stamped with the current receive time. toByteBuffer writes the same
 * fields in the same order.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Report;

import java.nio.ByteBuffer;

public class Sgip_Report extends Sgip_MsgHead implements IBaseReport
{
	/**
	 * The 44 body bytes are 12 for the three sequence ints, 1 for report type, 21 for the user
	 * number, 2 for state and error code, and 8 for the reserve, matching what toByteBuffer
	 * writes.
	 */
	private static int PackageLength = HeaderLength + 12 + 1 + 21 + 2 + 8;
	public int getPackageLength()
	{
		return PackageLength;
	}
	
	private String UserNumber;
	private int ReportType;
	private int state;
	private int ErrorCode;
	private final TalsariaMsgType msgType = TalsariaMsgType.REPORT;
	private String Reserve;
	private int SubmitSeq1;
	private int SubmitSeq2;
	private int SubmitSeq3;
	/**
	 * Only fromByteBuffer fills this; a report built with getSampleMsg or the setters keeps the
	 * empty string.
	 */
	private String SubmitSequenceNumber = "";

	public Sgip_Report()
	{
		super(REPORT);
	}
	
	public TalsariaMsgType getType()
	{
		return msgType;
	}
	
	public Sgip_Report getSampleMsg()
	{
		ErrorCode = 2;
		ReportType = 0;
		state = 1;
		SubmitSeq1 = 1;
		SubmitSeq2 = Sgip_Seq.getGlobalSeq_2();
		// Each call advances the counter that Sgip_Seq shares with every other caller.
		SubmitSeq3 = Sgip_Seq.getGlobalSeq_3();
		UserNumber = "abc";
		Reserve = "reserve";
		return this;
	}
	
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putInt(SubmitSeq1);
		bb.putInt(SubmitSeq2);
		bb.putInt(SubmitSeq3);
		bb.put(ReportType);
		bb.putstr(UserNumber, 21);
		bb.put(state);
		bb.put(ErrorCode);
		bb.putstr(Reserve, 8);
		return bb.getBuf();
	}
	
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		SubmitSeq1 = bb.getInt();
		SubmitSeq2 = bb.getInt();
		SubmitSeq3 = bb.getInt();
		ReportType = bb.get();
		UserNumber = bb.getstr(21);
		state = bb.get();
		// Masking keeps the error code in 0 to 255 whatever sign the read byte carries; report
		// type and state are stored as read.
		ErrorCode = 0xff & bb.get();
		Reserve = bb.getstr(8);
		
		// restore the leading zero a MMddHHmmss value loses for months 01-09
		String strSeq2 = String.valueOf(SubmitSeq2);
		strSeq2 = (strSeq2.length() == 9) ? "0"+strSeq2 : strSeq2;
		// SubmitSeq1 takes no part in the id; for example SubmitSeq2 315142530 is padded to
		// 0315142530 and, with SubmitSeq3 7, gives 03151425307.
		SubmitSequenceNumber = ""+strSeq2+SubmitSeq3;
		return 0;
	}
	
	public Report getPersistReport()
	{
		Report sr = new Report();
		
		sr.setReportRecvTime(Timestamp.nowLxt());
		sr.setMobile(this.getUserNumber());
		sr.setMsgID(this.getSubmitSequenceNumber());
		
		// The state int is narrowed to a byte, so only its low eight bits reach the Report, while
		// the error code is stored as its decimal text.
		sr.setReportStatus(((byte)this.getState()));
		sr.setErrorCode(this.getErrorCode()+"");
		
		return sr;
	}
	
	public void getFromPersistReport(Report report)
	{
		// Do Nothing
	}

	public String getSubmitSequenceNumber()
	{
		return SubmitSequenceNumber;
	}

	public String getUserNumber()
	{
		return UserNumber;
	}

	public void setUserNumber(String userNumber)
	{
		UserNumber = userNumber;
	}

	public int getReportType()
	{
		return ReportType;
	}

	public void setReportType(int reportType)
	{
		ReportType = reportType;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getErrorCode()
	{
		return ErrorCode;
	}

	public void setErrorCode(int errorCode)
	{
		ErrorCode = errorCode;
	}

	public TalsariaMsgType getMsgType()
	{
		return msgType;
	}

	public String getReserve()
	{
		return Reserve;
	}

	public void setReserve(String reserve)
	{
		Reserve = reserve;
	}
	
	public String toString()
	{
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[MsgId = ").append(this.getSubmitSequenceNumber()).append(']');
		sf.append("[Stat = ").append(state).append(']');
		sf.append("[ErrorCode = ").append(ErrorCode).append(']');
		sf.append("[UserNumber = ").append(UserNumber).append("]<<<<");
		
		return sf.toString();
	}
}
