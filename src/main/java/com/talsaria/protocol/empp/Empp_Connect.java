/*
 * Builds and parses the EMPP login message: a 21-byte account, a 16-byte MD5 authenticator, one
 * version byte and a 4-byte timestamp, 42 body bytes that leave 12 of PackageLength 54 for the
 * head. Encoding calls MD5(), which puts the current MMddHHmmss time into timetamp and hashes
 * account, nine zero bytes, password and that time, so the timestamp sent is the one hashed.
 * Decoding skips the authenticator. The version byte also carries the login type, and status
 * drives isSuccess.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;
import com.talsaria.protocol.common.ProtocolToStringConstats;
import com.talsaria.protocol.common.Standard_Head;
import com.techcenter.util.MD5;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Empp_Connect extends Empp_MsgHead implements IBaseLogin {

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;
	private String accountId;

	private String authenticatorSource;

	private int version;

	private String timetamp;
	/**
	 * Defaults to an empty string so the digest code can call length() and getBytes() when no
	 * password was set; accountId has no default and must be set before encoding.
	 */
	private String password = "";

	private int status;
	private static int		PackageLength	= 54;

	public Empp_Connect(){
		super(PackageLength, EMPP_CONNECT);
	}
	
	public Empp_Connect(int SeqNum)
	{
		super(PackageLength, EMPP_CONNECT,SeqNum);
	}

	public int getPackageLength()
	{
		return PackageLength;
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		super.fromByteBuffer(inBuf);
		accountId = bytebuffer2str(inBuf,21);
		// The 16 authenticator bytes are skipped, not stored, so authenticatorSource keeps its
		// previous value.
		inBuf.position(inBuf.position()+16);
		version = inBuf.get();
		// The timestamp arrives as an int, so a time such as 0307140509 is sent as 307140509 and
		// reads back as "307140509" without its leading zero.
		timetamp = String.valueOf(inBuf.getInt());

		return 0;
	}


	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putstr(getAccountId(), 21);
        // MD5() must run before the timestamp is written, because it replaces timetamp with the
        // current time that the digest covers; any value set through setTimetamp is overwritten
        // here.
        bb.put(MD5());
		bb.put((byte) version);
		// MMddHHmmss is at most 1231235959, below Integer.MAX_VALUE, so parseInt fits it into four
		// bytes.
		bb.putInt(Integer.parseInt(timetamp));
		return bb.getBuf();
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append(ProtocolToStringConstats.SPID).append(accountId).append(ProtocolToStringConstats.Rbracket);
		sf.append(ProtocolToStringConstats.VER).append(version).append(ProtocolToStringConstats.Rbracket);
		sf.append(ProtocolToStringConstats.KEY).append("******").append(ProtocolToStringConstats.Rbracket);
		sf.append(ProtocolToStringConstats.TIMESTAMP).append(timetamp).append(ProtocolToStringConstats.STREnd);
		return sf.toString();
	}

    // layout: accountId (21 bytes), 9 zero bytes, password, timestamp (10 bytes)
    public byte[] md5()
    {
        // The 40 is 21 + 9 + 10 fixed bytes. Unlike MD5(), this method uses timetamp as it stands
        // and hashes through the MD5 helper class rather than MessageDigest.
        byte[] srcMsg = new byte[40 + password.length()];

        str2byte(srcMsg, accountId, 0, 21);
        for(int i =0; i < 9; i++){
        	srcMsg[21+i] = 0;
        }
        str2byte(srcMsg, password, 30, password.length());
        str2byte(srcMsg, timetamp, 30 + password.length(), 10);

        MD5 md5 = new MD5();
        return md5.getMD5ofBytes(srcMsg, (40 + password.length()));
    }
	public byte[] MD5()  {
		MessageDigest md ;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
			return null;
		}
		 Calendar calendar = Calendar.getInstance(  );
		 SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
		 timetamp = dateFormat.format(calendar.getTime());
		 md.update(accountId.getBytes());
		 md.update(new byte[9]);
		 md.update(password.getBytes());
		 md.update(timetamp.getBytes());
	    return md.digest();
	}

	public String getAuthenticatorSource()
	{
		return authenticatorSource;
	}

	public void setAuthenticatorSource(String authenticatorSource)
	{
		this.authenticatorSource = authenticatorSource;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public String getTimetamp()
	{
		return timetamp;
	}

	public void setTimetamp(String Timetamp)
	{
		this.timetamp = Timetamp;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int Version)
	{
		this.version = Version;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}


	/**
	 * Pads each part to two digits, giving the same MMddHHmmss form as MD5(); 7 March at 14:05:09
	 * yields "0307140509".
	 */
	public static String getSysDate()
	{
		GregorianCalendar cal = new GregorianCalendar();
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";
		month = String.valueOf(cal.get(cal.MONTH) + 1);
		day = String.valueOf(cal.get(cal.DAY_OF_MONTH));
		hour = String.valueOf(cal.get(cal.HOUR_OF_DAY));
		minute = String.valueOf(cal.get(cal.MINUTE));
		second = String.valueOf(cal.get(cal.SECOND));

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

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Empp_Connect getSampleMsg() {

		accountId = "1234";
		authenticatorSource = "123456";
		password = "1234";
		status = Standard_Head.RESPONSE_STATUS_SUCCESS;
		timetamp = "123456";
		version = 0;
		return this;
	}

	@Override
	public String getUsername() {
		return accountId;
	}

	@Override
	public void setUsername(String username) {
		accountId = username;
	}

	@Override
	public LoginType getLoginType() {

		LoginType type = LoginType.MoMt;
		// Version 0 maps to Mt, 1 to Mo, and 3 or any other value, 2 included, to MoMt;
		// setLoginType writes these same numbers back.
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
		}
	}

	@Override
	public boolean isSuccess() {

		// status is never read from the buffer; only setMsgStatus and getSampleMsg change it, and
		// its default of 0 counts as success.
		if (status == Standard_Head.RESPONSE_STATUS_SUCCESS)
			return true;
		else
			return false;
	}

	@Override
	public void setMsgStatus(int status) {

		this.status = status;
	}
}
