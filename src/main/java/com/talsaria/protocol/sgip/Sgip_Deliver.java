/*
 * Models the SGIP deliver message carrying an incoming short message. After the 20-byte header
 * come two 21-byte numbers, three one-byte flags, a 4-byte content length, the content in a
 * charset chosen by MessageCoding, and an 8-byte reserve. getMessageLength recomputes the content
 * length from the text and coding, and both getPackageLength and toByteBuffer call it, so the
 * header length, the length field and the content bytes agree. getPersistDeliver copies the fields
 * into a Deliver record.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Deliver;

import java.nio.ByteBuffer;

public class Sgip_Deliver extends Sgip_MsgHead implements IBaseDeliver {
    /**
     * 77 = 20 header bytes + 21 + 21 + 1 + 1 + 1 + 4 + 8. The content bytes are added on top of
     * this.
     */
    private int totalLen = 77;//Sgip_MsgHead的20加上消息体固定的57个字节 (msg字段长度可变, 另计)
    private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER;
    private String UserNumber;//发送短信的用户手机号 21
    private String SpNumber;//接受短信的sp的接入号码 21
    private int TP_pid; //协议标识0x00  1
    private int TP_udhi;// 0x00  1
    private int MessageCoding;// 1
    private int MessageLength;// 4
    private String MessageContent = "";
    private String Reserve = "";  //8
   
    

    public Sgip_Deliver() {
        super(DELIVER);
    }

    public int getPackageLength() {
        // With 4 content bytes, as in the sample, the package is 81 bytes.
        return totalLen + getMessageLength();
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.putstr(UserNumber, 21);
        bb.putstr(SpNumber, 21);
        bb.put(TP_pid);
        bb.put(TP_udhi);
        bb.put(MessageCoding);
        // Taken from getMessageLength rather than the stored field, so a value set with
        // setMessageLength is replaced before it is written.
        bb.putInt(getMessageLength());
        bb.putstrByCharset(MessageContent, getEncode(MessageCoding));
        bb.putstr(Reserve, 8);
        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        UserNumber = bb.getstr(21);
        SpNumber = bb.getstr(21);
        TP_pid=bb.get();
        TP_udhi=bb.get();
        MessageCoding = bb.get();
        MessageLength = bb.getInt();
        // Reads exactly MessageLength bytes of content, decoded with the charset for the coding
        // just read, before the 8-byte reserve.
        MessageContent = bb.getStrByCharset(MessageLength, getEncode(MessageCoding));
        Reserve = bb.getstr(8);
        return 0;
    }

    public TalsariaMsgType getType() {
        return msgType;
    }


    public Sgip_Deliver getSampleMsg() {
        MessageCoding=15;
        MessageContent="abcd";
        MessageLength=4;
        Reserve="reserve";
        SpNumber="abc13";
        TP_pid=0;
        TP_udhi=0;
        UserNumber="efvd";
        
        return this;
    }


    /**
     * Builds a new Deliver stamped with the current time. The current millisecond value serves as
     * both the system sequence and the message id, the reserve goes into the link id, and the
     * coding is narrowed to a byte.
     */
    public Deliver getPersistDeliver() {
        Deliver sd=new Deliver();
        sd.setRecvTime(Timestamp.nowLxt());
        sd.setSysSeq(System.currentTimeMillis());
        sd.setMsgID(String.valueOf(sd.getSysSeq()));
        sd.setMobile(this.getUserNumber());
        sd.setServiceCode("");
        sd.setLinkID(this.getReserve());
        sd.setMsgFormt((byte)this.getMessageCoding());
        sd.setCont(MessageContent);
        sd.setOperatorID((byte)2);
        return sd;
    }

    public void getFromPersistDeliver(Deliver deliver) {
    }

    public int getContentLength() {
        return 0;
    }

    public String getContent() {
        return MessageContent;
    }

    public void setContent(String content) {
        this.MessageContent = content;
    }
    
  
    public String getUserNumber() {
        return UserNumber;
    }
    
    public void setUserNumber(String userNumber) {
        UserNumber = userNumber;
    }
    
    public String getSpNumber() {
        return SpNumber;
    }
    
    public void setSpNumber(String spNumber) {
        SpNumber = spNumber;
    }
    
    public int getTP_pid() {
        return TP_pid;
    }
    
    public void setTP_pid(int tP_pid) {
        TP_pid = tP_pid;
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
    
    public int getMessageLength() {
        // Overwrites the stored length on every call, so a value read by fromByteBuffer or set by
        // setMessageLength lasts only until the next call.
        MessageLength = CodecUtil.getMsgLength(MessageContent, getEncode(MessageCoding));
        return MessageLength;
    }
    
    public void setMessageLength(int messageLength) {
        MessageLength = messageLength;
    }
    
    public String getReserve() {
        return Reserve;
    }
    
    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    /**
     * Codings 0 and 15 map to GBK, 8 maps to UTF-16BE, and 4 or any other value maps to
     * ISO-8859-1. The result is never null.
     */
    public String getEncode(int i){
        String s=null;
        switch (i) {
		case 0:
			s = "GBK";
			break;
		case 15:
			s = "GBK";
			break;
		case 4:
			s = "ISO-8859-1";
			break;
		case 8:
			s = "UTF-16BE";
			break;
		default:
			s = "ISO-8859-1";
			break;
		}
    return s;
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[UserNumber = ").append(UserNumber).append(']');
        sf.append("[SPID = ").append(SpNumber).append(']');
        sf.append("[MessageFormat = ").append(MessageCoding).append(']');
        sf.append("[Reserve = ").append(Reserve).append(']');
        sf.append("[Msg = ").append(getContent()).append("]<<<<");
        return sf.toString();
    }

}
