/*
 * Stand-in for the outside com.techcenter.util.MD5, which no package registry serves: only the
 * member this library calls, handing the digest on to java.security.MessageDigest.
 */
package com.techcenter.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * The 16-byte MD5 digest of data[0..len).
	 */
	public byte[] getMD5ofBytes(byte[] data, int len) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data, 0, len);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
