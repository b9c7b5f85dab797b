/*
 * Models the reply to a deliver message: the id of the deliver being answered, followed by a
 * status where 0 means success. toByteBuffer appends the encoded id and a 4-byte status to the
 * header buffer, fromByteBuffer reads them in the same order, and isSuccess tests the status.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseDeliverResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Smgp_Deliver_Resp extends Smgp_MsgHead implements
        IBaseDeliverResp {
    private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER_RESP;
    private String MsgID;
    private int Status = 0;

    public Smgp_Deliver_Resp() {
        super(DELIVERRESP);
    }

    /**
     * The id goes through GenerateMsgID, the same encoding Smgp_Deliver uses for its own id.
     */
    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.put(GenerateMsgID(this.MsgID).array());
        bb.putInt(this.Status);
        return bb.getBuf();

    }

    /**
     * Reads the id through the codec's buffer, then the status as a 4-byte int; always returns 0.
     */
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        MsgID = this.getSmgpMsgId(bb.getBuf());
        Status = bb.getInt();
        return 0;
    }


    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[MsgId = " + MsgID + "]");
        sf.append("]<<<<" + Status + "]>>>>");
        return sf.toString();
    }

    public TalsariaMsgType getType() {
        return msgType;
    }

    public Smgp_Deliver_Resp getSampleMsg() {
        this.Status = 0;
        this.MsgID = "";
        return this;
    }

    /**
     * A fixed 26 that is not computed from the fields, so it must change along with any change to
     * the layout written by toByteBuffer.
     */
    public int getPackageLength() {
        return 26;
    }

    public boolean isSuccess() {
        if (getStatus() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getMsgID() {
        return MsgID;
    }

    public int getStatus() {
        return Status;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
