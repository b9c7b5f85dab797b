/*
 * Models the header-only request to close the session: the constructor passes EXIT to the shared
 * header, and getType reports LOGOUT. No body is encoded, so the package length equals
 * HeaderLength.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.common.TalsariaMsgType;

/*
退出请求：在关闭与SMG的连接时使用此消息。
*/
public class Smgp_Exit extends Smgp_MsgHead implements IBaseLogout {

    private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;

    public Smgp_Exit() {
        super(EXIT);
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        return sf.toString();
    }

    public TalsariaMsgType getType() {
        return msgType;
    }

    /**
     * Returns this instance unchanged, because the message has no fields to fill.
     */
    public Smgp_Exit getSampleMsg() {
        return this;
    }

    public int getPackageLength() {
        // Header only.
        return HeaderLength;
    }

}
