/*
 * Carries the reply to a submit: after the head come a 10-byte message ID and a 4-byte status.
 * fromByteBuffer reads the ID as text through getSmgpMsgId and rebuilds its byte form with
 * GenerateMsgID, which toByteBuffer writes back ahead of the status. isSuccess treats status 0 as
 * success.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * response : <BR>
 * 协议格式:<p>
 * <pre>
 * 01 10	MsgId  ; 短消息流水号 (一个数据包一个SeqId,一个流水号) (有效长度10)
 * 02 4		Status ; 消息提交成功情况
 * </pre><p>
 * 实体数据字段：<p>
 * <pre>
 * String	msgId ; 
 * int		status ;
 * </pre>
 */
public class Smgp_Submit_Resp extends Smgp_MsgHead implements IBaseSubmitResp {
    // submit回应的消息类型
    private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;

    private String MsgID;
    private byte[] bMsgID = null;
    private int Status;
    /**
     * 26 is the 10-byte ID plus the 4-byte status plus 12 further bytes, and it is the same for
     * every instance.
     */
    private static int PackageLength = 26;

    @Override
    public int getPackageLength() {
        return PackageLength;
    }

    public Smgp_Submit_Resp() {
        // 命令字：Submit_Resp
        super(SIBMITRESP);
    }

    @Override
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);

        // 数据拆分:
        CodecUtil bb = new CodecUtil(inBuf);
        // MsgID is read straight from the buffer, and bMsgID packed again from it for encoding.
        this.MsgID = getSmgpMsgId(inBuf);
        this.bMsgID = GenerateMsgID(MsgID).array();

        this.Status = bb.getInt();

        return 0;
    }

    @Override
    public ByteBuffer toByteBuffer() throws Exception {

        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        // bMsgID must already be set, by fromByteBuffer, getSampleMsg or setbMsgID; setMsgID alone
        // does not update it.
        bb.put(this.bMsgID);
        bb.putInt(this.Status);

        return bb.getBuf();
    }

    @Override
    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[MsgId = ").append(MsgID).append(']');
        sf.append("[Stat = ").append(Status).append("]<<<<");

        return sf.toString();
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public byte[] getbMsgID() {
        return bMsgID;
    }

    public void setbMsgID(byte[] bMsgID) {
        this.bMsgID = bMsgID;
    }

    @Override
    public TalsariaMsgType getType() {
        return msgType;
    }

    @Override
    public Smgp_Submit_Resp getSampleMsg() {
        // The sample ID also goes through GenerateMsgID, so both the text and byte forms are ready
        // for encoding.
        this.MsgID = "12345612171830000001";
        this.bMsgID = GenerateMsgID(MsgID).array();
        this.Status = 0;
        return this;
    }

    @Override
    public boolean isSuccess() {
        if (Status == 0x0) {
            return true;
        } else {
            return false;
        }
    }
}
