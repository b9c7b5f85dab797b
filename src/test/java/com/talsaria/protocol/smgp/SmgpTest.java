/*
 * Checks that the SMGP message classes encode to the expected bytes and decode back. Most tests
 * encode with toByteBuffer, flip the result through wire, and then either read fields at fixed
 * offsets with CodecUtil getters or decode into a fresh instance. Response packets that arrive
 * from a peer are assembled by hand with CodecUtil and then decoded. The static helpers submit,
 * deliver and decode build the sample messages that the submit and deliver tests share.
 */
package com.talsaria.protocol.smgp;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class SmgpTest {

	/** Twenty digits, which BCD packs into ten bytes that read in hex as the same digits. */
	static final String MSG_ID = "12345612171830000001";

	/** The encoded packet, ready to read from its start. */
	static CodecUtil wire(ByteBuffer encoded) {
		// flip sets the limit to the bytes written and the position to zero; without it every read
		// would start past the packet.
		encoded.flip();
		return new CodecUtil(encoded);
	}

	@Test
	public void loginAuthenticatesAndDecodesEveryField() throws Exception {
		Smgp_Login login = new Smgp_Login();
		login.setClientID("sp0001");
		login.setShareKey("secret");
		login.setTimeStamp("0315142530");
		login.setLoginType(com.talsaria.protocol.common.LoginType.Mo);
		login.setVersion(0x30);
		CodecUtil bb = wire(login.toByteBuffer());
		// 42 bytes are the 12-byte header plus the 8-byte ClientID, 16-byte authenticator, 1-byte
		// login mode, 4-byte timestamp and 1-byte version.
		assertEquals(42, bb.getBuf().remaining());
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update("sp0001".getBytes());
		// The authenticator digests the client ID, seven zero bytes, the shared key and the
		// timestamp, in that order, so a change in any of these parts changes all 16 bytes.
		md5.update(new byte[7]);
		md5.update("secret0315142530".getBytes());
		byte[] auth = md5.digest();

		Smgp_Login received = new Smgp_Login();
		received.fromByteBuffer(bb.getBuf());
		assertEquals(0, bb.getBuf().remaining());
		assertEquals("sp0001", received.getClientID());
		assertArrayEquals(auth, received.getAuthenticatorClient());
		assertEquals(1, received.getLoginMode());
		assertEquals(com.talsaria.protocol.common.LoginType.Mo, received.getLoginType());
		assertEquals("0315142530", received.getTimeStamp());
		assertEquals(0x30, received.getVersion());
		// The shared key never travels on the wire, so the decoded copy needs it set again before
		// md52 can recompute the digest.
		received.setShareKey("secret");
		assertArrayEquals(auth, received.md52());

		// 33 bytes are the 12-byte header, a 4-byte status, a 16-byte authenticator and a 1-byte
		// version; status 21 is nonzero, so isSuccess must be false.
		CodecUtil resp = CodecUtil.allocate(33);
		resp.putInt(33);
		resp.putInt(0x80000001);
		resp.putInt(1);
		resp.putInt(21);
		resp.put(new byte[16]);
		resp.put((byte) 0x30);
		resp.flip();
		Smgp_Login_Resp loginResp = new Smgp_Login_Resp();
		loginResp.fromByteBuffer(resp.getBuf());
		assertEquals(21, loginResp.getStatus());
		assertFalse(loginResp.isSuccess());

		CodecUtil exit = wire(new Smgp_Exit().toByteBuffer());
		// Exit is only a header: length 12 and command 6; its response sets the high bit, giving
		// 0x80000006.
		assertEquals(12, exit.getInt());
		assertEquals(6, exit.getInt());
		CodecUtil exitResp = wire(new Smgp_Exit_Resp().toByteBuffer());
		assertEquals(12, exitResp.getInt());
		assertEquals(0x80000006, exitResp.getInt());
	}

	@Test
	public void keepAliveHasItsOwnTypes() throws Exception {
		assertEquals(TalsariaMsgType.ACTIVE_TEST, new Smgp_Active_Test().getType());
		assertEquals(TalsariaMsgType.ACTIVE_TEST_RESP, new Smgp_Active_Test_Resp().getType());
		CodecUtil bb = wire(new Smgp_Active_Test().toByteBuffer());
		assertEquals(12, bb.getInt());
		assertEquals(4, bb.getInt());
		bb = wire(new Smgp_Active_Test_Resp().toByteBuffer());
		assertEquals(12, bb.getInt());
		assertEquals(0x80000004, bb.getInt());
	}

	/**
	 * The two comma-separated mobiles become two destination numbers, and the two-character text
	 * becomes content whose bytes depend on msgFmt.
	 */
	static Smgp_Submit submit(byte msgFmt) {
		Submit submit = new Submit();
		submit.setMobile("13000000001,13000000002");
		submit.setMsgFmt(msgFmt);
		submit.setCont("你好");
		submit.setServiceCode("SVC");
		submit.setPkTotal(2);
		submit.setPkNumber(1);
		Smgp_Submit smgp = new Smgp_Submit(submit);
		smgp.setSrcTermID("10659");
		return smgp;
	}

	@Test
	public void sendEncodesFieldsAndOptionsAndReadsTheResponse() throws Exception {
		Smgp_Submit gbk = submit((byte) 15);
		CodecUtil bb = wire(gbk.toByteBuffer());
		assertEquals(gbk.getPackageLength(), bb.getBuf().remaining());
		// 182 = 126 fixed bytes (header and every fixed field, counters included) + 2 destinations
		// × 21 + 4 GBK content bytes + 10 bytes of options.
		assertEquals(126 + 42 + 4 + 10, bb.getInt());
		assertEquals(2, bb.getInt());
		bb.getInt();
		assertEquals(6, bb.get());
		assertEquals(1, bb.get());
		bb.get();
		assertEquals("SVC", bb.getstr(10));
		assertEquals("00", bb.getstr(2));
		// 12 bytes skip FeeCode and FixedFee, 6 bytes each; the 34 skipped further on are
		// ValidTime and AtTime, 17 each.
		bb.getbytes(12);
		assertEquals(15, bb.get());
		bb.getbytes(34);
		assertEquals("10659", bb.getstr(21));
		bb.getbytes(21);
		assertEquals(2, bb.get());
		assertEquals("13000000001", bb.getstr(21));
		assertEquals("13000000002", bb.getstr(21));
		assertEquals(4, bb.get());
		assertEquals("c4e3bac3", CodecUtil.rhex(bb.getbytes(4)));
		bb.getbytes(8);
		// Each option is read as a 2-byte tag, a 2-byte length and its value: tag 9 carries
		// PkTotal 2 and tag 10 carries PkNumber 1.
		assertEquals("0009000102" + "000a000101", CodecUtil.rhex(bb.getbytes(10)));

		Smgp_Submit ucs2 = submit((byte) 32);
		ByteBuffer sent = ucs2.toByteBuffer();
		sent.flip();
		Smgp_Submit received = new Smgp_Submit();
		received.fromByteBuffer(sent);
		assertEquals(0, sent.remaining());
		// Bus format 32 is expected to go out as SMGP format 8, so the UCS-2 content decodes back
		// to the same text.
		assertEquals(8, received.getMsgFormat());
		assertEquals("你好", received.getMsgContent());
		assertEquals(1, received.getTP_udhi());
		assertEquals(2, received.getPkTotal());
		assertEquals(1, received.getPkNumber());
		// Decoding consumed sent, so rewind it; ByteBuffer.equals compares the remaining bytes, so
		// re-encoding the decoded copy must give the identical packet.
		sent.rewind();
		assertEquals(sent, wire(received.toByteBuffer()).getBuf());

		// 26 bytes are the header, the 10-byte MsgID packed from MSG_ID's twenty digits, and a
		// 4-byte status of 0.
		CodecUtil resp = CodecUtil.allocate(26);
		resp.putInt(26);
		resp.putInt(0x80000002);
		resp.putInt(ucs2.getSeqNum());
		resp.put(CodecUtil.HexString2Bytes(MSG_ID));
		resp.putInt(0);
		resp.flip();
		Smgp_Submit_Resp submitResp = new Smgp_Submit_Resp();
		submitResp.fromByteBuffer(resp.getBuf());
		assertEquals(MSG_ID, submitResp.getMsgID());
		assertEquals(0, submitResp.getStatus());
		assertTrue(submitResp.isSuccess());
	}

	static Smgp_Deliver deliver(int isReport) {
		Smgp_Deliver deliver = new Smgp_Deliver();
		deliver.setSeqNum(31);
		deliver.setMsgID(MSG_ID);
		deliver.setIsReport(isReport);
		deliver.setMsgFormat(15);
		deliver.setRecvTime("20261217183000");
		deliver.setSrcTermID("8613000000001");
		deliver.setDestTermID("10659");
		deliver.setMsgContent("你好");
		deliver.setTP_udhi(1);
		deliver.setLinkID("LINK123");
		deliver.setSourceMsgID("00000012171820000042");
		deliver.setStat("DELIVRD");
		deliver.setErr("000");
		return deliver;
	}

	static Smgp_Deliver decode(Smgp_Deliver sent) throws Exception {
		ByteBuffer bb = sent.toByteBuffer();
		// The buffer is not yet flipped, so its position is the count of bytes written, which must
		// equal the declared length.
		assertEquals(sent.getPackageLength(), bb.position());
		bb.flip();
		Smgp_Deliver received = new Smgp_Deliver();
		received.fromByteBuffer(bb);
		assertEquals(0, bb.remaining());
		return received;
	}

	@Test
	public void receiveGivesDeliverReportAndEchoesTheMsgId() throws Exception {
		Smgp_Deliver uplink = decode(deliver(0));
		assertEquals(1, uplink.getTP_udhi());
		Deliver sd = uplink.getPersistDeliver();
		// The source number 8613000000001 is expected back as the mobile 13000000001, without its
		// leading 86.
		assertEquals("13000000001", sd.getMobile());
		assertEquals(MSG_ID, sd.getMsgID());
		assertEquals("LINK123", sd.getLinkID());
		assertEquals("你好", sd.getCont());

		Smgp_Deliver report = decode(deliver(1));
		assertEquals("DELIVRD", report.getStat());
		assertEquals("000", report.getErr());
		Report sr = report.getPersistReport();
		// DELIVRD maps to report status 0 and UNDELIV to 2, and the report carries the source
		// message ID, not the deliver's own MsgID.
		assertEquals(0, sr.getReportStatus());
		assertEquals("13000000001", sr.getMobile());
		assertEquals("00000012171820000042", sr.getMsgID());
		Smgp_Deliver undelivered = deliver(1);
		undelivered.setStat("UNDELIV");
		assertEquals(2, decode(undelivered).getPersistReport().getReportStatus());

		Smgp_Deliver_Resp answer = new Smgp_Deliver_Resp();
		// The response echoes sequence 31 and the MsgID of the deliver it answers, then a zero
		// status, 26 bytes in all.
		answer.setSeqNum(report.getSeqNum());
		answer.setMsgID(report.getMsgID());
		CodecUtil bb = wire(answer.toByteBuffer());
		assertEquals(26, bb.getInt());
		assertEquals(0x80000003, bb.getInt());
		assertEquals(31, bb.getInt());
		assertEquals(MSG_ID, CodecUtil.rhex(bb.getbytes(10)));
		assertEquals(0, bb.getInt());
	}

	@Test
	public void contentBytesFollowTheFormat() {
		Smgp_Deliver d = new Smgp_Deliver();
		assertEquals("c4e3bac3", CodecUtil.rhex(d.contentToBytes("你好", 15)));
		assertEquals("c4e3bac3", CodecUtil.rhex(d.contentToBytes("你好", 3)));
		assertEquals("4f60597d", CodecUtil.rhex(d.contentToBytes("你好", 8)));
		// Format 4 treats the content as Base64, so "AQID" gives bytes 01 02 03; format 0 uses the
		// platform default charset, and an unknown format such as 99 gives null.
		assertEquals("010203", CodecUtil.rhex(d.contentToBytes("AQID", 4)));
		assertTrue(Arrays.equals("AB".getBytes(), d.contentToBytes("AB", 0)));
		assertNull(d.contentToBytes("AB", 99));
	}

	@Test
	public void everyMessageButLoginRoundTripsItsSample() {
		// Login is left out of this list, and its round trip is checked field by field in the
		// login test instead.
		assertTrue(new Smgp_Active_Test().chechupCodecBySample());
		assertTrue(new Smgp_Active_Test_Resp().chechupCodecBySample());
		assertTrue(new Smgp_Deliver().chechupCodecBySample());
		assertTrue(new Smgp_Deliver_Resp().chechupCodecBySample());
		assertTrue(new Smgp_Exit().chechupCodecBySample());
		assertTrue(new Smgp_Exit_Resp().chechupCodecBySample());
		assertTrue(new Smgp_Login_Resp().chechupCodecBySample());
		assertTrue(new Smgp_Submit().chechupCodecBySample());
		assertTrue(new Smgp_Submit_Resp().chechupCodecBySample());
	}
}
