package com.talsaria.protocol.cmpp30;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;

public class Cmpp30Test {

	static byte[] bytes(ByteBuffer bb) {
		bb.flip();
		byte[] b = new byte[bb.remaining()];
		bb.get(b);
		return b;
	}

	@Test
	public void loginSendsAddressAuthenticatorAndTimestamp() throws Exception {
		Cmpp_Connect connect = new Cmpp_Connect(9);
		connect.setSource_Addr("901234");
		connect.setShareKey("secret");
		connect.setTimetamp("0315142530");
		ByteBuffer bb = ByteBuffer.wrap(bytes(connect.toByteBuffer()));

		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update("901234".getBytes());
		md5.update(new byte[9]);
		md5.update("secret0315142530".getBytes());
		byte[] auth = new byte[16];
		assertEquals(39, bb.getInt());
		assertEquals(1, bb.getInt());
		assertEquals(9, bb.getInt());
		byte[] addr = new byte[6];
		bb.get(addr);
		assertEquals("901234", new String(addr));
		bb.get(auth);
		assertArrayEquals(md5.digest(), auth);
		assertEquals(3, bb.get());
		assertEquals(315142530, bb.getInt());

		assertTrue(connect.isSuccess());
		connect.setMsgStatus(3);
		assertFalse(connect.isSuccess());
	}
}
