/*
 * Builds numeric IDs from two static atomic counters shared by every caller in the JVM.
 * computeSequence and computeSeqNoErr pack headID, the last digit of the year, month, day, hour,
 * minute, second and a counter modulo 10000 into decimal places of one long. For a headID above
 * 9220 the first throws and the second returns 0.
 */
package com.talsaria.protocol.common;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class Standard_SeqNum {

	private static AtomicInteger alSeq = new AtomicInteger();
	private static AtomicInteger tranSeq = new AtomicInteger();
	
	public static long computeSequence(int headID) throws Exception {
		Calendar cal = Calendar.getInstance();
		if (headID > 9220) {
			throw new Exception("headID too large ,headID < 9220");
		}
		// Example: headID 12, a year ending in 5, 7 March at 14:05:09 and counter 42 give
		// 12503071405090042, read as 12|5|03|07|14|05|09|0042.
		long tempheadID = headID * 1000000000000000L;
		long yearID = (cal.get(cal.YEAR) % 10) * 100000000000000L;

		long dateID = (cal.get(cal.MONTH) + 1) * 1000000000000L
				+ cal.get(cal.DATE) * 10000000000L + cal.get(cal.HOUR_OF_DAY)
				* 100000000L + cal.get(cal.MINUTE) * 1000000L
				+ cal.get(cal.SECOND) * 10000L;

		long seq = alSeq.incrementAndGet() % 10000;

		return tempheadID + yearID + dateID + seq;
	}

	public static long computeSeqNoErr(int headID) {
		Calendar cal = Calendar.getInstance();
		if (headID > 9220) {
			return 0;
		}
		long tempheadID = headID * 1000000000000000L;
		long yearID = (cal.get(cal.YEAR) % 10) * 100000000000000L;

		long dateID = (cal.get(cal.MONTH) + 1) * 1000000000000L
				+ cal.get(cal.DATE) * 10000000000L + cal.get(cal.HOUR_OF_DAY)
				* 100000000L + cal.get(cal.MINUTE) * 1000000L
				+ cal.get(cal.SECOND) * 10000L;

		long seq = alSeq.incrementAndGet() % 10000;

		return tempheadID + yearID + dateID + seq;
	}
	

	/**
	 * Counts separately from the sequence counter, starts at 1, and has no date part.
	 */
	public static long computeTransactionID() {

		return tranSeq.incrementAndGet();
	}
}
