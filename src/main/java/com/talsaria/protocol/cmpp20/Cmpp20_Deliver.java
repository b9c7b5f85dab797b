/*
 * Models a CMPP 2.0 deliver packet. It carries either a mobile-originated message or, when
 * Registered_Delivery is 1, a delivery status report in the same body slot. The Cmpp20_MsgHead
 * parent handles the 12-byte header, and toByteBuffer and fromByteBuffer then write or read the
 * body fields in wire order. Registered_Delivery decides whether the body holds the message text
 * or the 60-byte report block. getMessageLength feeds getPackageLength, so the buffer size and the
 * header's total length follow the current content and encoding. getPersistDeliver and
 * getPersistReport turn a decoded packet into the bus Deliver or Report records.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;

import java.nio.ByteBuffer;

public class Cmpp20_Deliver extends Cmpp20_MsgHead implements IBaseReport, IBaseDeliver {

	/**
	 * Text form of msgByte, filled by fromByteBuffer through getCmppMsgId. toByteBuffer writes
	 * msgByte, so changing only this field does not change the encoded id.
	 */
	private String MsgId = "";// 信息标识
									// 生成算法如下：采用64位（8字节）的整数：（1）时间（格式为MMDDHHMMSS，即月日时分秒）：bit64~bit39，其中，bit64~bit61：月份的二进制表示；bit60~bit56：日；bit55~bit51：小时；bit50~bit45：分；bit44~bit39：秒；（2）短信网关代码：bit38~bit17，把短信网关的代码转换为整数填写到该字段中；（3）序列号：bit16~bit1，顺序增加，步长为1，循环使用。各部分如不能填满，左补零，右对齐。
	private String Dest_Id;// 短信息服务号码或被叫用户号码
	private String Service_Id;// 业务标识，是数字、字母和符号的组合
	private int TP_pid;// GSM协议类型
	private int TP_udhi;// GSM协议类型（UDHI）
	private int Msg_Fmt;// 信息格式
	private String Src_Terminal_Id;// 源终端MSISDN号码
	private int Registered_Delivery;// 是否为状态报告： 0：不是；1：是
	private int MessageLength;// 信息长度
	private String MessageContent;// 信息内容

	/**
	 * Text form of sourceMsgByte, decoded the same way for reports; encoding writes sourceMsgByte,
	 * not this string.
	 */
	private String SourceMsgId = "";// 信息标识
									// SMGW生成的原SP提交短信的Msg_ Id，该报告是哪条短信的状态报告时作为关键字用。
	private String Stat;// 发送短信结果：DELIVRD|EXPIRED|UNDELIV|REJECTD
	private String Submit_time;// 短消息提交时间 YYMMDDHHMMSS (YY：年份的后两位数，如05) 尾数**表示不确定
	private String Done_time;// 短消息结束时间 YYMMDDHHMMSS (YY：年份的后两位数，如05) 尾数**表示不确定
	private String Dest_terminal_Id;// 目标终端MSISDN号码（SP发给移动用户时为真实目标终端的号码）
	private int SMSC_sequence;// 取自SMSC发送状态报告的消息体中的消息标识

	// 消息头及除信息内容外的固定字段长度
	private int totalLen = 85;
	private String Reserve;// 保留

	/**
	 * Raw 8-byte ids as they appear on the wire; they are written as given, and the fixed lengths
	 * below count 8 bytes for each.
	 */
	private byte[] msgByte = new byte[8];
	private byte[] sourceMsgByte = new byte[8];

	/**
	 * The fixed 85 bytes are the 12-byte header plus Msg_Id 8, Dest_Id 21, Service_Id 10, three
	 * one-byte GSM and format fields, Src_Terminal_Id 21, Registered_Delivery 1, Msg_Length 1 and
	 * Reserve 8. A deliver with 4 bytes of encoded text gives 89, and a report gives 85 + 60 =
	 * 145.
	 */
	@Override
	public int getPackageLength() {
		return totalLen + getMessageLength();
	}

	/**
	 * Only the command id is set here; the length comes from the overridden getPackageLength, and
	 * the sequence number stays 0 until setSeqNum.
	 */
	public Cmpp20_Deliver() {
		super(CMPP_DELIVER);
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {

		// The parent sizes the buffer from getPackageLength and writes the header, so the body
		// written below must add up to exactly the fixed fields plus getMessageLength.
		CodecUtil bb = new CodecUtil(super.toByteBuffer());

		bb.put(msgByte);

		bb.putstr(Dest_Id, 21);// 被叫（目的）点地址
		bb.putstr(Service_Id, 10);// 业务ID
		bb.put(TP_pid);// GSM协议类型
		bb.put(TP_udhi);// GSM短消息接口类型
		bb.put(Msg_Fmt);// 信息格式描述
		bb.putstr(Src_Terminal_Id, 21);// 主叫号码
		bb.put(Registered_Delivery);// 是否要求状态报告
		// Recomputed on each call: the encoded text length for a deliver, or 60 for a report. It
		// takes one byte of the fixed 85.
		bb.put(getMessageLength());// 短消息长度

		// Report body: the 8 + 7 + 10 + 10 + 21 + 4 = 60 bytes that getMessageLength counts,
		// written in place of message text.
		if (Registered_Delivery == 1) {

			bb.put(sourceMsgByte);
			bb.putstr(Stat, 7);
			bb.putstr(Submit_time, 10);
			bb.putstr(Done_time, 10);
			bb.putstr(Dest_terminal_Id, 21);
			bb.putInt(SMSC_sequence);

		} else {
			// The charset is chosen by Msg_Fmt, the same one getMessageLength measured with;
			// getMessageContent turns a null text into an empty string.
			bb.putstrByCharset(getMessageContent(), Cmpp20MsgFmt.getEncode(Msg_Fmt));
		}

		bb.putstr(Reserve, 8);// 预留域值

		return bb.getBuf();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		// The parent reads the header first, then the body is read in the same order and widths
		// that toByteBuffer writes.
		CodecUtil bb = new CodecUtil(inBuf);

		super.fromByteBuffer(inBuf);

		msgByte = bb.getbytes(8);
		MsgId = getCmppMsgId(msgByte);
		Dest_Id = bb.getstr(21);
		Service_Id = bb.getstr(10);
		TP_pid = bb.get();
		TP_udhi = bb.get();
		Msg_Fmt = bb.get();
		Src_Terminal_Id = bb.getstr(21);
		Registered_Delivery = bb.get();
		// Only the low 8 bits are kept, giving 0–255; this value bounds how many bytes of text are
		// decoded below.
		MessageLength = 0xff & bb.get();

		if (Registered_Delivery == 1) {
			sourceMsgByte = bb.getbytes(8);
			SourceMsgId = getCmppMsgId(sourceMsgByte);
			Stat = bb.getstr(7);
			Submit_time = bb.getstr(10);
			Done_time = bb.getstr(10);
			Dest_terminal_Id = bb.getstr(21);
			// A leading 86 is dropped, e.g. 8613900000000 becomes 13900000000.
			if(Dest_terminal_Id!=null&&Dest_terminal_Id.startsWith("86")){
				Dest_terminal_Id = Dest_terminal_Id.substring(2);
			}
			SMSC_sequence = bb.getInt();
		} else {
			MessageContent = bb
					.getStrByCharset(MessageLength, Cmpp20MsgFmt.getEncode(Msg_Fmt));
		}
		Reserve = bb.getstr(8);

		// Returns 0 whatever was read, unlike the parent, which returns the header byte count.
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());

		if (Registered_Delivery == 1) {
			sf.append(" =REPORT= ");
			sf.append("[SrcMsgId = ").append(SourceMsgId).append(']');
			sf.append("[Stat = ").append(Stat).append(']');
			sf.append("[Donetime = ").append(Done_time).append(']');
			sf.append("[Dest_Id = ").append(Dest_terminal_Id).append("]<<<<");
		} else {

			sf.append(" =DELIVER= ");
			sf.append("[MsgId = ").append(MsgId).append(']');
			sf.append("[SrcMsgId = ").append(Src_Terminal_Id).append(']');
			sf.append("[Dest_Id = ").append(Dest_Id).append(']');
			sf.append("[Service_Id = ").append(Service_Id).append(']');
			sf.append("[Msg = ").append(MessageContent).append("]<<<<");
		}

		return sf.toString();
	}

	/**
	 * Returns an empty string instead of null and stores it back in the field; the other string
	 * getters below do the same.
	 */
	public String getDest_Id() {
		if (Dest_Id == null)
			Dest_Id = "";
		return Dest_Id;
	}

	public void setDest_Id(String Dest_Id) {
		this.Dest_Id = Dest_Id;
	}

	public String getDest_terminal_Id() {
		if (Dest_terminal_Id == null)
			Dest_terminal_Id = "";
		return Dest_terminal_Id;
	}

	public void setDest_terminal_Id(String Dest_terminal_Id) {
		this.Dest_terminal_Id = Dest_terminal_Id;
	}

	public String getDone_time() {
		if (Done_time == null)
			Done_time = "";
		return Done_time;
	}

	public void setDone_time(String Done_time) {
		this.Done_time = Done_time;
	}

	public String getMessageContent() {
		if (MessageContent == null)
			MessageContent = "";
		return MessageContent;
	}

	public void setMessageContent(String MessageContent) {
		this.MessageContent = MessageContent;
	}

	/**
	 * For Registered_Delivery 0, the length is the byte count of the content in the Msg_Fmt
	 * charset and is cached in MessageLength. Any other value returns the fixed report size of 60
	 * without touching the field.
	 */
	public int getMessageLength() {
		if (Registered_Delivery == 0) {// 是否上报
			MessageLength = CodecUtil.getMsgLength(MessageContent,
					Cmpp20MsgFmt.getEncode(Msg_Fmt));
			return MessageLength;
		}

		return 8 + 7 + 10 + 10 + 21 + 4;
	}

	public void setMessageLength(int MessageLength) {
		this.MessageLength = MessageLength;
	}

	public int getMsg_Fmt() {
		return Msg_Fmt;
	}

	public void setMsg_Fmt(int Msg_Fmt) {
		this.Msg_Fmt = Msg_Fmt;
	}

	public byte[] getMsgIdByte() {
		return msgByte;
	}

	public void setMsgIdByte(byte[] msgIdByte) {
		msgByte = msgIdByte;
	}

	public int getRegistered_Delivery() {
		return Registered_Delivery;
	}

	public void setRegistered_Delivery(int Registered_Delivery) {
		this.Registered_Delivery = Registered_Delivery;
	}

	public String getReserve() {
		if (Reserve == null)
			Reserve = "";
		return Reserve;
	}

	public void setReserve(String Reserve) {
		this.Reserve = Reserve;
	}

	public String getService_Id() {
		if (Service_Id == null)
			Service_Id = "";
		return Service_Id;
	}

	public void setService_Id(String Service_Id) {
		this.Service_Id = Service_Id;
	}

	public int getSMSC_sequence() {
		return SMSC_sequence;
	}

	public void setSMSC_sequence(int SMSC_sequence) {
		this.SMSC_sequence = SMSC_sequence;
	}

	public String getSourceMsgId() {
		if (SourceMsgId == null)
			SourceMsgId = "";
		return SourceMsgId;
	}

	public void setSourceMsgId(String SourceMsgId) {
		this.SourceMsgId = SourceMsgId;
	}

	/** The 8 bytes a report writes as its source Msg_Id. */
	public void setSourceMsgByte(byte[] sourceMsgByte) {
		this.sourceMsgByte = sourceMsgByte;
	}

	/**
	 * Strips a leading 86 and stores the shortened number back in the field, e.g. 8613800000000
	 * becomes 13800000000.
	 */
	public String getSrc_Terminal_Id() {
		if (Src_Terminal_Id == null){
			Src_Terminal_Id = "";
		}else if(Src_Terminal_Id.startsWith("86")){
			Src_Terminal_Id = Src_Terminal_Id.substring(2);
		}
		return Src_Terminal_Id;
	}

	public void setSrc_Terminal_Id(String Src_Terminal_Id) {
		this.Src_Terminal_Id = Src_Terminal_Id;
	}

	public String getStat() {
		if (Stat == null)
			Stat = "";
		return Stat;
	}

	public void setStat(String Stat) {
		this.Stat = Stat;
	}

	public String getSubmit_time() {
		if (Submit_time == null)
			Submit_time = "";
		return Submit_time;
	}

	public void setSubmit_time(String Submit_time) {
		this.Submit_time = Submit_time;
	}

	public int getTP_pid() {
		return TP_pid;
	}

	public void setTP_pid(int TP_pid) {
		this.TP_pid = TP_pid;
	}

	public int getTP_udhi() {
		return TP_udhi;
	}

	public void setTP_udhi(int TP_udhi) {
		this.TP_udhi = TP_udhi;
	}

	public byte[] getMsgByte() {
		return msgByte;
	}

	/**
	 * Unlike setMsgIdByte, this also stores the array length in MessageLength, which
	 * getMessageLength overwrites for a deliver.
	 */
	public void setMsgByte(byte[] msgByte) {
		this.msgByte = msgByte;
		setMessageLength(this.msgByte.length);
	}

	@Override
	public TalsariaMsgType getType() {
		// Any Registered_Delivery other than 0 is classed as a report.
		if (getRegistered_Delivery() == 0) {
			return TalsariaMsgType.DELIVER;
		} else {
			return TalsariaMsgType.REPORT;
		}
	}

	@Override
	public Cmpp20_Deliver getSampleMsg() {
		// Builds a sample report; because Registered_Delivery is 1, the 60-byte report block is
		// encoded and the content set here is not written.
		setRegistered_Delivery(1);
		setMsg_Fmt(15);
		setMsgIdByte(Cmpp20MsgIdTool.getMsgId());
		setDest_Id("13900000000");
		setDest_terminal_Id("13900000000");
		setDone_time("");
		setMessageContent("abcd");
		Reserve = "";

		return this;
	}

	@Override
	public Deliver getPersistDeliver() {
		// The sender number becomes the mobile, with a leading 86 removed by the getter. Reserve
		// is carried as the link id, and the operator id is fixed at 1.
		Deliver sd = new Deliver();
		sd.setRecvTime(Timestamp.nowLxt());
		sd.setMobile(getSrc_Terminal_Id());
		sd.setServiceCode(getService_Id());
		sd.setMsgID(getMsgId());
		sd.setLinkID(getReserve());
		sd.setOperatorID((byte) 1);
		// Msg_Fmt 8 is stored as 15; every other format passes through unchanged.
		if(getMsg_Fmt()!=8){
			sd.setMsgFormt((byte)getMsg_Fmt());
		}else{
			sd.setMsgFormt((byte)15);
		}
		sd.setCont(getMessageContent());
		return sd;
	}

	@Override
	public void getFromPersistDeliver(Deliver deliver) {
	}

	@Override
	public int getContentLength() {
		return 0;
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public void setContent(String content) {
	}

	/**
	 * 转换持久化的状态报告类
	 */
	@Override
	public Report getPersistReport(){
		Report sr = new Report();
		sr.setReportRecvTime(Timestamp.nowLxt());
		// The report is keyed by SourceMsgId and by the destination number, whose 86 prefix was
		// already removed during decode.
		sr.setMsgID(getSourceMsgId());
		sr.setMobile(getDest_terminal_Id());
		
		// DELIVRD in any letter case maps to status 0. Every other status maps to 2, including the
		// empty one a null Stat becomes. Both branches keep the raw status text as the error
		// codes.
		if(getStat().equalsIgnoreCase("DELIVRD")){
			sr.setReportStatus((byte)0);
			sr.setErrorCode(getStat());
			sr.setRespErrorCode(getStat());
		}else{
			sr.setReportStatus((byte)2);
			sr.setErrorCode(getStat());
			sr.setRespErrorCode(getStat());
		}

		return sr;
	}

	@Override
	public void getFromPersistReport(Report report){
	}

	/**
	 * Empty until fromByteBuffer decodes msgByte or setMsgId is called.
	 */
	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

}
