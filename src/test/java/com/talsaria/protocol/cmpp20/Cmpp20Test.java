/*
 * Checks the CMPP 2.0 classes byte by byte. Each message is either encoded, flipped and read back
 * field by field through CodecUtil, or assembled by hand and decoded. Total length, command id and
 * sequence number in the 12-byte header are asserted directly, along with the fixed body field
 * widths. Message ids from Cmpp20MsgIdTool are checked for their time prefix, a trailing sequence
 * that steps by one, and uniqueness across threads.
 */
package com.talsaria.protocol.cmpp20;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class Cmpp20Test {

	/** The encoded packet, ready to read from its start. */
	static CodecUtil wire(ByteBuffer encoded) {
		// toByteBuffer leaves the position after the last byte written; flip turns that into the
		// limit, so each fresh buffer is flipped exactly once.
		encoded.flip();
		return new CodecUtil(encoded);
	}

	@Test
	public void loginSendsAddressAuthenticatorAndTimestamp() throws Exception {
		Cmpp20_Connect connect = new Cmpp20_Connect(5);
		connect.setSource_Addr("901234");
		connect.setShareKey("secret");
		connect.setTimetamp("0315142530");
		CodecUtil bb = wire(connect.toByteBuffer());
		// 39 = 12 header + 6 source address + 16 authenticator + 1 version + 4 timestamp.
		assertEquals(39, bb.getBuf().remaining());
		bb.getbytes(12);
		assertEquals("901234", bb.getstr(6));
		// Rebuilds the authenticator as MD5 over the source address, nine zero bytes, the shared
		// secret and the timestamp text, and compares it with the 16 bytes sent.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update("901234".getBytes());
		md5.update(new byte[9]);
		md5.update("secret0315142530".getBytes());
		assertArrayEquals(md5.digest(), bb.getbytes(16));
		assertEquals(2, bb.get());
		// The timestamp text "0315142530" is sent as the int 315142530, its leading zero lost.
		assertEquals(315142530, bb.getInt());

		connect.setMsgStatus(1);
		assertFalse(connect.isSuccess());
		connect.setMsgStatus(0);
		assertTrue(connect.isSuccess());

		// 30 = 12 header + 1 status + 16 authenticator + 1 version.
		CodecUtil resp = CodecUtil.allocate(30);
		resp.putInt(30);
		resp.putInt(0x80000001);
		resp.putInt(5);
		// (byte) 200 is negative as a Java byte; the assertion below shows the status is read back
		// as 200.
		resp.put((byte) 200);
		// The 17-character string is cut to 16 bytes, so "ISMG-AUTH-012345" is what comes back.
		resp.putstr("ISMG-AUTH-0123456", 16);
		resp.put((byte) 0x20);
		resp.flip();
		Cmpp20_Connect_Resp connectResp = new Cmpp20_Connect_Resp();
		connectResp.fromByteBuffer(resp.getBuf());
		assertEquals(200, connectResp.getStatus());
		assertEquals("ISMG-AUTH-012345", connectResp.getAuthenticatorSource());
		assertEquals(0x20, connectResp.getVersion());
		assertFalse(connectResp.isSuccess());
		connectResp.setStatus(0);
		assertTrue(connectResp.isSuccess());
	}

	@Test
	public void sendEncodesCmpp20WidthsAndReadsTheResponse() throws Exception {
		Submit submit = new Submit();
		submit.setMobile("13800138000,13900139000");
		submit.setCont("你好");
		submit.setServiceCode("SVC");
		submit.setLinkID("LINK");
		Cmpp20_Submit cmpp = new Cmpp20_Submit(submit);
		cmpp.setMsg_src("901234");
		cmpp.setSrc_Id("10659");
		CodecUtil bb = wire(cmpp.toByteBuffer());
		assertEquals(cmpp.getPackageLength(), bb.getBuf().remaining());
		// 138 fixed bytes including the header, plus 21 per recipient, plus 4 content bytes for
		// two characters: 138 + 42 + 4 = 184.
		assertEquals(138 + 2 * 21 + 4, cmpp.getPackageLength());
		assertEquals(cmpp.getPackageLength(), bb.getInt());
		assertEquals(4, bb.getInt());
		assertEquals(cmpp.getSeqNum(), bb.getInt());
		// Skips the 8-byte msg id and three one-byte fields before the zero byte checked next.
		bb.getbytes(8 + 3);
		assertEquals(0, bb.get());
		assertEquals("SVC", bb.getstr(10));
		bb.get();
		assertEquals("1", bb.getstr(21));
		assertEquals(0, bb.get());
		assertEquals(0, bb.get());
		// With no format set on the Submit, the packet carries 15.
		assertEquals(15, bb.get());
		assertEquals("901234", bb.getstr(6));
		assertEquals("01", bb.getstr(2));
		assertEquals("0", bb.getstr(6));
		// Skips two 17-byte time fields, neither set here.
		bb.getbytes(34);
		assertEquals("10659", bb.getstr(21));
		assertEquals(2, bb.get());
		assertEquals("13800138000", bb.getstr(21));
		assertEquals("13900139000", bb.getstr(21));
		assertEquals(4, bb.get());
		assertEquals("c4e3bac3", CodecUtil.rhex(bb.getbytes(4)));
		// The 8-byte field after the content carries the linkID.
		assertEquals("LINK", bb.getstr(8));

		byte[] msgId = Cmpp20MsgIdTool.getMsgId();
		// 21 = 12 header + 8 msg id + 1 result.
		CodecUtil resp = CodecUtil.allocate(21);
		resp.putInt(21);
		resp.putInt(0x80000004);
		resp.putInt(cmpp.getSeqNum());
		resp.put(msgId);
		resp.put((byte) 8);
		resp.flip();
		Cmpp20_Submit_Resp submitResp = new Cmpp20_Submit_Resp();
		submitResp.fromByteBuffer(resp.getBuf());
		assertEquals(cmpp.getSeqNum(), submitResp.getSeqNum());
		assertArrayEquals(msgId, submitResp.getMsgId());
		assertEquals(8, submitResp.getResult());
		// Result 8 must read as a failure.
		assertFalse(submitResp.isSuccess());
	}

	static Cmpp20_Deliver decode(Cmpp20_Deliver sent) throws Exception {
		Cmpp20_Deliver received = new Cmpp20_Deliver();
		received.fromByteBuffer(wire(sent.toByteBuffer()).getBuf());
		return received;
	}

	@Test
	public void receiveGivesDeliverReportAndAnswer() throws Exception {
		Cmpp20_Deliver uplink = new Cmpp20_Deliver();
		uplink.setMsgIdByte(Cmpp20MsgIdTool.getMsgId());
		uplink.setDest_Id("10659");
		uplink.setService_Id("SVC");
		uplink.setMsg_Fmt(8);
		uplink.setSrc_Terminal_Id("8613800138000");
		uplink.setMessageContent("你好");
		uplink.setReserve("LINK");
		Cmpp20_Deliver received = decode(uplink);
		// Format 8 takes two bytes per char, so two characters give 4.
		assertEquals(4, received.getMessageLength());
		Deliver deliver = received.getPersistDeliver();
		// The "86" prefix on the source terminal id is gone in the Deliver.
		assertEquals("13800138000", deliver.getMobile());
		assertEquals("SVC", deliver.getServiceCode());
		assertEquals(Cmpp20_MsgHead.getCmppMsgId(uplink.getMsgIdByte()), deliver.getMsgID());
		assertEquals("LINK", deliver.getLinkID());
		assertEquals("你好", deliver.getCont());
		// The decoded Deliver reports 15 although the packet carried format 8.
		assertEquals(15, deliver.getMsgFormt());

		Cmpp20_Deliver report = new Cmpp20_Deliver();
		report.setSeqNum(77);
		report.setMsgIdByte(Cmpp20MsgIdTool.getMsgId());
		byte[] source = Cmpp20MsgIdTool.getMsgId();
		report.setSourceMsgByte(source);
		// Registered_Delivery 1 makes this packet a status report.
		report.setRegistered_Delivery(1);
		report.setStat("DELIVRD");
		report.setDest_terminal_Id("8613800138000");
		Cmpp20_Deliver receivedReport = decode(report);
		Report sr = receivedReport.getPersistReport();
		// DELIVRD gives report status 0; UNDELIV, below, gives 2.
		assertEquals(0, sr.getReportStatus());
		assertEquals("13800138000", sr.getMobile());
		// The report's msgID comes from the source message id it carries, not from the packet's
		// own id.
		assertEquals(Cmpp20_MsgHead.getCmppMsgId(source), sr.getMsgID());
		assertEquals("DELIVRD", sr.getErrorCode());
		report.setStat("UNDELIV");
		assertEquals(2, decode(report).getPersistReport().getReportStatus());
		report.setDest_terminal_Id("13800138000");
		Cmpp20_Deliver again = decode(report);
		// ByteBuffer.equals compares the remaining bytes, so without the 86 prefix a decoded copy
		// must re-encode byte for byte like the original.
		assertEquals(wire(report.toByteBuffer()).getBuf(), wire(again.toByteBuffer()).getBuf());

		// 21 = 12 header + 8 msg id + 1 result; sequence 77 comes from the decoded report.
		Cmpp20_Deliver_Resp answer = new Cmpp20_Deliver_Resp(receivedReport.getSeqNum());
		answer.setMsgId(receivedReport.getMsgIdByte());
		CodecUtil bb = wire(answer.toByteBuffer());
		assertEquals(21, bb.getBuf().remaining());
		assertEquals(21, bb.getInt());
		assertEquals(0x80000005, bb.getInt());
		assertEquals(77, bb.getInt());
		assertArrayEquals(report.getMsgIdByte(), bb.getbytes(8));
		assertEquals(0, bb.get());
	}

	@Test
	public void linkMessagesCarryTheirSequence() throws Exception {
		// Pairs of {total length, command id}: the three 12-byte packets are header only, and the
		// active-test answer has one more body byte, making 13.
		int[][] expected = { { 12, 8 }, { 13, 0x80000008 }, { 12, 2 }, { 12, 0x80000002 } };
		Cmpp20_MsgHead[] sent = { new Cmpp20_Active_Test(7), new Cmpp20_Active_Test_Resp(7),
				new Cmpp20_Terminate(7), new Cmpp20_Terminate_Resp(7) };
		for (int i = 0; i < sent.length; i++) {
			CodecUtil bb = wire(sent[i].toByteBuffer());
			assertEquals(expected[i][0], bb.getBuf().remaining());
			assertEquals(expected[i][0], bb.getInt());
			assertEquals(expected[i][1], bb.getInt());
			assertEquals(7, bb.getInt());
		}
	}

	@Test
	public void msgIdReadsBackTimeAndSequence() throws Exception {
		// Times are taken before and after the two ids, so a second that ticks over between them
		// is allowed either way.
		String before = new SimpleDateFormat("MMddHHmmss").format(new Date());
		byte[] first = Cmpp20MsgIdTool.getMsgId();
		byte[] second = Cmpp20MsgIdTool.getMsgId();
		String after = new SimpleDateFormat("MMddHHmmss").format(new Date());
		String id = Cmpp20_MsgHead.getCmppMsgId(first);
		assertTrue(id, id.startsWith(before) || id.startsWith(after));
		// The last five digits are a sequence; the next id is one higher or has wrapped to 0.
		int seq = Integer.parseInt(id.substring(id.length() - 5));
		String next = Cmpp20_MsgHead.getCmppMsgId(second);
		int nextSeq = Integer.parseInt(next.substring(next.length() - 5));
		assertTrue(nextSeq == seq + 1 || nextSeq == 0);

		// Senders on several threads never share an id.
		final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());
		Thread[] senders = new Thread[4];
		for (int t = 0; t < senders.length; t++) {
			senders[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					ids.add(CodecUtil.rhex(Cmpp20MsgIdTool.getMsgId()));
				}
			});
			senders[t].start();
		}
		for (Thread sender : senders) {
			sender.join();
		}
		// 4 threads × 2000 ids each must give 8000 distinct values.
		assertEquals(8000, ids.size());
		ByteBuffer buf = ByteBuffer.wrap(first);
		// The ByteBuffer overload must give the same first ten characters, the MMddHHmmss part.
		assertEquals(id.substring(0, 10), Cmpp20_MsgHead.getCmppMsgId(buf).substring(0, 10));
	}

	@Test
	public void everyMessageButConnectRoundTripsItsSample() {
		// Nine message types must round-trip their samples; Cmpp20_Connect is not among them.
		assertTrue(new Cmpp20_Active_Test().chechupCodecBySample());
		assertTrue(new Cmpp20_Active_Test_Resp().chechupCodecBySample());
		assertTrue(new Cmpp20_Connect_Resp().chechupCodecBySample());
		assertTrue(new Cmpp20_Deliver().chechupCodecBySample());
		assertTrue(new Cmpp20_Deliver_Resp().chechupCodecBySample());
		assertTrue(new Cmpp20_Submit().chechupCodecBySample());
		assertTrue(new Cmpp20_Submit_Resp().chechupCodecBySample());
		assertTrue(new Cmpp20_Terminate().chechupCodecBySample());
		assertTrue(new Cmpp20_Terminate_Resp().chechupCodecBySample());
	}
}
