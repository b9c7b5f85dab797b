package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseActiveTestResp;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Smgp_Active_Test_Resp extends Smgp_MsgHead implements
        IBaseActiveTestResp {
    private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST_RESP;

    public Smgp_Active_Test_Resp() {
        // -2147483644 is 0x80000004, the active-test request id 4 with the top bit set.
        super(-2147483644);
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        return sf.toString();
    }

    public TalsariaMsgType getType() {
        return msgType;
    }

    public Smgp_Active_Test_Resp getSampleMsg() {
        return this;
    }

    public int getPackageLength() {
        // Header only, so the length is the fixed 12 bytes.
        return 12;
    }
}
