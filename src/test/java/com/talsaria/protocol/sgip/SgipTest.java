package com.talsaria.protocol.sgip;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.Test;

import com.talsaria.protocol.codecUtil.CodecUtil;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class SgipTest {

	/** The encoded packet, ready to read from its start. */
	static CodecUtil wire(ByteBuffer encoded) {
		encoded.flip();
		return new CodecUtil(encoded);
	}

	/** A 20-byte SGIP header. */
	static CodecUtil head(int length, int cmdId, int seq1, int seq2, int seq3) {
		CodecUtil bb = CodecUtil.allocate(length);
		bb.putInt(length);
		bb.putInt(cmdId);
		bb.putInt(seq1);
		bb.putInt(seq2);
		bb.putInt(seq3);
		return bb;
	}

	@Test
	public void bindAndUnbind() throws Exception {
		Sgip_Bind bind = new Sgip_Bind();
		bind.setLoginName("sp01");
		bind.setLoginPassword("pw");
		bind.setLoginType(com.talsaria.protocol.common.LoginType.Mt);
		CodecUtil bb = wire(bind.toByteBuffer());
		assertEquals(61, bb.getInt());
		assertEquals(1, bb.getInt());
		bb.getbytes(12);
		assertEquals(1, bb.get());
		assertEquals("sp01", bb.getstr(16));
		assertEquals("pw", bb.getstr(16));

		CodecUtil resp = head(29, 0x80000001, 0, 0, 0);
		resp.put((byte) 1);
		resp.putstr("", 8);
		resp.flip();
		Sgip_Bind_Resp bindResp = new Sgip_Bind_Resp();
		bindResp.fromByteBuffer(resp.getBuf());
		assertEquals(1, bindResp.getResult());
		assertFalse(bindResp.isSuccess());
		bindResp.setResult((short) 0);
		assertTrue(bindResp.isSuccess());

		CodecUtil unbind = wire(new Unbind().toByteBuffer());
		assertEquals(20, unbind.getInt());
		assertEquals(2, unbind.getInt());
		CodecUtil unbindResp = wire(new Unbind_Resp().toByteBuffer());
		assertEquals(20, unbindResp.getInt());
		assertEquals(0x80000002, unbindResp.getInt());
	}

	static CodecUtil sendAndCheck(byte msgFmt, int coding, String cont, String contentHex) throws Exception {
		Submit submit = new Submit();
		submit.setMobile("13000000001");
		submit.setMsgFmt(msgFmt);
		submit.setCont(cont);
		submit.setServiceCode("SVC");
		Sgip_Submit sgip = new Sgip_Submit(submit);
		sgip.setSpNumber("10655");
		sgip.setChargeTermID("13000000001");
		sgip.setCorpId("12345");
		CodecUtil bb = wire(sgip.toByteBuffer());
		assertEquals(sgip.getPackageLength(), bb.getBuf().remaining());
		assertEquals(143 + 21 + contentHex.length() / 2, bb.getInt());
		assertEquals(3, bb.getInt());
		bb.getbytes(12);
		assertEquals("10655", bb.getstr(21));
		assertEquals("8613000000001", bb.getstr(21));
		assertEquals(1, bb.get());
		assertEquals("8613000000001", bb.getstr(21));
		assertEquals("12345", bb.getstr(5));
		assertEquals("SVC", bb.getstr(10));
		bb.getbytes(1 + 6 + 6 + 3 + 16 + 16);
		assertEquals(1, bb.get());
		bb.getbytes(2);
		assertEquals(coding, bb.get());
		bb.get();
		assertEquals(contentHex.length() / 2, bb.getInt());
		assertEquals(contentHex, CodecUtil.rhex(bb.getbytes(contentHex.length() / 2)));
		bb.getbytes(8);
		return bb;
	}

	@Test
	public void sendEncodesGbkAndUcs2AtSgipWidths() throws Exception {
		sendAndCheck((byte) 15, 15, "你好", "c4e3bac3");
		sendAndCheck((byte) 0x1F, 4, "\u0001\u00ff", "01ff");
		sendAndCheck((byte) 0, 0, "AB", "4142");
		CodecUtil sent = sendAndCheck((byte) 32, 8, "你好", "4f60597d");

		// The gateway's side: the decoded submit prints and encodes the same bytes again.
		sent.getBuf().rewind();
		Sgip_Submit received = new Sgip_Submit();
		received.fromByteBuffer(sent.getBuf());
		assertEquals("你好", received.getMessageContent());
		assertTrue(received.toString().contains("你好"));
		sent.getBuf().rewind();
		assertEquals(sent.getBuf(), wire(received.toByteBuffer()).getBuf());

		CodecUtil resp = head(29, 0x80000003, 1, 2, 3);
		resp.put((byte) 0);
		resp.putstr("", 8);
		resp.flip();
		Sgip_Submit_Resp submitResp = new Sgip_Submit_Resp();
		submitResp.fromByteBuffer(resp.getBuf());
		assertEquals(0, submitResp.getResult());
		assertTrue(submitResp.isSuccess());
	}

	@Test
	public void receiveUplinkGivesDeliverAndAnswer() throws Exception {
		Sgip_Deliver sent = new Sgip_Deliver();
		sent.setUserNumber("8613000000001");
		sent.setSpNumber("10655");
		sent.setTP_udhi(1);
		sent.setMessageCoding(8);
		sent.setContent("你好");
		sent.setReserve("LINK");
		sent.setSeqNum3(55);
		Sgip_Deliver received = new Sgip_Deliver();
		received.fromByteBuffer(wire(sent.toByteBuffer()).getBuf());
		assertEquals(1, received.getTP_udhi());
		assertEquals(8, received.getMessageCoding());
		Deliver deliver = received.getPersistDeliver();
		assertEquals("8613000000001", deliver.getMobile());
		assertEquals("你好", deliver.getCont());
		assertEquals("LINK", deliver.getLinkID());
		assertEquals(8, deliver.getMsgFormt());

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 70; i++) {
			longText.append('字');
		}
		sent.setContent(longText.toString());
		received.fromByteBuffer(wire(sent.toByteBuffer()).getBuf());
		assertEquals(140, received.getMessageLength());
		assertEquals(longText.toString(), received.getContent());

		Sgip_Deliver_Resp answer = new Sgip_Deliver_Resp();
		answer.setSeqNum3(received.getSeqNum3());
		CodecUtil bb = wire(answer.toByteBuffer());
		assertEquals(29, bb.getInt());
		assertEquals(0x80000004, bb.getInt());
		bb.getbytes(8);
		assertEquals(55, bb.getInt());
		assertEquals(0, bb.get());
	}

	@Test
	public void reportMatchesTheSubmitResponse() throws Exception {
		CodecUtil resp = head(29, 0x80000003, 3001, 312093015, 42);
		resp.put((byte) 0);
		resp.putstr("", 8);
		resp.flip();
		Sgip_Submit_Resp submitResp = new Sgip_Submit_Resp();
		submitResp.fromByteBuffer(resp.getBuf());

		CodecUtil in = head(64, 5, 3001, 1217000000, 9);
		in.putInt(3001);
		in.putInt(312093015);
		in.putInt(42);
		in.put((byte) 0);
		in.putstr("8613000000001", 21);
		in.put((byte) 2);
		in.put((byte) 0xC8);
		in.putstr("", 8);
		in.flip();
		Sgip_Report report = new Sgip_Report();
		report.fromByteBuffer(in.getBuf());
		Report sr = report.getPersistReport();
		assertEquals("031209301542", submitResp.getMsgID());
		assertEquals(submitResp.getMsgID(), sr.getMsgID());
		assertEquals("8613000000001", sr.getMobile());
		assertEquals(2, sr.getReportStatus());
		assertEquals("200", sr.getErrorCode());

		CodecUtil bb = wire(new Sgip_Report_Resp().toByteBuffer());
		assertEquals(29, bb.getInt());
		assertEquals(0x80000005, bb.getInt());
	}

	@Test
	public void everyMessageRoundTripsItsSample() {
		assertTrue(new Sgip_Bind().chechupCodecBySample());
		assertTrue(new Sgip_Bind_Resp().chechupCodecBySample());
		assertTrue(new Sgip_Deliver().chechupCodecBySample());
		assertTrue(new Sgip_Deliver_Resp().chechupCodecBySample());
		assertTrue(new Sgip_Report().chechupCodecBySample());
		assertTrue(new Sgip_Report_Resp().chechupCodecBySample());
		assertTrue(new Sgip_Submit().chechupCodecBySample());
		assertTrue(new Sgip_Submit_Resp().chechupCodecBySample());
		assertTrue(new Unbind().chechupCodecBySample());
		assertTrue(new Unbind_Resp().chechupCodecBySample());
	}
}
