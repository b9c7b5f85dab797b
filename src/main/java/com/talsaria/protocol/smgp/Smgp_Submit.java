/*
 * Builds, encodes and decodes the body of an SMGP submit message that sits after the head handled
 * by Smgp_MsgHead. The constructor taking a persisted Submit maps its fee category, message
 * format, recipients, content and long-message part numbers onto protocol fields. toByteBuffer
 * then writes the fixed-width fields, the recipient list, the content bytes, the reserve field and
 * up to three one-byte TLV extensions. fromByteBuffer reads the same layout back and uses the
 * head's total length to decide how many TLVs follow, while getPackageLength predicts the encoded
 * size from the same constants. setSMsgContent keeps sMsgContent and MsgLength together, and the
 * text form is decoded from those bytes according to MsgFormat.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseSubmit;
import com.talsaria.protocol.cmpp20.Cmpp20_SeqNum;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Submit;

import java.nio.ByteBuffer;

/**
 * submit :
 * 协议格式<p>
 * <pre>
 * 01  1  MsgType          业务类型                             见4.2.1.1.9
 * 02  1  NeedReport       是否要求返回状态确认报告             0：不需要  1：需要
 * 03  1  Priority         优先级                               eg:0~9
 * 04 10  ServiceID        业务代码                             根据需要自定义
 * 05  2  FeeType          收费类型                             详细见4.2.1.1.1
 * 06  6  FeeCode          资费代码                             以分为单位
 * 07  6  FixedFee         赠送的话费（仅对于包月类业务）       以分为单位
 * 08  1  MsgFormat        消息格式编码                         详细见4.2.1.1.2
 * 09 17  ValidTime        有效时间YYMMDDhhmmss+“032+”(17字节) 见4.2.1.1.3
 * 10 17  AtTime           定时发送时间YYMMDDhhmmss+“032+”(17) 见4.2.1.1.4
 * 11 21  SrcTermId        发送短消息的终端号码
 * 12 21	ChargeTermId    计费用户号码
 * 13  1	DestTermIdCount 接收短消息的终端数量
 * 14 21	DestTermId      接收短消息的终端号码                 按终端数量重复
 * 15  1	MsgLength       信息内容长度
 * 16  c	MsgContent      信息内容
 * 17  8	Reserve         保留                                 供后续版本扩展使用
 * </pre>
 * 对应实体内容<p>
 * <pre>
 * 01 int		msgType;				// 业务类型
 * 02 int		needReport;				// 是否要求返回状态确认报告
 * 03 int		priority; 				// 优先级
 * 04 String	serviceId;				// 业务代码
 * 05 String	feeType; 				// 收费类型
 * 06 String	feeCode ; 				// 资费代码（以分为单位）
 * 07 String	fixedFee ; 				// 赠送的话费（仅对于包月类业务）（以分为单位）
 * 08 int		msgFormat; 				// 消息格式编码
 * 09 String	validTime; 				// 有效时间YYMMDDhhmmss+“032+”(17字节)
 * 10 String	atTime ; 				// 定时发送时间YYMMDDhhmmss+“032+”(17字节)
 * 11 String	srcTermId; 				// 发送短消息终端号码
 * 12 String	chargeTermId ; 			// 计费用户号码
 * 13 int		destTermIdCount; 		// 接收短消息的终端数量
 * 14 String[]	destTermId[];       	// 接收短消息的终端号码
 * 15 byte   	sMsgLength;				// 信息内容长度                      - 手动计算
 * 16 byte[]	sMsgContent ; 			// Short Message的内容               - 手动计算
 * 17 String	reserve ;               // 保留
 * </pre><P>
 * 扩展字段内容（TLV：2字节Tag + 2字节Length + 1字节Value）:<P>
 * TP_udhi          (0x0002)
 * PkTotal          (0x0009) 长短信拆分后的总条数
 * PkNumber         (0x000A) 当前为该条长短信的第几条
 */
public class Smgp_Submit extends Smgp_MsgHead implements IBaseSubmit {
    /**
     * The persisted submit this message was built from; getPersistSubmit returns it, and toString
     * prints its sid, or an empty SID when it is null, as after the no-argument constructor.
     */
    private Submit submit;
    // submit的消息类型
    private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT;

    // 上传字段：
    private int MsgType;
    private int NeedReport;
    private int Priority;
    private String ServiceID;
    private String FeeType;
    private String FixedFee;
    private String FeeCode;
    private int MsgFormat;
    private String ValidTime;
    private String AtTime;
    private String SrcTermID;
    private String ChargeTermID;
    private String DestTermID[];
    private String MsgContent;
    private String Reserve;

    // 参数扩展：
    private int TP_pid = -1;
    /**
     * For TP_udhi, PkTotal and PkNumber the value -1 means absent: toByteBuffer writes no TLV for
     * it and getPackageLength adds no 5 bytes for it.
     */
    private int TP_udhi = -1;
    /**
     * MsgSrc and the other extension fields apart from TP_udhi, PkTotal and PkNumber are only
     * reached through accessors and getSampleMsg; neither toByteBuffer nor fromByteBuffer writes
     * or reads them.
     */
    private String MsgSrc = null;
    private int ChargeUserType = -1;
    private int ChargeTermType = -1;
    private String ChargeTermPseudo = null;
    private int DestTermType = -1;
    private String DestTermPseudo = null;
    /**
     * PkTotal and PkNumber start at 0 rather than -1, so their TLVs (tags 9 and 10) are encoded
     * unless a caller sets them to -1.
     */
    private int PkTotal = 0;
    private int PkNumber = 0;
    private int SubmitMsgType = -1;
    private int SPDealResult = -1;
    private String MServiceID = null;
    // 包长度相关参数：
    private int PackageMinLength = 126;
    /**
     * The encoded content bytes; setSMsgContent is the path that also updates MsgLength, which
     * getPackageLength relies on.
     */
    private byte[] sMsgContent = null;
    private int MsgLength;
    /**
     * Stored by the constructor, but the count that toByteBuffer encodes and getPackageLength uses
     * is DestTermID's length.
     */
    private int DestTermIDCount;

    public Smgp_Submit() {

        // 命令字：Submit
        super(SUBMIT);
    }

    /**
     * 实体持久数据初始化
     *
     * @param submitInfo 持久化的提交实体
     */
    public Smgp_Submit(Submit submitInfo) {
        // 命令字：Submit
        super(SUBMIT);

        this.submit = submitInfo;
        int seqID = Cmpp20_SeqNum.computeSequence();
        this.setSeqNum(seqID);

        this.setMsgType(6);

        // 要求返回状态报告
        this.setNeedReport(1);
        this.setPriority(submitInfo.getPrior());
        this.setServiceID(submitInfo.getServiceCode());

        // 扣费类型
        // 收费类型，
        // "00"  对SP免费
        // "01"  按条收取
        // "02"  包月收取
        // "03"  封顶收费
        if (submitInfo.getMsgType() == 0) {
            this.setFeeType("00");
            // 免费，资费与赠送话费均为0
            this.setFeeCode("000000");
            this.setFixedFee("000000");
        } else if (submitInfo.getMsgType() == 1) {
            // A per-message fee: String.valueOf adds no zero padding, so a fee value of 10 becomes
            // "10" rather than "000010".
            this.setFeeType("01");
            // feeCode 是每条短息的收费金额，分为单位
            // FixedFee为赠送的包月话值，对于按条收取的收费方式无意义
            this.setFeeCode(String.valueOf(submitInfo.getFeeValue()));
            this.setFixedFee("000000");
        } else if (submitInfo.getMsgType() == 2) {
            this.setFeeType("02");
            this.setFeeCode("000000");
            this.setFixedFee(String.valueOf(submitInfo.getFeeValue()));
        } else if (submitInfo.getMsgType() == 3) {
            this.setFeeType("03");
            this.setFeeCode(String.valueOf(submitInfo.getFeeValue()));
            // A capped fee puts the same value in both FeeCode and FixedFee; a getMsgType outside
            // 0 to 3 matches no branch and leaves FeeType, FeeCode and FixedFee null.
            this.setFixedFee(String.valueOf(submitInfo.getFeeValue()));
        }

        // Submit format 0x20 becomes MsgFormat 8 with TP_pid 0 and TP_udhi 1, 0x0f stays 0x0f and
        // 0x1f becomes 4; any other value leaves MsgFormat at its default 0, and that value is
        // what gets passed to contentToBytes below.
        if (submitInfo.getMsgFmt() == 0x20) {
            // 长短消息
            this.setMsgFormat(0x08);
            this.setTP_pid(0x00);
            this.setTP_udhi(0x01);
            this.setSMsgContent(contentToBytes(submitInfo.getCont(), getMsgFormat()));
        } else if (submitInfo.getMsgFmt() == 0x0f) {
            this.setMsgFormat(0x0f);
            this.setSMsgContent(contentToBytes(submitInfo.getCont(), getMsgFormat()));
        } else if (submitInfo.getMsgFmt() == 0x1f) {
            this.setMsgFormat(0x04);
        }

        // SrcTermID is not set in this constructor, so it stays null unless setSrcTermID is called
        // before toByteBuffer.
        this.setValidTime("");
        this.setAtTime("");
        this.setChargeTermID("");

        this.setDestTermIDCount(submitInfo.getMobileCount());
        this.setDestTermID(submitInfo.getMobile());
        // Runs for every format, so sMsgContent and MsgLength always come from the content encoded
        // as MsgFormat names.
        this.setSMsgContent(contentToBytes(submitInfo.getCont(), getMsgFormat()));
        // The part number and total are copied as given; only a value of -1 from the submit would
        // drop their TLVs.
        this.setPkNumber(submitInfo.getPkNumber());
        this.setPkTotal(submitInfo.getPkTotal());
        this.setReserve("");
        this.setMsgContent(submitInfo.getCont());

    }

    @Override
    public ByteBuffer toByteBuffer() throws Exception {

        // super.toByteBuffer() writes the head first, and every body field is appended after it in
        // wire order.
        CodecUtil bb = new CodecUtil(super.toByteBuffer());

        // This write order and each fixed width must stay the same as the read order in
        // fromByteBuffer, which has no field markers to resynchronise on.
        bb.put(MsgType);
        bb.put(NeedReport);
        bb.put(Priority);
        bb.putstr(ServiceID, 10);
        bb.putstr(FeeType, 2);
        bb.putstr(FeeCode, 6);
        bb.putstr(FixedFee, 6);
        bb.put(MsgFormat);

        bb.putstr(ValidTime, 17);
        bb.putstr(AtTime, 17);

        bb.putstr(SrcTermID, 21);
        bb.putstr(ChargeTermID, 21);

        // The count comes from DestTermID.length cast to a byte, followed by one 21-byte field per
        // number.
        bb.put((byte) DestTermID.length);
        bb.putstrBatch(DestTermID, 21);

        // 消息内容
        bb.put(sMsgContent.length);
        // The length written above and MsgLength both come from the array given to setSMsgContent,
        // so they agree with the bytes written here.
        bb.put(sMsgContent);

        bb.putstr(Reserve, 8);

        // 参数扩展
        // 长短信
        if (TP_udhi != -1) {
            // Tag 2 carries TP_udhi and is written only when that field is not -1; fromByteBuffer
            // reads its value back as one byte.
            bb.putShort((short) 2);
            bb.putShort((short) 1);
            bb.put((byte) TP_udhi);
        }
        // 长短信总条数
        if (PkTotal != -1) {
            // Example: PkTotal 3 gives the five bytes 00 09 00 01 03.
            bb.putShort((short) 9);
            bb.putShort((short) 1);
            // 注意pkTotal,pkNumber 为int型，在转化为byte型的时候由于最大值为127,所以超过127的
            // PkNumber=128的value = -128
            bb.put((byte) PkTotal);
        }
        // 第几条
        if (PkNumber != -1) {
            bb.putShort((short) 10);
            bb.putShort((short) 1);
            bb.put((byte) PkNumber);
        }

        return bb.getBuf();

    }

    @Override
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        // The head is parsed first because the TLV loop below compares against the total length it
        // holds.
        super.fromByteBuffer(inBuf);

        // 数据包解析
        CodecUtil bb = new CodecUtil(inBuf);

        // 上传字段：
        this.MsgType = bb.get();
        this.NeedReport = bb.get();
        this.Priority = bb.get();
        this.ServiceID = bb.getstr(10);
        this.FeeType = bb.getstr(2);
        this.FeeCode = bb.getstr(6);
        this.FixedFee = bb.getstr(6);
        this.MsgFormat = bb.get();

        this.ValidTime = bb.getstr(17);
        this.AtTime = bb.getstr(17);

        this.SrcTermID = bb.getstr(21);
        this.ChargeTermID = bb.getstr(21);

        // 读取接收号码个数及各号码
        int destTermIDCount = inBuf.get();
        // The recipient count is one byte taken straight from inBuf between CodecUtil reads;
        // because the reads alternate between bb and inBuf, their order must follow the wire
        // layout exactly.
        String numbers[] = new String[destTermIDCount];
        for (int i = 0; i < destTermIDCount; i++) {
            numbers[i] = bb.getstr(21);
        }
        this.DestTermID = numbers;

        // The content length is likewise one byte taken straight from inBuf.
        this.MsgLength = inBuf.get();

        // 长度按无符号字节处理
        if (MsgLength < 0) {
            // Java bytes are signed, so 0xC8 arrives as -56 and becomes 200, which keeps lengths
            // in 0 to 255.
            this.MsgLength += 256;
        }
        // The content bytes are kept, and the text is decoded from them as MsgFormat names.
        this.sMsgContent = bb.getbytes(MsgLength);
        // Decoding goes through getMsgContent, which for MsgFormat 0 also replaces sMsgContent
        // with ISO-8859-1 bytes.
        this.MsgContent = getMsgContent();

        this.Reserve = bb.getstr(8);

        // The TLV fields toByteBuffer writes follow, up to the total length the head declares.
        int templength = 0;
        // With one recipient, 10 content bytes and a total length of 172, the loop runs while 172
        // > 157 + templength, that is for templength 0, 5 and 10, which reads three 5-byte TLVs.
        while (getTotalLength() > PackageMinLength + destTermIDCount * 21 + MsgLength + templength) {
            // Fewer than 4 bytes cannot hold a tag and a length, so parsing stops instead of
            // reading past the buffer.
            if (inBuf.remaining() < 4)
                break;
            int tag = inBuf.getShort();
            // The length is masked so it reads as unsigned, 0 to 65535; a length beyond the
            // remaining bytes also ends the loop.
            int length = inBuf.getShort() & 0xFFFF;
            if (length > inBuf.remaining())
                break;
            // Every TLV, known or not, adds its 4 header bytes plus its declared length to
            // templength, which is what moves the loop toward the head's total length.
            templength = templength + 4 + length;
            if (tag == 2) {
                // Known tags read exactly one value byte, matching the length of 1 that
                // toByteBuffer writes.
                this.TP_udhi = inBuf.get();
            } else if (tag == 9) {
                this.PkTotal = inBuf.get();
            } else if (tag == 10) {
                this.PkNumber = inBuf.get();
            } else {
                // Unknown tags are skipped by their declared length.
                inBuf.position(inBuf.position() + length);
            }
        }

        // 0 is returned whether or not any TLV was found.
        return 0;
    }

    @Override
    public String toString() {
        // DestTermID must hold at least one number, since the first is printed; the length shown
        // is re-encoded from MsgContent and MsgFormat, not taken from MsgLength.
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString()).append("[MessageType = ")
                .append(MsgType).append(']').append("[Service_Id = ")
                .append(ServiceID).append(']').append("[Fee_Type")
                .append(FeeType).append(']').append("[Fixed_Fee = ")
                .append(FixedFee).append(']').append("[Fee_Code")
                .append(FeeCode).append(']').append("[MessageFormat = ")
                .append(MsgFormat).append(']').append("[ChargeNumber = ")
                .append(ChargeTermID).append(']')
                .append("[dest_terminal_id = ").append(DestTermID[0]).append(']')
                .append("[Src_Terminal_ID = ").append(SrcTermID).append(']')
                .append("[MessageLength = ")
                .append(contentToBytes(MsgContent, MsgFormat).length)
                .append(']').append("[MessageContent = ").append(MsgContent)
                .append(']').append("[Reserve = ").append(Reserve).append(
                "[SID = ").append(
                submit == null ? "" : submit.sid()).append(']')
                .append("]<<<<");

        return sf.toString();
    }

    @Override
    public TalsariaMsgType getType() {
        return msgType;
    }

    /**
     * 获取样例消息体
     */
    @Override
    public Smgp_Submit getSampleMsg() {
        // Overwrites this instance's own fields and returns it.
        AtTime = "";
        ChargeTermID = "13655551111";
        ChargeTermPseudo = "";
        ChargeTermType = 0;
        ChargeUserType = 0;
        DestTermID = new String[]{"13688882222"};
        DestTermPseudo = "";
        DestTermType = 0;
        FeeCode = "2";
        FeeType = "0";
        FixedFee = "5";
        MServiceID = "12edc";
        MsgContent = "内容";
        MsgFormat = 15;
        MsgSrc = "abcd";
        MsgType = 6;
        NeedReport = 1;
        // PkNumber and PkTotal of 0 are not -1, so encoding this sample writes tags 9 and 10 with
        // value 0 alongside tag 2 with TP_udhi 1.
        PkNumber = 0;
        PkTotal = 0;
        Priority = 0;
        Reserve = "reserve";
        ServiceID = "abcd";
        SPDealResult = 0;
        SrcTermID = "13522221111";
        SubmitMsgType = 0;
        TP_pid = 0;
        TP_udhi = 1;
        ValidTime = "123456";
        // The content goes through setSMsgContent so that MsgLength matches the sample text's
        // bytes.
        setSMsgContent(contentToBytes(MsgContent, MsgFormat));
        return this;
    }

    @Override
    public Submit getPersistSubmit() {
        return submit;
    }

    /**
     * 这里实现为空
     */
    @Override
    public void getFromPersistSubmit(Submit submit) {

    }

    @Override
    public int getPackageLength() {
        // 初始长度
        int templength = 0;
        // 每个扩展参数：2字节Tag + 2字节Length + 1字节Value
        if (TP_udhi != -1)
            templength = templength + 5;
        if (PkTotal != -1)
            templength = templength + 5;
        if (PkNumber != -1)
            templength = templength + 5;

        // 126 covers the 114 bytes of fixed-width body fields that toByteBuffer writes
        // (1+1+1+10+2+6+6+1+17+17+21+21, one count byte, one length byte and 8 reserve bytes) plus
        // 12 further bytes; for example one recipient, 10 content bytes and all three TLVs give
        // 126 + 21 + 10 + 15 = 172.
        return PackageMinLength + this.DestTermID.length * 21 + this.MsgLength
                + templength;
    }

    public void setSMsgContent(byte[] sMsgContent) {
        this.sMsgContent = sMsgContent;
        // Reading the length at once means a null array throws NullPointerException; keeping
        // MsgLength in step here is what lets getPackageLength match the bytes toByteBuffer
        // writes.
        this.MsgLength = this.sMsgContent.length;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getNeedReport() {
        return NeedReport;
    }

    public void setNeedReport(int needReport) {
        NeedReport = needReport;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public String getFixedFee() {
        return FixedFee;
    }

    public void setFixedFee(String fixedFee) {
        FixedFee = fixedFee;
    }

    public String getFeeCode() {
        return FeeCode;
    }

    public void setFeeCode(String feeCode) {
        FeeCode = feeCode;
    }

    public int getMsgFormat() {
        return MsgFormat;
    }

    public void setMsgFormat(int msgFormat) {
        MsgFormat = msgFormat;
    }

    public String getValidTime() {
        return ValidTime;
    }

    public void setValidTime(String validTime) {
        ValidTime = validTime;
    }

    public String getAtTime() {
        return AtTime;
    }

    public void setAtTime(String atTime) {
        AtTime = atTime;
    }

    public String getSrcTermID() {
        return SrcTermID;
    }

    public void setSrcTermID(String srcTermID) {
        SrcTermID = srcTermID;
    }

    public String getChargeTermID() {
        return ChargeTermID;
    }

    public void setChargeTermID(String chargeTermID) {
        ChargeTermID = chargeTermID;
    }

    public String[] getDestTermID() {
        return DestTermID;
    }

    public void setDestTermID(String[] destTermID) {
        DestTermID = destTermID;
    }

    public String getMsgContent() {

        // The result is decoded from sMsgContent; the MsgContent field is never read here.
        String content = "";
        try {
            // 0x0F and 0 decode as GB18030, 3 and 4 as ISO-8859-1, 8 through the iso-10646-ucs-2
            // charset, and any other format with the platform default charset.
            if (MsgFormat == 0x0F) {
                content = new String(this.sMsgContent,
                        "GB18030");
            } else if (MsgFormat == 0) {
                content = new String(this.sMsgContent,
                        "GB18030");
                // For format 0 the decoded text is re-encoded as ISO-8859-1 and replaces
                // sMsgContent; characters outside that set become '?' and a multi-byte GB18030
                // character shrinks to one byte, so the array can end up shorter than MsgLength.
                sMsgContent = content.getBytes("iso-8859-1");
            } else if (MsgFormat == 3) {
                content = new String(this.sMsgContent,
                        "iso-8859-1");
            } else if (MsgFormat == 4) {
                content = new String(this.sMsgContent,
                        "iso-8859-1");
            } else if (MsgFormat == 8) {
                content = new String(this.sMsgContent,
                        "iso-10646-ucs-2");
            } else {
                content = new String(this.sMsgContent);
            }
        } catch (Exception ex) {
            // Any exception, including a NullPointerException when sMsgContent is null or an
            // unsupported charset name, is printed, and the method returns whatever content then
            // holds, starting from the empty string.
            ex.printStackTrace();
        }

        return content;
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

    public String getMsgSrc() {
        return MsgSrc;
    }

    public void setMsgSrc(String msgSrc) {
        MsgSrc = msgSrc;
    }

    public int getChargeUserType() {
        return ChargeUserType;
    }

    public void setChargeUserType(int chargeUserType) {
        ChargeUserType = chargeUserType;
    }

    public int getChargeTermType() {
        return ChargeTermType;
    }

    public void setChargeTermType(int chargeTermType) {
        ChargeTermType = chargeTermType;
    }

    public String getChargeTermPseudo() {
        return ChargeTermPseudo;
    }

    public void setChargeTermPseudo(String chargeTermPseudo) {
        ChargeTermPseudo = chargeTermPseudo;
    }

    public int getDestTermType() {
        return DestTermType;
    }

    public void setDestTermType(int destTermType) {
        DestTermType = destTermType;
    }

    public String getDestTermPseudo() {
        return DestTermPseudo;
    }

    public void setDestTermPseudo(String destTermPseudo) {
        DestTermPseudo = destTermPseudo;
    }

    public int getPkTotal() {
        return PkTotal;
    }

    public void setPkTotal(int pkTotal) {
        PkTotal = pkTotal;
    }

    public int getPkNumber() {
        return PkNumber;
    }

    public void setPkNumber(int pkNumber) {
        PkNumber = pkNumber;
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

    public String getMServiceID() {
        return MServiceID;
    }

    public void setMServiceID(String mServiceID) {
        MServiceID = mServiceID;
    }

    public int getPackageMinLength() {
        return PackageMinLength;
    }

    public void setPackageMinLength(int packageMinLength) {
        // Changing this shifts both getPackageLength's result and the bound fromByteBuffer uses to
        // decide how many TLVs follow.
        PackageMinLength = packageMinLength;
    }

    public void setDestTermIDCount(int DestTermIDCount) {
        this.DestTermIDCount = DestTermIDCount;
    }

}
