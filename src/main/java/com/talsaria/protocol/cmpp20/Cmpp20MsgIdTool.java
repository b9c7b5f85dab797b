package com.talsaria.protocol.cmpp20;

import com.techcenter.util.DateTimeUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class Cmpp20MsgIdTool {
	private static AtomicInteger seqid = new AtomicInteger(0);
	private static String curTime = "";

	/**
	 * MsgId为8个字节: 时间(月4位+日5位+时5位+分6位+秒6位)+22位0+序列号(16位)
	 */
	public static synchronized byte[] getMsgId() {
		byte[] b = new byte[8];
		String msgId = DateTimeUtil.getCurrDateTimeString("MMddHHmmss");
		String strMsgId = "";
		// A call in the same second as the last one increments the sequence; a new second resets
		// it to 0. Calls are serialised, so each one reads the sequence it set.
		if (msgId.equalsIgnoreCase(curTime)) {
			seqid.getAndIncrement();
		} else {
			curTime = msgId;
			seqid.set(0);
		}
		String s = Integer.toBinaryString(Integer.parseInt(msgId.substring(0,
				2)));
		s = "0000" + s;// 补齐长度4
		strMsgId = strMsgId + s.substring(s.length() - 4, s.length());
		s = Integer.toBinaryString(Integer
				.parseInt(msgId.substring(2, 4)));
		s = "00000" + s;// 补齐长度5
		strMsgId = strMsgId + s.substring(s.length() - 5, s.length());
		s = Integer.toBinaryString(Integer
				.parseInt(msgId.substring(4, 6)));
		s = "00000" + s;// 补齐长度5
		strMsgId = strMsgId + s.substring(s.length() - 5, s.length());
		s = Integer.toBinaryString(Integer
				.parseInt(msgId.substring(6, 8)));
		s = "000000" + s;// 补齐长度6
		strMsgId = strMsgId + s.substring(s.length() - 6, s.length());
		s = Integer.toBinaryString(Integer
				.parseInt(msgId.substring(8, 10)));
		s = "000000" + s;// 补齐长度6
		strMsgId = strMsgId + s.substring(s.length() - 6, s.length());
		strMsgId = strMsgId + "0000000000000000000000";
		// Only the low 16 bits of the sequence are kept, so more than 65536 calls in one second
		// wrap to repeated ids.
		s = Integer.toBinaryString(seqid.get());
		s = "0000000000000000" + s;// 补齐长度16
		strMsgId = strMsgId + s.substring(s.length() - 16, s.length());
		// The bit string is 4+5+5+6+6+22+16 = 64 bits, packed eight at a time, most significant
		// first, into the 8 bytes.
		for (int i = 0; i < strMsgId.length(); i = i + 8) {
			b[i / 8] = Integer.valueOf(
					Integer.parseInt(strMsgId.substring(i, i + 8), 2))
					.byteValue();
		}
		return b;
	}
	
}
