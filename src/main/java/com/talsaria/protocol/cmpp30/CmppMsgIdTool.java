/*
 * Builds an 8-byte message id from the current month, day, hour, minute and second, plus a
 * sequence number that counts within each second. The static seqid and curTime are shared by every
 * caller. The method is synchronized, so one call updates them and reads the sequence without
 * interference from another.
 */
package com.talsaria.protocol.cmpp30;

import com.techcenter.util.DateTimeUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class CmppMsgIdTool {
    // 序列号递增
    private static AtomicInteger seqid = new AtomicInteger(0);
    /**
     * Holds the MMddHHmmss string of the last call, used to tell whether a new second has begun.
     */
    private static String curTime = "";

    public static synchronized byte[] getMsgId() {
        String msgId = DateTimeUtil.getCurrDateTimeString("MMddHHmmss");
        String strMsgId = "";
        // Within the same second the sequence counts up, and a new second resets it to 0. Calls
        // are serialised, so each one reads the sequence it set.
        if (msgId.equalsIgnoreCase(curTime)) {
            seqid.getAndIncrement();
        } else {
            curTime = msgId;
            seqid.set(0);
        }
        String s;
        // Each time part becomes a fixed-width bit string: month 4 bits, day 5, hour 5, minute 6,
        // second 6. For example, month 12 becomes "1100", padded to "00001100", and only its last
        // four bits "1100" are kept.
        s = Integer.toBinaryString(Integer.parseInt(msgId.substring(0, 2)));
        s = "0000" + s;
        strMsgId = strMsgId + s.substring(s.length() - 4, s.length());
        s = Integer.toBinaryString(Integer.parseInt(msgId.substring(2, 4)));
        s = "00000" + s;
        strMsgId = strMsgId + s.substring(s.length() - 5, s.length());
        s = Integer.toBinaryString(Integer.parseInt(msgId.substring(4, 6)));
        s = "00000" + s;
        strMsgId = strMsgId + s.substring(s.length() - 5, s.length());
        s = Integer.toBinaryString(Integer.parseInt(msgId.substring(6, 8)));
        s = "000000" + s;
        strMsgId = strMsgId + s.substring(s.length() - 6, s.length());
        s = Integer.toBinaryString(Integer.parseInt(msgId.substring(8, 10)));
        s = "000000" + s;
        strMsgId = strMsgId + s.substring(s.length() - 6, s.length());
        // The 26 time bits are followed by 22 zero bits and then 16 sequence bits, 64 in all.
        strMsgId = strMsgId + "0000000000000000000000";
        // Only the low 16 bits of the sequence are kept, so the 65537th call in one second wraps
        // back to 0.
        s = Integer.toBinaryString(seqid.get());
        s = "0000000000000000" + s;
        strMsgId = strMsgId
                + s.substring(s.length() - 16, s.length());
        byte[] b = new byte[8];
        // Each group of eight bits becomes one byte; "11000000" parses to 192, which byteValue
        // stores as -64.
        for (int i = 0; i < strMsgId.length(); i+=8) {
            s = strMsgId.substring(i, i+8);
            b[i/8] = Integer.valueOf(Integer.parseInt(s, 2)).byteValue();
        }
        return b;
    }
}
