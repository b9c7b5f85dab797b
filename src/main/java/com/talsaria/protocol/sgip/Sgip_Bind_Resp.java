/*
 * Models the SGIP bind response: the 20-byte header, a one-byte result and an 8-byte reserve, 29
 * bytes in all. Encoding and decoding handle the fields in the same order, and isSuccess treats a
 * zero result as success.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseLoginResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Sgip_Bind_Resp extends Sgip_MsgHead implements IBaseLoginResp {
    private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN_RESP;
    private short result;   //返回结果 0的时候表示成功
    private String reserve;   //保留
    /**
     * 29 = 20 header bytes + 1 result byte + 8 reserve bytes.
     */
    private static int PackageLength = 29;

    public int getPackageLength() {
        return PackageLength;
    }


    public Sgip_Bind_Resp() {
        super(BINDRESP);
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.put(result);
        bb.putstr(reserve, 8);
        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        // super.fromByteBuffer consumes the header first, so the result is read from the byte
        // right after it.
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        result = bb.get();
        reserve = bb.getstr(8);
        return 0;
    }

    public TalsariaMsgType getType() {
        return msgType;
    }


    /**
     * The sample carries result 1, so isSuccess returns false on it.
     */
    public Sgip_Bind_Resp getSampleMsg() {
        result = 1;
        reserve = "";
        return this;
    }

    public boolean isSuccess() {
        if (result == 0) return true;
        return false;
    }

    public short getResult() {
        return result;
    }

    public void setResult(short result) {
        this.result = result;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }


    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[RESULT= ").append(result).append(']');
        return sf.toString();
    }
}
