/*
 * Builds, encodes and decodes the CMPP 2.0 submit message that carries a short message to the
 * gateway. An instance is filled in one of three ways: from a persisted Submit through its
 * constructor, which also takes a new sequence number from Cmpp20_SeqNum and fixes billing and
 * format defaults; field by field through setters; or from bytes through fromByteBuffer.
 * toByteBuffer writes the inherited header and then each body field in a fixed order at fixed
 * widths, and fromByteBuffer reads them back in that same order, so the two must change together.
 * The content length is never set by callers; it is derived from Msg_Content and the charset that
 * Msg_Fmt selects, so Msg_Fmt must be right before the length or the bytes are produced.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * CMPP2.0协议下<br>
 * 提交短信消息实体类<br>
 */
public class Cmpp20_Submit extends Cmpp20_MsgHead implements IBaseSubmit{

	/**
	 * The persisted Submit this message came from. It is null unless the Submit constructor or
	 * setSubmit supplied it, so toString checks it before reading its sid and system sequence.
	 */
	private Submit submit;
	
	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;
	
	//信息标识
    private byte[] MsgId = new byte[8];//Byte(8)
    //相同 Msg_Id 的信息总条数
    private short Pk_total;//Byte
    //相同 Msg_Id 的信息序号。从 1 开始
    private short Pk_number;//Byte
    //是否要求返回状态确认报告：0：不需要；1：需要。
    private short Registered_Delivery=1;//Byte
    //信息级别,数字越大，级别越高
    private short Msg_Level;//Byte
    //业务类型
    private String Service_Id;//Cstring(10)
    //计费用户类型字段：0：对目的终端 MSISDN 计费；1：对源终端MSISDN 计费；2：对 SP 计费;3：表示本字段无效，对谁计费参见Fee_terminal_Id 字段
    private short Fee_UserType;//Byte
    //被计费用户的号码，当 Fee_UserType 为 0、1、2 时有效，当 Fee_UserType 为3 时无效
    private String Fee_terminate_Id;//Cstring(21)
    //GSM协议类型
    private short TP_Pid;//Byte
    //GSM协议类型,仅使用 1 位，右对齐
    private short TP_udhi;//Byte
    //信息编码格式。
    private short Msg_Fmt;
    //Cstring(6)信息内容来源, 即 SP_Id
    private String Msg_src;
    //资费类别：
    private String FeeType;
    //Cstring(6)
    //资费代码（以分为单位）
    private String FeeCode;
    //存活有效期
    private String Valid_Time = "";
    //定时发送时间
    private String At_Time = "";
    //源号码，SP 的服务代码或前缀为服务代码的长号码
    private String Src_Id;
    //接收短信的用户数量
    private short DestUsr_tl = 1;//Byte
    //接收短信的 MSISDN 号码
    
    private String[] Dest_terminal_Id;
    //消息长度
    private int MessageLength;//Byte
    //消息内容
    private String Msg_Content;//Byte(MessageLength)
    /**
     * Neither encoded nor decoded; it is only held for the getter and setter.
     */
    private String gatewayVendor = "";
    //保留域
    public String Reserve;//Byte(8)
	
	/**
	 * The value 138 covers the fixed-width body fields written by toByteBuffer (126 bytes) plus 12
	 * for the header. Each destination adds 21 bytes and the content adds its encoded length, so
	 * one destination with a 10-byte content gives 138 + 21 + 10 = 169. Calling getMessageLength
	 * here also refreshes the cached MessageLength.
	 */
	public int getPackageLength(){
		int result = 0;
		result = 102;
		result += 36;
		result += this.DestUsr_tl * 21;
		result += this.getMessageLength();
		
        return result;
    }

    public Cmpp20_Submit(){
        super(CMPP_SUBMIT);
    }

    public Cmpp20_Submit(int SeqNum){
        super(CMPP_SUBMIT);
        super.setSeqNum(SeqNum);
    }


    /**
     * Maps a persisted Submit onto the wire fields. Billing and timing are fixed (user type 0, fee
     * type "01", fee code "0", empty validity and schedule) and Registered_Delivery is always 1.
     * Msg_src and Src_Id are not set by this constructor.
     */
    public Cmpp20_Submit(Submit submit){
        super(CMPP_SUBMIT);
        this.submit = submit;
        
        // The sequence number comes from Cmpp20_SeqNum when the message is built, not from the
        // Submit.
        int seqID = Cmpp20_SeqNum.computeSequence();
        setSeqNum(seqID);
        setPk_total((short)submit.getPkTotal());
        setPk_number((short)submit.getPkNumber());
        setRegistered_Delivery((short)1);
        setService_Id(submit.getServiceCode());
        // This count is replaced on the next line, because setDest_terminal_Id resets DestUsr_tl
        // to the array length. The array, not getMobileCount, decides how many numbers are sent.
        setDestUsr_tl((short)submit.getMobileCount());
        setDest_terminal_Id(submit.getMobile());
        setMsg_Content(submit.getCont());
        // The Submit's link id travels in the 8-byte Reserve field.
        setReserve(submit.getLinkID());
        setFee_UserType((short)0);
        setFee_terminate_Id("1");
        setValid_Time("");
        setAt_Time("");
        setFeeType("01");
        setFeeCode("0");
        setMsg_Level((short)0);
        // TP_Pid and TP_udhi start at 0, and TP_udhi is raised to 1 only for the two source
        // formats below.
        setTP_Pid((short)0);
        setTP_udhi((short)0);
        // Source format 31 maps to Msg_Fmt 4 and 32 maps to Msg_Fmt 8, both with TP_udhi 1. Any
        // other value falls back to Msg_Fmt 15 with TP_udhi 0. Because Msg_Fmt picks the charset,
        // this branch decides how the text is measured and encoded.
        if(submit.getMsgFmt()==31){
           setMsg_Fmt((short)4);
           setTP_Pid((short)0);
           setTP_udhi((short)1);
        }else if(submit.getMsgFmt()==32){
           setMsg_Fmt((short)8);
           setTP_Pid((short)0);
           setTP_udhi((short)1);
        }else{
           setMsg_Fmt((short)15);
        }
    }
    
    /**
     * The parent writes the header first, then the body follows in wire order. Strings go through
     * putstr at the width given, destinations through putstrBatch at 21 bytes each, and the
     * content through the charset chosen by Msg_Fmt.
     */
    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.put(this.MsgId);
        bb.put(this.Pk_total);
        bb.put(this.Pk_number);
        bb.put(this.Registered_Delivery);
        bb.put(this.Msg_Level);
        bb.putstr(this.Service_Id,10);
        bb.put(this.Fee_UserType);
        bb.putstr(this.Fee_terminate_Id,21);
        bb.put(this.TP_Pid);
        bb.put(this.TP_udhi);
        bb.put(this.Msg_Fmt);
        bb.putstr(this.Msg_src,6);
        bb.putstr(this.FeeType,2);
        bb.putstr(this.FeeCode,6);
        bb.putstr(this.Valid_Time,17);
        bb.putstr(this.At_Time,17);
        bb.putstr(this.Src_Id,21);
        bb.put(this.DestUsr_tl);
        bb.putstrBatch(this.Dest_terminal_Id,21);
        // The length is recomputed right before the content, so it matches the bytes written even
        // if Msg_Content or Msg_Fmt changed after construction.
        bb.put(this.getMessageLength());
        bb.putstrByCharset(this.Msg_Content,Cmpp20MsgFmt.getEncode(this.Msg_Fmt));
        bb.putstr(this.Reserve,8);
        return bb.getBuf();
	 }

	 /**
	  * The parent first consumes the header from the same buffer, then the body is read in exactly
	  * the order toByteBuffer writes it. It returns 0; codec errors come out as exceptions.
	  */
	 public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
	     super.fromByteBuffer(inBuf);
	     CodecUtil bb = new CodecUtil(inBuf);
	     this.MsgId = bb.getbytes(8);
	     this.Pk_total = bb.get();
	     this.Pk_number = bb.get();
	     this.Registered_Delivery = bb.get();
	     this.Msg_Level = bb.get();
	     this.Service_Id = bb.getstr(10);
	     this.Fee_UserType = bb.get();
	     this.Fee_terminate_Id = bb.getstr(21);
	     this.TP_Pid = bb.get();
	     this.TP_udhi = bb.get();
	     this.Msg_Fmt = bb.get();
	     this.Msg_src = bb.getstr(6);
	     this.FeeType = bb.getstr(2);
	     this.FeeCode = bb.getstr(6);
	     this.Valid_Time = bb.getstr(17);
	     this.At_Time = bb.getstr(17);
	     this.Src_Id = bb.getstr(21);
	     this.DestUsr_tl = bb.get();
	     // The count read just above decides how many 21-byte numbers are consumed, so it has to
	     // be read first.
	     this.Dest_terminal_Id = bb.getstrBatch(this.DestUsr_tl,21);
	     // For example, a length that reads as -56 becomes 200 after the adjustment below.
	     this.MessageLength = bb.get();
	     // 长度字段按无符号字节处理
	     if(this.MessageLength<0) this.MessageLength+=256;
	     // The content is decoded with the charset for the Msg_Fmt read earlier, so Msg_Fmt must
	     // come before the content in the read order.
	     this.Msg_Content = bb.getStrByCharset(this.MessageLength,Cmpp20MsgFmt.getEncode(this.Msg_Fmt));
	     this.Reserve = bb.getstr(8);
	     return 0;
	}

    /**
     *
     * 打印该命令下面的所有信息
     * @return String
     */
	public String toString(){
	    // Builds a one-line dump that starts with the header text. If Dest_terminal_Id was never
	    // set, the loop below throws NullPointerException.
	    StringBuffer sf = new StringBuffer(200);
	    sf.append(super.toString());
	    sf.append("[PKNUMBER:PKTATOL = ").append(this.Pk_number).append(':').append(this.Pk_total).append(']');
	    sf.append("[Fee_terminate_Id = ").append(this.Fee_terminate_Id).append(']');
	    for (int i = 0; i < this.Dest_terminal_Id.length; i++) {
	        sf.append("[dest_terminal_id = ").append(this.Dest_terminal_Id[i]).append(']');
        }
	    sf.append("[Src_Id = ").append(this.Src_Id).append(']');
	    sf.append("[SPID = ").append(this.Msg_src).append(']');
	    sf.append("[Regist_Delivery").append(this.Registered_Delivery).append(']');
	    sf.append("[Fee_User_Type").append(this.Fee_UserType).append(':');
	    sf.append("[Service_Id = ").append(this.Service_Id).append(']');
	    sf.append("[Fee_Type").append(this.FeeType).append(']');
	    sf.append("[Fee_Code").append(this.FeeCode).append(']');
	    sf.append("[MessageFormat = ").append(this.Msg_Fmt).append(']');
	    // Prints the cached MessageLength. It is current only after getMessageLength,
	    // getPackageLength, toByteBuffer or fromByteBuffer has run.
	    sf.append("[MessageKeepDate = ").append(this.MessageLength).append(']');
	    sf.append("[Msg = ").append(this.getContentString()).append(']');
	    sf.append("[Pk_Tatal").append(this.Pk_total).append(']');
	    sf.append("[Pk_number = ").append(this.Pk_number).append(']');
	    sf.append("[TP_udhi = ").append(this.TP_udhi).append(']');
	    sf.append("[TP_PID = ").append(this.TP_Pid).append(']');
	    sf.append("[DestUsr_tl = ").append(this.DestUsr_tl).append(']');
	    sf.append("[Reserve = ").append(this.Reserve).append(']');
	    // The persisted Submit is optional; when it is absent, empty text and 0 are printed
	    // instead.
	    sf.append("[SID = ").append(this.submit==null?"":this.submit.sid()).append(']');
	    sf.append("[SubmitSysId = ").append(this.submit==null?0:this.submit.getSysSeq()).append("]<<<<");
	    return sf.toString();
	}
	
	public String getAt_Time() {
		return At_Time;
	}

	public void setAt_Time(String At_Time) {
		this.At_Time = At_Time;
	}

	public String[] getDest_terminal_Id() {
		return Dest_terminal_Id;
	}

	/**
	 * Keeps DestUsr_tl equal to the array length, so the encoded count matches the numbers
	 * written. A null array throws NullPointerException at length.
	 */
	public void setDest_terminal_Id(String[] dest_terminal_Id) {
		Dest_terminal_Id = dest_terminal_Id;
		setDestUsr_tl((short)dest_terminal_Id.length);
	}
	
	public int getDestUsr_tl() {
		return DestUsr_tl;
	}

	/**
	 * Private, so outside code changes the count only through setDest_terminal_Id.
	 */
	private void setDestUsr_tl(short destUsr_tl) {
		DestUsr_tl = destUsr_tl;
	}

	public String getFee_terminate_Id() {
		return Fee_terminate_Id;
	}

	public void setFee_terminate_Id(String fee_terminate_Id) {
		Fee_terminate_Id = fee_terminate_Id;
	}

	public int getFee_UserType() {
		return Fee_UserType;
	}

	public void setFee_UserType(short fee_UserType) {
		Fee_UserType = fee_UserType;
	}

	public String getFeeCode() {
		return FeeCode;
	}

	public void setFeeCode(String feeCode) {
		FeeCode = feeCode;
	}

	public String getFeeType() {
		return FeeType;
	}

	public void setFeeType(String feeType) {
		FeeType = feeType;
	}
	
	public String getMsg_Content() {
		return Msg_Content;
	}

	public void setMsg_Content(String msgContent) {
		Msg_Content = msgContent;
	}
	
	/**
	 * Sets text and format together, because Msg_Fmt selects the charset used both for the length
	 * and for encoding the text.
	 */
	public void setMsg_Content(String msgContent, short msgFmt) {
		Msg_Content = msgContent;
		Msg_Fmt =msgFmt;
	}
	
	/**
	 * Encodes the content with the charset for Msg_Fmt to get its length, and stores the result in
	 * MessageLength as a side effect.
	 */
	public int getMessageLength() {
		this.MessageLength = CodecUtil.getMsgLength(this.Msg_Content,Cmpp20MsgFmt.getEncode(this.Msg_Fmt));
		return MessageLength;
	}

	public int getMsg_Fmt() {
		return Msg_Fmt;
	}

	public void setMsg_Fmt(short msgFmt) {
		Msg_Fmt = msgFmt;
	}

	public byte[] getMsgId() {
		return MsgId;
	}

	public void setMsgId(byte[] msgId) {
		MsgId = msgId;
	}

	public int getMsg_Level() {
		return Msg_Level;
	}

	public void setMsg_Level(short msgLevel) {
		Msg_Level = msgLevel;
	}

	public String getMsg_src() {
		return Msg_src;
	}

	public void setMsg_src(String msgSrc) {
		Msg_src = msgSrc;
	}

	public int getPk_number() {
		return Pk_number;
	}

	public void setPk_number(short pkNumber) {
		Pk_number = pkNumber;
	}

	public int getPk_total() {
		return Pk_total;
	}

	public void setPk_total(short pkTotal) {
		Pk_total = pkTotal;
	}

	public int getRegistered_Delivery() {
		return Registered_Delivery;
	}

	public void setRegistered_Delivery(short registeredDelivery) {
		Registered_Delivery = registeredDelivery;
	}

	public String getReserve() {
		return Reserve;
	}

	public void setReserve(String reserve) {
		Reserve = reserve;
	}

	public String getService_Id() {
		return Service_Id;
	}

	public void setService_Id(String serviceId) {
		Service_Id = serviceId;
	}

	public String getSrc_Id() {
		return Src_Id;
	}

	public void setSrc_Id(String srcId) {
		Src_Id = srcId;
	}

	public int getTP_Pid() {
		return TP_Pid;
	}

	public void setTP_Pid(short tpPid) {
		TP_Pid = tpPid;
	}

	public int getTP_udhi() {
		return TP_udhi;
	}

	public void setTP_udhi(short tpUdhi) {
		TP_udhi = tpUdhi;
	}

	public String getValid_Time() {
		return Valid_Time;
	}

	public void setValid_Time(String validTime) {
		Valid_Time = validTime;
	}
	
	
    public String getGatewayVendor() {
		return gatewayVendor;
	}

	public void setGatewayVendor(String gatewayVendor) {
		this.gatewayVendor = gatewayVendor;
	}

	public String getContentString() {
        return this.Msg_Content;
    }

	/**
	 * Same as the two-argument setMsg_Content, but takes an int that is narrowed to short.
	 */
	public void setContentString(String content, int msgFmt) {
	   this.Msg_Content = content;
	   this.Msg_Fmt = (short)msgFmt;
	}
	
	public void setContentString(String content) {
	   this.Msg_Content = content;
	}

    public TalsariaMsgType getType() {
        return msgType;
    }
	
	/**
	 * Returns the same reference as getSubmit.
	 */
	public Submit getPersistSubmit() {
		return submit;
	}
	
	public void getFromPersistSubmit(Submit pSubmit){
	}

	/**
	 * Fills this instance, not a copy, with fixed test values and a random sequence number, then
	 * returns it. The count set to 1 is set again to 1 by setDest_terminal_Id from the one-element
	 * array. With Msg_Fmt 15, the length comes from that format's charset.
	 */
	public Cmpp20_Submit getSampleMsg() {
		String content="test cmpp30 submit";
		this.setCmdId(CMPP_SUBMIT);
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
		this.setDestUsr_tl((short) 1);
		this.setDest_terminal_Id(new String[]{"13845614561"});
				
		this.setMsg_Content(content, (short)15);
				
		this.setReserve("Reserve");	
		return this;
	}

    /**
     * @return the submit
     */
    public Submit getSubmit() {
        return submit;
    }

    /**
     * @param submit the submit to set
     */
    public void setSubmit(Submit submit) {
        this.submit = submit;
    }

}
