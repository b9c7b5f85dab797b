/*
 * Checks CodecUtil's fixed-width strings, Base64 and hex fields, resource-id packing and
 * per-charset byte counts, and how MsgFmtUtil groups format codes.
 */
package com.talsaria.protocol.codecUtil;

import static org.junit.Assert.*;

import java.util.UUID;

import org.junit.Test;

import com.talsaria.protocol.common.MsgFmtUtil;

public class CodecUtilTest {

	@Test
	public void fixedWidthStringsPadCutAndStopAtZero() {
		CodecUtil bb = CodecUtil.allocate(16);
		// putstr pads "AB" to 4 with zero bytes, cuts "ABCDEF" to 3 and writes null as 2 zeros: 4
		// + 3 + 2 = 9 bytes.
		bb.putstr("AB", 4);
		bb.putstr("ABCDEF", 3);
		bb.putstr(null, 2);
		assertEquals(9, bb.position());
		assertEquals("41420000414243" + "0000", CodecUtil.rhex(java.util.Arrays.copyOf(bb.getBuf().array(), 9)));
		bb.flip();
		// getstr ends the text at the first zero byte but still moves past the full width, so the
		// position is 4 after this read and 9 after the last one.
		assertEquals("AB", bb.getstr(4));
		assertEquals(4, bb.position());
		assertEquals("ABC", bb.getstr(3));
		assertEquals("", bb.getstr(2));
		assertEquals(9, bb.position());
	}

	@Test
	public void base64FieldsCarryTheDecodedBytes() {
		CodecUtil bb = CodecUtil.allocate(6);
		// The eight Base64 characters are written as the 6 bytes they decode to; getStrByBase64
		// reads 6 bytes and encodes them back.
		bb.putBase64("AQIDBAUG");
		assertEquals(6, bb.position());
		bb.flip();
		assertEquals("AQIDBAUG", bb.getStrByBase64(6));
	}

	@Test
	public void hexRoundTrips() {
		byte[] b = { 0x00, 0x1a, (byte) 0xff, (byte) 0x80 };
		assertEquals("001aff80", CodecUtil.rhex(b));
		assertArrayEquals(b, CodecUtil.HexString2Bytes("001aff80"));
		// Upper-case digits are accepted and a trailing odd digit is dropped, so "1A2" gives the
		// single byte 0x1a.
		assertArrayEquals(new byte[] { 0x1a }, CodecUtil.HexString2Bytes("1A2"));
	}

	@Test
	public void resourceIdsRoundTrip() {
		String uuid = UUID.randomUUID().toString();
		byte[] b = CodecUtil.getByteOfResID(uuid);
		// A 36-character UUID packs into 30 bytes and comes back unchanged; a 22-character id also
		// round trips.
		assertEquals(30, b.length);
		assertEquals(uuid, CodecUtil.getResIDOfByte(b));
		String id22 = "abcdefghijklmnopqrstuv";
		assertEquals(id22, CodecUtil.getResIDOfByte(CodecUtil.getByteOfResID(id22)));
	}

	@Test
	public void messageLengthCountsBytesOfTheCharset() {
		// The length counts encoded bytes: two characters give 4 in GBK and UTF-16BE but 6 in
		// UTF-8.
		assertEquals(4, CodecUtil.getMsgLength("你好", "GBK"));
		assertEquals(4, CodecUtil.getMsgLength("你好", "UTF-16BE"));
		assertEquals(6, CodecUtil.getMsgLength("你好", "UTF-8"));
	}

	@Test
	public void formatsSortIntoSmsMmsWapPushAndDes() {
		for (short sms : new short[] { 15, 32, 41, 42 }) {
			assertTrue(MsgFmtUtil.isSms(sms));
		}
		assertFalse(MsgFmtUtil.isSms((short) 0));
		assertFalse(MsgFmtUtil.isSms((short) 8));
		assertTrue(MsgFmtUtil.isMms((short) 30));
		assertTrue(MsgFmtUtil.isMms((short) 33));
		assertFalse(MsgFmtUtil.isMms((short) 31));
		assertTrue(MsgFmtUtil.isWappush((short) 31));
		assertFalse(MsgFmtUtil.isWappush((short) 30));
		assertTrue(MsgFmtUtil.isDes((short) 41));
		assertTrue(MsgFmtUtil.isDes((short) 42));
		assertFalse(MsgFmtUtil.isDes((short) 15));
		assertTrue(MsgFmtUtil.isInvidualMms((short) 33));
		assertEquals(33, MsgFmtUtil.getMmsMsgFormat((short) 33));
		// getMmsMsgFormat keeps 33 and turns the non-MMS format 15 into 30.
		assertEquals(30, MsgFmtUtil.getMmsMsgFormat((short) 15));
	}
}
