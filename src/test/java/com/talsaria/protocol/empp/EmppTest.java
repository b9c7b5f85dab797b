/*
 * Encodes and decodes EMPP packets, checking fixed offsets on the wire and the fields of decoded
 * objects. Each case builds a message and encodes it, then flips the buffer through wire or
 * decode. It either reads the bytes with CodecUtil or decodes them into a new object. decode also
 * checks that the declared package length matches the bytes written and that the decoder reads the
 * packet to its end. The send helper checks the submit layout for each content format.
 */
package com.talsaria.protocol.empp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class EmppTest {

	/** The encoded packet, ready to read from its start. */
	static CodecUtil wire(ByteBuffer encoded) {
		encoded.flip();
		return new CodecUtil(encoded);
	}

	@Test
	public void loginAuthenticatesAndDecodes() throws Exception {
		Empp_Connect connect = new Empp_Connect(3);
		connect.setAccountId("10657000");
		connect.setPassword("pw");
		connect.setVersion(0x10);
		CodecUtil bb = wire(connect.toByteBuffer());
		// 54 bytes: 12-byte header, 21-byte account id, 16-byte authenticator at offset 33, a
		// version byte and a 4-byte timestamp.
		assertEquals(54, bb.getBuf().remaining());
		// The expected authenticator is MD5 over the account id, nine zero bytes, then the
		// password followed by the timestamp text the connect produced.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update("10657000".getBytes());
		md5.update(new byte[9]);
		md5.update(("pw" + connect.getTimetamp()).getBytes());
		assertArrayEquals(md5.digest(), java.util.Arrays.copyOfRange(bb.getBuf().array(), 33, 49));

		Empp_Connect received = new Empp_Connect();
		// Reading through the backing array left the buffer at the packet start, so the same
		// buffer is decoded directly.
		received.fromByteBuffer(bb.getBuf());
		assertEquals("10657000", received.getAccountId());
		assertEquals(0x10, received.getVersion());
		// The timestamps are compared as numbers, so a leading zero kept on one side and dropped
		// on the other makes no difference.
		assertEquals(Integer.parseInt(connect.getTimetamp()), Integer.parseInt(received.getTimetamp()));

		Empp_Connect_Resp resp = new Empp_Connect_Resp();
		resp.setStatus(5);
		resp.setVersion(0x10);
		Empp_Connect_Resp decoded = new Empp_Connect_Resp();
		decoded.fromByteBuffer(wire(resp.toByteBuffer()).getBuf());
		assertEquals(5, decoded.getStatus());
		assertEquals(0x10, decoded.getVersion());
		// Status 5 fails and status 0 succeeds.
		assertFalse(decoded.isSuccess());
		decoded.setStatus(0);
		assertTrue(decoded.isSuccess());
	}

	@Test
	public void linkMessagesCarryTheirSequence() throws Exception {
		int[][] expected = { { 12, 8 }, { 13, 0x80000008 }, { 12, 2 }, { 12, 0x80000002 } };
		Empp_MsgHead[] sent = { new Empp_Active_Test(7), new Empp_Active_Test_Resp(7),
				new Empp_Terminate(7), new Empp_Terminate_Resp(7) };
		for (int i = 0; i < sent.length; i++) {
			CodecUtil bb = wire(sent[i].toByteBuffer());
			assertEquals(expected[i][0], bb.getBuf().remaining());
			assertEquals(expected[i][0], bb.getInt());
			assertEquals(expected[i][1], bb.getInt());
			assertEquals(7, bb.getInt());
		}
	}

	/**
	 * Encodes a submit to two numbers and checks the layout. wireFmt is the format byte expected
	 * on the wire for msgFmt, and contentHex is the content as bytes. The length is 183 fixed + 2
	 * × 32 + the content bytes. Here the destination count is a 4-byte int.
	 */
	static CodecUtil send(byte msgFmt, int wireFmt, String contentHex, String content) throws Exception {
		Submit submit = new Submit();
		submit.setMobile("13800138000,13900139000");
		submit.setMsgFmt(msgFmt);
		submit.setCont(content);
		submit.setServiceCode("SVC");
		Empp_Submit empp = new Empp_Submit(submit);
		CodecUtil bb = wire(empp.toByteBuffer());
		assertEquals(empp.getPackageLength(), bb.getBuf().remaining());
		assertEquals(183 + 64 + contentHex.length() / 2, bb.getInt());
		bb.getbytes(8 + 13);
		assertEquals(wireFmt, bb.get());
		bb.getbytes(34);
		assertEquals(2, bb.getInt());
		assertEquals("13800138000", bb.getstr(32));
		assertEquals("13900139000", bb.getstr(32));
		// Masking with 0xff reads the length byte as unsigned, so values from 128 to 255 stay
		// positive.
		assertEquals(contentHex.length() / 2, bb.get() & 0xff);
		assertEquals(contentHex, CodecUtil.rhex(bb.getbytes(contentHex.length() / 2)));
		return bb;
	}

	@Test
	public void sendEncodesContentAsItsFormatAndReadsTheResponse() throws Exception {
		// Format 31 goes out as 4 with one byte per character; format 8 takes two bytes per
		// character.
		send((byte) 15, 15, "c4e3bac3", "你好");
		send((byte) 8, 8, "4f60597d", "你好");
		send((byte) 31, 4, "414243", "ABC");

		StringBuilder seventy = new StringBuilder();
		for (int i = 0; i < 70; i++) {
			seventy.append('字');
		}
		Submit submit = new Submit();
		submit.setMobile("13800138000");
		submit.setMsgFmt((byte) 8);
		submit.setCont(seventy.toString());
		Empp_Submit received = new Empp_Submit();
		received.fromByteBuffer(wire(new Empp_Submit(submit).toByteBuffer()).getBuf());
		// Seventy characters at two bytes each give 140, which is above a signed byte's 127, so
		// the decoder has to read the length byte as unsigned.
		assertEquals(140, received.getMessageLength());

		Empp_Submit_Resp resp = new Empp_Submit_Resp();
		// 18446744073709551615 is 2^64 − 1, so the 8-byte id at offset 12 is all 0xff. The next
		// two bytes are the high half of the 4-byte result 9.
		resp.setMsgId("18446744073709551615");
		resp.setResult(9);
		CodecUtil bb = wire(resp.toByteBuffer());
		assertEquals("ffffffffffffffff0000", CodecUtil.rhex(java.util.Arrays.copyOfRange(bb.getBuf().array(), 12, 22)));
		Empp_Submit_Resp decoded = new Empp_Submit_Resp();
		decoded.fromByteBuffer(bb.getBuf());
		assertEquals("18446744073709551615", decoded.getMsgId());
		assertEquals(9, decoded.getResult());
		assertFalse(decoded.isSuccess());
	}

	/**
	 * Checks that toByteBuffer writes exactly getPackageLength bytes and that fromByteBuffer
	 * consumes all of them, then returns the decoder.
	 */
	static Empp_Deliver decode(Empp_Deliver sent, Empp_Deliver into) throws Exception {
		ByteBuffer bb = sent.toByteBuffer();
		assertEquals(sent.getPackageLength(), bb.position());
		bb.flip();
		into.fromByteBuffer(bb);
		assertEquals(0, bb.remaining());
		return into;
	}

	@Test
	public void receiveGivesDeliverAndReport() throws Exception {
		Empp_Deliver uplink = new Empp_Deliver();
		uplink.setMsgId("123456");
		uplink.setDest_Id("10657000");
		uplink.setService_Id("SVC");
		uplink.setMsg_Fmt(15);
		uplink.setSrc_Terminal_Id("13800138000");
		uplink.setMessageContent("你好");
		uplink.setLinkId("LINK");
		Deliver sd = decode(uplink, new Empp_Deliver()).getPersistDeliver();
		// The id travels as the decimal text given to setMsgId.
		assertEquals("123456", sd.getMsgID());
		assertEquals("13800138000", sd.getMobile());
		assertEquals("SVC", sd.getServiceCode());
		assertEquals("LINK", sd.getLinkID());
		assertEquals("你好", sd.getCont());

		Empp_Deliver report = new Empp_Deliver();
		report.setMsgId("777");
		report.setRegistered_Delivery(1);
		report.setSourceMsgId("987654321");
		report.setStat("DELIVRD");
		report.setSrc_Terminal_Id("13800138000");
		report.setDest_terminal_Id("8613800138000");
		Empp_Deliver receivedReport = decode(report, new Empp_Deliver());
		assertEquals(73, receivedReport.getMessageLength());
		Report sr = receivedReport.getPersistReport();
		// The Report's MsgID is the source id, not the deliver's own "777".
		assertEquals("987654321", sr.getMsgID());
		assertEquals("13800138000", sr.getMobile());
		assertEquals(0, sr.getReportStatus());
		report.setStat("EXPIRED");
		assertEquals(2, decode(report, new Empp_Deliver()).getPersistReport().getReportStatus());
		ByteBuffer again = receivedReport.toByteBuffer();
		// getEmppMsgId reads the id right after the 12-byte header, and re-encoding the decoded
		// report keeps "777".
		assertEquals("777", Empp_MsgHead.getEmppMsgId((ByteBuffer) again.position(12)));
	}

	@Test
	public void pseudoSourceIsRawOnTheWireAndBase64InTheField() throws Exception {
		byte[] raw = new byte[32];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = (byte) (i * 7 + 1);
		}
		raw[0] = (byte) 0xF3;
		raw[1] = (byte) 0xA0;
		Empp_Deliver pseudo = new Empp_Deliver();
		pseudo.setMsg_Fmt(15);
		pseudo.setSrc_terminal_type(1);
		pseudo.setSrc_Terminal_Id(Base64.encodeBase64String(raw));
		pseudo.setLinkId("LINK");
		ByteBuffer bb = pseudo.toByteBuffer();
		// Offset 56 = 12 header + 10 id + 21 destination + 10 service id + 3 single bytes; type 1
		// puts the 32 raw bytes there.
		assertArrayEquals(raw, java.util.Arrays.copyOfRange(bb.array(), 12 + 10 + 21 + 10 + 3, 12 + 10 + 21 + 10 + 3 + 32));
		Empp_Deliver decoder = decode(pseudo, new Empp_Deliver());
		assertEquals(Base64.encodeBase64String(raw), decoder.getPersistDeliver().getMobile());
		assertEquals("LINK", decoder.getLinkId());
		// Reusing decoder with type 0 checks that it goes back to reading a text id.
		pseudo.setSrc_terminal_type(0);
		pseudo.setSrc_Terminal_Id("13800138000");
		assertEquals("13800138000", decode(pseudo, decoder).getSrc_Terminal_Id());
	}

	@Test
	public void submitToPseudoNumbersDecodesTheirBase64() throws Exception {
		byte[] raw = new byte[32];
		raw[0] = 1;
		String fee = Base64.encodeBase64String(raw);
		Submit submit = new Submit();
		submit.setMobile("13800138000");
		submit.setCont("hi");
		Empp_Submit empp = new Empp_Submit(submit);
		// Fee and destination ids of type 1 are given in Base64 and must come back as the same
		// text.
		empp.setFee_terminal_type((short) 1);
		empp.setFee_terminate_Id(fee);
		empp.setDest_terminal_type((short) 1);
		empp.setDest_terminal_Id(new String[] { fee });
		Empp_Submit received = new Empp_Submit();
		received.fromByteBuffer(wire(empp.toByteBuffer()).getBuf());
		assertEquals(fee, received.getFee_terminate_Id());
		assertArrayEquals(new String[] { fee }, received.getDest_terminal_Id());
	}

	@Test
	public void submitMainPrintsTheSampleContentInHex() {
		// System.out is restored in finally, so a main that throws does not leave output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Empp_Submit.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// main prints the sample content as upper-case hex on one line.
		assertEquals("636F6E74656E74", printed.toString().trim());
	}

	@Test
	public void everyMessageButConnectRoundTripsItsSample() {
		// Each sample must survive its own encode and decode; Empp_Connect is not in the list,
		// though its response is.
		assertTrue(new Empp_Active_Test().chechupCodecBySample());
		assertTrue(new Empp_Active_Test_Resp().chechupCodecBySample());
		assertTrue(new Empp_Connect_Resp().chechupCodecBySample());
		assertTrue(new Empp_Deliver().chechupCodecBySample());
		assertTrue(new Empp_Submit().chechupCodecBySample());
		assertTrue(new Empp_Submit_Resp().chechupCodecBySample());
		assertTrue(new Empp_Terminate().chechupCodecBySample());
		assertTrue(new Empp_Terminate_Resp().chechupCodecBySample());
	}
}
