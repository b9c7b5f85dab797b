/*
 * Exercises the CBIP 2.0 message classes by encoding each message and decoding the bytes into a
 * fresh instance. The checks cover field values, message types and the pairing of each answer with
 * its request. The shared decode helper also compares the declared package length with the bytes
 * written and requires decoding to consume them all, so every round trip doubles as a length
 * check. Business objects (Submit, Deliver, Report) go in through the message constructors and
 * come back out through the getPersist methods.
 */
package com.talsaria.protocol.cbip20;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.IDataPackageExtend;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class Cbip20Test {

	/** Encodes sent and decodes the bytes into received, which it returns. */
	static <T extends IDataPackageExtend> T decode(IDataPackageExtend sent, T received) throws Exception {
		ByteBuffer bb = sent.toByteBuffer();
		// toByteBuffer leaves the position after the last byte it wrote, so position is the
		// encoded size and must equal the declared length.
		assertEquals(sent.getPackageLength(), bb.position());
		bb.flip();
		received.fromByteBuffer(bb);
		// A decoder that stops short of the encoded bytes fails here.
		assertEquals(0, bb.remaining());
		return received;
	}

	@Test
	public void loginAndLogout() throws Exception {
		CbipLogin login = new CbipLogin();
		login.setClientID(1001);
		login.setUserName("user");
		login.setPassword("secret");
		login.setVersion((byte) 2);
		// The decoded copy must keep the sequence id too, since the response is built from it and
		// matched by it.
		CbipLogin server = decode(login, new CbipLogin());
		assertEquals(1001, server.getClientID());
		assertEquals("user", server.getUserName());
		assertEquals("secret", server.getPassword());
		assertEquals(2, server.getVersion());
		assertEquals(login.getSequenceId(), server.getSequenceId());

		// Building the response from the decoded request carries its sequence id over, which the
		// next check compares with the original login.
		CbipLoginResp loginResp = new CbipLoginResp(server);
		loginResp.setStatus(3);
		CbipLoginResp client = decode(loginResp, new CbipLoginResp());
		assertEquals(login.getSequenceId(), client.getSequenceId());
		assertEquals(3, client.getStatus());
		// Status 3 must read as a failure.
		assertFalse(client.isSuccess());
		assertEquals(TalsariaMsgType.LOGIN_RESP, client.getType());

		// The logout response is built from the decoded logout, so it echoes that sequence id.
		CbipLogout logout = decode(new CbipLogout(), new CbipLogout());
		assertEquals(TalsariaMsgType.LOGOUT, logout.getType());
		CbipLogoutResp logoutResp = decode(new CbipLogoutResp(logout), new CbipLogoutResp());
		assertEquals(logout.getSequenceId(), logoutResp.getSequenceId());
		assertEquals(TalsariaMsgType.LOGOUT_RESP, logoutResp.getType());
	}

	@Test
	public void keepAlivePairsByTransaction() throws Exception {
		CbipActive active = decode(new CbipActive(), new CbipActive());
		// The keep-alive answer is built from the decoded request and has to echo its sequence id.
		CbipActiveResp resp = decode(new CbipActiveResp(active), new CbipActiveResp());
		assertEquals(active.getSequenceId(), resp.getSequenceId());
		assertEquals(TalsariaMsgType.ACTIVE_TEST, active.getType());
		assertEquals(TalsariaMsgType.ACTIVE_TEST_RESP, resp.getType());
	}

	/**
	 * Builds one Submit in the given format; serviceCode "42" comes back after a round trip as
	 * productID 42.
	 */
	static Submit submit(byte msgFmt) {
		Submit submit = new Submit();
		submit.setMobile("13800138000,13900139000");
		submit.setMsgFmt(msgFmt);
		submit.setCont("你好，世界");
		submit.setSign("【签名】");
		submit.setCustom("自定义");
		submit.setServiceCode("42");
		submit.setSendGroupId(1000);
		submit.setLongCode("10690000");
		submit.setRID("RES-0001");
		return submit;
	}

	@Test
	public void sendSmsReachesTheServerAsTheSameSubmit() throws Exception {
		// Both format 15 and format 8 must carry the Chinese content, sign and custom text
		// unchanged.
		for (byte fmt : new byte[] { 15, 8 }) {
			CbipSubmit sent = new CbipSubmit(submit(fmt));
			CbipSubmit server = decode(sent, new CbipSubmit());
			Submit got = server.getPersistSubmit();
			// The comma-joined numbers from setMobile arrive as two separate entries.
			assertArrayEquals(new String[] { "13800138000", "13900139000" }, got.getMobile());
			assertEquals("你好，世界", got.getCont());
			assertEquals("【签名】", got.getSign());
			assertEquals("自定义", got.getCustom());
			assertEquals(fmt, got.getMsgFmt());
			// The service code string "42" arrives as productID 42.
			assertEquals(42, got.getProductID());
			assertEquals(1000, got.getSendGroupId());
			assertEquals("10690000", got.getLongCode());

			CbipSubmitResp answer = decode(new CbipSubmitResp(server), new CbipSubmitResp());
			// The submit answer is built from the decoded submit and matched to the original by
			// transaction id.
			assertEquals(sent.getTransactionID(), answer.getTransactionID());
		}
	}

	@Test
	public void sendMmsReachesTheServerAsTheSameSubmit() throws Exception {
		Submit submit = submit((byte) 30);
		submit.setTitle("标题");
		CbipSubmitMms sent = new CbipSubmitMms(submit);
		// Raw custom bytes set on the message replace the Submit's custom text; "abc" is what
		// arrives.
		sent.setCustom("abc".getBytes());
		assertEquals(1000, sent.getSendGroupID());
		CbipSubmitMms server = decode(sent, new CbipSubmitMms());
		Submit got = server.getPersistSubmit();
		assertArrayEquals(new String[] { "13800138000", "13900139000" }, got.getMobile());
		assertEquals("RES-0001", got.getRID());
		assertEquals("标题", got.getTitle());
		assertEquals("abc", got.getCustom());
		assertEquals(1000, got.getSendGroupId());

		// This answer is filled in by hand: it takes the sequence id and sysSeq from the decoded
		// MMS, and the client side then sees the sent transaction id.
		CbipSubmitmmsResponse answer = new CbipSubmitmmsResponse();
		answer.setSequenceId(server.getSequenceId());
		answer.setSysSeq(got.getSysSeq());
		CbipSubmitmmsResponse client = decode(answer, new CbipSubmitmmsResponse());
		assertEquals(sent.getTransactionID(), client.getTransactionID());
		assertEquals(got.getSysSeq(), client.getSysSeq());

		// A personalised MMS keeps every recipient.
		Submit individual = submit((byte) 33);
		individual.setIndividual("您好");
		Submit gotIndividual = decode(new CbipSubmitMms(individual), new CbipSubmitMms()).getPersistSubmit();
		assertArrayEquals(new String[] { "13800138000", "13900139000" }, gotIndividual.getMobile());
		assertEquals("您好", gotIndividual.getIndividual());

		// A content file goes out byte for byte, line breaks and all.
		byte[] fileBytes = "第一行\r\nsecond\n".getBytes("UTF-8");
		java.io.File file = java.io.File.createTempFile("mms", ".txt");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(), fileBytes);
		CbipSubmitMms withFile = new CbipSubmitMms();
		// The file is read into the first content entry unchanged, and its byte count becomes the
		// message length.
		withFile.addMessageContentFile(file.getPath());
		assertArrayEquals(fileBytes, withFile.getMessageContent().get(0).getFileContent());
		assertEquals(fileBytes.length, withFile.getMessageLength());

		// An empty string still splits into one empty entry (see Submit.setMobile), and the
		// constructor rejects it with a RuntimeException whose message is matched exactly.
		submit.setMobile("");
		try {
			new CbipSubmitMms(submit);
			fail();
		} catch (RuntimeException e) {
			assertEquals("手机号码插入错误错误:", e.getMessage());
		}
	}

	@Test
	public void mmsContentCarriesItsFilesAndAnswersWithAUuid() throws Exception {
		CbipContentMms content = new CbipContentMms();
		content.setMessageKeepDate((short) 3);
		// "<smil/>" is 7 bytes and "hello" 5, so the decoded message length is 12.
		content.addMessageContent("a.smil", "<smil/>".getBytes());
		content.addMessageContent("b.txt", "hello".getBytes());
		CbipContentMms server = decode(content, new CbipContentMms());
		assertEquals(2, server.getMessageFileSize());
		assertEquals(12, server.getMessageLength());
		assertEquals("b.txt", server.getMessageContent().get(1).getFileName());
		assertArrayEquals("hello".getBytes(), server.getMessageContent().get(1).getFileContent());
		// A resource ID replaces the files, and the total length with them.
		content.addMessageContentID("RES-0001");
		// 8 is the length of "RES-0001".
		assertEquals(8, decode(content, new CbipContentMms()).getMessageLength());

		// The response built from the decoded content carries its sequence id, which the client
		// reads back as the transaction id.
		CbipContentMmsResp resp = new CbipContentMmsResp(server);
		resp.setSysResourceID("123e4567-e89b-12d3-a456-426614174000");
		CbipContentMmsResp client = decode(resp, new CbipContentMmsResp());
		assertEquals("123e4567-e89b-12d3-a456-426614174000", client.getSysResourceID());
		assertEquals(content.getSequenceId(), client.getTransactionID());

		// CbipContentMms.main prints to System.out; the stream is swapped to capture it and
		// restored in finally so a failing call does not leave stdout redirected.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CbipContentMms.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Exactly two lines are expected, the second naming a.txt with 30.
		String[] lines = printed.toString().trim().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1], lines[1].contains("[MessageContent = a.txt 30]"));
	}

	@Test
	public void uplinkReachesTheBusinessSideAsTheSameDeliver() throws Exception {
		// The same uplink goes through format 15 and format 8, and the reply text must come back
		// unchanged in both.
		for (byte fmt : new byte[] { 15, 8 }) {
			Deliver deliver = new Deliver();
			deliver.setSysSeq(99);
			deliver.setMobile("13800138000");
			deliver.setLongCode("10690000");
			deliver.setMsgFormt(fmt);
			deliver.setLinkID("LINK");
			deliver.setOperatorID((byte) 1);
			deliver.setCont("回复：好的");
			CbipDeliver received = decode(new CbipDeliver(deliver), new CbipDeliver());
			Deliver got = received.getPersistDeliver();
			assertEquals(99, got.getSysSeq());
			assertEquals("13800138000", got.getMobile());
			assertEquals("10690000", got.getLongCode());
			assertEquals(fmt, got.getMsgFormt());
			assertEquals("LINK", got.getLinkID());
			assertEquals(1, got.getOperatorID());
			assertEquals("回复：好的", got.getCont());
			CbipDeliverResp answer = decode(new CbipDeliverResp(received), new CbipDeliverResp());
			assertEquals(received.getSequenceId(), answer.getSequenceId());
			// A fresh answer built from the received deliver reports success and echoes its
			// sequence id.
			assertTrue(answer.isSuccess());
		}
	}

	@Test
	public void reportReachesTheBusinessSideAsTheSameReport() throws Exception {
		Report report = new Report();
		report.setClientSeq(7);
		report.setSysSeq(8);
		report.setMobile("13800138000");
		report.setReportStatus((byte) 2);
		report.setErrorCode("UNDELIV");
		report.setPkTotal((byte) 2);
		report.setPkNumber((byte) 1);
		report.setMsgfmt((byte) 8);
		report.setCont("内容");
		report.setCustom("自定义");
		CbipReport received = decode(new CbipReport(report), new CbipReport());
		Report got = received.getPersistReport();
		assertEquals(7, got.getClientSeq());
		// The sysSeq 8 comes back as the msgID "8".
		assertEquals("8", got.getMsgID());
		assertEquals("13800138000", got.getMobile());
		assertEquals(2, got.getReportStatus());
		assertEquals("UNDELIV", got.getErrorCode());
		assertEquals(1, got.getPkNumber());
		assertEquals("内容", got.getCont());
		assertEquals("自定义", got.getCustom());
		CbipReportResp answer = decode(new CbipReportResp(received), new CbipReportResp());
		assertEquals(received.getSequenceId(), answer.getSequenceId());
	}

	@Test
	public void everyMessageRoundTripsItsSample() {
		// chechupCodecBySample must return true for each of the sixteen CBIP message types.
		assertTrue(new CbipActive().chechupCodecBySample());
		assertTrue(new CbipActiveResp().chechupCodecBySample());
		assertTrue(new CbipContentMms().chechupCodecBySample());
		assertTrue(new CbipContentMmsResp().chechupCodecBySample());
		assertTrue(new CbipDeliver().chechupCodecBySample());
		assertTrue(new CbipDeliverResp().chechupCodecBySample());
		assertTrue(new CbipLogin().chechupCodecBySample());
		assertTrue(new CbipLoginResp().chechupCodecBySample());
		assertTrue(new CbipLogout().chechupCodecBySample());
		assertTrue(new CbipLogoutResp().chechupCodecBySample());
		assertTrue(new CbipReport().chechupCodecBySample());
		assertTrue(new CbipReportResp().chechupCodecBySample());
		assertTrue(new CbipSubmit().chechupCodecBySample());
		assertTrue(new CbipSubmitMms().chechupCodecBySample());
		assertTrue(new CbipSubmitResp().chechupCodecBySample());
		assertTrue(new CbipSubmitmmsResponse().chechupCodecBySample());
	}
}
