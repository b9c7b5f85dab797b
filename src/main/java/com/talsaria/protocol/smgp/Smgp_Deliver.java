/*
 * Encodes and decodes one deliver message, which carries either an uplink text or, when IsReport
 * is 1, a status report laid out as fixed-width text inside the content field. toByteBuffer
 * appends the fixed fields, the body and seven tag-length-value options to the buffer the
 * superclass returns, and fromByteBuffer reads them back in the same order. getPackageLength has
 * to agree byte for byte with what toByteBuffer writes. getType picks DELIVER or REPORT from
 * IsReport, and getPersistDeliver and getPersistReport copy the parsed fields into the storage
 * types.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseDeliver;
import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.Timestamp;
import com.techcenter.util.StringUtil;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

public class Smgp_Deliver extends Smgp_MsgHead implements IBaseDeliver, IBaseReport {

    private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER;
    /**
     * The byte count before the options. fromByteBuffer subtracts it and MsgLength from the
     * header's total length to work out how many option bytes remain, and getPackageLength starts
     * from it.
     */
    private int PackageMinLength = 89;
    private String MsgID = "";
    private byte[] bMsgID = null;
    private int IsReport;
    private int MsgFormat;
    private String RecvTime;
    private String SrcTermID;
    private String DestTermID;
    /**
     * Starts at 122, which getContentLength reports for a report that was never decoded;
     * fromByteBuffer overwrites it with the length byte read from the wire.
     */
    private int MsgLength = 122;
    private String MsgContent;
    private String Reserve;
    private String SourceMsgID = "";
    private String SubmitTime;
    private String DoneTime;
    private String Stat;
    private String Err;
    private String Text;
    private int TP_pid;
    private int TP_udhi;
    private String LinkID;
    private int SrcTermType;
    private String SrcTermPseudo = "";
    private int SubmitMsgType;
    private int SPDealResult;

    public Smgp_Deliver() {
        super(DELIVER);
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        // GenerateMsgID also encodes SourceMsgID inside a report body, so both ids take the same
        // form on the wire.
        bb.put(GenerateMsgID(MsgID).array());
        bb.put(IsReport);
        bb.put(MsgFormat);
        bb.putstr(RecvTime, 14);
        bb.putstr(SrcTermID, 21);
        bb.putstr(DestTermID, 21);
        // For a report this is MsgLength as stored, not a count of the bytes written below. For
        // ordinary content it is the byte length of the encoded text.
        bb.put(getContentLength());
        if (IsReport == 1) {
            // Every report field is written at a fixed width: 3+31+10+11+10+6+7+5+3+6+20 = 112
            // bytes plus the encoded SourceMsgID. fromByteBuffer depends on these widths to skip
            // the labels by count.
            bb.putstr("id:", 3);
            bb.put(GenerateMsgID(SourceMsgID).array());
            bb.putstr(" sub:001 dlvrd:001 Submit date:", " sub:001 dlvrd:001 Submit date:".length());
            bb.putstr(SubmitTime, 10);
            bb.putstr(" done date:", " done date:".length());
            bb.putstr(DoneTime, 10);
            bb.putstr(" stat:", 6);
            bb.putstr(Stat, 7);
            bb.putstr(" err:", 5);
            bb.putstr(Err, 3);
            bb.putstr(" Text:", 6);
            bb.putstr(Text, 20);
        } else {
            // Uses the same contentToBytes call as getContentLength, so the length byte written
            // above matches the bytes written here.
            bb.put(contentToBytes(MsgContent, MsgFormat));
        }
        bb.putstr(Reserve, 8);
        // Each option is a 2-byte tag, a 2-byte length, then the value. Tags 1, 2, 11, 12 and 13
        // carry one byte, tag 3 carries a 20-byte LinkID, and tag 14 carries SrcTermPseudo.
        bb.putShort((short) 1);
        bb.putShort((short) 1);
        bb.put(TP_pid);
        bb.putShort((short) 2);
        bb.putShort((short) 1);
        bb.put(TP_udhi);
        bb.putShort((short) 3);
        bb.putShort((short) 20);

        bb.putstr(LinkID, 20);
        bb.putShort((short) 11);
        bb.putShort((short) 1);
        bb.put(SubmitMsgType);
        bb.putShort((short) 12);
        bb.putShort((short) 1);
        bb.put(SPDealResult);
        bb.putShort((short) 13);
        bb.putShort((short) 1);
        bb.put(SrcTermType);
        bb.putShort((short) 14);
        // SrcTermPseudo's char count is used both as the declared length and as the write width.
        bb.putShort((short) SrcTermPseudo.length());
        bb.putstr(SrcTermPseudo, SrcTermPseudo.length());
        return bb.getBuf();

    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        // Reads alternate between bb and inBuf, so the code relies on the two sharing one
        // position.
        MsgID = getSmgpMsgId(inBuf);
        IsReport = bb.get();
        MsgFormat = bb.get();
        RecvTime = bb.getstr(14);
        SrcTermID = bb.getstr(21);
        DestTermID = bb.getstr(21);
        // Masked so the length is unsigned, from 0 to 255; a byte of 0xC8 gives 200, not -56.
        MsgLength = inBuf.get() & 0xFF;
        // Drops a leading country prefix, so "86123" is stored as "123".
        if (SrcTermID.startsWith("86"))
            SrcTermID = SrcTermID.substring(2);

        if (IsReport == 1) {
            // Skips the label text by the widths toByteBuffer writes; only the values between the
            // labels are kept.
            bb.getstr(3);
            SourceMsgID = getSmgpMsgId(inBuf);
            bb.getstr(31);
            SubmitTime = bb.getstr(10);
            bb.getstr(11);
            DoneTime = bb.getstr(10);
            bb.getstr(6);
            Stat = bb.getstr(7);
            bb.getstr(5);
            Err = bb.getstr(3);
            bb.getstr(6);
            Text = bb.getstr(20);

        } else {
            // Formats 15 and 3 are decoded as GBK, 8 as UCS-2, and 0 with the platform default
            // charset. Format 4 and any unknown format become Base64 text, so the bytes survive in
            // a String. If decoding throws, MsgContent keeps its earlier value.
            byte[] msgcontent = bb.getByteArray(MsgLength);
            try {
                if (MsgFormat == 15) {
                    MsgContent = new String(msgcontent, "GBK");
                } else if (MsgFormat == 8) {
                    MsgContent = new String(msgcontent, "iso-10646-ucs-2");
                } else if (MsgFormat == 4) {
                    MsgContent = Base64.encodeBase64String(msgcontent);
                } else if (MsgFormat == 3) {
                    MsgContent = new String(msgcontent, "GBK");
                } else if (MsgFormat == 0) {
                    MsgContent = new String(msgcontent);
                } else {
                    MsgContent = Base64.encodeBase64String(msgcontent);
                }
            } catch (Exception ex) {

            }
        }
        Reserve = bb.getstr(8);
        // Counts the option bytes consumed so far and is compared with total length minus
        // PackageMinLength and MsgLength.
        int templength = 0;

        // Example: a report totalling 264 bytes, with MsgLength 122, leaves 53 option bytes. Five
        // one-byte options (5 each), LinkID (24) and an empty tag 14 (4) add up to 53, and the
        // loop ends.
        while (this.getTotalLength() > this.PackageMinLength + MsgLength + templength) {
            // The loop also stops when fewer than 4 bytes remain for a tag and length, or when the
            // declared length runs past the buffer.
            if (inBuf.remaining() < 4)
                break;
            int tag = inBuf.getShort();
            templength = templength + 2;
            int length = inBuf.getShort() & 0xFFFF;
            if (length > inBuf.remaining())
                break;
            int value_int = 0;
            String value_str = "";
            if (tag == 1) {
                value_int = inBuf.get();
                // Adds 3 for the two length bytes and the value byte; the tag's 2 bytes were
                // counted above. Value bytes are read signed, so 0xFF becomes -1.
                templength = templength + 3;
                this.TP_pid = value_int;
            } else if (tag == 2) {
                value_int = inBuf.get();
                templength = templength + 3;
                this.TP_udhi = value_int;
            } else if (tag == 3) {
                value_str = bb.getstr(length);
                // Counts 2 + 20 whatever the declared length is, matching the 20-byte LinkID width
                // that toByteBuffer writes.
                templength = templength + 22;
                this.LinkID = value_str;
            } else if (tag == 11) {
                value_int = inBuf.get();
                templength = templength + 3;
                this.SubmitMsgType = value_int;
            } else if (tag == 12) {
                value_int = inBuf.get();
                templength = templength + 3;
                this.SPDealResult = value_int;
            } else if (tag == 13) {
                value_int = inBuf.get();
                templength = templength + 3;
                this.SrcTermType = value_int;
            } else if (tag == 14) {
                value_str = bb.getstr(length);
                templength = templength + 2 + length;
                this.SrcTermPseudo = value_str;
            } else {
                // Unknown tags are stepped over by their declared length so that later options can
                // still be read.
                inBuf.position(inBuf.position() + length);
                templength = templength + 2 + length;
            }

        }
        // Always returns 0; failures inside the options loop end the loop rather than set a
        // result.
        return 0;
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        // A report shows only its source id, status and error code; any other deliver shows its
        // full field list.
        if (IsReport == 1) {
            sf.append("[SrcMsgId = ").append(SourceMsgID).append(']').append("[Stat = ").append(Stat).append(']').append(
                    "[ErrorCode = ").append(Err).append(']');
        } else {
            sf.append("[MsgId = ").append(MsgID).append(']').append("[MessageFormat = ").append(MsgFormat).append(']').append(
                    "[Src_Terminal_ID = ").append(SrcTermID).append(']').append("[dest_terminal_id = ").append(DestTermID).append(
                    ']').append("[MessageLength = ").append(MsgLength).append(']').append("[MessageContent = ").append(
                    MsgContent).append(']').append("[Reserve = ").append(Reserve).append(']').append("[LinkId = ").append(
                    LinkID).append("]<<<<");
        }
        return sf.toString();
    }

    /**
     * Decided by IsReport at each call, so one instance can answer as either type; getMsgType
     * instead always returns DELIVER.
     */
    public TalsariaMsgType getType() {
        if (this.IsReport == 1)
            return TalsariaMsgType.REPORT;
        return TalsariaMsgType.DELIVER;
    }

    /**
     * Overwrites this instance's fields with report sample values and returns it. MsgContent,
     * DestTermID and LinkID keep whatever values they had before.
     */
    public Smgp_Deliver getSampleMsg() {
        this.MsgID = "";
        this.IsReport = 1;
        this.MsgFormat = 0;
        this.RecvTime = "131230140233";
        this.SrcTermID = "11126";
        this.SubmitTime = "1310230514";
        this.DoneTime = "1310230601";
        this.Stat = "12";
        this.Err = "E";
        this.Text = "005aaaaa";
        this.Reserve = "reserve";
        this.SrcTermPseudo = "pseudo";
        return this;
    }

    /**
     * Both times come from the clock when the call is made, not from RecvTime. Operator 3 and
     * format 15 are fixed, whatever MsgFormat was on the wire.
     */
    public Deliver getPersistDeliver() {
        Deliver sd = new Deliver();
        sd.setRecvTime(Timestamp.nowLxt());
        sd.setSysSeq(Timestamp.nowLxt());
        sd.setMobile(getSrcTermID());
        sd.setMsgID(getMsgID());
        sd.setLinkID(getLinkID());
        sd.setOperatorID((byte) 3);
        sd.setMsgFormt((byte) 15);
        sd.setCont(getMsgContent());
        return sd;
    }

    public void getFromPersistDeliver(Deliver deliver) {
    }


    public Report getPersistReport() {
        // Keyed by SourceMsgID rather than this message's own MsgID. The mobile is the user's
        // number, SrcTermID.
        Report sr = new Report();
        sr.setReportRecvTime(Timestamp.nowLxt());
        sr.setMsgID(getSourceMsgID());
        sr.setMobile(getSrcTermID());
        String state = getStat();
        // A Stat longer than five characters keeps only its first five: "UNDELIV" becomes "UNDEL".
        // Five characters or fewer give an empty prefix.
        if (state != null && state.length() > 5)
            state = state.substring(0, 5);
        else
            state = "";
        // Only DELIVRD, in any case, counts as success (0); every other status gives 2.
        if (getStat().equalsIgnoreCase("DELIVRD"))
            sr.setReportStatus((byte) 0);
        else
            sr.setReportStatus((byte) 2);

        // Example: Stat "DELIVRD" with Err "000" gives "DELIV" followed by the filtered "000".
        sr.setErrorCode(state + StringUtil.filterString(getErr()));
        return sr;

    }

    public void getFromPersistReport(Report report) {

    }

    /**
     * MsgLength for a report; otherwise the content is encoded again on each call.
     */
    public int getContentLength() {
        if (IsReport == 1)
            return MsgLength;
        else
            return contentToBytes(MsgContent, MsgFormat).length;
    }

    public String getContent() {

        return this.MsgContent;
    }

    public void setContent(String content) {
        this.MsgContent = content;
    }

    public int getPackageLength() {
        // PackageMinLength (header, fixed fields and Reserve), the content, then the options
        // toByteBuffer writes: 4 bytes of tag and length each, one value byte for tags 1, 2, 11,
        // 12 and 13, 20 for the LinkID and SrcTermPseudo's length. A report with an empty
        // SrcTermPseudo gives 89 + 122 + 53 = 264.
        return PackageMinLength + getContentLength() + 53 + SrcTermPseudo.length();
    }


    /**
     * Maps 8 to UCS-2 and 15 to GB2312; any other code falls back to the platform default charset.
     */
    private String getFmt(int codec) {
        String charsetName;
        switch (codec) {
            case 8:
                charsetName = "iso-10646-ucs-2";
                break;

            case 15:
                charsetName = "GB2312";
                break;

            default:
                charsetName = Charset.defaultCharset().name();
                break;
        }

        return charsetName;
    }

    public int getPackageMinLength() {
        return PackageMinLength;
    }

    /**
     * Changing this moves both the end point of the options loop in fromByteBuffer and the result
     * of getPackageLength.
     */
    public void setPackageMinLength(int packageMinLength) {
        PackageMinLength = packageMinLength;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public int getIsReport() {
        return IsReport;
    }

    public void setIsReport(int isReport) {
        IsReport = isReport;
    }

    public int getMsgFormat() {
        return MsgFormat;
    }

    public void setMsgFormat(int msgFormat) {
        MsgFormat = msgFormat;
    }

    public String getRecvTime() {
        return RecvTime;
    }

    public void setRecvTime(String recvTime) {
        RecvTime = recvTime;
    }

    public String getSrcTermID() {
        return SrcTermID;
    }

    public void setSrcTermID(String srcTermID) {
        SrcTermID = srcTermID;
    }

    public String getDestTermID() {
        return DestTermID;
    }

    public void setDestTermID(String destTermID) {
        DestTermID = destTermID;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public String getReserve() {
        return Reserve;
    }

    public void setReserve(String reserve) {
        Reserve = reserve;
    }

    public String getSourceMsgID() {
        return SourceMsgID;
    }

    public void setSourceMsgID(String sourceMsgID) {
        SourceMsgID = sourceMsgID;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }

    public String getDoneTime() {
        return DoneTime;
    }

    public void setDoneTime(String doneTime) {
        DoneTime = doneTime;
    }

    public String getStat() {
        return Stat;
    }

    public void setStat(String stat) {
        Stat = stat;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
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

    public String getLinkID() {
        return LinkID;
    }

    public void setLinkID(String linkID) {
        LinkID = linkID;
    }

    public int getSrcTermType() {
        return SrcTermType;
    }

    public void setSrcTermType(int srcTermType) {
        SrcTermType = srcTermType;
    }

    public String getSrcTermPseudo() {
        return SrcTermPseudo;
    }

    public void setSrcTermPseudo(String srcTermPseudo) {
        SrcTermPseudo = srcTermPseudo;
    }

    public int getSubmitMsgType() {
        return SubmitMsgType;
    }

    public void setSubmitMsgType(int submitMsgType) {
        SubmitMsgType = submitMsgType;
    }

    public int getSPDealResult() {
        return SPDealResult;
    }

    public void setSPDealResult(int sPDealResult) {
        SPDealResult = sPDealResult;
    }

    /**
     * Returns the fixed DELIVER type even when IsReport is 1; use getType for the message's actual
     * kind.
     */
    public TalsariaMsgType getMsgType() {
        return msgType;
    }
}
