/*
 * Runs as a standalone program that turns a two-recipient Submit into a CMPP 3.0 submit and prints
 * its encoded bytes as hex. It then assembles a CMPP_DELIVER carrying a status report by hand and
 * decodes it into a Report.
 */
package com.talsaria.protocol;

import java.nio.ByteBuffer;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.cmpp30.Cmpp_Deliver;
import com.talsaria.protocol.cmpp30.Cmpp_Submit;

import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

/**
 * Sends a Chinese text to two numbers over CMPP 3.0, then reads a status report that came back.
 * Run with: mvn -B -q test-compile exec:java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Submit submit = new Submit();
		submit.setMobile("13800138000,13900139000");
		submit.setCont("您的验证码是 1234");
		submit.setMsgFmt((byte) 15);
		submit.setServiceCode("SMS");

		Cmpp_Submit cmppSubmit = new Cmpp_Submit(submit);
		cmppSubmit.setMsg_src("901234");
		cmppSubmit.setSrc_Id("1065901234");
		ByteBuffer out = cmppSubmit.toByteBuffer();
		// toByteBuffer leaves the position after the last byte written; flip makes remaining equal
		// the packet length.
		out.flip();
		byte[] wire = new byte[out.remaining()];
		out.get(wire);
		System.out.println("CMPP_SUBMIT " + wire.length + " bytes: " + CodecUtil.rhex(wire));
		System.out.println(cmppSubmit);

		// A CMPP_DELIVER status report as the gateway sends it: header, body, 71-byte report.
		CodecUtil in = CodecUtil.allocate(180);
		// 180 = 12 header + 77 body bytes up to the length byte + 71 report bytes + 20 trailing
		// bytes.
		in.putInt(180);
		in.putInt(0x00000005);
		in.putInt(42);
		in.put(new byte[8]);
		in.putstr("1065901234", 21);
		in.putstr("SMS", 10);
		in.put((byte) 0);
		in.put((byte) 0);
		in.put((byte) 15);
		in.putstr("8613800138000", 32);
		in.put((byte) 0);
		// Registered_Delivery 1 marks the content as a status report.
		in.put((byte) 1);
		// 71 = 8 msg id + 7 status + 10 + 10 times + 32 terminal + 4 sequence.
		in.put((byte) 71);
		in.put(CodecUtil.HexString2Bytes("0a1b2c3d4e5f6071"));
		in.putstr("DELIVRD", 7);
		in.putstr("2612171830", 10);
		in.putstr("2612171831", 10);
		in.putstr("8613800138000", 32);
		in.putInt(7);
		in.putstr("", 20);
		in.flip();

		Cmpp_Deliver deliver = new Cmpp_Deliver();
		// The buffer was flipped, so decoding starts at the length field.
		deliver.fromByteBuffer(in.getBuf());
		System.out.println(deliver);
		Report report = deliver.getPersistReport();
		System.out.println("Report: msgID=" + report.getMsgID() + " mobile=" + report.getMobile()
				+ " status=" + report.getReportStatus() + " errorCode=" + report.getErrorCode());
	}
}
