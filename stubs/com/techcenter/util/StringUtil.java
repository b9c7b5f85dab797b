/*
 * Stand-in for the outside com.techcenter.util.StringUtil, which no package registry serves:
 * only the member this library calls.
 */
package com.techcenter.util;

public class StringUtil {

	/**
	 * null gives "", any other text comes back trimmed.
	 */
	public static String filterString(String str) {
		return str == null ? "" : str.trim();
	}
}
