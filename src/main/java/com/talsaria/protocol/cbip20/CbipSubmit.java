/*
 * Represents one message-submission request. It can be filled from an internal Submit record
 * through the constructor, or decoded from a received buffer by fromByteBuffer. It can be encoded
 * back by toByteBuffer, or turned into a Submit by getPersistSubmit. Both codec methods handle the
 * body fields in the same fixed order after the header. The total length is PackageLength plus the
 * content, 21 bytes per destination number, the signature and the custom bytes. Content, signature
 * and custom strings are encoded with the current messageFormat, so the format must be set before
 * those string setters are called.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.ProtocolUtil;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Submit;

import java.nio.ByteBuffer;

import org.apache.commons.net.ntp.TimeStamp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Submit -- 提交短信请求
 */
public class CbipSubmit extends Standard_Head implements IBaseSubmit {
    private static Logger log = LoggerFactory.getLogger(CbipSubmit.class);
    private Submit submit;
	private static final long serialVersionUID = 1L;
    /**
     * Fixed size, 106 bytes, to which getPackageLength adds the variable-length parts.
     */
    public final static int PackageLength = 24 + 21 + 61;
    /**
     * Fixed width of the source number and of each destination number, both when written and when
     * read.
     */
    public final static int MobileLength = 21;

    private long clientSeq;// 客户端系统内部传递过来的流水号
    private String srcNumber;// 原始号码
    private byte messagePriority;// 短信优先级
    private short reportType;// 报告类型
    private byte messageFormat;// 消息格式
    private long overTime;// 消息有效期
    private long sendTime;// 发送时间毫秒级
    private String linkID;// stand by
    private int sendGroupID;// 发送组
    private int productID;// 产品ID
    private byte messageType;// 消息类型
    private short destMobileCount;// 目标号码个数
    private String[] destMobile;// 相应的号码数组
    private short messageLength;// 消息内容的长度
    /**
     * Starts as an empty array so the encoder has bytes to write and the length sum counts zero
     * before any content is set; sign and custom follow the same rule.
     */
    private byte[] messageContent  = new byte[0];// 消息的内容

    private short signLen;// 签名长度
    private byte[] sign = new byte[0];// 签名
    private short customLen;// 自定义信息长度，用于扩展使用。
    private byte[] custom = new byte[0];// 自定义信息，用于扩展使用。

    public CbipSubmit() {
        super(PackageLength, CBIP_SUBMIT,
                Standard_SeqNum.computeTransactionID());
    }
    /**
     * Copies the fields of an internal Submit. The report type is always 1 and the send time is
     * the current clock. setMessageFormat runs before setContentString, setSignString and
     * setCustomString so that all three strings are encoded with the submitted format.
     */
    public CbipSubmit(Submit submit){
        super(PackageLength, CBIP_SUBMIT,
                Standard_SeqNum.computeTransactionID());
        this.submit=submit;
        this.setClientSeq(submit.getSysSeq());
        this.setSrcNumber(submit.getLongCode());
        this.setMessagePriority(submit.getPrior());
        this.setReportType((short) 1);
        this.setMessageFormat(submit.getMsgFmt());
        setSendTime(System.currentTimeMillis());
        this.setOverTime(Timestamp.toStandardTime(submit.getOverTime()));
        this.setLinkID(submit.getLinkID());
        this.setSendGroupID(submit.getSendGroupId());
        try{
            // A non-numeric service code becomes product 0. For example, "1234" gives 1234 and
            // "A12" gives 0.
            this.setProductID(Integer.parseInt(submit.getServiceCode()));
        }catch (NumberFormatException e){
            this.setProductID(0);
        }
        this.setMessageType(submit.getMsgType());
        this.setDestMobileCount(submit.getMobileCount());
        this.setDestMobile(submit.getMobile());
        this.setContentString(submit.getCont());

        this.setSignString(submit.getSign());
        this.setCustomString(submit.getCustom());
        try {
            // Replaces the sequence ID from the super call with a new one. If this throws, the
            // error is logged and the first ID stays in place.
            this.setSequenceId(Standard_SeqNum.computeTransactionID());
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("do with SequenceId error", e);
            }
        }
        
    }

    /**
     * The transaction ID is the header sequence ID itself, not a separate counter.
     */
    public long getTransactionID() {
        return getSequenceId();
    }

    /**
     * 将ByteBuffer数组解析为短信中发送的数据格式
     * @param inBuf
     *            ：需要解析的ByteBuffer数组
     * @return 解析成功时返回0
     * @throws Exception
     *             :解析失败的原因
     */
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        // CodecUtil wraps the same buffer that super.fromByteBuffer reads the header from. The
        // body reads below therefore continue after the header, in exactly the order toByteBuffer
        // writes the fields.
        CodecUtil bb = new CodecUtil(inBuf);
        super.fromByteBuffer(inBuf);

        setClientSeq(bb.getLong());
        setSrcNumber(bb.getstr(MobileLength));
        setMessagePriority(bb.get());
        setReportType(bb.getShort());
        setMessageFormat(bb.get());
        setOverTime(bb.getLong());
        setSendTime(bb.getLong());
        setLinkID(bb.getstr(20));
        setSendGroupID(bb.getInt());
        setProductID(bb.getInt());
        setMessageType(bb.get());
        setDestMobileCount(bb.getShort());
        // Validates the count before it is used as an array size and loop bound. A negative count,
        // or one needing more bytes than remain, throws instead of allocating. For example, a
        // count of 100 needs 2100 remaining bytes.
        checkLength(getDestMobileCount(), MobileLength, inBuf);
        String[] tempMobile = new String[getDestMobileCount()];
        for (int i = 0; i < getDestMobileCount(); i++) {
            tempMobile[i]= bb.getstr(MobileLength);
        }
        setDestMobile(tempMobile);

        // setMessageContent below resets messageLength to the array length, so the two always
        // match after a successful decode.
        setMessageLength(bb.getShort());
        checkLength(getMessageLength(), 1, inBuf);
        byte[] m = bb.getbytes(getMessageLength());
        // The arrays are cloned, so the stored content, sign and custom arrays are not the arrays
        // returned by getbytes.
        setMessageContent(m.clone());
        setSignLen(bb.getShort());
        checkLength(getSignLen(), 1, inBuf);
        byte[] s = bb.getbytes(getSignLen());
        setSign(s.clone());
        setCustomLen(bb.getShort());
        checkLength(getCustomLen(), 1, inBuf);
        byte[] c = bb.getbytes(getCustomLen());
        setCustom(c.clone());

        // Compares the length declared in the header (super's value, not this class's override)
        // with the sum of the parts actually read. For example, 2 numbers, 10 content bytes, 4
        // sign bytes and 0 custom bytes must give 106+10+42+4+0 = 162, or the message is rejected.
        if (super.getPackageLength() != PackageLength + getMessageLength()
                + this.destMobileCount * MobileLength + getSignLen()
                + getCustomLen())
            throw new Exception("ERR_MESSAGE_STRUCTURE");
        return 0;
    }

    /**
     * Shared bounds check for every variable-length field. The product is taken as a long so a
     * large count cannot overflow int. A negative count occurs when a length short is read with
     * its high bit set, for example 0x8000, which reads as -32768.
     */
    private static void checkLength(int count, int unitSize, ByteBuffer buf) throws Exception {
        if (count < 0 || (long) count * unitSize > buf.remaining())
            throw new Exception("ERR_MESSAGE_STRUCTURE");
    }

    /**
     * 按照发送格式，将该提交请求转化为二进制的数据
     *
     * @return 转化后的ByteBuffer
     */
    public ByteBuffer toByteBuffer() throws Exception{
		// The header goes first through super.toByteBuffer, then the body fields are written in
		// the order fromByteBuffer reads them.
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		super.setTotalLength(getPackageLength());
		bb.putLong(getClientSeq());
		bb.putstr(getSrcNumber(), MobileLength);
		bb.put(getMessagePriority());
		bb.putShort(getReportType());
		bb.put(getMessageFormat());
		bb.putLong(getOverTime());
		bb.putLong(getSendTime());
		bb.putstr(getLinkID(), 20);
		bb.putInt(getSendGroupID());
		bb.putInt(getProductID());
		bb.put(getMessageType());
		bb.putShort(getDestMobileCount());

		// Writes destMobileCount numbers, each 21 bytes wide, so the array must hold at least that
		// many entries.
		for (int i = 0; i < this.getDestMobileCount(); i++)
			str2ByteBuffer(bb.getBuf(), getDestMobile()[i], MobileLength);

		// Each length is written from its field, not from its array. The field matches the array
		// only when the byte-array or string setters were used; setMessageLength, setSignLen and
		// setCustomLen change the field alone.
		bb.putShort(getMessageLength());
		bb.put(getMessageContent());

		bb.putShort(getSignLen());
		bb.put(getSign());
		bb.putShort(getCustomLen());
		bb.put(getCustom());

		return bb.getBuf();
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[clientSeq=").append(getClientSeq()).append(']').append(' ');
        sf.append("[SrcNumber = ").append(getSrcNumber()).append(']').append(
                ' ');
        sf.append("[MessagePriority = ").append(getMessagePriority()).append(
                ']').append(' ');
        sf.append("[ReportType = ").append(getReportType()).append(']').append(
                ' ');
        sf.append("[MessageFormat = ").append(getMessageFormat()).append(']')
                .append(' ');
        // Positive times are shown as formatted timestamps; zero or negative values are shown raw.
        sf.append("[OverTime = ").append(
                getOverTime() > 0 ? Timestamp.getTime(getOverTime())
                        : getOverTime()).append(']').append(' ');
        sf.append("[SendTime = ").append(
                getSendTime() > 0 ? Timestamp.getTime(getSendTime())
                        : getSendTime()).append(']').append(']').append(' ');
        sf.append("[LinkId = ").append(getLinkID()).append(']').append(' ');
        sf.append("[SendGroupTime = ").append(getSendGroupID()).append(']')
                .append(' ');
        sf.append("[PorductID = ").append(getProductID()).append(']').append(']')
                .append(' ');
        sf.append("[MessageType = ").append(getMessageType()).append(']').append(
                ' ');
        sf.append("[DestmobileCount = ").append(getDestMobileCount()).append(
                ']').append(' ');
        for (int i = 0; i < this.getDestMobileCount(); i++) {
            sf.append("[Destmobile = ").append(getDestMobile()[i]).append(']')
                    .append(' ');
        }
        sf.append("[MessageLength = ").append(getMessageLength()).append(']')
                .append(' ');
        sf.append("[MessageContent = ").append(getContentString()).append(']')
                .append(' ');
        sf.append("[SignLen = ").append(this.getSignLen()).append(']').
                append(' ');
        sf.append("[Sign = ").append(getSignString()).append(']').append(' ');
        sf.append("[CustomLen = ").append(this.getCustomLen())
                .append(']').append(' ');
        sf.append("[Custom = ").append(getCustomString()).append(']').append(' ');
        // SID and SubmitSysId come from the wrapped Submit; without one they show as empty and 0.
        sf.append("[SID = ").append(submit == null ? "" : submit.sid()).append(']');
        sf.append("[SubmitSysId = ").append(submit!=null?submit.getSysSeq():0).append("]<<<<");
        return sf.toString();
    }

    /**
     * 组成以制表符分隔的数据字符串
     *
     * @return 需要的格式化后的字符串
     */
    public String toDataString() {
        // Builds one tab-separated row. Newlines and single quotes in the content are replaced
        // with spaces, so the content cannot break the row across lines.
        StringBuilder sf = new StringBuilder();
        sf.append("\t\t");
        sf.append(super.getSequenceId()).append("\t");
        sf.append(getSrcNumber()).append("\t");
        sf.append(getLinkID()).append("\t");
        sf.append(getReportType()).append("\t");
        sf.append(getMessageType()).append("\t");
        sf.append(getMessagePriority()).append("\t");
        sf.append(getMessageFormat()).append("\t");
        sf.append(getMessageLength()).append("\t");
        String temp = replaceString(getContentString(), "\n", " ");
        temp = replaceString(temp, "'", " ");
        sf.append(temp).append("\t");
        return sf.toString();
    }


    public int getHeaderLength() {
        return HeaderLength;
    }

    /**
     * Recomputed from the current fields each call. For example, one number with 5 content bytes
     * and no sign or custom bytes gives 106+5+21 = 132.
     */
    public int getPackageLength() {
        return PackageLength + getMessageLength() + destMobileCount * MobileLength
                + getSignLen() + getCustomLen();
    }
    /**
     * Stores the same sum as getPackageLength in the header's total length.
     */
    public void setTotalLength() {
        super.setTotalLength(PackageLength + getMessageLength() + destMobileCount * MobileLength
                + getSignLen() + getCustomLen());
    }

    public byte[] getMessageContent() {
        return messageContent;
    }

    public short getMessageLength() {
        return messageLength;
    }

    /**
     * Null leaves the current content unchanged. The bytes depend on the current messageFormat,
     * and the length is cast to short.
     */
    public void setContentString(String messageContent) {
        if (messageContent != null) {
            this.messageContent = ProtocolUtil.str2BytesGBK(messageContent, this.messageFormat);
            this.messageLength = (short) this.messageContent.length;
        }
    }

    public String getContentString() {
    	return ProtocolUtil.bytes2StrGBK(this.messageContent, this.messageFormat);
    }
    
    public short getReportType() {
        return reportType;
    }

    /**
     * Null is replaced by an empty string and kept, so the encoder and toString never see a null
     * source number.
     */
    public String getSrcNumber() {
        if (srcNumber == null)
            srcNumber = "";
        return srcNumber;
    }

    public void setMessageContent(byte[] messageContent) {
        this.messageContent = messageContent;
        this.messageLength = (short) messageContent.length;
    }

    public void setMessageLength(short messageLength) {
        this.messageLength = messageLength;
    }

    public void setReportType(short reportType) {
        this.reportType = reportType;
    }

    public void setSrcNumber(String sourceNumber) {
        this.srcNumber = sourceNumber;
    }

    /**
     * When no numbers are set, a one-element array holding null is stored and returned.
     */
    public String[] getDestMobile() {
        if (destMobile == null) {
            destMobile = new String[1];
        }
        return destMobile;
    }

    public short getDestMobileCount() {
        return destMobileCount;
    }

    public void setDestMobileCount(short destMobileCount) {
        this.destMobileCount = destMobileCount;
    }

    public String getLinkID() {
        if (linkID == null)
            linkID = "";
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getSendGroupID() {
        return sendGroupID;
    }

    public void setSendGroupID(int sendGroupID) {
        this.sendGroupID = sendGroupID;
    }

    /**
     * Replaces all numbers with one and sets the count to 1.
     */
    public void setDestMobileOne(String mobile) {
        this.destMobile = new String[1];
        this.destMobile[0] = mobile;
        this.destMobileCount = 1;
    }
    
    /**
     * Joins the numbers with commas, the inverse of setDestMobiles. Returns "" when there are
     * none. For example, {"a","b"} gives "a,b".
     */
    public String getDestMobileAll(){
        if(this.destMobile != null && this.destMobile.length > 0){
            String temp = this.destMobile[0];
            for(int i=1; i<this.destMobile.length; i++){
                temp += "," + this.destMobile[i];
            }
            return temp;
        }
        return "";
    }

    public String getDestMobileOne() {
        if(this.destMobile != null && this.destMobile.length > 0){
            return this.destMobile[0];
        }
        return "";
    }

    /**
     * The count follows the array length; a null array leaves the previous count unchanged.
     */
    public void setDestMobile(String[] mobile) {
    	destMobile=mobile;
    	if (destMobile != null) {
    		destMobileCount = (short) destMobile.length;
    	}
    }
    /**
     * Splits on commas. For example, "a,b,c" gives three numbers and a count of 3.
     */
    public void setDestMobiles(String mobile) {
        destMobile = mobile.split(",");
        if (destMobile != null) {
            destMobileCount = (short) destMobile.length;
        }
    }

    /**
     * Same as setDestMobiles, but the separator is a regular expression supplied by the caller.
     */
    public void setDestMobile(String mobile, String regex) {
        destMobile = mobile.split(regex);
        if (destMobile != null) {
            destMobileCount = (short) destMobile.length;
        }
    }

    public long getClientSeq() {
        return clientSeq;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    public byte getMessagePriority() {
        return messagePriority;
    }

    public void setMessagePriority(byte messagePriority) {
        this.messagePriority = messagePriority;
    }
    public byte getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(byte messageFormat) {
        this.messageFormat = messageFormat;
    }
    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public short getSignLen() {
        return signLen;
    }

    public void setSignLen(short signLen) {
        this.signLen = signLen;
    }

    public byte[] getSign() {
        return sign;
    }

    /**
     * The length follows the array; setCustom does the same for the custom bytes.
     */
    public void setSign(byte[] sign) {
        this.sign = sign;
        this.signLen = (short) sign.length;
    }
    /**
     * Like setContentString, this encodes with the current messageFormat, and null is ignored.
     */
    public void setSignString(String sign) {
        if (sign != null) {
            this.sign = ProtocolUtil.str2BytesGBK(sign, this.messageFormat);
            this.signLen = (short) this.sign.length;
        }
    }

    public String getSignString() {
    	return ProtocolUtil.bytes2StrGBK(this.sign, this.messageFormat);
    }
    
    public short getCustomLen() {
        return customLen;
    }

    public void setCustomLen(short customLen) {
        this.customLen = customLen;
    }

    public byte[] getCustom() {
        return custom;
    }

    public void setCustom(byte[] custom) {
        this.custom = custom;
        this.customLen = (short) custom.length;
    }
    
    public void setCustomString(String custom) {
        if (custom != null) {
            this.custom = ProtocolUtil.str2BytesGBK(custom, this.messageFormat);
            this.customLen = (short) this.custom.length;
        }
    }

    public String getCustomString() {
    	return ProtocolUtil.bytes2StrGBK(this.custom, this.messageFormat);
    }

	/**
	 * Tells callers of IBaseSubmit that this message is a submission.
	 */
	@Override
	public TalsariaMsgType getType() {
		return TalsariaMsgType.SUBMIT;
	}

	/**
	 * Fills this instance with fixed test values and returns it. customLen and destMobileCount are
	 * set by hand to match the arrays: 3 bytes for "aaa" and 1 number. If computing the sequence
	 * fails, the stack trace is printed and the method continues.
	 */
	@Override
	public CbipSubmit getSampleMsg() {
		try {
			this.clientSeq = Standard_SeqNum.computeSequence(1001);
			this.setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.custom = "aaa".getBytes();
		this.customLen = 3;
		this.destMobile = new String[] { "13655554444" };
		this.destMobileCount = 1;
		this.linkID = "a";
		// messageFormat is not set here, so the content is encoded with whatever format the
		// instance already holds.
		this.setContentString("aaa");
		this.setMessagePriority((byte) 0);
		this.setMessageType((byte) 0);
		this.setProductID(0);
		this.setReportType((short) 1);
		this.setSendGroupID(0);
		this.setSendTime(TimeStamp.getCurrentTime().getTime());
		this.setSignString("sign");
		this.setSrcNumber("13255554444");
		return this;
	}
	/**
	 * Returns the wrapped Submit if there is one; otherwise it builds one and caches it. Later
	 * calls return the cached object, so changes made to this message afterwards do not appear in
	 * it.
	 */
	@Override
	public Submit getPersistSubmit() {
		if (this.submit!=null){
			return this.submit;
		}
		submit=new Submit();
		// The client ID is taken from the header's command status field and also seeds the system
		// sequence number set below.
		int clientId = this.getCommandStatus();
		submit.setClientSeq(this.getClientSeq());
		submit.setLongCode(this.getSrcNumber());
		submit.setPrior(this.getMessagePriority());
		submit.setReportType((byte)this.getReportType());
		submit.setMsgFmt(this.getMessageFormat()) ;
		submit.setSendTime(this.getSendTime(this.getSendTime()));
		submit.setOverTime(this.getOverTime(this.getOverTime()));
		submit.setLinkID(this.getLinkID());
		submit.setSendGroupId(this.getSendGroupID());
		submit.setProductID(this.getProductID());
		submit.setMsgType(this.getMessageType());
		// Only the individual-message format goes through setMobileOne; every other format passes
		// the comma-joined number list to setMobile.
		if(this.getMessageFormat()!=MESSAGEFORMAT_INDIVIDUAL_SMS){
			submit.setMobile(this.getDestMobileAll());
		}else {
			submit.setMobileOne(this.getDestMobileAll());
		}
		submit.setCont(this.getContentString());
		submit.setSign(this.getSignString());
		submit.setCustom(this.getCustomString());
		submit.setSysSeq(Standard_SeqNum.computeSeqNoErr(clientId));
		submit.setClientID((short) clientId);
		// The receive time is the moment this Submit is built, not the message's send time.
		submit.setRecvTime(Timestamp.toLxtTime(System.currentTimeMillis()));
		return submit;
	}
	@Override
	public void getFromPersistSubmit(Submit submit) {
		
	}
	
}
