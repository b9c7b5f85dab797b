/*
 * Base for the packets of this package: it owns the 12-byte header of total length, command id and
 * sequence number, and leaves the body and the packet size to subclasses through getPackageLength.
 * toByteBuffer allocates the whole packet and writes only the header, so a subclass encodes by
 * calling it first and then appending its fields. fromByteBuffer reads the header and returns the
 * bytes it consumed, after which a subclass reads its body from the same inBuf. Static helpers
 * format timestamps, convert 10-byte BCD message ids to and from digit strings, copy strings into
 * fixed-width byte fields and turn content into bytes by a coding code.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.codec.binary.Base64;

public abstract class Smgp_MsgHead
        extends AbstractIDataPackageExtend
{

	/**
	 * Three 4-byte ints: total length, command id, sequence number.
	 */
	public static final int HeaderLength = 12;

	private int cmdId;

	private int seqNum;
	/**
	 * The total length the header of a decoded packet declares.
	 */
	private int totalLength;

	protected static final int LOGIN = 1;

	/**
	 * Each response id is its request id with the high bit set, e.g. 2 | 0x80000000 = 0x80000002.
	 */
	protected static final int LOGINRESP = 0x80000001;

	protected static final int SUBMIT = 2;

	protected static final int SIBMITRESP = 0x80000002;

	protected static final int DELIVER = 3;

	protected static final int DELIVERRESP = 0x80000003;

	protected static final int ACTIVETEST = 4;

	protected static final int ACTIVETESTRESP = 0x80000004;

	protected static final int FORWARD = 4;

	protected static final int FORWARDRESP = 0x80000004;

	protected static final int EXIT = 6;

	protected static final int EXITRESP = 0x80000006;

	protected static final int maxLen = 3523;

	protected static final Base64 base64 = new Base64();

	protected static final int minLen = 12;

	public Smgp_MsgHead(int cmdId)
	{
		this.cmdId = cmdId;
	}

	public abstract int getPackageLength();

	public ByteBuffer toByteBuffer()
			throws Exception
	{
		// The buffer is sized for the whole packet, not just the header, so a subclass can append
		// its body; the first int written is that same full size.
		CodecUtil bb = CodecUtil.allocate(getPackageLength());

		bb.putInt(getPackageLength());
		bb.putInt(cmdId);
		bb.putInt(seqNum);
		return bb.getBuf();
	}

	public int getCmdId()
	{
		return cmdId;
	}

	public void setCmdId(int cmdID)
	{
		cmdId = cmdID;
	}

	public int getTotalLength()
	{
		return totalLength;
	}
	public int getSeqNum()
	{
		return seqNum;
	}

	public void setSeqNum(int seqNum)
	{
		this.seqNum = seqNum;
	}

	public int fromByteBuffer(ByteBuffer inBuf)
			throws Exception
	{
		CodecUtil bb = new CodecUtil(inBuf);
		int position_old = bb.position();
		// The total length on the wire is kept apart; getPackageLength always comes from the
		// subclass.
		totalLength = bb.getInt();

		setCmdId(bb.getInt());
		setSeqNum(bb.getInt());
		// The position difference is the header size consumed, telling a caller where the body
		// starts.
		return bb.position() - position_old;
	}

	public IDataPackageExtend fromDataStr(String dataStr)
	{
		return null;
	}

	public String toDataString()
	{
		return null;
	}

	public String toString()
	{

		StringBuilder sf = new StringBuilder();
		sf.append("[commandID = ").append(Integer.toHexString(cmdId)).append(']')
				.append("[totalLength = ");
		// Prints the subclass's size from getPackageLength, not the decoded totalLength.
		sf.append(getPackageLength()).append(']').append("[sequenceId = ");
		sf.append(seqNum).append(']');
		return sf.toString();
	}

	public int getHeaderLength()
	{
		return HeaderLength;
	}

	public Comparable<?> getKey()
	{
		return getSeqNum();
	}

	/**
	 * Shifts the current time by amount in the chosen field and formats it as 17 characters: two
	 * digits each for year, month, day, hour, minute, second and millisecond, then "00" and "+".
	 */
	public static synchronized String getTime(int field, int amount)
	{
		StringBuffer cTime = new StringBuffer(10);
		Calendar time = Calendar.getInstance();

		// Codes 1 to 7 shift year, month, day, hour, minute, second or millisecond; any other code
		// shifts hours.
		if (field == 1)
			time.add(Calendar.YEAR, amount);
		else if (field == 2)
			time.add(Calendar.MONTH, amount);
		else if (field == 3)
			time.add(Calendar.DATE, amount);
		else if (field == 4)
			time.add(Calendar.HOUR_OF_DAY, amount);
		else if (field == 5)
			time.add(Calendar.MINUTE, amount);
		else if (field == 6)
			time.add(Calendar.SECOND, amount);
		else if (field == 7)
			time.add(Calendar.MILLISECOND, amount);
		else
			time.add(Calendar.HOUR_OF_DAY, amount);
		int millisecond = time.get(Calendar.MILLISECOND);
		int second = time.get(Calendar.SECOND);
		int minute = time.get(Calendar.MINUTE);
		int hour = time.get(Calendar.HOUR_OF_DAY);
		int day = time.get(Calendar.DATE);
		int month = time.get(Calendar.MONTH) + 1;
		int year = time.get(Calendar.YEAR);
		// Years from 2000 on drop 2000 and earlier ones drop 1900, leaving a two-digit year either
		// way.
		if (year >= 2000)
			year -= 2000;
		else
			year -= 1900;

		cTime.append(getFormatTime(year, 2));
		cTime.append(getFormatTime(month, 2));
		cTime.append(getFormatTime(day, 2));
		cTime.append(getFormatTime(hour, 2));
		cTime.append(getFormatTime(minute, 2));
		cTime.append(getFormatTime(second, 2));
		// Milliseconds can run to three digits, but getFormatTime keeps only the last two, so 345
		// is written as 45 and 7 as 07.
		cTime.append(getFormatTime(millisecond, 2));

		cTime.append("00");

		cTime.append("+");

		return cTime.toString();
	}

	/**
	 * Left-pads time with zeros to format digits, or keeps only its last format digits when it is
	 * longer: (5,2) gives 05 and (123,2) gives 23.
	 */
	private static synchronized String getFormatTime(int time, int format)
	{
		StringBuffer numm = new StringBuffer();
		int length = String.valueOf(time).length();
		if (format < length) {
			return String.valueOf(time).substring(length - format);
		}
		for (int i = 0; i < format - length; i++) {
			numm.append("0");
		}
		numm.append(time);
		return numm.toString().trim();
	}

	/**
	 * Current local time as ten digits: month, day, hour, minute and second, each padded to two,
	 * with no year.
	 */
	public static String getSysDate()
	{
		GregorianCalendar cal = new GregorianCalendar();
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";

		month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		day = String.valueOf(cal.get(Calendar.DATE));
		hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		minute = String.valueOf(cal.get(Calendar.MINUTE));
		second = String.valueOf(cal.get(Calendar.SECOND));

		if (month.length() < 2) {
			month = "0" + month;
		}
		if (day.length() < 2) {
			day = "0" + day;
		}
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		if (minute.length() < 2) {
			minute = "0" + minute;
		}

		if (second.length() < 2)
			second = "0" + second;
		return month + day + hour + minute + second;
	}

	/**
	 * Reads the 10-byte BCD message id as gateway, time and sequence digits.
	 */
	public static String getSmgpMsgId(ByteBuffer buf)
	{
		String gatewayNo = "";
		String timeNo = "";
		String sequenceNo = "";

		int s = 0;

		// Since >> binds tighter than &, this takes the high nibble, with the sign extension
		// masked off; the position then steps back so the same byte is read again for its low
		// nibble.
		s |= 0xF & buf.get() >> 4;
		gatewayNo = gatewayNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		gatewayNo = gatewayNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		gatewayNo = gatewayNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		gatewayNo = gatewayNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		gatewayNo = gatewayNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		gatewayNo = gatewayNo + String.valueOf(s);

		// After 3 bytes gave 6 gateway digits, the next 4 bytes give the 8 time digits.
		s = 0;
		s |= 0xF & buf.get() >> 4;
		timeNo = timeNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		timeNo = timeNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		timeNo = timeNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		timeNo = timeNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		timeNo = timeNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		timeNo = timeNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		timeNo = timeNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		timeNo = timeNo + String.valueOf(s);

		// The last 3 bytes give 6 sequence digits, so the call advances buf by 10 and returns 20
		// characters when every nibble is 0 to 9; a nibble of 10 to 15 prints as two characters.
		s = 0;
		s |= 0xF & buf.get() >> 4;
		sequenceNo = sequenceNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		sequenceNo = sequenceNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		sequenceNo = sequenceNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		sequenceNo = sequenceNo + String.valueOf(s);
		s = 0;
		s |= 0xF & buf.get() >> 4;
		sequenceNo = sequenceNo + String.valueOf(s);
		buf.position(buf.position() - 1);
		s = 0;
		s |= 0xF & buf.get();
		sequenceNo = sequenceNo + String.valueOf(s);

		return gatewayNo + timeNo + sequenceNo;
	}

	public static ByteBuffer GenerateMsgID(String msgId)
	{
		ByteBuffer buf = ByteBuffer.allocate(10);
		// The inverse of getSmgpMsgId: two decimal digits a byte, high nibble first. A shorter id
		// leaves the remaining bytes zero.
		for (int i = 0; msgId != null && i + 1 < msgId.length() && i < 20; i += 2) {
			// The absolute put leaves the position at 0, so the result reads from the start
			// without a flip; a trailing odd digit is dropped by the i + 1 check.
			buf.put(i / 2, (byte) ((Character.digit(msgId.charAt(i), 10) << 4)
					| Character.digit(msgId.charAt(i + 1), 10)));
		}
		return buf;
	}

	/**
	 * Copies len characters of s into ba from start, each cast to a byte (its low 8 bits),
	 * zero-filling when s is shorter and cutting when longer; if ba cannot hold start + len,
	 * nothing is written, for example with length 10, start 5 and len 6.
	 */
	protected static void str2byte(byte[] ba, String s, int start, int len)
	{
		if (ba.length <= start + len - 1) {
			return;
		}
		if (s.length() < len) {
			for (int i = 0; i < s.length(); i++)
				ba[(start + i)] = ((byte) s.charAt(i));
			for (int i = s.length(); i < len; i++)
				ba[(start + i)] = 0;
		} else {
			for (int i = 0; i < len; i++)
				ba[(start + i)] = ((byte) s.charAt(i));
		}
	}

	/**
	 * Codes 0 (platform default charset), 15 (GB2312), 8 (iso-10646-ucs-2) and 3 (GBK) encode the
	 * content, while 4 Base64-decodes it instead; any other code, or any exception such as an
	 * unsupported charset, leaves the result null.
	 */
	protected byte[] contentToBytes(String content, int codec)
	{
		byte[] b = null;
		try {
			switch (codec) {
			case 0:
				b = content.getBytes();
				break;
			case 15:
				b = content.getBytes("GB2312");
				break;
			case 8:
				b = content.getBytes("iso-10646-ucs-2");
				break;
			case 4:
				b = Base64.decodeBase64(content);
				break;
			case 3:
				b = content.getBytes("GBK");
				break;
			default:
				return b;
			}
		} catch (Exception e) {
		}
		return b;
	}
}
