/*
 * Models the header-only reply to the exit request: the constructor passes EXITRESP to the shared
 * header, getType reports LOGOUT_RESP, and the package length equals HeaderLength because nothing
 * follows the header.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Smgp_Exit_Resp extends Smgp_MsgHead implements IBaseLogoutResp {

    private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;

    public Smgp_Exit_Resp() {
        super(EXITRESP);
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
     * Returns this same instance; with no body fields there is nothing to set.
     */
    public Smgp_Exit_Resp getSampleMsg() {
        return this;
    }

    public int getPackageLength() {
        return HeaderLength;
    }

}
