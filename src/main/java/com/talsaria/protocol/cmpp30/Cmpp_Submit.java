/*
 * Builds, encodes and decodes a CMPP submit message. The constructor that takes a Submit record
 * maps its parts, format and fee data onto the wire fields. toByteBuffer writes the header from
 * Cmpp_MsgHead and then each body field in a fixed order, and fromByteBuffer reads them back in
 * that same order. Each terminal id is written either as a 32-byte string or through the Base64
 * helpers, chosen by the matching type byte, which the reader finds by looking past the ids. The
 * content length is never set directly: getMessageLength recomputes it from Msg_Content and the
 * charset that Msg_Fmt selects, and both getPackageLength and toByteBuffer rely on it.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.cmpp20.Cmpp20_SeqNum;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

import java.nio.ByteBuffer;
import java.util.Random;

public class Cmpp_Submit extends Cmpp_MsgHead implements IBaseSubmit {
	/**
	 * The record this message was built from. Only the Submit constructor sets it, and
	 * getPersistSubmit and toString read it, so it stays null for messages built empty or decoded
	 * from a buffer.
	 */
	private Submit submit;
	
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;

	/**
	 * 短消息流水号
	 */
	private byte[] MsgId = new byte[8];

	/**
	 * 相同Msg_Id的信息总条数,从1开始
	 */
	private short Pk_total;

	/**
	 * 相同Msg_Id的信息序号,从1开始
	 */
	private short Pk_number;

	/**
	 * 是否要求返回状态确认报告： 0：不需要 1：需要 2：产生SMC话单 （该类型短信仅供网关计费使用，不发送给目的终端）
	 */
	private short Registered_Delivery = 1;

	/**
	 * 信息级别
	 */
	private short Msg_Level;

	/**
	 * 业务标识，是数字、字母和符号的组合
	 */
	private String Service_Id;

	/**
	 * 计费用户类型字段，具体含义如下：
	 * 0：对目的终端MSISDN计费； 1：对源终端MSISDN计费；
	 * 2：对SP计费； 3：表示本字段无效，对谁计费参见Fee_terminal_Id字段。
	 */
	private short Fee_UserType;

	/**
	 * 被计费用户的号码
	 */
	private String Fee_terminate_Id;

	/**
	 * 被计费用户的号码类型，0：真实号码；1：伪码
	 */
	private short fee_terminal_type = 0;

	/**
	 * GSM协议类型。详细解释请参考GSM03.40中的9.2.3.9
	 */
	private short TP_Pid;

	/**
	 * GSM协议类型。详细解释请参考GSM03.40中的9.2.3.23,仅使用1位，右对齐
	 */
	private short TP_udhi;

	/**
	 * 消息格式,对应CmppMsgFmt的值
	 */
	private short Msg_Fmt;

	/**
	 * 信息内容来源(SP_Id)
	 */
	private String Msg_src;

	/**
	 * 资费类别： 01：对“计费用户号码”免费 02：对“计费用户号码”按条计信息费
	 * 03：对“计费用户号码”按包月收取信息费 04：对“计费用户号码”的信息费封顶
	 * 05：对“计费用户号码”的收费是由SP实现
	 */
	private String FeeType;

	/**
	 * 资费代码（以分为单位）
	 */
	private String FeeCode;

	/**
	 * 存活有效期，格式遵循SMPP3.3协议
	 */
	private String Valid_Time = "";

	/**
	 * 定时发送时间，格式遵循SMPP3.3协议
	 */
	private String At_Time = "";

	/**
	 * 源号码
	 * SP的服务代码，或者是前缀为服务代码的长号码
	 */
	private String Src_Id;

	/**
	 * 接收信息的用户数量
	 */
	private short DestUsr_tl = 1;

	/**
	 * 接收短信的用户的号码
	 */
	private String[] Dest_terminal_Id;

	/**
	 * 接收短信的用户的号码类型，0：真实号码；1：伪码
	 */
	private short dest_terminal_type = 0;

	/**
	 * 信息长度
	 */
	private int MessageLength;

	/**
	 * 信息内容
	 */
	private String Msg_Content;

	/**
	 * 点播业务使用的LinkID，非点播类业务的MT流程不使用该字段
	 */
	private String linkId = "";


	/**
	 * 保留
	 */
	public String Reserve;

	/**
	 * Held only for get and set; no encoding or decoding step in this class reads it.
	 */
	private String gatewayVendor = "";

	@Override
	public int getPackageLength() {
		// The size is a constant 163 plus 32 per recipient plus the encoded content length. For
		// example, two recipients and 10 content bytes give 163 + 64 + 10 = 237. Calling this also
		// refreshes MessageLength through getMessageLength.
		return 163 + DestUsr_tl * 32 + getMessageLength();
	}

	public Cmpp_Submit() {
		super(SUBMIT);
	}

	public Cmpp_Submit(int SeqNum) {
		super(SUBMIT);
		super.setSeqNum(SeqNum);
	}

	public Cmpp_Submit(Submit submitInfo) {
		super(SUBMIT);
		this.submit = submitInfo;
		// The sequence number comes from Cmpp20_SeqNum.computeSequence, not from the record.
		int seqID = Cmpp20_SeqNum.computeSequence();
		this.setSeqNum(seqID);
		this.setPk_total((short) submitInfo.getPkTotal());
		this.setPk_number((short) submitInfo.getPkNumber());

		// A delivery report is requested here whatever the record holds.
		this.setRegistered_Delivery((short) 1);
		this.setMsg_Level((short) submitInfo.getPrior());
		this.setService_Id(submitInfo.getServiceCode());
		String[] mobile = submitInfo.getMobile();
		// The first mobile number becomes the charged number; with a null or empty list it is
		// null.
		this.setFee_terminate_Id(mobile != null && mobile.length > 0 ? mobile[0] : null);
		this.setFee_terminal_type((short) 0);
		this.setTP_Pid((short) 0);
		this.setTP_udhi((short) 0);
		// Record format 31 maps to Msg_Fmt 4 and 32 maps to 8, both with TP_udhi set to 1. Any
		// other format becomes 15 with TP_udhi left at 0. Msg_Fmt also picks the charset used when
		// the content is measured and encoded.
		if (submitInfo.getMsgFmt() == 31){
			this.setMsg_Fmt((short) 4);
			this.setTP_Pid((short) 0);
			this.setTP_udhi((short) 1);
		}
		else if (submitInfo.getMsgFmt() == 32){
			this.setMsg_Fmt((short) 8);
			this.setTP_Pid((short) 0);
			this.setTP_udhi((short) 1);
		}
		else{
			this.setMsg_Fmt((short) 15);
		}
		this.setValid_Time("");
		this.setAt_Time("");
		// The count set here is replaced on the next line, because setDest_terminal_Id resets
		// DestUsr_tl to the array length. For example, a record reporting 3 mobiles but holding 2
		// numbers encodes 2.
		this.setDestUsr_tl( (short) submitInfo.getMobileCount());
		this.setDest_terminal_Id(submitInfo.getMobile());
		// Msg_src and Src_Id are not filled from the record; they stay null unless a caller sets
		// them before encoding.
		this.setDest_terminal_type( (short) 0);

		this.setMsg_Content(submitInfo.getCont( ));
		this.setLinkId(submitInfo.getLinkID() );
		// Message type 0 is sent free, with fee type "01" and fee code "0". Every other type takes
		// its fee type and fee value from the record. Both branches set Fee_UserType to 3.
		if(submitInfo.getMsgType() == 0){
		  this.setFee_UserType((short)3);
		  this.setFeeType("01");
		  this.setFeeCode("0");
		}
		else{
		  this.setFee_UserType( (short)3);
		// 资费类别取 getFeeType()+1，不足两位时补0
		  if(submitInfo.getFeeType( ) < 9){
			  this.setFeeType("0"+(submitInfo.getFeeType( )+1));
		  }else{
			  this.setFeeType(String.valueOf(submitInfo.getFeeType( )+1));
		  }
		  this.setFeeCode(String.valueOf(submitInfo.getFeeValue( )));
		}
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		// The base class writes the header first, then the body is appended in exactly the order
		// fromByteBuffer reads it. Changing one order without the other shifts every later field.
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.put(MsgId);
		bb.put(Pk_total);
		bb.put(Pk_number);
		bb.put(Registered_Delivery);

		bb.put(Msg_Level);
		bb.putstr(Service_Id, 10);
		bb.put(Fee_UserType);
		// A type of 1 writes the charged number through the Base64 helper instead of the padded
		// 32-byte string. The type byte is written right after, which is where fromByteBuffer
		// looks for it.
		if(this.fee_terminal_type ==1){
			bb.putBase64(Fee_terminate_Id);
		}else{
			bb.putstr(Fee_terminate_Id, 32);
		}
		bb.put(fee_terminal_type);

		bb.put(TP_Pid);
		bb.put(TP_udhi);
		bb.put(Msg_Fmt);
		bb.putstr(Msg_src, 6);
		bb.putstr(FeeType, 2);

		bb.putstr(FeeCode, 6);

		bb.putstr(Valid_Time, 17);
		bb.putstr(At_Time, 17);
		bb.putstr(Src_Id, 21);

		bb.put(DestUsr_tl);
		// The same rule applies to the recipients: type 1 writes each id through the Base64 batch
		// helper, otherwise each is a padded 32-byte string, and the type byte comes after all of
		// them.
		if (dest_terminal_type == 1) {
	       bb.putBase64Batch(Dest_terminal_Id);
		} else {
		   bb.putstrBatch(Dest_terminal_Id, 32);
		}
		bb.put(dest_terminal_type);

		// The length is recomputed from the content and the charset of Msg_Fmt, just before the
		// content is written with that same charset, so the length byte matches the bytes that
		// follow. Msg_Fmt must therefore be set before encoding.
		bb.put(getMessageLength( ));
		bb.putstrByCharset(this.Msg_Content, CmppMsgFmt.getEncode(this.Msg_Fmt));
		bb.putstr(linkId, 20);

		return bb.getBuf( );
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		// The base class reads the header from inBuf first; the reads below then continue on the
		// same buffer.
		super.fromByteBuffer(inBuf);

		CodecUtil bb = new CodecUtil(inBuf);
		MsgId = bb.getbytes(8);// 转为字节数组
		Pk_total = bb.get( );
		Pk_number = bb.get( );
		Registered_Delivery = bb.get( );

		Msg_Level = bb.get( );
		Service_Id = bb.getstr(10);
		Fee_UserType = bb.get( );

		// Each type byte follows its ids on the wire: look ahead to it to choose the form.
		if (bb.get(bb.position() + 32) == 1) {
			// Type 1 reads the 32-byte slot through the Base64 decoder; otherwise the slot is read
			// as a plain string.
			Fee_terminate_Id = bb.getStrByBase64(32);
		} else {
			Fee_terminate_Id = bb.getstr(32);
		}
		fee_terminal_type = bb.get( );

		TP_Pid = bb.get( );
		TP_udhi = bb.get( );
		Msg_Fmt = bb.get( );

		Msg_src = bb.getstr(6);
		FeeType = bb.getstr(2);
		FeeCode = bb.getstr(6);

		Valid_Time = bb.getstr(17);
		At_Time = bb.getstr(17);
		Src_Id = bb.getstr(21);

		DestUsr_tl = bb.get( );
		// The recipient type byte lies past all the ids, DestUsr_tl * 32 bytes ahead. For example,
		// with 3 recipients it is 96 bytes past the current position.
		if (bb.get(bb.position() + DestUsr_tl * 32) == 1) {
			Dest_terminal_Id = new String[DestUsr_tl];
			for (int i = 0; i < DestUsr_tl; i++) {
				Dest_terminal_Id[i] = bb.getStrByBase64(32);
			}
		} else {
			Dest_terminal_Id = bb.getstrBatch(DestUsr_tl, 32);
		}
		dest_terminal_type = bb.get( );

		// The length arrives as one signed byte, so values above 127 read back negative and are
		// shifted into 0 to 255. For example, -56 becomes 200.
		MessageLength = bb.get( );
		if(MessageLength < 0){
			MessageLength += 256;
		}
		// The content is decoded with the charset of Msg_Fmt, which was read earlier in the same
		// body, so the byte count and the charset come from this message.
		this.Msg_Content = bb.getStrByCharset(MessageLength, CmppMsgFmt.getEncode(this.Msg_Fmt));
		linkId = bb.getstr(20);
		// Returns 0 whatever was read.
		return 0;
	}

	@Override
	public String toString() {
		// Builds one log line: the header text, then each recipient in turn, then the other
		// fields. It ends with the sid and system sequence of the attached Submit record, or a
		// blank and 0 when none is attached.
		StringBuffer sb = new StringBuffer(200);
		sb.append(super.toString( ));
		sb.append("[PKNUMBER:PKTATOL = ").append(Pk_number).append(':').append( Pk_total).append(']');
		sb.append("[Fee_terminate_Id = ").append(this.Fee_terminate_Id).append(']');
		for(int i=0;i<this.Dest_terminal_Id.length;i++)
		{
		   sb.append("[dest_terminal_id = ").append(this.Dest_terminal_Id[i]).append(']');
		}
		sb.append("[Src_Id = ").append(this.Src_Id).append(']');
		sb.append("[SPID = ").append(this.Msg_src).append(']');
		sb.append("[Regist_Delivery").append(Registered_Delivery).append(']');
		sb.append("[Fee_User_Type").append(Fee_UserType).append(':');
		sb.append("[Dest_TerminalType = ").append(dest_terminal_type).append(']');
		sb.append("[Service_Id = ").append(Service_Id).append(']');
		sb.append("[Fee_Type").append(FeeType).append(']');
		sb.append("[Fee_Code").append(FeeCode).append(']');
		sb.append("[MessageFormat = ").append(Msg_Fmt).append(']');
		sb.append("[MessageKeepDate = ").append(MessageLength).append(']');
		sb.append("[Msg = ").append(getContentString()).append(']');
		sb.append("[TP_udhi = ").append(TP_udhi).append(']');
		sb.append("[TP_PID = ").append(TP_Pid).append(']');
		sb.append("[DestUsr_tl = ").append(DestUsr_tl).append(']');
		sb.append("[LinkId = ").append(linkId).append(']');
		sb.append("[SID = ").append(submit == null ? "" : submit.sid()).append( ']');
		sb.append("[SubmitSysId = ").append(submit!=null?submit.getSysSeq( ):0L ).append("]<<<<");
		return sb.toString();
	}

	/**
	 * At_Time
	 *
	 * @return String
	 */
	public String getAt_Time() {
		return At_Time;
	}

	/**
	 * At_Time
	 *
	 * @param At_Time
	 *            String
	 */
	public void setAt_Time(String At_Time) {
		this.At_Time = At_Time;
	}

	/**
	 * Dest_terminal_Id
	 *
	 * @return String[]
	 */
	public String[] getDest_terminal_Id() {
		return Dest_terminal_Id;
	}
	/**
	 * Dest_terminal_Id，同时更新DestUsr_tl
	 *
	 * @param Dest_terminal_Id String[]
	 */
	public void setDest_terminal_Id(String[] Dest_terminal_Id) {
		this.Dest_terminal_Id = Dest_terminal_Id;
		// This keeps the recipient count equal to the array length; a null array counts as none.
		this.setDestUsr_tl((short)(Dest_terminal_Id == null ? 0 : Dest_terminal_Id.length));
	}
	/**
	 * DestUsr_tl
	 *
	 * @return int
	 */
	public int getDestUsr_tl() {
		return DestUsr_tl;
	}

	/**
	 * DestUsr_tl
	 *
	 * @param DestUsr_tl
	 *            short
	 */
	private void setDestUsr_tl(short DestUsr_tl) {
		// Private, so outside callers change the count only by replacing the recipient array.
		this.DestUsr_tl = DestUsr_tl;
	}

	/**
	 * Fee_terminate_Id
	 *
	 * @return String
	 */
	public String getFee_terminate_Id() {
		return Fee_terminate_Id;
	}

	/**
	 * Fee_terminate_Id
	 *
	 * @param Fee_terminate_Id String
	 */
	public void setFee_terminate_Id(String Fee_terminate_Id) {
		this.Fee_terminate_Id = Fee_terminate_Id;
	}

	/**
	 * Fee_UserType
	 *
	 * @return int
	 */
	public int getFee_UserType() {
		return Fee_UserType;
	}

	/**
	 * Fee_UserType
	 *
	 * @param Fee_UserType
	 *            short
	 */
	public void setFee_UserType(short Fee_UserType) {
		this.Fee_UserType = Fee_UserType;
	}

	/**
	 * FeeCode
	 *
	 * @return String
	 */
	public String getFeeCode() {
		return FeeCode;
	}

	/**
	 * FeeCode
	 *
	 * @param FeeCode
	 *            String
	 */
	public void setFeeCode(String FeeCode) {
		this.FeeCode = FeeCode;
	}

	/**
	 * FeeType
	 *
	 * @return String
	 */
	public String getFeeType() {
		return FeeType;
	}

	/**
	 * FeeType
	 *
	 * @param FeeType
	 *            String
	 */
	public void setFeeType(String FeeType) {
		this.FeeType = FeeType;
	}

	/**
	 * Msg_Content
	 *
	 * @return String
	 */
	public String getMsg_Content() {
		return Msg_Content;
	}

	/**
	 * Msg_Content
	 *
	 * @param MessageContent
	 *            String
	 */
	public void setMsg_Content(String MessageContent) {
		this.Msg_Content = MessageContent;
	}
	/**
	 * Msg_Content
	 *
	 * @param MessageContent String
	 * @param Msg_Fmt short
	 */
	public void setMsg_Content(String MessageContent,short Msg_Fmt) {
		// Sets content and format together, since the format decides the charset used to measure
		// and encode the content.
		this.Msg_Content = MessageContent;
		this.Msg_Fmt=Msg_Fmt;
	}
	/**
	 * getMessageLength
	 *
	 * @return int
	 */
	public int getMessageLength() {
		// Recomputes and caches the length on every call, so the value follows any later change to
		// the content or the format.
		MessageLength = CodecUtil.getMsgLength(Msg_Content, CmppMsgFmt.getEncode(Msg_Fmt));
		return this.MessageLength;
	}

	public int getMsg_Fmt() {
		return Msg_Fmt;
	}

	public void setMsg_Fmt(short Msg_Fmt) {
		this.Msg_Fmt = Msg_Fmt;
	}

	public byte[] getMsgId() {
		return MsgId;
	}

	public void setMsgId(byte[] msgId) {
		this.MsgId = msgId;
	}

	/**
	 * Msg_Level
	 *
	 * @return int
	 */
	public int getMsg_Level() {
		return Msg_Level;
	}

	/**
	 * Msg_Level
	 *
	 * @param Msg_Level
	 *            short
	 */
	public void setMsg_Level(short Msg_Level) {
		this.Msg_Level = Msg_Level;
	}

	/**
	 * Msg_src
	 *
	 * @return String
	 */
	public String getMsg_src() {
		return Msg_src;
	}

	/**
	 * Msg_src
	 *
	 * @param Msg_src
	 *            String
	 */
	public void setMsg_src(String Msg_src) {
		this.Msg_src = Msg_src;
	}

	/**
	 * Pk_number
	 *
	 * @return int
	 */
	public int getPk_number() {
		return Pk_number;
	}

	/**
	 * Pk_number
	 *
	 * @param Pk_number
	 *            short
	 */
	public void setPk_number(short Pk_number) {
		this.Pk_number = Pk_number;
	}

	/**
	 * Pk_total
	 *
	 * @return int
	 */
	public int getPk_total() {
		return Pk_total;
	}

	/**
	 * Pk_total
	 *
	 * @param Pk_total
	 *            short
	 */
	public void setPk_total(short Pk_total) {
		this.Pk_total = Pk_total;
	}

	/**
	 * Registered_Delivery
	 *
	 * @return int
	 */
	public int getRegistered_Delivery() {
		return Registered_Delivery;
	}

	/**
	 * Registered_Delivery
	 *
	 * @param Registered_Delivery
	 *            short
	 */
	public void setRegistered_Delivery(short Registered_Delivery) {
		this.Registered_Delivery = Registered_Delivery;
	}

	/**
	 * Reserve
	 *
	 * @return String
	 */
	public String getReserve() {
		return Reserve;
	}

	/**
	 * Reserve
	 *
	 * @param Reserve
	 *            String
	 */
	public void setReserve(String Reserve) {
		this.Reserve = Reserve;
	}

	/**
	 * Service_Id
	 *
	 * @return String
	 */
	public String getService_Id() {
		return Service_Id;
	}

	/**
	 * Service_Id
	 *
	 * @param Service_Id
	 *            String
	 */
	public void setService_Id(String Service_Id) {
		this.Service_Id = Service_Id;
	}

	/**
	 * Src_Id
	 *
	 * @return String
	 */
	public String getSrc_Id() {
		return Src_Id;
	}

	/**
	 * Src_Id
	 *
	 * @param Src_Id
	 *            String
	 */
	public void setSrc_Id(String Src_Id) {
		this.Src_Id = Src_Id;
	}

	/**
	 * TP_Pid
	 *
	 * @return int
	 */
	public int getTP_Pid() {
		return TP_Pid;
	}

	/**
	 * TP_Pid
	 *
	 * @param TP_Pid
	 *            short
	 */
	public void setTP_Pid(short TP_Pid) {
		this.TP_Pid = TP_Pid;
	}

	/**
	 * TP_udhi
	 *
	 * @return int
	 */
	public int getTP_udhi() {
		return TP_udhi;
	}

	/**
	 * TP_udhi
	 *
	 * @param TP_udhi
	 *            short
	 */
	public void setTP_udhi(short TP_udhi) {
		this.TP_udhi = TP_udhi;
	}

	/**
	 * Valid_Time
	 *
	 * @return String
	 */
	public String getValid_Time() {
		return Valid_Time;
	}

	/**
	 * Valid_Time
	 *
	 * @param Valid_Time
	 *            String
	 */
	public void setValid_Time(String Valid_Time) {
		this.Valid_Time = Valid_Time;
	}

	public String getGatewayVendor() {
		return gatewayVendor;
	}

	public void setGatewayVendor(String gatewayVendor) {
		this.gatewayVendor = gatewayVendor;
	}

	/**
	 * fee_terminal_type
	 *
	 * @return int
	 */
	public int getFee_terminal_type() {
		return fee_terminal_type;
	}

	/**
	 * fee_terminal_type
	 *
	 * @param fee_terminal_type short
	 */
	public void setFee_terminal_type(short fee_terminal_type) {
		this.fee_terminal_type = fee_terminal_type;
	}

	/**
	 * Dest_terminal_type
	 *
	 * @return int
	 */
	public int getDest_terminal_type() {
		return dest_terminal_type;
	}

	/**
	 * Dest_terminal_type
	 *
	 * @param dest_terminal_type short
	 */
	public void setDest_terminal_type(short dest_terminal_type) {
		this.dest_terminal_type = dest_terminal_type;
	}
	/**
	 * LinkID
	 * @return String
	 */
	public String getLinkId() {
		return linkId;
	}

	/**
	 * LinkID
	 *
	 * @param linkId
	 *            String
	 */
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	/**
	 * getContentString
	 * 获取短信息内容
	 * @return String
	 */
	public String getContentString( ) {
		return this.Msg_Content;
	}

	/**
	 * setContentString
	 * 设置短信息内容
	 * @param content String
	 * @param MsgFmt int 对应CmppMsgFmt的值
	 */
	public void setContentString(String content, int MsgFmt) {
		this.Msg_Content = content;
		// The int format is narrowed to a short.
		this.Msg_Fmt = (short) MsgFmt;
	}
	/**
	 * setContentString
	 *设置短信息内容
	 * @param content String
	 */
	 public void setContentString(String content) {
		 // Changes only the content; the format, and so the charset, stays as it was.
		 this.Msg_Content = content;
	 }

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Submit getPersistSubmit() {
		// Null unless this message was built from a Submit record.
		return submit;
	}

	@Override
	public void getFromPersistSubmit(Submit submit) {
	}

	@Override
	public Cmpp_Submit getSampleMsg() {
		// Fills the fields with fixed test values and a random sequence number, for one recipient
		// and format 15, and returns this same instance.
		String content = "test cmpp30 submit";
		this.setCmdId(SUBMIT);
		Random random = new Random();
		this.setSeqNum(random.nextInt());
		this.setMsgId(new byte[8]);
		this.setPk_total((short)1);
		this.setPk_number((short)1);
		this.setRegistered_Delivery((short)1);
		this.setMsg_Level((short)1);
		this.setService_Id("123456");
		this.setFee_UserType((short)0);
		this.setFee_terminate_Id("13812345678");
		this.setTP_Pid((short)0);
		this.setTP_udhi((short)0);
		this.setMsg_Fmt((short)15);
		this.setMsg_src("123456");
		this.setFeeType("01");
		this.setFeeCode("0");
		this.setValid_Time("60");
		this.setAt_Time("");
		this.setSrc_Id("1234567890");
		// setDest_terminal_Id on the next line resets this count to the array length, which is 1
		// here.
		this.setDestUsr_tl((short)1);
		this.setDest_terminal_Id(new String[]{"13845614561"});
		this.setDest_terminal_type((short)0);
		this.setMsg_Content(content, (short)15);
		this.setLinkId("");
		return this;
	}
}
