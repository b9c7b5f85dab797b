/*
 * Builds and parses the login request. The request carries ClientID, an MD5 authenticator, the
 * login mode, a 10-digit timestamp and a version. toByteBuffer computes the authenticator from
 * ClientID, shareKey and TimeStamp at send time, so both fields must be set first. fromByteBuffer
 * keeps the received authenticator bytes as they are. The reply status is stored separately,
 * through setMsgStatus, and read by isSuccess.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;
import com.techcenter.util.MD5;

import java.nio.ByteBuffer;

/*
 登录
 请求：客户端发送登录信息，请求与SMG建立连接。
 响应：Status为0表示登录成功。
 */

public class Smgp_Login extends Smgp_MsgHead implements IBaseLogin {

    private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;
    private String ClientID;
    private byte[] AuthenticatorClient;
    private int LoginMode;
    private String TimeStamp;
    private int Version;

    public Smgp_Login() {
        // TimeStamp is fixed when the object is built, so the authenticator and the
        // sent timestamp read the same value.
        super(LOGIN);
        TimeStamp = getSysDate();
    }

    /**
     * The shared secret, also exposed as the password; toString masks it, and it is never encoded
     * directly, only hashed.
     */
    private String shareKey = "";
    /**
     * Not filled by fromByteBuffer; only setMsgStatus sets it, and 0 means the login succeeded.
     */
    private int status;
    public boolean isSuccess() {
        if (status == 0) {
            return true;
        } else {
            return false;
        }

    }

    public void setMsgStatus(int status) {
        this.status = status;
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        // The body is 8 + 16 + 1 + 4 + 1 = 30 bytes out of the fixed 42 that getPackageLength
        // returns.
        bb.putstr(ClientID, 8);
        bb.put(md52());
        bb.put(LoginMode);
        // TimeStamp is sent as an int, so it must parse as a number below 2147483647; a leading
        // zero is lost here and restored in fromByteBuffer.
        bb.putInt(Integer.parseInt(TimeStamp));
        bb.put((byte) Version);
        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        super.fromByteBuffer(inBuf);
        CodecUtil bb = new CodecUtil(inBuf);
        ClientID = bb.getstr(8);
        // Stored as read; checking it against a computed md52 is left to the caller.
        AuthenticatorClient = bb.getbytes(16);
        LoginMode = bb.get();
        // The int loses the leading zero of months 01-09: pad back to the 10 hashed digits.
        TimeStamp = String.format("%010d", bb.getInt());
        Version = bb.get();
        return 0;

    }

    // 认证码：MD5(ClientID + 7字节0 + shareKey + TimeStamp)
    public byte[] md52() {
        // Example: ClientID "1234" and shareKey "abc" give a 4 + 7 + 3 + 10 = 24-byte input, with
        // the key at offset 11 and the timestamp at offset 14.
        int length = ClientID.getBytes().length;

        byte[] srcMsg = new byte[length + 7 + shareKey.length() + 10];

        str2byte(srcMsg, ClientID, 0, length);
        for (int i = 0; i < 7; i++)
            srcMsg[length + i] = 0;
        str2byte(srcMsg, shareKey, length + 7, shareKey.length());
        str2byte(srcMsg, TimeStamp, length + 7 + shareKey.length(), 10);
        MD5 md5 = new MD5();
        return md5.getMD5ofBytes(srcMsg, length + 7 + 10 + shareKey.length());
    }

    @Override
    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[ClientID = ").append(ClientID).append(']');
        sf.append("[Shard_Key = ").append("******").append(']');
        sf.append("[LoginType = ").append(LoginMode).append(']');
        sf.append("[timetamp = ").append(TimeStamp).append(']');
        sf.append("[Version = ").append(Version).append("]<<<<");
        return sf.toString();
    }

    public TalsariaMsgType getType() {
        return msgType;
    }

    /**
     * Sets a 4-digit TimeStamp, which a decode would read back as "0000001234".
     */
    public Smgp_Login getSampleMsg() {
        this.ClientID = "1234";
        this.LoginMode = 0;
        this.TimeStamp = "1234";
        this.Version = 0;
        return this;
    }

    public String getUsername() {
        return ClientID;
    }

    public void setUsername(String username) {
        ClientID = username;

    }

    public String getPassword() {
        return shareKey;
    }

    /**
     * Aliases for shareKey, in the same way as getUsername and setUsername alias ClientID.
     */
    public void setPassword(String password) {
        shareKey = password;
    }

    /**
     * LoginMode 0 sends (Mt), 1 receives (Mo) and 2 does both (MoMt).
     */
    public LoginType getLoginType() {
        LoginType type = LoginType.MoMt;
        switch (LoginMode) {
            case 0:
                type = LoginType.Mt;
                break;
            case 1:
                type = LoginType.Mo;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Every type other than Mt and Mo maps to 2, the mode that does both.
     */
    public void setLoginType(LoginType type) {
        switch (type) {
            case Mt:
                LoginMode = 0;
                break;
            case Mo:
                LoginMode = 1;
                break;
            default:
                LoginMode = 2;
                break;
        }
    }

    public int getPackageLength() {
        return 42;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public int getLoginMode() {
        return LoginMode;
    }

    public void setLoginMode(int loginMode) {
        LoginMode = loginMode;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public byte[] getAuthenticatorClient() {
        return AuthenticatorClient;
    }

    public void setAuthenticatorClient(byte[] authenticatorClient) {
        AuthenticatorClient = authenticatorClient;
    }

}
