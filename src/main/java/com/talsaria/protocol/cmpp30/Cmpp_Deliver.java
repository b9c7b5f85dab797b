/*
 * Encodes and decodes a CMPP deliver packet whose body takes one of two shapes, chosen by
 * Registered_Delivery. When it is 1, the message content is a fixed 71-byte status report holding
 * the source Msg_Id, Stat, the two times, the destination number and the SMSC sequence. Otherwise
 * the content is text in the charset chosen by Msg_Fmt. The header comes from Cmpp_MsgHead, whose
 * toByteBuffer sizes the buffer with this class's getPackageLength, so the body must write exactly
 * the bytes that length counts. getType tells callers whether to turn a decoded packet into a
 * record with getPersistDeliver or with getPersistReport.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;

import java.nio.ByteBuffer;

public class Cmpp_Deliver extends Cmpp_MsgHead implements IBaseDeliver, IBaseReport {

	private String MsgId = "";
	private String Dest_Id;
	private String Service_Id; // char 10
	private int TP_pid;
	private int TP_udhi;
	private int Msg_Fmt;
	private String Src_Terminal_Id;
	private int Registered_Delivery;
	private int MessageLength;
	private String MessageContent;// 消息内容
	private String linkId = "";
	private String SourceMsgId = "";
	private String Stat;
	private String Submit_time;
	private String Done_time;
	private String Dest_terminal_Id;
	private int SMSC_sequence;
	private int src_terminal_type = 0;
	/**
	 * Fixed bytes of every deliver packet apart from Msg_Content: 12 header + 8 Msg_Id + 21
	 * Dest_Id + 10 Service_Id + 3 single bytes + 32 Src_Terminal_Id + 3 more single bytes (type,
	 * Registered_Delivery, Msg_Length) + 20 LinkID = 109.
	 */
	private int totalLen = 109;
	private String Reserve;
	/**
	 * Raw 8-byte Msg_Id as it appears on the wire; MsgId holds the digit string decoded from it by
	 * getCmppMsgId.
	 */
	private byte[] msgByte = new byte[8];
	private byte[] sourceMsgByte = new byte[8];

	public int getPackageLength() {
		// Example: a report gives 109 + 71 = 180 bytes, and a deliver whose content encodes to 10
		// bytes gives 119; Cmpp_MsgHead.toByteBuffer allocates exactly this many bytes.
		return totalLen + this.getMessageLength();
	}

	public Cmpp_Deliver() {
		super(DELIVER);

	}

	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// msgId
		bb.put(msgByte);// 8字节
		bb.putstr(this.Dest_Id, 21);
		bb.putstr(this.Service_Id, 10);
		bb.put(TP_pid);
		bb.put(TP_udhi);
		bb.put(Msg_Fmt);
		// A Base64 id (type 1) is written with putBase64 instead of as a fixed 32-byte string;
		// decoding mirrors this by peeking at the type byte.
		if (this.src_terminal_type == 1) {
			bb.putBase64(this.Src_Terminal_Id);
		} else {
			bb.putstr(this.Src_Terminal_Id, 32);
		}
		bb.put(this.src_terminal_type);
		bb.put(Registered_Delivery);
		// The length byte is recomputed from the current content and Msg_Fmt, or is 71 for a
		// report, so it follows the body branch chosen just below.
		bb.put(getMessageLength());
		// Report body of 71 bytes: 8 + 7 + 10 + 10 + 32 + 4, the count getMessageLength returns
		// when Registered_Delivery is 1.
		if (Registered_Delivery == 1) {
			bb.put(sourceMsgByte); // 源
			bb.putstr(this.Stat, 7);
			bb.putstr(this.Submit_time, 10);
			bb.putstr(this.Done_time, 10);
			if (this.src_terminal_type == 1) {
				bb.putBase64(this.Dest_terminal_Id);
			} else {
				bb.putstr(this.Dest_terminal_Id, 32);
			}
			bb.putInt(getSMSC_sequence());
		} else {
			bb.putstrByCharset(getMessageContent(), CmppMsgFmt.getEncode(this.Msg_Fmt));
		}
		bb.putstr(this.linkId, 20);
		return bb.getBuf();
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		CodecUtil bb = new CodecUtil(inBuf);
		// The header (length, command id, sequence) is read before the body; each body read below
		// advances the buffer in wire order, so their order must not change.
		super.fromByteBuffer(inBuf);

		this.msgByte = bb.getbytes(8);
		// Both the raw 8 bytes and the digit string decoded from them are kept.
		this.MsgId = getCmppMsgId(msgByte);

		// 记录消息目的地址
		this.Dest_Id = bb.getstr(21);
		// 信息业务标识
		this.Service_Id = bb.getstr(10);
		this.TP_pid = bb.get();
		this.TP_udhi = bb.get();
		this.Msg_Fmt = bb.get();
		// The type byte follows the 32-byte id on the wire: look ahead to it to choose the form.
		this.src_terminal_type = bb.get(bb.position() + 32);
		if (this.src_terminal_type == 1) {
			this.Src_Terminal_Id = bb.getStrByBase64(32);
		} else {
			this.Src_Terminal_Id = bb.getstr(32);
		}
		// This read consumes the type byte that was only peeked at before; without it every later
		// field would be one byte off.
		this.src_terminal_type = bb.get();
		this.Registered_Delivery = bb.get();
		// The mask makes the length unsigned: a byte 0xA0 reads as 160, not -96.
		this.MessageLength = 0x00FF & bb.get();
		if (Registered_Delivery == 1) {
			this.sourceMsgByte = bb.getbytes(8);
			this.SourceMsgId = getCmppMsgId(sourceMsgByte);
			this.Stat = bb.getstr(7);
			this.Submit_time = bb.getstr(10);
			this.Done_time = bb.getstr(10);
			if (this.src_terminal_type == 1) {
				this.Dest_terminal_Id = bb.getStrByBase64(32);
			} else {
				this.Dest_terminal_Id = bb.getstr(32);
				// Only the plain 32-byte form drops a leading 86, so 8613900000000 becomes
				// 13900000000; a Base64 id is left as decoded.
				if (Dest_terminal_Id != null && this.Dest_terminal_Id.startsWith("86")) {
					this.Dest_terminal_Id = this.Dest_terminal_Id.substring(2);
				}
			}
			// An empty report destination falls back to the source id decoded earlier.
			if(Dest_terminal_Id.equals("")){
				Dest_terminal_Id = Src_Terminal_Id;
			}
			this.SMSC_sequence = bb.getInt();
		} else {
			// MessageLength bytes are decoded with the charset for Msg_Fmt, so the string length
			// can differ from the byte count.
			MessageContent = bb.getStrByCharset(MessageLength, CmppMsgFmt.getEncode(this.Msg_Fmt));
		}
		this.linkId = bb.getstr(20);
		// Returns 0 rather than the number of bytes consumed, unlike the header's fromByteBuffer.
		return 0;
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		// Report and deliver print different fields, chosen by the same Registered_Delivery == 1
		// test that encoding uses.
		if (this.Registered_Delivery == 1) {
			sf.append(" =REPORT= ");
			sf.append("[SrcMsgId = ").append(SourceMsgId).append(']');
			sf.append("[Stat = ").append(Stat).append(']');
			sf.append("[Donetime = ").append(Done_time).append(']');
			sf.append("[Dest_Id = ").append(Dest_terminal_Id).append("]<<<<");
		} else {
			sf.append(" =DELIVER= ");
			sf.append("[MsgId = ").append(MsgId).append(']');
			sf.append("[Src_Id = ").append(Src_Terminal_Id).append(']');
			sf.append("[Dest_Id = ").append(Dest_Id).append(']');
			sf.append("[Service_Id = ").append(Service_Id).append(']');
			sf.append("[LinkId = ").append(linkId).append(']');
			sf.append("[Msg = ").append(MessageContent).append("]<<<<");
		}
		return sf.toString();
	}

	public String getDest_Id() {
		// This getter and the other String getters replace null with an empty string and store it
		// back, so they never return null.
		if (Dest_Id == null) {
			Dest_Id = "";
		}
		return Dest_Id;
	}

	public void setDest_Id(String dest_Id) {
		Dest_Id = dest_Id;
	}

	public String getDest_terminal_Id() {
		if (Dest_terminal_Id == null) {
			Dest_terminal_Id = "";
		}
		return Dest_terminal_Id;
	}

	public void setDest_terminal_Id(String dest_terminal_Id) {
		Dest_terminal_Id = dest_terminal_Id;
	}

	public String getDone_time() {
		if (Done_time == null) {
			Done_time = "";
		}
		return Done_time;
	}

	public void setDone_time(String done_time) {
		Done_time = done_time;
	}

	public String getMessageContent() {
		if (MessageContent == null) {
			MessageContent = "";
		}
		return MessageContent;
	}

	public void setMessageContent(String messageContent) {
		MessageContent = messageContent;
	}

	public int getMessageLength() {
		// Recomputed on every call and written back into MessageLength, so a value given to
		// setMessageLength or setMsgByte is replaced the next time this runs.
		if (this.Registered_Delivery == 1) {
			MessageLength = 71;
		} else {
			MessageLength = CodecUtil.getMsgLength(this.MessageContent, CmppMsgFmt.getEncode(this.Msg_Fmt));
		}
		return MessageLength;
	}

	public void setMessageLength(int messageLength) {
		MessageLength = messageLength;
	}

	public int getMsg_Fmt() {
		return Msg_Fmt;
	}

	public void setMsg_Fmt(int msg_Fmt) {
		Msg_Fmt = msg_Fmt;
	}

	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

	public int getRegistered_Delivery() {
		return Registered_Delivery;
	}

	public void setRegistered_Delivery(int registered_Delivery) {
		Registered_Delivery = registered_Delivery;
	}

	public String getReserve() {
		if (Reserve == null)
			Reserve = "";
		return Reserve;
	}

	public void setReserve(String reserve) {
		Reserve = reserve;
	}

	public String getService_Id() {
		if (Service_Id == null)
			Service_Id = "";
		return Service_Id;
	}

	public void setService_Id(String service_Id) {
		Service_Id = service_Id;
	}

	public int getSMSC_sequence() {
		return SMSC_sequence;
	}

	public void setSMSC_sequence(int smsc_sequence) {
		SMSC_sequence = smsc_sequence;
	}

	public String getSourceMsgId() {
		if (SourceMsgId == null) {
			SourceMsgId = "";
		}
		return SourceMsgId;
	}

	public void setSourceMsgId(String sourceMsgId) {
		SourceMsgId = sourceMsgId;
	}

	/** The 8 bytes a report writes as its source Msg_Id. */
	public void setSourceMsgByte(byte[] sourceMsgByte) {
		this.sourceMsgByte = sourceMsgByte;
	}

	/**
	 * A leading "86" is removed and the result is written back into the field. Later encoding and
	 * getPersistDeliver see the shortened value. A Base64 pseudo number (type 1) keeps it.
	 */
	public String getSrc_Terminal_Id() {
		if (Src_Terminal_Id == null) {
			Src_Terminal_Id = "";
		} else if (this.src_terminal_type != 1 && this.Src_Terminal_Id.startsWith("86")) {
			this.Src_Terminal_Id = this.Src_Terminal_Id.substring(2);
		}
		return Src_Terminal_Id;
	}

	public void setSrc_Terminal_Id(String src_Terminal_Id) {
		Src_Terminal_Id = src_Terminal_Id;
	}

	public String getStat() {
		if (Stat == null) {
			Stat = "";
		}
		return Stat;
	}

	public void setStat(String stat) {
		Stat = stat;
	}

	public String getSubmit_time() {
		if (Submit_time == null) {
			Submit_time = "";
		}
		return Submit_time;
	}

	public void setSubmit_time(String submit_time) {
		Submit_time = submit_time;
	}

	public int getTP_pid() {
		return TP_pid;
	}

	public void setTP_pid(int tp_pid) {
		TP_pid = tp_pid;
	}

	public int getTP_udhi() {
		return TP_udhi;
	}

	public void setTP_udhi(int tp_udhi) {
		TP_udhi = tp_udhi;
	}

	public byte[] getMsgByte() {
		return msgByte;
	}

	public void setMsgByte(byte[] msgByte) {
		this.msgByte = msgByte;
		// Unlike setMsgIdByte, this also stores the array length into MessageLength.
		this.setMessageLength(this.msgByte.length);
	}

	public int getSrc_terminal_type() {
		return src_terminal_type;
	}

	public void setSrc_terminal_type(int src_terminal_type) {
		this.src_terminal_type = src_terminal_type;
	}

	public String getLinkId() {
		if (this.linkId == null) {
			this.linkId = "";
		}
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	//
	//
	// 下面 是implement 层，模板方法模式
	//
	//

	@Override
	public TalsariaMsgType getType() {
		// Only 0 maps to DELIVER; any other value maps to REPORT, including one such as 2 that the
		// codec encodes as plain content.
		if (this.getRegistered_Delivery() == 0) {
			return TalsariaMsgType.DELIVER;
		} else {
			return TalsariaMsgType.REPORT;
		}
	}

	@Override
	public Cmpp_Deliver getSampleMsg() {
		// Fills this instance in place with fixed sample values and returns it;
		// Registered_Delivery and the terminal type keep their current values.
		this.setMsg_Fmt(15);
		this.setMsgByte(CmppMsgIdTool.getMsgId());
		this.setDest_Id("13000000000");
		this.setDest_terminal_Id("13000000000");
		this.setDone_time("");
		this.setMessageContent("");
		this.setLinkId("");
		return this;
	}

	@Override
	public Deliver getPersistDeliver() {
		Deliver sd = new Deliver();
		sd.setRecvTime(Timestamp.nowLxt());
		sd.setMobile(this.getSrc_Terminal_Id());
		sd.setServiceCode(this.getService_Id());
		sd.setMsgID(this.getMsgId());
		sd.setLinkID(this.getLinkId());
		sd.setOperatorID((byte) 1);

		// 处理编码格式
		if (this.getMsg_Fmt() != 8) {
			sd.setMsgFormt((byte) this.getMsg_Fmt());
		} else {
			sd.setMsgFormt((byte) 15);
		}
		sd.setCont(this.getMessageContent());
		return sd;
	}

	@Override
	public Report getPersistReport() {
		Report sr = new Report();
		sr.setReportRecvTime(Timestamp.nowLxt());
		sr.setMsgID(this.getSourceMsgId());
		sr.setMobile(this.getDest_terminal_Id());
		// Only a Stat of DELIVRD, in any letter case, gives status 0. Anything else, including an
		// empty Stat from the null-safe getter, gives 2. Both error codes carry the raw Stat in
		// either case.
		if(this.getStat().equalsIgnoreCase("DELIVRD")){
			sr.setReportStatus((byte) 0); //成功
			sr.setErrorCode(this.getStat());
			sr.setRespErrorCode(this.getStat());
		}else{
			sr.setReportStatus((byte) 2); //错误
			sr.setErrorCode(this.getStat());
			sr.setRespErrorCode(this.getStat());
		}
		return sr;
	}

	@Override
	public void getFromPersistReport(Report report) {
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

	public byte[] getMsgIdByte() {
		return msgByte;
	}

	public void setMsgIdByte(byte[] msgIdByte) {
		// Replaces the raw Msg_Id bytes only; MessageLength and MsgId are left unchanged.
		msgByte = msgIdByte;
	}
	
}
