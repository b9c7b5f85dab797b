/*
 * Encodes and decodes CMPP 3.0 packets and checks them byte by byte against fixed offsets. Each
 * case builds a message and encodes it with toByteBuffer. It then either reads the fields back
 * through CodecUtil at fixed widths, or decodes them into a fresh object with fromByteBuffer and
 * checks what that object yields. The helpers bytes, wire and decode each flip the buffer they
 * receive, so they expect a buffer whose position is at the end of what was just written.
 */
package com.talsaria.protocol.cmpp30;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class Cmpp30Test {

	/**
	 * flip sets the limit to the write position and rewinds, so the array holds exactly the
	 * encoded packet.
	 */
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
		// The 39 bytes are the 12-byte header (length, command id 1, sequence 9), the 6-byte
		// source address, the 16-byte authenticator, one version byte and the 4-byte timestamp: 12
		// + 6 + 16 + 1 + 4 = 39. The timestamp text "0315142530" goes out as the int 315142530.
		ByteBuffer bb = ByteBuffer.wrap(bytes(connect.toByteBuffer()));

		// The expected authenticator is MD5 over the source address, nine zero bytes, then the
		// shared key followed by the timestamp text.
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

		// A fresh connect counts as successful; setting status 3 makes isSuccess false.
		assertTrue(connect.isSuccess());
		connect.setMsgStatus(3);
		assertFalse(connect.isSuccess());
	}

	/** The encoded packet, ready to read from its start. */
	static CodecUtil wire(ByteBuffer encoded) {
		encoded.flip();
		return new CodecUtil(encoded);
	}

	@Test
	public void sendEncodesCmpp30WidthsAndReadsTheResponse() throws Exception {
		Submit submit = new Submit();
		submit.setMobile("13800138000,13900139000");
		submit.setCont("你好");
		submit.setServiceCode("SVC");
		submit.setLinkID("LINK");
		Cmpp_Submit cmpp = new Cmpp_Submit(submit);
		cmpp.setMsg_src("901234");
		cmpp.setSrc_Id("10659");
		CodecUtil bb = wire(cmpp.toByteBuffer());
		assertEquals(cmpp.getPackageLength(), bb.getBuf().remaining());
		// 231 bytes: a fixed 163, plus a 32-byte terminal id for each of the two numbers, plus 4
		// content bytes. The reads below add up to the same 231.
		assertEquals(163 + 2 * 32 + 4, cmpp.getPackageLength());
		assertEquals(cmpp.getPackageLength(), bb.getInt());
		assertEquals(4, bb.getInt());
		assertEquals(cmpp.getSeqNum(), bb.getInt());
		// Skips ten bytes after the header that this submit leaves unset.
		bb.getbytes(8 + 2);
		// Registered delivery reads as 1 even though the Submit set none.
		assertEquals(1, bb.get());
		bb.get();
		assertEquals("SVC", bb.getstr(10));
		assertEquals(3, bb.get());
		// The fee terminal id is the first of the comma-separated numbers, in a 32-byte slot,
		// followed by its type byte 0.
		assertEquals("13800138000", bb.getstr(32));
		assertEquals(0, bb.get());
		bb.getbytes(2);
		// Format 15 is written although the Submit set no format.
		assertEquals(15, bb.get());
		assertEquals("901234", bb.getstr(6));
		assertEquals("01", bb.getstr(2));
		assertEquals("0", bb.getstr(6));
		// Skips 34 bytes left empty here.
		bb.getbytes(34);
		assertEquals("10659", bb.getstr(21));
		// The destination count takes one byte, each number its own 32-byte slot, and then comes a
		// type byte 0.
		assertEquals(2, bb.get());
		assertEquals("13800138000", bb.getstr(32));
		assertEquals("13900139000", bb.getstr(32));
		assertEquals(0, bb.get());
		// Content length is 4: in format 15 the two characters take two bytes each, written as
		// c4e3bac3.
		assertEquals(4, bb.get());
		assertEquals("c4e3bac3", CodecUtil.rhex(bb.getbytes(4)));
		assertEquals("LINK", bb.getstr(20));

		// The hand-built 24-byte response is a 12-byte header with command id 0x80000004 and the
		// submit's sequence, an 8-byte id and a 4-byte result 0. Decoding must keep the sequence
		// so the response can be paired with its submit.
		byte[] msgId = CmppMsgIdTool.getMsgId();
		CodecUtil resp = CodecUtil.allocate(24);
		resp.putInt(24);
		resp.putInt(0x80000004);
		resp.putInt(cmpp.getSeqNum());
		resp.put(msgId);
		resp.putInt(0);
		resp.flip();
		Cmpp_Submit_Resp submitResp = new Cmpp_Submit_Resp();
		submitResp.fromByteBuffer(resp.getBuf());
		assertEquals(cmpp.getSeqNum(), submitResp.getSeqNum());
		assertArrayEquals(msgId, submitResp.getMsgId());
		assertEquals(0, submitResp.getResult());
		assertTrue(submitResp.isSuccess());
	}

	/**
	 * Encodes sent, flips it, decodes it into the given object and returns that object, so a
	 * decoder can be reused across packets.
	 */
	static Cmpp_Deliver decode(Cmpp_Deliver sent, Cmpp_Deliver into) throws Exception {
		into.fromByteBuffer(wire(sent.toByteBuffer()).getBuf());
		return into;
	}

	@Test
	public void receiveGivesDeliverReportAndAnswer() throws Exception {
		Cmpp_Deliver uplink = new Cmpp_Deliver();
		uplink.setMsgIdByte(CmppMsgIdTool.getMsgId());
		uplink.setDest_Id("10659");
		uplink.setService_Id("SVC");
		uplink.setMsg_Fmt(8);
		uplink.setSrc_Terminal_Id("8613800138000");
		uplink.setMessageContent("你好");
		uplink.setLinkId("LINK");
		Cmpp_Deliver received = decode(uplink, new Cmpp_Deliver());
		// With format 8 each character takes two bytes, so the two characters give length 4.
		assertEquals(4, received.getMessageLength());
		Deliver deliver = received.getPersistDeliver();
		// The source "8613800138000" comes back as the mobile "13800138000", without the leading
		// 86.
		assertEquals("13800138000", deliver.getMobile());
		assertEquals("SVC", deliver.getServiceCode());
		// MsgID is the text form that getCmppMsgId builds from the 8 id bytes.
		assertEquals(Cmpp_MsgHead.getCmppMsgId(uplink.getMsgIdByte()), deliver.getMsgID());
		assertEquals("LINK", deliver.getLinkID());
		assertEquals("你好", deliver.getCont());

		Cmpp_Deliver report = new Cmpp_Deliver();
		report.setSeqNum(77);
		report.setMsgIdByte(CmppMsgIdTool.getMsgId());
		byte[] source = CmppMsgIdTool.getMsgId();
		// The Report's MsgID comes from these source bytes, not from the deliver's own id.
		report.setSourceMsgByte(source);
		report.setRegistered_Delivery(1);
		report.setStat("DELIVRD");
		report.setSrc_Terminal_Id("13800138000");
		report.setDest_terminal_Id("8613800138000");
		Cmpp_Deliver receivedReport = decode(report, new Cmpp_Deliver());
		Report sr = receivedReport.getPersistReport();
		// Stat "DELIVRD" maps to report status 0, and "EXPIRED" maps to 2 below.
		assertEquals(0, sr.getReportStatus());
		assertEquals("13800138000", sr.getMobile());
		assertEquals(Cmpp_MsgHead.getCmppMsgId(source), sr.getMsgID());
		report.setStat("EXPIRED");
		assertEquals(2, decode(report, new Cmpp_Deliver()).getPersistReport().getReportStatus());

		// The answer takes the decoded report's sequence (77, set before encoding) and echoes its
		// 8-byte id. The result 0 brings the total to 24 bytes.
		Cmpp_Deliver_Resp answer = new Cmpp_Deliver_Resp(receivedReport.getSeqNum());
		answer.setMsgId(receivedReport.getMsgIdByte());
		CodecUtil bb = wire(answer.toByteBuffer());
		assertEquals(24, bb.getInt());
		assertEquals(0x80000005, bb.getInt());
		assertEquals(77, bb.getInt());
		assertArrayEquals(report.getMsgIdByte(), bb.getbytes(8));
		assertEquals(0, bb.getInt());
	}

	@Test
	public void sourceIdFormFollowsTheTypeByteOfEachPacket() throws Exception {
		byte[] raw = new byte[32];
		// The first two bytes are chosen so the Base64 text begins with "86", the same prefix
		// removed from the plain number above. The mobile must still come back as the whole Base64
		// text.
		raw[0] = (byte) 0xF3;
		raw[1] = (byte) 0xA0;
		String base64 = Base64.encodeBase64String(raw);
		assertTrue(base64.startsWith("86"));
		Cmpp_Deliver pseudo = new Cmpp_Deliver();
		pseudo.setMsg_Fmt(15);
		pseudo.setMessageContent("");
		pseudo.setSrc_Terminal_Id(base64);
		// Type byte 1 puts the 32 raw bytes on the wire in place of the text.
		pseudo.setSrc_terminal_type(1);
		byte[] sent = bytes(pseudo.toByteBuffer());
		// Offset 54 = 12 header + 8 id + 21 destination id + 10 service id + 3 single bytes; the
		// field runs 32 bytes to offset 86.
		assertArrayEquals(raw, java.util.Arrays.copyOfRange(sent, 54, 86));
		Cmpp_Deliver decoder = decode(pseudo, new Cmpp_Deliver());
		assertEquals(base64, decoder.getPersistDeliver().getMobile());
		// Re-encoding the decoded packet gives identical bytes, so nothing is lost between the raw
		// and Base64 forms.
		assertArrayEquals(sent, bytes(decoder.toByteBuffer()));

		Cmpp_Deliver report = new Cmpp_Deliver();
		report.setMsgIdByte(CmppMsgIdTool.getMsgId());
		report.setSourceMsgByte(CmppMsgIdTool.getMsgId());
		report.setRegistered_Delivery(1);
		report.setSrc_terminal_type(1);
		report.setSrc_Terminal_Id(base64);
		report.setDest_terminal_Id(base64);
		sent = bytes(report.toByteBuffer());
		Cmpp_Deliver reportDecoder = decode(report, new Cmpp_Deliver());
		assertEquals(base64, reportDecoder.getPersistReport().getMobile());
		assertArrayEquals(sent, bytes(reportDecoder.toByteBuffer()));

		// Reusing decoder with type 0 checks that an object which last read a raw id reads a text
		// id again.
		pseudo.setSrc_terminal_type(0);
		pseudo.setSrc_Terminal_Id("13800138000");
		assertEquals("13800138000", decode(pseudo, decoder).getSrc_Terminal_Id());
	}

	@Test
	public void submitToPseudoNumbersDecodesTheirBase64() throws Exception {
		byte[] raw = new byte[32];
		raw[0] = 1;
		String fee = Base64.encodeBase64String(raw);
		raw[0] = 2;
		String second = Base64.encodeBase64String(raw);
		Submit submit = new Submit();
		submit.setMobile("13800138000");
		submit.setCont("hi");
		Cmpp_Submit cmpp = new Cmpp_Submit(submit);
		cmpp.setMsg_src("901234");
		cmpp.setSrc_Id("10659");
		// Fee and destination ids with type 1 are given in Base64 and must come back as the same
		// text after a round trip.
		cmpp.setFee_terminal_type((short) 1);
		cmpp.setFee_terminate_Id(fee);
		cmpp.setDest_terminal_type((short) 1);
		cmpp.setDest_terminal_Id(new String[] { fee, second });
		Cmpp_Submit received = new Cmpp_Submit();
		received.fromByteBuffer(wire(cmpp.toByteBuffer()).getBuf());
		assertEquals(fee, received.getFee_terminate_Id());
		assertArrayEquals(new String[] { fee, second }, received.getDest_terminal_Id());
		assertEquals("hi", received.getMsg_Content());
	}

	@Test
	public void linkMessagesCarryTheirSequence() throws Exception {
		// Each row is the expected length and command id. The active-test response is one byte
		// longer than the 12-byte header, and each response id is the request id with the top bit
		// set.
		int[][] expected = { { 12, 8 }, { 13, 0x80000008 }, { 12, 2 }, { 12, 0x80000002 } };
		Cmpp_MsgHead[] sent = { new Cmpp_Active_Test(7), new Cmpp_Active_Test_Resp(7),
				new Cmpp_Terminate(7), new Cmpp_Terminate_Resp(7) };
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
		// Taking the time both before and after allows for the clock passing into the next second
		// between the reads.
		String before = new SimpleDateFormat("MMddHHmmss").format(new Date());
		byte[] first = CmppMsgIdTool.getMsgId();
		byte[] second = CmppMsgIdTool.getMsgId();
		String after = new SimpleDateFormat("MMddHHmmss").format(new Date());
		String id = Cmpp_MsgHead.getCmppMsgId(first);
		assertTrue(id, id.startsWith(before) || id.startsWith(after));
		// The last five characters hold the counter; the second id is one higher, or has wrapped
		// to 0.
		int seq = Integer.parseInt(id.substring(id.length() - 5));
		String next = Cmpp_MsgHead.getCmppMsgId(second);
		int nextSeq = Integer.parseInt(next.substring(next.length() - 5));
		assertTrue(nextSeq == seq + 1 || nextSeq == 0);

		// Senders on several threads never share an id.
		final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());
		Thread[] senders = new Thread[4];
		for (int t = 0; t < senders.length; t++) {
			senders[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					ids.add(CodecUtil.rhex(CmppMsgIdTool.getMsgId()));
				}
			});
			senders[t].start();
		}
		for (Thread sender : senders) {
			sender.join();
		}
		// 4 threads × 2000 ids = 8000; any duplicate would leave fewer entries in the set.
		assertEquals(8000, ids.size());
	}

	@Test
	public void everyMessageButConnectRoundTripsItsSample() {
		// Each sample message must survive its own encode and decode; Cmpp_Connect is not in the
		// list.
		assertTrue(new Cmpp_Active_Test().chechupCodecBySample());
		assertTrue(new Cmpp_Active_Test_Resp().chechupCodecBySample());
		assertTrue(new Cmpp_Deliver().chechupCodecBySample());
		assertTrue(new Cmpp_Deliver_Resp().chechupCodecBySample());
		assertTrue(new Cmpp_Submit().chechupCodecBySample());
		assertTrue(new Cmpp_Submit_Resp().chechupCodecBySample());
		assertTrue(new Cmpp_Terminate().chechupCodecBySample());
		assertTrue(new Cmpp_Terminate_Resp().chechupCodecBySample());
	}
}
