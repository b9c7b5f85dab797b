/*
 * Models the header-only link check request: the constructor hands the ACTIVETEST command to the
 * shared header, getType reports ACTIVE_TEST, and the package length is just HeaderLength because
 * no body follows the header.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseActiveTest;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Smgp_Active_Test extends Smgp_MsgHead implements IBaseActiveTest {

    private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST;

    public Smgp_Active_Test() {
        super(ACTIVETEST);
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
     * Returns this same instance rather than a new one, since the message has no fields to fill.
     */
    public Smgp_Active_Test getSampleMsg() {
        return this;
    }

    public int getPackageLength() {
        return HeaderLength;
    }
}
