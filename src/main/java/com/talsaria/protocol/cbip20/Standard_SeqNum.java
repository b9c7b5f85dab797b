/*
 * Builds numeric IDs from a shared process-wide AtomicInteger counter. Sequence numbers pack the
 * headID, the last digit of the year, the month, day, hour, minute and second, and a four-digit
 * counter into one decimal long. Transaction IDs are a separate plain incrementing counter.
 */
package com.talsaria.protocol.cbip20;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class Standard_SeqNum {


    private static AtomicInteger alSeq = new AtomicInteger();
    private static AtomicInteger tranSeq = new AtomicInteger();

    /**
     * Sequence ID 由 headID、年份末位、月日时分秒以及一个循环计数(0-9999)拼成
     *
     * @param headID 不能大于9220
     * @return sequence
     * @throws Exception headID 过大时抛出
     */
    public static long computeSequence(int headID) throws Exception {
        // Digits from the left are headID, year mod 10, then two digits each for month, day, hour,
        // minute and second, then four counter digits. Example: headID 12, a year ending in 4, 3
        // May 14:05:09 and counter 37 give 12405031405090037. Capping headID at 9220 keeps the sum
        // below Long.MAX_VALUE. The counter is shared with computeSeqNoErr, so values repeat after
        // 10000 calls within the same second.
        Calendar cal = Calendar.getInstance();

        if (headID > 9220) {
            throw new Exception("headID too large ,headID < 9220");
        }

        long tempheadID = headID * 1000000000000000L;
        long yearID = (cal.get(Calendar.YEAR) % 10) * 100000000000000L;
        long dateID = (cal.get(Calendar.MONTH) + 1) * 1000000000000L
                + cal.get(Calendar.DAY_OF_MONTH) * 10000000000L
                + cal.get(Calendar.HOUR_OF_DAY) * 100000000L
                + cal.get(Calendar.MINUTE) * 1000000L
                + cal.get(Calendar.SECOND) * 10000L;
        long seq = alSeq.incrementAndGet() % 10000;

        return tempheadID + yearID + dateID + seq;
    }

    /**
     * 同 computeSequence, headID 过大时返回0而不抛异常
     */
    public static long computeSeqNoErr(int headID) {
        // Same layout and the same shared counter as computeSequence, but an oversized headID
        // returns 0 instead of throwing, so callers must treat 0 as a failure.
        Calendar cal = Calendar.getInstance();

        if (headID > 9220) {
            return 0;
        }

        long tempheadID = headID * 1000000000000000L;
        long yearID = (cal.get(Calendar.YEAR) % 10) * 100000000000000L;
        long dateID = (cal.get(Calendar.MONTH) + 1) * 1000000000000L
                + cal.get(Calendar.DAY_OF_MONTH) * 10000000000L
                + cal.get(Calendar.HOUR_OF_DAY) * 100000000L
                + cal.get(Calendar.MINUTE) * 1000000L
                + cal.get(Calendar.SECOND) * 10000L;
        long seq = alSeq.incrementAndGet() % 10000;

        return tempheadID + yearID + dateID + seq;
    }


    /**
     * Uses its own counter, separate from the sequence counter, starting at 1 on the first call.
     */
    public static long computeTransactionID() {
        return tranSeq.incrementAndGet();
    }



}
