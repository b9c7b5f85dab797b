/*
 * Decodes and encodes an EMPP deliver packet and turns it into the bus Deliver or Report record.
 * The packet carries either an uplink short message or, when Registered_Delivery is 1, a status
 * report. fromByteBuffer reads the header through the superclass, then each field in wire order,
 * choosing the body layout from Registered_Delivery and the text charset from Msg_Fmt;
 * toByteBuffer writes the same layout back. src_terminal_type is shared by both numbers in the
 * packet: type 1 keeps the source number and the report's destination number as Base64 text of
 * their raw 32 bytes.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.codecUtil.StrUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

/**
 * EMPP deliver 包：上行短信，或 Registered_Delivery 为 1 时的状态报告
 */
public class Empp_Deliver extends Empp_MsgHead implements IBaseDeliver, IBaseReport {

    private String MsgId = "";//信息标识

    private String Dest_Id;//目的号码

    private String Service_Id;//业务代码

    private int TP_pid;
    private int TP_udhi;
    /**
     * fromByteBuffer decodes UCS2, GBK and binary formats explicitly; any other value is read
     * through bytebuffer2str.
     */
    private int Msg_Fmt;//消息编码格式  8 为 UCS2  15 为 GBK

    private String Src_Terminal_Id;//短消息发起方手机号码
    /**
     * Besides the source number, this type also decides how the report's Dest_terminal_Id is read
     * and written, and whether getSrc_Terminal_Id strips "86".
     */
    private int src_terminal_type = 0;//发起方号码类型  1 表示号码经过 Base64 编码

    private int Registered_Delivery;//1 表示本包为状态报告
    /**
     * Read as an unsigned byte, so 0 to 255; getPackageLength overwrites it with the length of the
     * body actually encoded.
     */
    private int MessageLength;//短消息的长度
    private String MessageContent;//短消息的内容

    private String linkId = "";//点播业务使用的LinkID

    //状态报告字段
    private String SourceMsgId = "";//原匹配msgid
    private String Stat;//状态  DELIVRD 表示投递成功
    private String Submit_time;//短消息提交时间
    private String Done_time;//短消息完成时间
    private String Dest_terminal_Id;//短消息目的终端的号码
    private int SMSC_sequence;//短消息序列号
    private String Reserve;//保留字段

    //自添部分
    private byte msgByte[] = new byte[10];//非协议字段，存放 Msg_Id 的原始字节，二进制转成文本后无法原样转换回来

    private byte messageContentBytes[];

    private byte submitMsgByte[] = new byte[10];

    public int getPackageLength() {
        // 99 为固定部分长度，状态报告部分为 73. Msg_Length follows what toByteBuffer writes: the
        // report body, or the content in the charset Msg_Fmt names.
        if (Registered_Delivery == 1) {
            // 73 is the sum of the report fields writeMessageContent2buf puts: 10 source id + 7
            // Stat + 10 submit time + 10 done time + 32 destination + 4 sequence.
            MessageLength = 73;
        } else {
            // Taken from the encoded bytes rather than the string length, because the byte count
            // depends on the charset that Msg_Fmt selects.
            MessageLength = StrUtil.string2Byte(getMessageContent(), Msg_Fmt).length;
        }
        // For a report the total is header + 99 + 73 = header + 172; the 99 matches the fixed
        // fields toByteBuffer writes when the message id is counted as the 10 bytes peeked into
        // msgByte.
        this.setTotalLen(super.getHeaderLength() + 99 + MessageLength);
        return this.getTotalLen();
    }

    public Empp_Deliver() {
        super(EMPP_DELIVER);
    }

    /**
     * Reads the fields one after another, each read advancing the position, so the buffer must
     * start at the packet head and hold the whole packet; always returns 0.
     */
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        // Copies the raw id bytes into msgByte, then steps back 10 so getEmppMsgId reads the same
        // bytes again as text.
        inBuf.get(msgByte, 0, 10);
        inBuf.position(inBuf.position() - 10);

        MsgId = this.getEmppMsgId(inBuf);
        Dest_Id = bytebuffer2str(inBuf, 21);
        Service_Id = bytebuffer2str(inBuf, 10);
        // get() returns a signed byte, so values 128 to 255 arrive as negatives in these three
        // fields.
        TP_pid = inBuf.get();
        TP_udhi = inBuf.get();
        Msg_Fmt = inBuf.get();
        // The type byte follows the 32-byte id on the wire: look ahead to it to choose the form.
        // Type 1 is a pseudo number, kept as the Base64 text of its raw 32 bytes.
        src_terminal_type = inBuf.get(inBuf.position() + 32);
        if (src_terminal_type == 1) {
            Src_Terminal_Id = Base64.encodeBase64String(bytebuffer2byte(inBuf, 32));

        } else {
            Src_Terminal_Id = bytebuffer2str(inBuf, 32);
        }
        // The absolute get above does not move the position; this relative read consumes the type
        // byte so the fields that follow stay aligned.
        src_terminal_type = inBuf.get();
        Registered_Delivery = inBuf.get();

        // Masking keeps lengths above 127 positive: byte 0xA0 gives 160, not -96.
        MessageLength = 0xFF & inBuf.get();

        // In a report the report fields replace the text, so MessageContent stays unset and the
        // length byte does not size the read.
        if (Registered_Delivery == 1) {
            SourceMsgId = this.getEmppMsgId(inBuf);
            Stat = this.bytebuffer2str(inBuf, 7);
            Submit_time = this.bytebuffer2str(inBuf, 10);
            Done_time = this.bytebuffer2str(inBuf, 10);

            if (src_terminal_type == 1) {
                Dest_terminal_Id = Base64.encodeBase64String(bytebuffer2byte(inBuf, 32));
            } else {
                Dest_terminal_Id = this.bytebuffer2str(inBuf, 32);
                // Strips one leading country prefix, e.g. "8613800000000" becomes "13800000000";
                // Base64 pseudo numbers in the branch above keep theirs.
                if ((Dest_terminal_Id != null) && Dest_terminal_Id.startsWith("86")) {
                    Dest_terminal_Id = Dest_terminal_Id.substring(2);
                }
            }

            // Read in the buffer's byte order, big-endian unless changed elsewhere.
            SMSC_sequence = inBuf.getInt();
        } else if (Msg_Fmt == MESSAGEFORMAT_UCS2) {
            try {
                // The content bytes are consumed before the String is built, so even when the
                // charset is rejected the position still lands on linkId; MessageContent then
                // keeps its previous value.
                MessageContent = new String(bytebuffer2byte(inBuf, MessageLength), "iso-10646-ucs-2");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        } else if (Msg_Fmt == MESSAGEFORMAT_GBK) {
            try {
                MessageContent = new String(bytebuffer2byte(inBuf, MessageLength), "GBK");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        } else if (Msg_Fmt == MESSAGEFORMAT_BINARY) {
            try {
                // With no charset named, the bytes are decoded with the platform default.
                MessageContent = new String(bytebuffer2byte(inBuf, MessageLength));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            MessageContent = this.bytebuffer2str(inBuf, MessageLength);
        }
        // linkId follows the body in both layouts, so it is read after either branch.
        linkId = this.bytebuffer2str(inBuf, 20);
        return 0;
    }

    public ByteBuffer toByteBuffer() throws Exception {

        // The header written by the superclass comes first; the fields below are then appended in
        // the same order fromByteBuffer reads them.
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        // putEmppMsgId writes into the buffer returned by bb.getBuf(), so the id lands between the
        // header and the CodecUtil writes that follow.
        putEmppMsgId(bb.getBuf(), MsgId);
        bb.putstr(Dest_Id, 21);
        bb.putstr(Service_Id, 10);
        bb.put((byte) TP_pid);
        bb.put((byte) TP_udhi);
        bb.put((byte) Msg_Fmt);

        if (src_terminal_type == 1) {
            // Type 1 goes through putBase64, the counterpart of the Base64 encoding applied to
            // this number on decode.
            bb.putBase64(Src_Terminal_Id);
        } else {
            bb.putstr(Src_Terminal_Id, 32);
        }
        bb.put((byte) src_terminal_type);
        bb.put((byte) Registered_Delivery);
        // getPackageLength, called for the header, has just set MessageLength to the body that
        // follows. Only the low 8 bits are written.
        bb.put((byte) MessageLength);
        // The body sits between the length byte and linkId, matching the read order.
        writeMessageContent2buf(bb.getBuf());
        bb.putstr(linkId, 20);
        return bb.getBuf();
    }

    /**
     * Writes the report fields in the order fromByteBuffer reads them, or the content bytes; a
     * "86" prefix stripped on decode is not added back, so a decoded report re-encodes the shorter
     * destination number.
     */
    private void writeMessageContent2buf(ByteBuffer outBuf) {
        if (Registered_Delivery == 1) {
            putEmppMsgId(outBuf, SourceMsgId);
            str2bytebuffer(outBuf, this.Stat, 7);
            str2bytebuffer(outBuf, this.Submit_time, 10);
            str2bytebuffer(outBuf, this.Done_time, 10);
            if (src_terminal_type == 1) {
                new CodecUtil(outBuf).putBase64(Dest_terminal_Id);
            } else {
                str2bytebuffer(outBuf, this.Dest_terminal_Id, 32);
            }
            outBuf.putInt(SMSC_sequence);

        } else {
            // Uses the same StrUtil call as getPackageLength, so the content bytes written agree
            // with the length byte written before them.
            outBuf.put(StrUtil.string2Byte(getMessageContent(), Msg_Fmt));
        }
    }

    /**
     * Compares every field of this class, including both raw byte arrays, but no header field of
     * the superclass. Fields are read directly, so a null field and an empty one compare unequal
     * until a getter has replaced the null.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        Empp_Deliver deliver = (Empp_Deliver) o;

        if (MessageLength != deliver.MessageLength) return false;
        if (Msg_Fmt != deliver.Msg_Fmt) return false;
        if (Registered_Delivery != deliver.Registered_Delivery) return false;
        if (SMSC_sequence != deliver.SMSC_sequence) return false;
        if (TP_pid != deliver.TP_pid) return false;
        if (TP_udhi != deliver.TP_udhi) return false;
        if (src_terminal_type != deliver.src_terminal_type) return false;
        if (Dest_Id != null ? !Dest_Id.equals(deliver.Dest_Id) : deliver.Dest_Id != null) return false;
        if (Dest_terminal_Id != null ? !Dest_terminal_Id.equals(deliver.Dest_terminal_Id) : deliver.Dest_terminal_Id != null)
            return false;
        if (Done_time != null ? !Done_time.equals(deliver.Done_time) : deliver.Done_time != null) return false;
        if (MessageContent != null ? !MessageContent.equals(deliver.MessageContent) : deliver.MessageContent != null)
            return false;
        if (MsgId != null ? !MsgId.equals(deliver.MsgId) : deliver.MsgId != null) return false;
        if (Reserve != null ? !Reserve.equals(deliver.Reserve) : deliver.Reserve != null) return false;
        if (Service_Id != null ? !Service_Id.equals(deliver.Service_Id) : deliver.Service_Id != null) return false;
        if (SourceMsgId != null ? !SourceMsgId.equals(deliver.SourceMsgId) : deliver.SourceMsgId != null) return false;
        if (Src_Terminal_Id != null ? !Src_Terminal_Id.equals(deliver.Src_Terminal_Id) : deliver.Src_Terminal_Id != null)
            return false;
        if (Stat != null ? !Stat.equals(deliver.Stat) : deliver.Stat != null) return false;
        if (Submit_time != null ? !Submit_time.equals(deliver.Submit_time) : deliver.Submit_time != null) return false;
        if (linkId != null ? !linkId.equals(deliver.linkId) : deliver.linkId != null) return false;
        if (!Arrays.equals(messageContentBytes, deliver.messageContentBytes)) return false;
        if (!Arrays.equals(msgByte, deliver.msgByte)) return false;

        return true;
    }

    /**
     * Combines the same fields equals compares, so equal objects always get equal hashes.
     */
    public int hashCode() {
        int result = MsgId != null ? MsgId.hashCode() : 0;
        result = 31 * result + (Dest_Id != null ? Dest_Id.hashCode() : 0);
        result = 31 * result + (Service_Id != null ? Service_Id.hashCode() : 0);
        result = 31 * result + TP_pid;
        result = 31 * result + TP_udhi;
        result = 31 * result + Msg_Fmt;
        result = 31 * result + (Src_Terminal_Id != null ? Src_Terminal_Id.hashCode() : 0);
        result = 31 * result + src_terminal_type;
        result = 31 * result + Registered_Delivery;
        result = 31 * result + MessageLength;
        result = 31 * result + (MessageContent != null ? MessageContent.hashCode() : 0);
        result = 31 * result + (linkId != null ? linkId.hashCode() : 0);
        result = 31 * result + (SourceMsgId != null ? SourceMsgId.hashCode() : 0);
        result = 31 * result + (Stat != null ? Stat.hashCode() : 0);
        result = 31 * result + (Submit_time != null ? Submit_time.hashCode() : 0);
        result = 31 * result + (Done_time != null ? Done_time.hashCode() : 0);
        result = 31 * result + (Dest_terminal_Id != null ? Dest_terminal_Id.hashCode() : 0);
        result = 31 * result + SMSC_sequence;
        result = 31 * result + (Reserve != null ? Reserve.hashCode() : 0);
        result = 31 * result + (msgByte != null ? Arrays.hashCode(msgByte) : 0);
        result = 31 * result + (messageContentBytes != null ? Arrays.hashCode(messageContentBytes) : 0);
        return result;
    }

    /**
     * Prints the fields directly rather than through the getters, so nulls appear as "null" and no
     * "86" is stripped; msgByte is listed as comma-separated signed decimals.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("[MsgId = ").append(MsgId).append(']');
        sb.append("[Dest_Id = ").append(Dest_Id).append(']');
        sb.append("[Service_Id = ").append(Service_Id).append(']');
        sb.append("[TP_PID = ").append(TP_pid).append(']');
        sb.append("[TP_udhi = ").append(TP_udhi).append(']');
        sb.append("[MessageFormat = ").append(Msg_Fmt).append(']');
        sb.append("[Src_Terminal_ID = ").append(Src_Terminal_Id).append(']');
        sb.append("[Src_Terminal_Type = ").append(src_terminal_type).append(']');
        sb.append("[Regist_Delivery").append(Registered_Delivery).append(']');
        sb.append("[MessageLength = ").append(MessageLength).append(']');
        sb.append("[MessageContent = ").append(MessageContent).append(']');
        sb.append("[LinkId = ").append(linkId).append(']');
        sb.append("[Src_Message_ID = ").append(SourceMsgId).append(']');
        sb.append("[Stat = ").append(Stat).append(']');
        sb.append("[SubmitTime = ").append(Submit_time).append(']');
        sb.append("[Done_Time = ").append(Done_time).append(']');
        sb.append("[dest_terminal_id = ").append(Dest_terminal_Id).append(']');
        sb.append("[SMSC_sequence = ").append(SMSC_sequence).append(']');
        sb.append("[Reserve = ").append(Reserve).append(']');
        sb.append("[Msg_Byte = ").append((msgByte == null ? "null" : ""));
        for (int i = 0; (msgByte != null) && i < msgByte.length; i++) {
            sb.append((i == 0 ? "" : ", ")).append(msgByte[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Each String getter replaces a null field with "" in the field itself, so after a get the
     * object holds "" and equals and hashCode see the change.
     */
    public String getDest_Id() {
        if (Dest_Id == null) {
            Dest_Id = "";
        }
        return Dest_Id;
    }

    public void setDest_Id(String Dest_Id) {
        this.Dest_Id = Dest_Id;
    }

    public String getDest_terminal_Id() {
        if (Dest_terminal_Id == null) {
            Dest_terminal_Id = "";
        }
        return Dest_terminal_Id;
    }

    public void setDest_terminal_Id(String Dest_terminal_Id) {
        this.Dest_terminal_Id = Dest_terminal_Id;
    }

    public String getDone_time() {
        if (Done_time == null) {
            Done_time = "";
        }
        return Done_time;
    }

    public void setDone_time(String Done_time) {
        this.Done_time = Done_time;
    }

    public String getMessageContent() {
        if (MessageContent == null) {
            MessageContent = "";
        }
        return MessageContent;
    }

    public void setMessageContent(String MessageContent) {
        this.MessageContent = MessageContent;
    }

    public int getMessageLength() {
        return MessageLength;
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

    public String getMsgId() {
        if (MsgId == null) {
            MsgId = "";
        }
        return MsgId;
    }

    public void setMsgId(String MsgId) {
        this.MsgId = MsgId;
    }

    public int getRegistered_Delivery() {
        return Registered_Delivery;
    }

    public void setRegistered_Delivery(int Registered_Delivery) {
        this.Registered_Delivery = Registered_Delivery;
    }

    public String getReserve() {
        if (Reserve == null) {
            Reserve = "";
        }
        return Reserve;
    }

    public void setReserve(String Reserve) {
        this.Reserve = Reserve;
    }

    public String getService_Id() {
        if (Service_Id == null) {
            Service_Id = "";
        }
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
        if (SourceMsgId == null) {
            SourceMsgId = "";
        }
        return SourceMsgId;
    }

    public void setSourceMsgId(String SourceMsgId) {
        this.SourceMsgId = SourceMsgId;
    }

    /**
     * The "86" prefix is removed from the stored field itself, so each call can remove another
     * one: "868612" gives "8612", then "12". A Base64 pseudo number (type 1) keeps it.
     */
    public String getSrc_Terminal_Id() {
        if (Src_Terminal_Id == null) {
            Src_Terminal_Id = "";
        } else if (src_terminal_type != 1 && Src_Terminal_Id.startsWith("86")) {
            Src_Terminal_Id = Src_Terminal_Id.substring(2);
        }
        return Src_Terminal_Id;
    }

    public void setSrc_Terminal_Id(String Src_Terminal_Id) {
        this.Src_Terminal_Id = Src_Terminal_Id;
    }

    public String getStat() {
        if (Stat == null) {
            Stat = "";
        }
        return Stat;
    }

    public void setStat(String Stat) {
        this.Stat = Stat;
    }

    public String getSubmit_time() {
        if (Submit_time == null) {
            Submit_time = "";
        }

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

    public void setMsgByte(byte[] msgByte) {
        this.msgByte = msgByte;
    }

    public int getSrc_terminal_type() {
        return src_terminal_type;
    }

    public void setSrc_terminal_type(int src_terminal_type) {
        this.src_terminal_type = src_terminal_type;
    }

    public String getLinkId() {
        if (linkId == null) {
            linkId = "";
        }
        return linkId;
    }

    public void setSubmitMsgByte(byte[] submitMsgByte) {
        this.submitMsgByte = submitMsgByte;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public TalsariaMsgType getType() {
        // Only the value 1 means a report; any other value is treated as an uplink message.
        if (this.Registered_Delivery == 1) {
            return TalsariaMsgType.REPORT;
        } else {
            return TalsariaMsgType.DELIVER;
        }
    }

    /**
     * Overwrites this instance's fields with fixed values and returns this same object. The sample
     * is a report (Registered_Delivery 1) in format 15; MessageLength stays as it was until
     * getPackageLength sets it.
     */
    public Empp_Deliver getSampleMsg() {
        Dest_Id = "13655554443";
        Dest_terminal_Id = "13622221111";
        Done_time = "1222112";
        linkId = "";
        MessageContent = "aaaaa";
        Msg_Fmt = 15;
        MsgId = "123456";
        Registered_Delivery = 1;
        Reserve = "reserve";
        Service_Id = "12345";
        SMSC_sequence = 0;
        Src_Terminal_Id = "13655554444";
        SourceMsgId = "132543";
        src_terminal_type = 0;
        Stat = "0";
        Submit_time = "1234521";
        TP_pid = 0;
        TP_udhi = 1;
        return this;
    }

    //**********************************************
    // IBASE
    //*********************************************
    public Report getPersistReport() {
        // The receive time is the current time, not Done_time. The status is 0 when Stat equals
        // "DELIVRD" ignoring case and 2 for any other value, including an empty Stat; the raw Stat
        // is kept as the error code either way.
        Report sr = new Report();
        sr.setReportRecvTime(Timestamp.nowLxt());
        sr.setMsgID(this.getSourceMsgId());
        // For a non-Base64 number, fromByteBuffer has already removed a leading "86" from this
        // value.
        sr.setMobile(this.getDest_terminal_Id());
        if (this.getStat().equalsIgnoreCase("DELIVRD")) {
            sr.setReportStatus((byte) 0x00);
            sr.setErrorCode(getStat());
        } else {
            sr.setReportStatus((byte) 0x02);
            sr.setErrorCode(getStat());
        }

        return sr;
    }

    public void getFromPersistReport(Report report) {
    }

    public Deliver getPersistDeliver() {
        Deliver sd = new Deliver();
        sd.setRecvTime(Timestamp.nowLxt());
        getDest_Id();
        // The getter strips "86" from the stored field, so a toByteBuffer call after this writes
        // the shortened number.
        sd.setMobile(this.getSrc_Terminal_Id());
        sd.setServiceCode(getService_Id());
        sd.setMsgID(this.getMsgId());

        sd.setLinkID(this.getLinkId());

        // Every Deliver record built here gets operator id 1.
        sd.setOperatorID((byte) 0x01);
        // UCS2 内容已解码为字符串，按 GBK 格式入库
        if (this.getMsg_Fmt() != MESSAGEFORMAT_UCS2) {
            sd.setMsgFormt((byte) this.getMsg_Fmt());
        } else {
            sd.setMsgFormt((byte) MESSAGEFORMAT_GBK);
        }
        sd.setCont(getMessageContent());
        return sd;
    }

    public void getFromPersistDeliver(Deliver deliver) {
    }

    /**
     * Returns MessageLength as last read or computed; after getPackageLength on a report this is
     * 73, not a text length.
     */
    public int getContentLength() {
        return MessageLength;
    }

    public String getContent() {
        // Returns the raw field, which can be null, unlike getMessageContent, which substitutes
        // "".
        return MessageContent; 
    }

    public void setContent(String content) {
        MessageContent = content;
    }
}
