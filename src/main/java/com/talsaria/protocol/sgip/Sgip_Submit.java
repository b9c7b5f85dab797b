/*
 * Carries one SGIP submit, the request that sends a message: the SGIP head, then a body whose size
 * grows with the number of user numbers and the encoded content. An instance is filled in one of
 * two ways: the constructor converts a Submit business object and takes its sequence words from
 * Sgip_Seq, or fromByteBuffer decodes received bytes. toByteBuffer writes every field in one fixed
 * order that fromByteBuffer reads back. The content is held both as text and as bytes in the
 * charset getEncode picks from MessageCoding.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class Sgip_Submit extends Sgip_MsgHead implements IBaseSubmit {
	/**
	 * Set only by the Submit constructor and returned unchanged by getPersistSubmit; it stays null
	 * for instances made otherwise.
	 */
	Submit submit;
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;

	private static int packageLength = 164;

	private String SpNumber;
	private String ChargeTermID;
	private String[] UserNumber;
	private String CorpId;
	private String ServiceType;
	private int FeeType;
	private int FeeValue;
	private int GivenValue = 0;
	private int AgentFlag = 0;
	private int MorealatetoMTFlag;
	private int Priority;
	private String ExpireTime = "";
	private String SchedultTime = "";
	private int ReportFlag;
	private int TP_Pid;
	private int TP_udhi;

	private int MessageCoding;
	private int MessageType = 0;
	/**
	 * Holds a character count after the Submit constructor, but a byte count after fromByteBuffer
	 * or getSampleMsg; the wire length field is taken from SMsgContent instead.
	 */
	private int MessageLength;
	private String MessageContent = "";
	private String Reserve;
	/**
	 * Encoded content bytes; toByteBuffer, getPackageLength and getContentLength all read it, so
	 * it must be set before any of them is called.
	 */
	private byte[] SMsgContent;

	public int getPackageLength() {
		// Each user number adds 21 bytes and the content adds its byte length, so one user and 10
		// content bytes give 143 + 21 + 10 = 174.
		return 143 + (getUserCount() * 21) + (getContentLength());
	}

	public int getContentLength() {
		return SMsgContent.length;
	}

	/**
	 * Maps MessageCoding to a Java charset name, with codes other than 0, 4, 8 and 15 falling back
	 * to ISO-8859-1; for example coding 8 gives UTF-16BE, which turns Hello into 10 bytes.
	 */
	public String getEncode(int i) {
		String s = null;

		switch (i) {
			case 0:
				s = "US-ASCII";
				break;
			case 4:
				s = "ISO-8859-1";
				break;
			case 8:
				s = "UTF-16BE";
				break;
			case 15:
				s = "GB2312";
				break;
			default:
				s = "ISO-8859-1";
				break;

		}
		return s;
	}

	public Sgip_Submit() {
		super(SUBMIT);

	}

	public Sgip_Submit(Submit submitInfo) {
		super(SUBMIT);

		submit = submitInfo;

		String[] mobileList = submit.getMobile();
		// Only the first number of the list is sent; a null or empty list leaves mobile null.
		String mobileone = (mobileList != null && mobileList.length > 0) ? mobileList[0]
				: null;
		String mobile = "";

		// A number already starting with 86 is kept, and any other gets 86 prepended, so
		// 13655552222 becomes 8613655552222.
		if (mobileone == null || mobileone.startsWith("86")) {
			mobile = mobileone;
		} else {
			mobile = ("86" + mobileone);
		}
		// Sequence words two and three come from Sgip_Seq here, so every construction advances the
		// shared counter; word one is left to the caller through setSeq1.
		this.setSeq2(Sgip_Seq.getGlobalSeq_2());
		this.setSeq3(Sgip_Seq.getGlobalSeq_3());

		this.setUserNumber(new String[] { mobile });
		this.setServiceType(submitInfo.getServiceCode());
		this.setPriority(submitInfo.getPrior());
		this.setReportFlag(1);

		// Format 0x20 becomes coding 8 with TP_udhi 1, 0x0F coding 15, 0x1F coding 4 and any other
		// format coding 0. Each stores a character count in MessageLength, while the wire length
		// comes from the SMsgContent byte count.
		if (submitInfo.getMsgFmt() == 0x20) {
			this.setMessageCoding(8);
			this.setTP_Pid(0);
			this.setTP_udhi(1);

			String cont = submit.getCont();

			int messageLength = 0;
			if (cont == null || !(cont.length() > 0)) {
				messageLength = 0;
			} else {
				messageLength = (short) cont.length();
			}
			this.setMessageLength(messageLength);
			// With cont Hello this branch stores MessageLength 5 and ten UTF-16BE bytes; a null or
			// empty cont gives length 0 and no bytes.
			this.setSMsgContent((cont == null ? "" : cont).getBytes(Charset.forName(getEncode(getMessageCoding()))));
		}
		else
		if (submitInfo.getMsgFmt() == 0x0F) {
			this.setMessageCoding(15);
			String cont = submit.getCont();

			int messageLength = 0;
			if (cont == null || !(cont.length() > 0)) {
				messageLength = 0;
			} else {
				messageLength = (short) cont.length();
			}
			this.setMessageLength(messageLength);
			// GB2312 takes two bytes for each Chinese character, so the byte count can exceed
			// MessageLength.
			this.setSMsgContent((cont == null ? "" : cont).getBytes(Charset.forName(getEncode(getMessageCoding()))));
		} else {
			// 0x1F becomes coding 4 and any other format keeps coding 0; the content goes out in
			// that coding's charset.
			if (submitInfo.getMsgFmt() == 0x1F) {
				this.setMessageCoding(4);
			}
			// Unlike the branches above, this one calls getCont() without a null check, so the
			// content must be non-null here.
			this.setMessageLength(submit.getCont().length());
			this.setSMsgContent(submit.getCont().getBytes(Charset.forName(getEncode(getMessageCoding()))));
		}
		
		// The link id travels in the 8-byte reserve field at the end of the body.
		this.setReserve(submitInfo.getLinkID());
		this.setFeeType(submitInfo.getFeeType());
		this.setFeeValue(submitInfo.getFeeValue());

	}

	/**
	 * Passes the value to the head's third sequence word; setSeq1 and setSeq2 do the same for
	 * words one and two.
	 */
	public void setSeq3(int sour) {
		super.setSeqNum3(sour);
	}
	
	public void setSeq1(int sour) {
		super.setSeqNum1(sour);
	}
	
	
	public void setSeq2(int sour) {
		super.setSeqNum2(sour);
	}


	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Sgip_Submit getSampleMsg() {
		AgentFlag = 1;
		ChargeTermID = "232ws";
		CorpId = "acd123";
		ExpireTime = "121002063321032+";
		FeeType = 0;
		FeeValue = 0;
		GivenValue = 0;
		MessageCoding = 15;
		MessageContent = "content";
		// Coding 15 selects GB2312, and MessageLength is then set to the encoded byte count, 7 for
		// the ASCII text content.
		SMsgContent = MessageContent.getBytes(Charset.forName(getEncode(MessageCoding)));
		MessageLength = getContentLength();
		MessageType = 0;
		MorealatetoMTFlag = 2;
		Priority = 0;
		ReportFlag = 1;
		SchedultTime = "120630222154032+";
		ServiceType = "0df5e";
		SpNumber = "aezc5";
		TP_Pid = 0;
		TP_udhi = 0;
		UserNumber = new String[] { "8613655552222" };

		return this;
	}

	public ByteBuffer toByteBuffer() throws Exception {
		// The body follows the head in this exact order, and fromByteBuffer reads the same
		// sequence, so a field moved here must move there too.
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putstr(SpNumber, 21);

		// prefix the charge number with 86 unless it already has it or is all zeros
		if (!ChargeTermID.startsWith("86")
				&& !ChargeTermID.equals("000000000000000000000")) {
			// ChargeTermID must be non-null here because startsWith is called on it, and the
			// Submit constructor never sets it; a value of 13655552222 goes out as 8613655552222.
			bb.putstr("86" + ChargeTermID, 21);
		} else {
			bb.putstr(ChargeTermID, 21);
		}

		// The count byte comes from the array length, which getUserCount also returns; each number
		// then fills 21 bytes, with 86 prepended when missing.
		bb.put(UserNumber.length);
		for (int i = 0; i < getUserCount(); i++) {
			if (UserNumber[i].startsWith("86"))
				bb.putstr(UserNumber[i], 21);
			else
				bb.putstr("86" + UserNumber[i], 21);
		}

		bb.putstr(CorpId, 5);
		bb.putstr(ServiceType, 10);
		bb.put(FeeType);
		// Fee and given values travel as decimal text in six-byte fields, and fromByteBuffer turns
		// them back with Integer.parseInt.
		bb.putstr(FeeValue + "", 6);
		bb.putstr(GivenValue + "", 6);
		bb.put(AgentFlag);
		bb.put(MorealatetoMTFlag);
		bb.put(Priority);
		bb.putstr(ExpireTime, 16);
		bb.putstr(SchedultTime, 16);
		bb.put(ReportFlag);
		bb.put(TP_Pid);
		bb.put(TP_udhi);
		bb.put(MessageCoding);
		bb.put(MessageType);
		// The length field carries the byte count of SMsgContent, not MessageLength, so it matches
		// the bytes that follow.
		bb.putInt(SMsgContent.length);
		bb.put(SMsgContent);
		bb.putstr(Reserve, 8);
		return bb.getBuf();
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		SpNumber = bb.getstr(21);
		ChargeTermID = bb.getstr(21);
		// The count byte decides how many 21-byte user numbers getstrBatch reads.
		int count = bb.get();
		UserNumber = bb.getstrBatch(count, 21);
		CorpId = bb.getstr(5);
		ServiceType = bb.getstr(10);
		FeeType = bb.get();
		// Integer.parseInt throws NumberFormatException if the six-byte text is not a plain
		// decimal number.
		FeeValue = Integer.parseInt(bb.getstr(6));
		GivenValue = Integer.parseInt(bb.getstr(6));
		AgentFlag = bb.get();
		MorealatetoMTFlag = bb.get();
		Priority = bb.get();
		ExpireTime = bb.getstr(16);
		SchedultTime = bb.getstr(16);
		ReportFlag = bb.get();
		TP_Pid = bb.get();
		TP_udhi = bb.get();
		MessageCoding = bb.get();
		MessageType = bb.get();
		MessageLength = bb.getInt();
		// A negative length, or one larger than the bytes left in inBuf, throws
		// IllegalArgumentException before getbytes is asked for that many bytes.
		if (MessageLength < 0 || MessageLength > inBuf.remaining()) {
			throw new IllegalArgumentException("Invalid MessageLength: "
					+ MessageLength);
		}
		SMsgContent = bb.getbytes(MessageLength);
		// The text is decoded with the charset for the received coding, so an unknown code is read
		// as ISO-8859-1.
		MessageContent = new String(SMsgContent, this.getEncode(MessageCoding));
		Reserve = bb.getstr(8);

		return 0;
	}

	public Submit getPersistSubmit() {
		return submit;
	}

	public void getFromPersistSubmit(Submit submit) {
	}

	public String getSpNumber() {
		return SpNumber;
	}

	public void setSpNumber(String spNumber) {
		SpNumber = spNumber;
	}

	public String getChargeTermID() {
		return ChargeTermID;
	}

	public void setChargeTermID(String chargeTermID) {
		ChargeTermID = chargeTermID;
	}

	public String[] getUserNumber() {
		return UserNumber;
	}

	public void setUserNumber(String[] userNumber) {
		UserNumber = userNumber;
	}

	public String getCorpId() {
		return CorpId;
	}

	public void setCorpId(String corpId) {
		CorpId = corpId;
	}

	public String getServiceType() {
		return ServiceType;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

	public int getFeeType() {
		return FeeType;
	}

	public void setFeeType(int feeType) {
		FeeType = feeType;
	}

	public int getFeeValue() {
		return FeeValue;
	}

	public void setFeeValue(int feeValue) {
		FeeValue = feeValue;
	}

	public int getGivenValue() {
		return GivenValue;
	}

	public void setGivenValue(int givenValue) {
		GivenValue = givenValue;
	}

	public int getAgentFlag() {
		return AgentFlag;
	}

	public void setAgentFlag(int agentFlag) {
		AgentFlag = agentFlag;
	}

	public int getMorealatetoMTFlag() {
		return MorealatetoMTFlag;
	}

	public void setMorealatetoMTFlag(int morealatetoMTFlag) {
		MorealatetoMTFlag = morealatetoMTFlag;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public String getExpireTime() {
		return ExpireTime;
	}

	public void setExpireTime(String expireTime) {
		ExpireTime = expireTime;
	}

	public String getSchedultTime() {
		return SchedultTime;
	}

	public void setSchedultTime(String schedultTime) {
		SchedultTime = schedultTime;
	}

	public int getReportFlag() {
		return ReportFlag;
	}

	public void setReportFlag(int reportFlag) {
		ReportFlag = reportFlag;
	}

	public int getTP_Pid() {
		return TP_Pid;
	}

	public void setTP_Pid(int tP_Pid) {
		TP_Pid = tP_Pid;
	}

	public int getTP_udhi() {
		return TP_udhi;
	}

	public void setTP_udhi(int tP_udhi) {
		TP_udhi = tP_udhi;
	}

	public int getMessageCoding() {
		return MessageCoding;
	}

	public void setMessageCoding(int messageCoding) {
		MessageCoding = messageCoding;
	}

	public int getMessageType() {
		return MessageType;
	}

	public void setMessageType(int messageType) {
		MessageType = messageType;
	}

	public int getMessageLength() {
		return MessageLength;
	}

	public void setMessageLength(int messageLength) {
		MessageLength = messageLength;
	}

	public String getMessageContent() {
		return MessageContent;
	}

	public void setMessageContent(String messageContent) {
		MessageContent = messageContent;
	}

	public String getReserve() {
		return Reserve;
	}

	public void setReserve(String reserve) {
		Reserve = reserve;
	}

	public TalsariaMsgType getMsgType() {
		return msgType;
	}

	public void setPackageLength(int packageLength) {
		Sgip_Submit.packageLength = packageLength;
	}

	/**
	 * Throws NullPointerException when no user number array has been set.
	 */
	public int getUserCount() {
		return UserNumber.length;
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[CorpID = ").append(CorpId).append(']');
		sf.append("[MorlateMTFlag = ").append(MorealatetoMTFlag).append(']');
		sf.append("[NeedReport = ").append(ReportFlag).append(']');
		sf.append("[ServiceType = ").append(ServiceType).append(']');
		sf.append("[Fee_Type").append(FeeType).append(']');
		sf.append("[Fee_Code").append(FeeValue).append(']');
		sf.append("[MessageFormat = ").append(MessageCoding).append(']');
		sf.append("[ChargeNumber = ").append(ChargeTermID).append(']');
		// Only the first user number is printed, so the array needs at least one entry.
		sf.append("[UserNumber = ").append(UserNumber[0]).append(']');
		sf.append("[SPID = ").append(SpNumber).append(']');
		// The MessageKeepDate label prints MessageLength.
		sf.append("[MessageKeepDate = ").append(MessageLength).append(']');
		sf.append("[Msg = ").append(MessageContent).append(']');
		sf.append("[Reserve = ").append(Reserve).append(']');
		// SID comes from the Submit passed to the constructor; decoded and sample instances print
		// it empty.
		sf.append("[SID = ").append(submit == null ? "" : submit.sid())
				.append("]<<<<");

		return sf.toString();
	}

	public byte[] getSMsgContent() {
		return SMsgContent;
	}

	public void setSMsgContent(byte[] sMsgContent) {
		SMsgContent = sMsgContent;
	}

}
