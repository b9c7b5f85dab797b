/*
 * Models the SGIP deliver response: the 20-byte header, a one-byte result and an 8-byte reserve,
 * 29 bytes in total, encoded and decoded in that order.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseDeliverResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Sgip_Deliver_Resp extends Sgip_MsgHead implements IBaseDeliverResp {
    private final TalsariaMsgType msgType = TalsariaMsgType.DELIVER_RESP;
    /**
     * 29 = 20 header bytes + 1 result byte + 8 reserve bytes.
     */
    private int totalLen = 29;//消息包长度
    private String reserve; //保留
    /**
     * Because result starts at 0, a new response reports success until setResult or fromByteBuffer
     * changes it.
     */
    private int result = 0; //执行结果 默认设置为0

    public Sgip_Deliver_Resp() {
        super(DELIVERRESP);
    }

    public int getPackageLength() {
        return totalLen;
    }

    public TalsariaMsgType getType() {
        return msgType;
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.put(result);
        bb.putstr(reserve, 8);
        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        // super.fromByteBuffer consumes the header fields first, so this reads the result byte
        // directly after them.
        result = bb.get();
        reserve = bb.getstr(8);
        return 0;
    }

    public Sgip_Deliver_Resp getSampleMsg() {
        reserve = "res";
        result = 0;
        return this;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        // The trailing '<<<<' closes the record, matching Sgip_Deliver.toString.
        sf.append("[RESULT= ").append(result).append("]<<<<");
        return sf.toString();
    }

    public boolean isSuccess() {

        return getResult() == 0;
    }
}
