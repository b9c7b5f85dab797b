/*
 * Carries a mobile-originated delivery: a fixed block of sender, destination, format, link,
 * operator and gateway fields, followed by a variable-length content body. The body bytes are
 * encoded and decoded according to messageFormat. An instance is filled from a persisted Deliver
 * record, from a received buffer through fromByteBuffer, or by setters, and is written back with
 * toByteBuffer. getPersistDeliver goes the other way and caches the Deliver it builds or was
 * given. setMessageContent and setContentString keep messageContent and messageLength in step, and
 * the total length adds that content length to the 95-byte fixed part.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.ProtocolUtil;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Deliver;

import java.nio.ByteBuffer;

/**
 * 
 * 
 * Description：MO Delivery
 *
 */
public class CbipDeliver extends Standard_Head implements IBaseDeliver
{
	/**
	 * Column separator used by toDataString.
	 */
	private static final String STR = "\t";
	
	/**
	 * Deliver record this message was built from or converted into; once set, getPersistDeliver
	 * returns it unchanged.
	 */
	private Deliver deliver;
	
	private static final long serialVersionUID = 8055611421102198994L;

	/** Fixed part of the delivery message length */
	public static final int PackageLength = 95;

	/** The maximum length of Mobile field */
	public static final int MobileLength = 21;

	/**
	 * System sequence number, written first in the body as an 8-byte long ahead of the source
	 * mobile field.
	 */
	private long sysSeq;

	/**
	 * Source mobile (cMobile LEN=21)(C String)
	 */
	private String srcMobile;

	/** Destination number (cLongCode LEN=21)(C String) */
	private String destNumber;

	/** Message format (cMsgFmt)(I 1 byte) */
	private byte messageFormat;

	/** Additional information (cLinkID LEN=20)(C String) */
	private String linkID;

	/** Operator type (cOperatorID)(I byte) */
	private byte operatorID;

	/** Gateway ID (cGatewayID) */
	private byte gatewayID;

	/** Message content length (iMsgLength)(I 2 byte) */
	private short messageLength;

	/** Message content byte array (iMsgLength bytes) */
	private byte[] messageContent = new byte[0];

	/** Default constructor */
	public CbipDeliver()
	{
		// Each instance draws a new transaction ID.
		super(PackageLength, CBIP_DELIVER, Standard_SeqNum.computeTransactionID());
	}

	/**
	 * Copies each field from the Deliver record and keeps the record for getPersistDeliver.
	 * setMessageFormat runs before setContentString because the content is encoded with the
	 * current format; swapping them would encode with the default format 0. A null content becomes
	 * an empty string, giving a zero-length body.
	 */
	public CbipDeliver(Deliver deliver)
	{
		super(PackageLength, CBIP_DELIVER, Standard_SeqNum.computeTransactionID());
		this.deliver = deliver;
		setSysSeq(deliver.getSysSeq());
		setSrcMobile(deliver.getMobile());
		setDestNumber(deliver.getLongCode());
		setMessageFormat(deliver.getMsgFormt());
		setLinkID(deliver.getLinkID());
		setOperatorID(deliver.getOperatorID());
		setGatewayID(deliver.getGatewayID());
		
		String cont;
		if(deliver.getCont() == null){
		    cont = "";
		}else{
		    cont = deliver.getCont();
		}
		setContentString(cont);
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		CodecUtil bb = new CodecUtil(inBuf);
		super.fromByteBuffer(inBuf);

		// Fields are read in the same order toByteBuffer writes them: 8-byte system sequence, two
		// 21-byte number fields, format byte, 20-byte link ID, operator and gateway bytes, 2-byte
		// length, then that many content bytes.
		setSysSeq(bb.getLong());
		setSrcMobile(bb.getstr(MobileLength));
		setDestNumber(bb.getstr(MobileLength));
		setMessageFormat(bb.get());
		setLinkID(bb.getstr(20));
		setOperatorID(bb.get());
		setGatewayID(bb.get());
		setMessageLength(bb.getShort());

		// The length is a signed short, so a wire value above 32767 reads as negative and this
		// allocation throws NegativeArraySizeException. If fewer bytes remain than the length,
		// inBuf.get throws BufferUnderflowException.
		byte[] messageBytes = new byte[getMessageLength()];
		inBuf.get(messageBytes);

		// setMessageContent re-derives messageLength from the array, which gives back the value
		// just read.
		setMessageContent(messageBytes.clone());
		return 0;
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// For the sample message with 4 content bytes, the total set here is 95 + 4 = 99.
		super.setTotalLength(getPackageLength());

		bb.putLong(getSysSeq());
		bb.putstr(srcMobile, MobileLength);
		bb.putstr(getDestNumber(), MobileLength);
		bb.put(getMessageFormat());
		bb.putstr(getLinkID(), 20);
		bb.put(getOperatorID());
		bb.put(getGatewayID());
		// The length goes ahead of the content so a reader knows how many content bytes to take.
		bb.putShort(getMessageLength());
		bb.put(getMessageContent());

		return bb.getBuf();
	}

	@Override
	public String toString()
	{
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[SysSeq = ").append(getSysSeq()).append(']').append(' ');
		sf.append("[SourceMobile = ").append(getSrcMobile()).append(']').append(' ');
		sf.append("[DestNumber = ").append(getDestNumber()).append(']').append(' ');
		sf.append("[MessageFormat = ").append(getMessageFormat()).append(']').append(' ');
		sf.append("[LinkId = ").append(getLinkID()).append(']').append(' ');
		sf.append("[OperatorID = ").append(getOperatorID()).append(']').append(' ');
		sf.append("[GatewayID = ").append(getGatewayID()).append(']').append(' ');
		sf.append("[MessageLength = ").append(getMessageLength()).append(']').append(' ');
		sf.append("[MessageContent = ").append(getContentString()).append(']');
		return sf.toString();
	}

	/**
	 * Builds a tab-separated row: two leading empty columns, then sequence ID, system sequence,
	 * both numbers, format, link ID, operator, gateway and length, and last the content with no
	 * trailing tab. The content is passed through replaceString for newlines and for single quotes
	 * before it is appended.
	 */
	public String toDataString()
	{
		StringBuilder sf = new StringBuilder();

		sf.append(this.STR).append(this.STR);
		sf.append(super.getSequenceId()).append(this.STR);
		sf.append(getSysSeq()).append(this.STR);
		sf.append(getSrcMobile()).append(this.STR);
		sf.append(getDestNumber()).append(this.STR);
		sf.append(getMessageFormat()).append(this.STR);
		sf.append(getLinkID()).append(this.STR);
		sf.append(getOperatorID()).append(this.STR);
		sf.append(getGatewayID()).append(this.STR);
		sf.append(getMessageLength()).append(this.STR);
		String temp = Standard_Head.replaceString(this.getContentString(), "\n", " ");
		temp = Standard_Head.replaceString(temp, "'", " ");
		sf.append(temp);

		return sf.toString();
	}

	/** Property getter */
	public int getHeaderLength()
	{
		return HeaderLength;
	}

	/** Property getter */
	public int getPackageLength()
	{
		// Fixed 95 bytes plus the current content length; toByteBuffer uses this as the message
		// total.
		return CbipDeliver.PackageLength + getMessageLength();
	}

	public void setTotalLength(){
		// Same total as getPackageLength, applied to the header without encoding anything.
		super.setTotalLength(PackageLength + getMessageLength());
	}
	/** Getter Properties */

	public String getDestNumber()
	{
	    // A null field is replaced by, and stored as, an empty string, so callers of this getter
	    // never receive null.
	    if(destNumber == null){
	        destNumber = "";
	    }
		return destNumber;
	}

	public byte[] getMessageContent()
	{
		return messageContent;
	}

	public byte getMessageFormat()
	{
		return messageFormat;
	}

	public short getMessageLength()
	{
		return messageLength;
	}

	public String getSrcMobile()
	{
	    // Same null-to-empty replacement as getDestNumber; note that toByteBuffer reads the
	    // srcMobile field directly rather than through this getter.
	    if(srcMobile == null){
	        srcMobile = "";
	    }
		return srcMobile;
	}

	public long getSysSeq()
	{
		return sysSeq;
	}

	/** Setter Properties */

	public void setSysSeq(long sysSeq)
	{
		this.sysSeq = sysSeq;
	}

	public byte getOperatorID()
	{
		return operatorID;
	}

	public void setOperatorID(byte operatorID)
	{
		this.operatorID = operatorID;
	}

	public byte getGatewayID()
	{
		return gatewayID;
	}

	public void setGatewayID(byte gatewayID)
	{
		this.gatewayID = gatewayID;
	}

	public void setDestNumber(String destNumber)
	{
		this.destNumber = destNumber;
	}

	/**
	 * The cast keeps only 16 bits: a 40000-byte array gives a stored length of -25536. The array
	 * is held as given, not copied.
	 */
	public void setMessageContent(byte[] messageContent)
	{
		this.messageContent = messageContent;
		setMessageLength((short) this.messageContent.length);
	}

	public void setMessageFormat(byte messageFormat)
	{
		this.messageFormat = messageFormat;
	}

	public void setMessageLength(short messageLength)
	{
		this.messageLength = messageLength;
	}
	
	/**
	 * Encodes with the current messageFormat, so the format must be set first. A null argument
	 * leaves both content and length unchanged.
	 */
	public void setContentString(String messageContent)
	{
		if (messageContent != null)
		{
			this.messageContent = ProtocolUtil.str2Bytes(messageContent, this.messageFormat);
			this.messageLength = (short) this.messageContent.length;
		}
	}

	/**
	 * Decodes with the current messageFormat, so changing the format after setting content changes
	 * what this returns.
	 */
	public String getContentString(){
		return ProtocolUtil.bytes2Str(this.messageContent, this.messageFormat);
	}
	
	public void setSrcMobile(String sourceMobile)
	{
		this.srcMobile = sourceMobile;
	}

	public String getLinkID()
	{
	    if(linkID == null){
	        linkID = "";
	    }
		return linkID;
	}

	public void setLinkID(String linkID)
	{
		this.linkID = linkID;
	}
	
	public long getSequenceId()
	{
		return super.getSequenceId();
	}
	
	public void setSequenceId(long sequenceId)
	{
		super.setSequenceId(sequenceId);
	}
	

	public TalsariaMsgType getType() {
		return TalsariaMsgType.DELIVER;
	}

	/**
	 * Fills this instance with fixed test values and returns it. The messageLength of 4 is
	 * recomputed by setContentString from the encoded "abcd".
	 */
	public CbipDeliver getSampleMsg() {
		srcMobile = "13600001111";
		destNumber = "13600002222";
		messageFormat = 0x0f;
		linkID = "0";
		operatorID = 0x00;
		gatewayID = 4;
		operatorID = 0x00;
		messageLength = 4;
		setContentString("abcd");
		return this;
	}

    /**
     * Returns the cached Deliver if there is one, so a message built from a Deliver hands back
     * that same object rather than its current field values. Otherwise it builds a record from the
     * current fields, stamps the receive time at this first call, and caches it.
     */
    public Deliver getPersistDeliver()
    {
        if(deliver != null){
            return deliver;
        }
        deliver = new Deliver();
        deliver.setSysSeq(getSysSeq());
        deliver.setMobile(getSrcMobile());
        deliver.setLongCode(getDestNumber());
        deliver.setMsgFormt(getMessageFormat());
        deliver.setLinkID(getLinkID());
        deliver.setOperatorID(getOperatorID());
        deliver.setGatewayID(getGatewayID());
        deliver.setContArray(getMessageContent());
        deliver.setRecvTime(Timestamp.nowLxt());
        return deliver;
    }
    
	public void getFromPersistDeliver(Deliver deliver) {}

	/**
	 * Returns the stored messageLength, which is the byte count of the encoded content, not a
	 * character count.
	 */
	public int getContentLength() {
		return messageLength;
	}
	
	public String getContent(){
		return getContentString();
	}
	public void setContent(String content) {
		setContentString(content);
	}
}
