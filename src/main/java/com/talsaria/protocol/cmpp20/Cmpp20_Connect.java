/*
 * Builds and parses the login request: header, 6-byte source address, 16-byte digest, 1-byte
 * version and 4-byte timestamp. Encoding computes the digest from the address, nine zero bytes,
 * the shared key and the timestamp. Decoding stores the received digest as a string without
 * recomputing it. The version field also carries the login type through getLoginType and
 * setLoginType. Success is judged from a status set from outside through setMsgStatus, not from
 * anything on the wire.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.cmpp30.Cmpp_Connect;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;
import com.techcenter.util.MD5;

import java.nio.ByteBuffer;
import java.util.GregorianCalendar;

public class Cmpp20_Connect extends Cmpp20_MsgHead implements IBaseLogin {
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;

	private String source_Addr;
	private String authenticatorSource;
	private int version = 2;
	/**
	 * Set once when the object is built, so an instance encoded later still uses its creation time
	 * in both the digest and the timestamp field.
	 */
	private String timetamp = Cmpp_Connect.getSysDate();
	private String shareKey = "";

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp20_Connect() {
		super(PackageLength, CMPP_CONNECT);
	}

	public Cmpp20_Connect(int SeqNum) {
		super(PackageLength, CMPP_CONNECT, SeqNum);
	}

	/**
	 * 12 header bytes plus 6 + 16 + 1 + 4 body bytes gives 39.
	 */
	private static int PackageLength = 39;

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putstr(getSource_Addr(), 6);
		// The digest is computed at encode time, so source_Addr, shareKey and timetamp must hold
		// their final values before this call.
		bb.put(md5());
		bb.put((byte) version);
		// The ten-digit string is sent as a number, so "0305083005" goes out as 305083005.
		// parseInt throws if the string is not numeric.
		bb.putInt(Integer.parseInt(timetamp));
		return bb.getBuf();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		this.setSource_Addr(bb.getstr(6));
		this.setAuthenticatorSource(bb.getstr(16));
		this.setVersion(bb.get());
		// The integer loses any leading zero, so timeStampHelp pads it back before storing it.
		this.setTimetamp(timeStampHelp(bb.getInt()));
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[SPID = ").append(source_Addr).append(']');
		sf.append("[Ver = ").append(version).append(']');
		sf.append("[Key = ").append("******").append(']');
		sf.append("[timetamp = ").append(timetamp).append("]<<<<");
		return sf.toString();
	}

	private byte[] md5() {
		// 6 address bytes + 9 zero bytes + 10 timestamp bytes = 25, plus the key. For example, key
		// "111" gives 28.
		int capacity = 25 + shareKey.length();
		CodecUtil bb = CodecUtil.allocate(capacity);
		/**
		 * 源地址6，9字节0，密钥，时间戳10
		 */
		bb.putstr(source_Addr, 6);
		byte tmp = 0;
		for (int i = 0; i < 9; i++) {
			bb.put(tmp);
		}
		bb.putstr(shareKey, shareKey.length());
		bb.putstr(timetamp, 10);
		MD5 md5 = new MD5();
		// Switches the buffer from writing to reading, so getbytes returns the bytes from the
		// start.
		bb.flip();
		return md5
				.getMD5ofBytes(bb.getbytes(capacity), capacity);
	}

	/**
	 * @return the authenticatorSource
	 */
	public String getAuthenticatorSource() {
		return authenticatorSource;
	}

	/**
	 * @param authenticatorSource
	 *            the authenticatorSource to set
	 */
	public void setAuthenticatorSource(String authenticatorSource) {
		this.authenticatorSource = authenticatorSource;
	}

	public String getSource_Addr() {
		return source_Addr;
	}

	public void setSource_Addr(String Source_Addr) {
		this.source_Addr = Source_Addr;
	}

	public String getTimetamp() {
		return timetamp;
	}

	public void setTimetamp(String Timetamp) {
		this.timetamp = Timetamp;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int Version) {
		this.version = Version;
	}

	/**
	 * @return the shareKey
	 */
	public String getShareKey() {
		return shareKey;
	}

	/**
	 * @param shareKey
	 *            the shareKey to set
	 */
	public void setShareKey(String shareKey) {
		this.shareKey = shareKey;
	}

	/**
	 * Pads each field to two digits. For example, 5 March at 08:30:05 gives "0305083005".
	 */
	public static String getSysDate() {
		GregorianCalendar cal = new GregorianCalendar();
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";
		month = String.valueOf(cal.get(GregorianCalendar.MONTH) + 1);
		day = String.valueOf(cal.get(GregorianCalendar.DAY_OF_MONTH));
		hour = String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY));
		minute = String.valueOf(cal.get(GregorianCalendar.MINUTE));
		second = String.valueOf(cal.get(GregorianCalendar.SECOND));
		if (month.length() < 2)
			month = "0" + month;
		if (day.length() < 2)
			day = "0" + day;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;
		if (second.length() < 2)
			second = "0" + second;
		StringBuffer sb = new StringBuffer();
		sb.append(month).append(day).append(hour).append(minute).append(second);
		return sb.toString();
	}

	/**
	 * Adds a single zero, which covers months January to September, where the number has nine
	 * digits: 305083005 becomes "0305083005".
	 */
	private String timeStampHelp(int time) {
		String timeStr = String.valueOf(time);
		if (timeStr.length() < 10) {
			timeStr = "0" + timeStr;
		}
		return timeStr;
	}

	@Override
	public String getUsername() {
		// trim drops surrounding whitespace from the fixed-width address.
		return getSource_Addr().trim();
	}

	@Override
	public void setUsername(String username) {
		setSource_Addr(username);
	}

	@Override
	public String getPassword() {
		return getShareKey();
	}

	@Override
	public void setPassword(String password) {
		setShareKey(password);
	}

	@Override
	public LoginType getLoginType() {
		LoginType type = LoginType.MoMt;
		// Version 3 and any unlisted value both map to MoMt, so the field default of 2 also reads
		// as MoMt.
		switch (getVersion()) {
		case 0:
			type = LoginType.Mt;
			break;
		case 1:
			type = LoginType.Mo;
			break;
		case 3:
			type = LoginType.MoMt;
			break;
		default:
			type = LoginType.MoMt;
			break;
		}
		return type;
	}

	@Override
	public void setLoginType(LoginType type) {
		switch (type) {
		case Mt:
			setVersion(0);
			break;
		case Mo:
			setVersion(1);
			break;
		case MoMt:
			setVersion(3);
			break;
		default:
			type = LoginType.MoMt;
			break;
		}
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	/**
	 * Overwrites this instance's address, key and version with fixed values and returns the same
	 * object.
	 */
	@Override
	public Cmpp20_Connect getSampleMsg() {
		setSource_Addr("111");
		setShareKey("111");
		setVersion(3);
		return this;
	}

	/**
	 * Not part of the encoded bytes. It stays 0 until setMsgStatus is called, so isSuccess returns
	 * true by default.
	 */
	private int status;

	@Override
	public boolean isSuccess() {
		if (status== 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setMsgStatus(int status) {
		this.status = status;
	}
}
