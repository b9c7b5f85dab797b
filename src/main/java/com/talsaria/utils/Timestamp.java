package com.talsaria.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The "Lxt" time: an int of seconds since 2010-01-01 00:00:00 (1262304000 in Unix seconds).
 */
public class Timestamp {

	private static final long LXT_EPOCH_SECONDS = 1262304000L;

	public static int toLxtTime(long millis) {
		return (int) (millis / 1000 - LXT_EPOCH_SECONDS);
	}

	public static int nowLxt() {
		return toLxtTime(System.currentTimeMillis());
	}

	/**
	 * The inverse of toLxtTime: milliseconds since 1970-01-01.
	 */
	public static long toStandardTime(int lxtTime) {
		return (lxtTime + LXT_EPOCH_SECONDS) * 1000;
	}

	/**
	 * Milliseconds as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
