/*
 * Models the SGIP bind (login) request: a 20-byte header followed by a one-byte login type, a
 * 16-byte user name, a 16-byte password and an 8-byte reserve. toByteBuffer and fromByteBuffer
 * walk these fields in the same order on top of the header encoding. The numeric login type is
 * mapped to and from LoginType. isSuccess is driven by a separate status field, which is set only
 * through setMsgStatus and never read from the wire.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;

import java.nio.ByteBuffer;

public class Sgip_Bind extends Sgip_MsgHead implements IBaseLogin {
    private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;
    private String loginName; //用户名   16
    private String loginPassword;//密码     16

    private int logintype;//登录类型
    private String reserve;//8
    /**
     * 61 = 20 header bytes + 1 + 16 + 16 + 8 body bytes. The field is static, so setPackageLength
     * changes the size used by every instance.
     */
    private static int PackageLength = 61;//含头部的20byte
    private int status;

    public Sgip_Bind() {
        super(BIND);
        reserve = "";
    }

    public TalsariaMsgType getType() {
        return msgType;
    }


    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        // The field order here (type, name, password, reserve) must match fromByteBuffer.
        bb.put(logintype);
        bb.putstr(loginName, 16);
        bb.putstr(loginPassword, 16);
        bb.putstr(reserve, 8);
        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        logintype = bb.get();
        loginName = bb.getstr(16);
        loginPassword = bb.getstr(16);
        reserve = bb.getstr(8);
        return 0;
    }

    public Sgip_Bind getSampleMsg() {
        loginName = "a";
        loginPassword = "a";
        logintype = 1;
        reserve = "reserve";
        return this;
    }

    /**
     * status starts at 0, so a bind reports success until setMsgStatus stores a non-zero value.
     */
    public boolean isSuccess() {
        if (status == 0) return true;
        return false;
    }

    public void setMsgStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return loginName;
    }

    public void setUsername(String username) {
        this.loginName = username;
    }

    public String getPassword() {
        return loginPassword;
    }

    public void setPassword(String password) {
        this.loginPassword = password;
    }

    /**
     * Wire value 1 maps to Mt and 2 maps to Mo. Any other value, including the initial 0, maps to
     * MoMt.
     */
    public LoginType getLoginType() {
        LoginType type = LoginType.MoMt;
        switch (logintype) {
            case 1: {
                type = LoginType.Mt;
                break;
            }
            case 2: {
                type = LoginType.Mo;
                break;
            }
            default:
                break;
        }
        return type;
    }

    /**
     * Only Mt and Mo change the field; MoMt leaves the previous value in place. For example, after
     * setLoginType(Mt) then setLoginType(MoMt), getLoginType still returns Mt. A null type throws
     * NullPointerException from the switch.
     */
    public void setLoginType(LoginType type) {
        switch (type) {
            case Mt: {
                logintype = 1;
                break;
            }
            case Mo: {
                logintype = 2;
                break;
            }

            default:
                break;
        }
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }


    public int getPackageLength() {
        return PackageLength;
    }

    public void setPackageLength(int packageLength) {
        PackageLength = packageLength;
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[LUser = ").append(loginName).append(']');
        sf.append("[LPass = ").append(loginPassword).append(']');
        sf.append("[Ltype = ").append(logintype).append(']');
        return sf.toString();
    }

}
