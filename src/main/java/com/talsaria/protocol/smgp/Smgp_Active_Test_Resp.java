/*
 * Models the reply to the link check request, made of the header alone. The constructor passes
 * ACTIVETESTRESP to the shared header, getType reports ACTIVE_TEST_RESP, and toString adds nothing
 * to the header's own text.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Smgp_Active_Test_Resp extends Smgp_MsgHead implements
        IBaseActiveTestResp {
    private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST_RESP;

    public Smgp_Active_Test_Resp() {
        super(ACTIVETESTRESP);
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
     * Returns this instance unchanged; there are no body fields to fill with sample values.
     */
    public Smgp_Active_Test_Resp getSampleMsg() {
        return this;
    }

    public int getPackageLength() {
        // Header only.
        return HeaderLength;
    }
}
