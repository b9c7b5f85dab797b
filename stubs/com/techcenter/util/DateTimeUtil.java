/*
 * Stand-in for the outside com.techcenter.util.DateTimeUtil, which no package registry serves:
 * only the member this library calls.
 */
package com.techcenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	/**
	 * The current time formatted with the SimpleDateFormat pattern given.
	 */
	public static String getCurrDateTimeString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
