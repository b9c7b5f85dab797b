package com.lxt2.common.common.util;

import java.nio.ByteBuffer;

/**
 * Big-endian field helpers over a byte array, as CodecUtil's resource ids use them.
 */
public class ByteHelper {

	/**
	 * Writes the low 8 bits of each char of str into len bytes from off; a shorter string is
	 * padded with zeros, a longer one cut.
	 */
	public static void putString(byte[] bytes, int off, String str, int len) {
		for (int i = 0; i < len; i++) {
			bytes[off + i] = i < str.length() ? (byte) str.charAt(i) : 0;
		}
	}

	/**
	 * Reads len bytes from off as chars, stopping at the first zero byte.
	 */
	public static String getString(byte[] bytes, int off, int len) {
		StringBuilder sb = new StringBuilder(len);
		for (int i = off; i < off + len && bytes[i] != 0; i++) {
			sb.append((char) (bytes[i] & 0xff));
		}
		return sb.toString();
	}

	public static void putLong(byte[] bytes, long value, int off) {
		ByteBuffer.wrap(bytes).putLong(off, value);
	}

	public static long getLong(byte[] bytes, int off) {
		return ByteBuffer.wrap(bytes).getLong(off);
	}
}
