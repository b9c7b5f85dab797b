/*
 * Empp_Submit holds one EMPP submit message and moves it between three forms: a business Submit
 * record, the object's fields, and a fixed-width byte buffer. The Submit constructor maps the
 * record onto the fields, settles Msg_Fmt, and then encodes the text into SMsgContent through
 * setContentString. toByteBuffer appends the body after the header that the superclass writes, and
 * fromByteBuffer reads the body back in the same field order. Msg_Fmt decides how text is turned
 * into bytes and back, so it must be set before content is stored. setSMsgContent keeps
 * MessageLength equal to the stored byte count.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.cmpp20.Cmpp20_SeqNum;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * This is a submit message, with EMPP_SUBMIT passed to the header constructor. fromByteBuffer and
 * toByteBuffer handle the body fields in the same fixed-width order.
 */
public class Empp_Submit extends Empp_MsgHead implements IBaseSubmit {

    /**
     * Adds the fixed part, one 32-byte slot per destination, and the content bytes; for example, 2
     * destinations and 10 content bytes give 183 + 64 + 10 = 257. The fixed-width body fields
     * written by toByteBuffer add up to 171 of the 183. A new fixed field needs this constant
     * changed both here and in toByteBuffer. Calling this method also stores the result as the
     * total length.
     */
    @Override
    public int getPackageLength() {
        int result = 183 + DestUsr_tl * 32 + SMsgContent.length;
        setTotalLen(result);
        return result;
    }

    /**
     * The business record this message was built from; only the Submit constructor sets it, so it
     * stays null for decoded or sample messages.
     */
    private Submit submit;

    private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;

    private String MSG_Id;
    private short Pk_total;
    private short Pk_number;
    private short Registered_Delivery;
    private short Msg_Level;
    private String Service_Id;
    private short Fee_UserType;
    private String Fee_terminate_Id;
    private short fee_terminal_type = 0;
    private short TP_Pid;
    private short TP_udhi;
    private short Msg_Fmt;
    private String Msg_src;
    private String FeeType;
    private String FeeCode;
    private String Valid_Time = "";
    private String At_Time = "";
    private String Src_Id;
    /**
     * Number of destination slots. toByteBuffer writes this many entries from Dest_terminal_Id, so
     * it must not exceed that array's length.
     */
    private int DestUsr_tl = 1;
    private String[] Dest_terminal_Id;
    /**
     * When 1, each destination string holds the Base64 of its raw 32-byte slot, not plain text;
     * fee_terminal_type does the same for Fee_terminate_Id.
     */
    private short dest_terminal_type = 0;
    private int MessageLength;
    private String MessageContent;
    private byte[] SMsgContent;
    private String linkId = "";
    private String gatewayVendor = "";
    /**
     * Like gatewayVendor, never encoded or decoded; only toString, equals, hashCode and the
     * accessors use it.
     */
    public String Reserve;
    private int PackageLength = 0;
    /**
     * Receives the raw 10 bytes of MSG_Id during fromByteBuffer.
     */
    private byte[] msgByte = new byte[10];

    public Empp_Submit() {
        super(EMPP_SUBMIT);
    }

    public Empp_Submit(int SeqNum) {
        super(EMPP_SUBMIT);
        super.setSeqNum(SeqNum);
    }

    /**
     * 
     * @param submitInfo
     *            the submit to send
     */
    public Empp_Submit(Submit submitInfo) {
        super(EMPP_SUBMIT);
        int seqID = Cmpp20_SeqNum.computeSequence();
        this.submit = submitInfo;
        this.setSeqNum(seqID);

        this.setMSG_Id("");
        this.setPk_total((short) 1);
        this.setPk_number((short) 1);
        this.setRegistered_Delivery((short) 1);
        this.setMsg_Level((short) submitInfo.getPrior());
        this.setService_Id(submitInfo.getServiceCode());
        String[] mobile = submitInfo.getMobile();
        // The first mobile number is the fee terminal; with no mobiles it is null.
        this.setFee_terminate_Id(mobile != null && mobile.length > 0 ? mobile[0] : null);
        this.setFee_terminal_type((short) 0);
        this.setTP_Pid((short)0);
        this.setTP_udhi((short)0);  

        this.setMsg_Fmt((short) submitInfo.getMsgFmt());

        // Format 31 (WAP push) is sent as 0x04, binary. Format 32 is sent as 0x08 with TP_udhi set
        // to 1.
        if (getMsg_Fmt() == MESSAGEFORMAT_WAPPUSH) {
            this.setMsg_Fmt(MESSAGEFORMAT_BINARY);
        }

        if (getMsg_Fmt() == MESSAGEFORMAT_LONGSMS) {
            this.setMsg_Fmt(MESSAGEFORMAT_UCS2);
            this.setTP_Pid((short) 0);
            this.setTP_udhi((short) 0x01);
        }

        this.setValid_Time("");
        this.setAt_Time("");
        // The destination count comes from getMobileCount while the ids come from getMobile, and
        // the two must agree for toByteBuffer to loop safely.
        this.setDestUsr_tl((short) submitInfo.getMobileCount());
        this.setDest_terminal_Id(submitInfo.getMobile());
        this.setDest_terminal_type((short) 0);

        String cont = submitInfo.getCont();
        this.setMessageLength(cont != null && cont.length() > 0 ? (short) cont.length() : 0);

        // The content is encoded in the charset that Msg_Fmt, set above, names. setSMsgContent
        // also replaces MessageLength with the byte count.
        this.setContentString(cont != null ? cont : "");
        this.setLinkId(submitInfo.getLinkID());
        // Both branches set user type 3. Type 0 is sent as fee type "01" with fee code "0"; any
        // other type derives both values from the record.
        if (submitInfo.getMsgType() == 0) {
            this.setFee_UserType((short) 3);
            this.setFeeType("01");
            this.setFeeCode("0");
        } else {
            this.setFee_UserType((short) 3);
            // The fee type is shifted up by one and zero-padded to two digits. For example, 2
            // becomes "03" and 9 becomes "10".
            if (submitInfo.getFeeType() < 9) {
                this.setFeeType("0" + (submitInfo.getFeeType() + 1));
            } else {
                this.setFeeType("" + (submitInfo.getFeeType() + 1));
            }
            this.setFeeCode(String.valueOf(submitInfo.getFeeValue()));
        }

    }

    @Override
    public int fromByteBuffer(ByteBuffer in) throws Exception {
        super.fromByteBuffer(in);
        PackageLength = this.getTotalLen();
        
        // Copies the id's raw bytes first, then steps back 10 so bytebuffer2str can read the same
        // bytes as text.
        in.get(this.msgByte, 0, 10);
        
        in.position(in.position()-10);
        this.MSG_Id = bytebuffer2str(in, 10);
        Pk_total = in.get();
        Pk_number = in.get();
        Registered_Delivery = in.get();
        Msg_Fmt = in.get();
        this.Valid_Time = bytebuffer2str(in, 17);
        this.At_Time = bytebuffer2str(in, 17);

        this.DestUsr_tl = in.getInt();
        // Each destination needs 32 bytes, so a count that is negative or larger than remaining/32
        // is rejected before the array is allocated. For example, 100 bytes left allows at most 3
        // destinations.
        if (DestUsr_tl < 0 || DestUsr_tl > in.remaining() / 32) {
            throw new BufferUnderflowException();
        }
        Dest_terminal_Id = new String[DestUsr_tl];
        List<byte[]> list = new ArrayList<byte[]>();

        // destination ids are decoded after dest_terminal_type has been read
        for (int i = 0; i < DestUsr_tl; i++) {
            byte[] bytes = new byte[32];
            in.get(bytes);
            list.add(bytes);
        }
        // The length byte is unsigned: masking keeps 128 to 255 positive.
        MessageLength = in.get() & 0xFF;

        SMsgContent = new byte[MessageLength];
        in.get(SMsgContent);

        Msg_src = bytebuffer2str(in, 21);
        Src_Id = bytebuffer2str(in, 21);
        Service_Id = bytebuffer2str(in, 10);
        linkId = bytebuffer2str(in, 20);
        Msg_Level = in.get();
        this.Fee_UserType = in.get();
        // As with the destination ids, the raw slot is held until its type byte has been read.
        byte[] feeBytes = new byte[32];
        in.get(feeBytes);
        fee_terminal_type = in.get();
        // Type 1 keeps the 32 raw bytes as Base64 text; any other type reads them as a string.
        if (fee_terminal_type == 1) {
            Fee_terminate_Id = Base64.encodeBase64String(feeBytes);
        } else {
            Fee_terminate_Id = byte2str(feeBytes, 0, 32);
        }
        this.TP_Pid = in.get();
        this.TP_udhi = in.get();
        this.FeeType = bytebuffer2str(in, 2);
        this.FeeCode = bytebuffer2str(in, 6);
        dest_terminal_type = in.get();

        int count = 0;
        for (byte[] bytes : list) {

            if (dest_terminal_type == 1) {
                Dest_terminal_Id[count] = Base64.encodeBase64String(bytes);
            } else {
                Dest_terminal_Id[count] = byte2str(bytes, 0, 32);
            }

            count++;
        }

        // Always returns 0; problems show up only as exceptions from the buffer reads.
        return 0;
    }

    @Override
    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());

        // The length is recomputed from the actual bytes, so the value sent always matches
        // SMsgContent and ignores any earlier setMessageLength.
        MessageLength = SMsgContent.length;
        PackageLength = 183 + DestUsr_tl * 32 + MessageLength;
        setTotalLen(PackageLength);

        bb.putstr(MSG_Id, 10);
        bb.put((byte) Pk_total);
        bb.put((byte) Pk_number);
        bb.put((byte) Registered_Delivery);
        bb.put((byte) Msg_Fmt);
        bb.putstr(Valid_Time, 17);
        bb.putstr(At_Time, 17);
        bb.putInt(DestUsr_tl);

        int i = 0;
        for (i = 0; i < DestUsr_tl; i++) {
            // Type 1 ids are Base64-decoded back to raw bytes and written with put rather than the
            // fixed-width putstr used for text ids.
            if (dest_terminal_type == 1) {
                bb.put(Base64.decodeBase64(Dest_terminal_Id[i].getBytes()));
            } else {
                bb.putstr(Dest_terminal_Id[i], 32);
            }

        }
        // The length travels as one byte, which fromByteBuffer reads back unsigned as 0 to 255.
        bb.put((byte) MessageLength);
        bb.put(SMsgContent);
        bb.putstr(Msg_src, 21);
        bb.putstr(Src_Id, 21);
        bb.putstr(Service_Id, 10);
        bb.putstr(linkId, 20);
        bb.put((byte) Msg_Level);
        bb.put((byte) Fee_UserType);

        // Mirrors the destination handling: type 1 turns the Base64 text back into raw bytes
        // before writing.
        if (fee_terminal_type == 1) {
            bb.put(Base64.decodeBase64(Fee_terminate_Id.getBytes()));
        } else {
            bb.putstr(Fee_terminate_Id, 32);
        }

        bb.put((byte) fee_terminal_type);
        bb.put((byte) TP_Pid);
        bb.put((byte) TP_udhi);
        bb.putstr(FeeType, 2);
        bb.putstr(FeeCode, 6);
        bb.put((byte) dest_terminal_type);

        return bb.getBuf();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[totalLength = " + this.PackageLength);
        sb.append("[MsgId = " + this.MSG_Id + ']');
        sb.append("[Pk_Tatal" + this.Pk_total + ']');
        sb.append("[Pk_number = " + this.Pk_number + ']');
        sb.append("[Regist_Delivery" + this.Registered_Delivery + ']');
        sb.append("[MsgLevel = " + this.Msg_Level + ']');
        sb.append("[Service_Id = " + this.Service_Id + ']');
        sb.append("[Fee_User_Type" + this.Fee_UserType + ']');
        sb.append("[Fee_Terminal_ID = " + this.Fee_terminate_Id + ']');
        sb.append("[Fee_Terminal_Type = " + this.fee_terminal_type + ']');
        sb.append("[TP_PID = " + this.TP_Pid + ']');
        sb.append("[TP_udhi = " + this.TP_udhi + ']');
        sb.append("[MessageFormat = " + this.Msg_Fmt + ']');
        sb.append("[SPID = " + this.Msg_src + ']');
        sb.append("[Fee_Type" + this.FeeType + ']');
        sb.append("[Fee_Code" + this.FeeCode + ']');

        sb.append("[OverTime = " + this.Valid_Time + ']');
        sb.append("[SendTime = " + this.At_Time + ']');
        sb.append("[Src_Id = " + this.Src_Id + ']');
        sb.append("[DestUsr_tl = " + this.DestUsr_tl + ']');
        sb.append("[dest_terminal_id = " + (this.Dest_terminal_Id == null ? "null" : Arrays.asList(this.Dest_terminal_Id).toString()));
        sb.append("[Dest_TerminalType = " + this.dest_terminal_type + ']');
        sb.append("[MessageLength = " + this.MessageLength + ']');
        sb.append("[MessageContent = " + this.MessageContent + ']');

        // 打印出byte MESSAGE CONTENT
        sb.append("[ByteMessageContent = " + (this.SMsgContent == null ? "null" : ""));
        // Content bytes are listed as signed decimals separated by commas.
        for (int i = 0; this.SMsgContent != null && i < this.SMsgContent.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(this.SMsgContent[i]);
        }

        sb.append("[LinkId = " + this.linkId + ']');
        sb.append("[Gateway_Vendor = " + this.gatewayVendor + ']');
        sb.append("[Reserve = " + this.Reserve + ']');
        // The SID comes from the persisted Submit and is empty when there is none.
        sb.append("[SID = " + (submit == null ? "" : submit.sid()) + "]<<<<");
        sb.append("]<<<<");

        return sb.toString();
    }

    /**
     * Compares every body field, including PackageLength and MessageContent. It does not compare
     * superclass header fields, the persisted Submit or msgByte. PackageLength is set only by
     * fromByteBuffer and toByteBuffer, so otherwise identical messages differ if only one has gone
     * through them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Empp_Submit submit = (Empp_Submit) o;

        if (DestUsr_tl != submit.DestUsr_tl) return false;
        if (Fee_UserType != submit.Fee_UserType) return false;
        if (MessageLength != submit.MessageLength) return false;
        if (Msg_Fmt != submit.Msg_Fmt) return false;
        if (Msg_Level != submit.Msg_Level) return false;
        if (PackageLength != submit.PackageLength) return false;
        if (Pk_number != submit.Pk_number) return false;
        if (Pk_total != submit.Pk_total) return false;
        if (Registered_Delivery != submit.Registered_Delivery) return false;
        if (TP_Pid != submit.TP_Pid) return false;
        if (TP_udhi != submit.TP_udhi) return false;
        if (dest_terminal_type != submit.dest_terminal_type) return false;
        if (fee_terminal_type != submit.fee_terminal_type) return false;
        if (At_Time != null ? !At_Time.equals(submit.At_Time) : submit.At_Time != null) return false;
        if (!Arrays.equals(Dest_terminal_Id, submit.Dest_terminal_Id)) return false;
        if (FeeCode != null ? !FeeCode.equals(submit.FeeCode) : submit.FeeCode != null) return false;
        if (FeeType != null ? !FeeType.equals(submit.FeeType) : submit.FeeType != null) return false;
        if (Fee_terminate_Id != null ? !Fee_terminate_Id.equals(submit.Fee_terminate_Id) : submit.Fee_terminate_Id != null)
            return false;
        if (MSG_Id != null ? !MSG_Id.equals(submit.MSG_Id) : submit.MSG_Id != null) return false;
        if (MessageContent != null ? !MessageContent.equals(submit.MessageContent) : submit.MessageContent != null)
            return false;
        if (Msg_src != null ? !Msg_src.equals(submit.Msg_src) : submit.Msg_src != null) return false;
        if (Reserve != null ? !Reserve.equals(submit.Reserve) : submit.Reserve != null) return false;
        if (!Arrays.equals(SMsgContent, submit.SMsgContent)) return false;
        if (Service_Id != null ? !Service_Id.equals(submit.Service_Id) : submit.Service_Id != null) return false;
        if (Src_Id != null ? !Src_Id.equals(submit.Src_Id) : submit.Src_Id != null) return false;
        if (Valid_Time != null ? !Valid_Time.equals(submit.Valid_Time) : submit.Valid_Time != null) return false;
        if (gatewayVendor != null ? !gatewayVendor.equals(submit.gatewayVendor) : submit.gatewayVendor != null)
            return false;
        if (linkId != null ? !linkId.equals(submit.linkId) : submit.linkId != null) return false;

        return true;
    }

    /**
     * Uses the same fields as equals, combined with the usual multiply-by-31 chaining, so equal
     * messages give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = MSG_Id != null ? MSG_Id.hashCode() : 0;
        result = 31 * result + Pk_total;
        result = 31 * result + Pk_number;
        result = 31 * result + Registered_Delivery;
        result = 31 * result + Msg_Level;
        result = 31 * result + (Service_Id != null ? Service_Id.hashCode() : 0);
        result = 31 * result + Fee_UserType;
        result = 31 * result + (Fee_terminate_Id != null ? Fee_terminate_Id.hashCode() : 0);
        result = 31 * result + fee_terminal_type;
        result = 31 * result + TP_Pid;
        result = 31 * result + TP_udhi;
        result = 31 * result + Msg_Fmt;
        result = 31 * result + (Msg_src != null ? Msg_src.hashCode() : 0);
        result = 31 * result + (FeeType != null ? FeeType.hashCode() : 0);
        result = 31 * result + (FeeCode != null ? FeeCode.hashCode() : 0);
        result = 31 * result + (Valid_Time != null ? Valid_Time.hashCode() : 0);
        result = 31 * result + (At_Time != null ? At_Time.hashCode() : 0);
        result = 31 * result + (Src_Id != null ? Src_Id.hashCode() : 0);
        result = 31 * result + DestUsr_tl;
        result = 31 * result + (Dest_terminal_Id != null ? Arrays.hashCode(Dest_terminal_Id) : 0);
        result = 31 * result + dest_terminal_type;
        result = 31 * result + MessageLength;
        result = 31 * result + (MessageContent != null ? MessageContent.hashCode() : 0);
        result = 31 * result + (SMsgContent != null ? Arrays.hashCode(SMsgContent) : 0);
        result = 31 * result + (linkId != null ? linkId.hashCode() : 0);
        result = 31 * result + (gatewayVendor != null ? gatewayVendor.hashCode() : 0);
        result = 31 * result + (Reserve != null ? Reserve.hashCode() : 0);
        result = 31 * result + PackageLength;
        return result;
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

    public void setDest_terminal_Id(String[] dest_terminal_Id) {
        Dest_terminal_Id = dest_terminal_Id;
    }

    public int getDestUsr_tl() {
        return DestUsr_tl;
    }

    /**
     * Takes a short, so counts above 32767 cannot be set through here.
     */
    public void setDestUsr_tl(short destUsr_tl) {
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

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public int getMessageLength() {
        return MessageLength;
    }

    public void setMessageLength(int messageLength) {
        MessageLength = messageLength;
    }

    public int getMsg_Fmt() {
        return Msg_Fmt;
    }

    public void setMsg_Fmt(short msg_Fmt) {
        Msg_Fmt = msg_Fmt;
    }

    public String getMSG_Id() {
        return MSG_Id;
    }

    public void setMSG_Id(String msg_Id) {
        MSG_Id = msg_Id;
    }

    public int getMsg_Level() {
        return Msg_Level;
    }

    public void setMsg_Level(short msg_Level) {
        Msg_Level = msg_Level;
    }

    public String getMsg_src() {
        return Msg_src;
    }

    public void setMsg_src(String msg_src) {
        Msg_src = msg_src;
    }

    public int getPk_number() {
        return Pk_number;
    }

    public void setPk_number(short pk_number) {
        Pk_number = pk_number;
    }

    public int getPk_total() {
        return Pk_total;
    }

    public void setPk_total(short pk_total) {
        Pk_total = pk_total;
    }

    public int getRegistered_Delivery() {
        return Registered_Delivery;
    }

    public void setRegistered_Delivery(short registered_Delivery) {
        Registered_Delivery = registered_Delivery;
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

    public void setService_Id(String service_Id) {
        Service_Id = service_Id;
    }

    public String getSrc_Id() {
        return Src_Id;
    }

    public void setSrc_Id(String src_Id) {
        Src_Id = src_Id;
    }

    public int getTP_Pid() {
        return TP_Pid;
    }

    public void setTP_Pid(short tp_Pid) {
        TP_Pid = tp_Pid;
    }

    public int getTP_udhi() {
        return TP_udhi;
    }

    public void setTP_udhi(short tp_udhi) {
        TP_udhi = tp_udhi;
    }

    public String getValid_Time() {
        return Valid_Time;
    }

    public void setValid_Time(String valid_Time) {
        Valid_Time = valid_Time;
    }

    public String getGatewayVendor() {
        return gatewayVendor;
    }

    public void setGatewayVendor(String gatewayVendor) {
        this.gatewayVendor = gatewayVendor;
    }

    public int getFee_terminal_type() {
        return this.fee_terminal_type;
    }

    public void setFee_terminal_type(short fee_terminal_type) {
        this.fee_terminal_type = fee_terminal_type;
    }

    public int getDest_terminal_type() {
        return this.dest_terminal_type;
    }

    public void setDest_terminal_type(short dest_terminal_type) {
        this.dest_terminal_type = dest_terminal_type;
    }

    public String getLinkId() {
        return linkId;
    }

    public byte[] getSMsgContent() {
        return SMsgContent;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * Keeps MessageLength equal to the array length; a null array throws NullPointerException at
     * the length read.
     */
    public void setSMsgContent(byte[] msgContent) {
        SMsgContent = msgContent;
        MessageLength = SMsgContent.length;
    }

    /**
     * Decodes SMsgContent according to Msg_Fmt. GBK and ASCII formats decode as GBK, UCS2 decodes
     * as UTF-16, and unknown formats fall back to hex. The result is trimmed, so leading and
     * trailing whitespace in the content is lost.
     */
    public String getContentString() {
        String string;
        switch (Msg_Fmt) {
        case MESSAGEFORMAT_GBK:
            try {
                string = new String(SMsgContent, "GBK");
            } catch (Exception e) {
                string = bytesToHexString(SMsgContent);
            }
            break;
        case MESSAGEFORMAT_UCS2:
            try {
                string = new String(SMsgContent, "UTF-16");
            } catch (Exception e) {
                string = bytesToHexString(SMsgContent);
            }
            break;
        // fromByteBuffer stores the format as a signed byte, so a wire value of 0x80 arrives as
        // -128, which is what this constant equals. Such content is decoded with the platform
        // default charset.
        case (byte) 0x80:
            string = new String(SMsgContent);
            break;
        case MESSAGEFORMAT_ASCII:
            try {
                string = new String(SMsgContent, "GBK");
            } catch (Exception e) {
                string = bytesToHexString(SMsgContent);
            }
            break;
        default:
            string = bytesToHexString(SMsgContent);
            break;
        }
        return string.trim();
    }

    /**
     * UCS2 and GBK formats have their own encoders. Every other format, including binary after the
     * WAP push mapping, uses the platform default charset through getBytes().
     */
    public void setContentString(String content) {
        switch (Msg_Fmt) {
        case MESSAGEFORMAT_UCS2:
            setContentUnicode(content);
            break;
        case MESSAGEFORMAT_GBK:
            setContentGBK(content);
            break;
        default:
            setSMsgContent(content.getBytes());
            break;
        }
    }

    /**
     * Re-asserts the GBK format after encoding. If the charset lookup throws, the exception is
     * swallowed and both content and format stay as they were.
     */
    public void setContentGBK(String content) {
        try {
            byte b[] = content.getBytes("GBK");
            setSMsgContent(b);
            Msg_Fmt = MESSAGEFORMAT_GBK;
        } catch (Exception e) {
        }

    }

    /**
     * Empty text yields a zero-length array without touching Msg_Fmt. Otherwise the text is
     * encoded with the named UCS-2 charset; on an exception nothing is stored and the previous
     * content remains.
     */
    public void setContentUnicode(String content) {
        if (content.length() == 0) {
            setSMsgContent(new byte[0]);
        } else {
            try {
                byte b[] = content.getBytes("iso-10646-ucs-2");
                setSMsgContent(b);
                Msg_Fmt = MESSAGEFORMAT_UCS2;
            } catch (Exception e) {
            }
        }
    }

    public byte[] getMsgByte() {
        return msgByte;
    }

    public void setMsgByte(byte[] msgByte) {
        this.msgByte = msgByte;
    }
    
    /**
     * Converts each pair of characters into one byte, and a trailing odd character is ignored. For
     * example, "aF" gives 0xA0 from 'a' (index 10) plus 15 from 'F' (index 31 masked to 0xf),
     * which is 0xAF. A character not in HEXINDEX gives -1, which the mask also turns into 15.
     */
    public static byte[] hexToByte(String s){
        int l=s.length() / 2;
        byte[] data=new byte[l];
        int j=0;
        for(int i=0; i < l; i++){
            char c=s.charAt(j++);
            int n, b;
            n = HEXINDEX.indexOf(c);
            b = (n & 0xf) << 4;
            c = s.charAt(j++);
            n = HEXINDEX.indexOf(c);
            b += (n & 0xf);
            data[i] = (byte)b;
        }
        return data;
    }  
    
    /**
     * Lowercase digits sit at indexes 0 to 15 and uppercase A to F at 26 to 31. Masking with 0xf
     * maps both cases to the same nibble value: 26 & 0xf is 10.
     */
    private static final String HEXINDEX="0123456789abcdef          ABCDEF";  

    /**
     * Prints the sample message's encoded content as hex.
     */
    public static void main(String args[]) {
        Empp_Submit submit = new Empp_Submit().getSampleMsg();
        
        System.out.println(bytesToHexString(submit.SMsgContent));
    }

    @Override
    public TalsariaMsgType getType() {
        return msgType;
    }

    /**
     * Overwrites this instance with fixed values and returns it. Msg_Fmt is assigned before
     * setContentString so the sample text is encoded under that format.
     */
    @Override
    public Empp_Submit getSampleMsg() {
        At_Time = "20100203153222";
        Dest_terminal_Id = new String[]{"13622221111"};
        dest_terminal_type = 0;
        DestUsr_tl = 1;
        fee_terminal_type = 0;
        Fee_terminate_Id = "";
        Fee_UserType = 0;
        FeeCode = "0";
        FeeType = "0";
        gatewayVendor = "";
        linkId = "linkid";
        MessageContent = "content";
        Msg_Fmt = 15;
        Msg_Level = 0;
        Msg_src = "13622225555";
        MSG_Id = "123456";
        Pk_number = 0;
        Pk_total = 0;
        Registered_Delivery = 1;
        Reserve = "reserve";
        Service_Id = "0001";
        Src_Id = "13655552222";
        TP_Pid = 0;
        TP_udhi = 1;
        Valid_Time = "201002031512";
        setContentString(MessageContent);
        return this;
    }

    /**
     * Returns the record given to the Submit constructor, or null for messages built any other
     * way.
     */
    @Override
    public Submit getPersistSubmit() {
        return submit;
    }

    @Override
    public void getFromPersistSubmit(Submit sub) {
    }
    
    
}
