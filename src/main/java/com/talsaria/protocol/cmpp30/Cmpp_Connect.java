/*
 * Represents the login request. Encoding writes the header, then a 6-byte source address, a
 * 16-byte MD5 authenticator, a version byte and the timestamp as a 4-byte int: 27 body bytes of
 * the 39 total. Decoding reads the same fields back in the same order. The authenticator is
 * derived from the address, shared key and timestamp fields. The version field also serves as the
 * login type through getLoginType and setLoginType.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;
import com.techcenter.util.MD5;

import java.nio.ByteBuffer;
import java.util.GregorianCalendar;

public class Cmpp_Connect extends Cmpp_MsgHead implements IBaseLogin{

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN;
	private String source_Addr;
	private String authenticatorSource;
	private int version = 3;
	/**
	 * Set at construction; toByteBuffer hashes and sends this same field, so the digest and the
	 * sent timestamp agree.
	 */
	private String timetamp = getSysDate();
	private String shareKey = "";
	private static int PackageLength = 39;
	private int status;
	@Override
	public int getPackageLength()
	{
		return PackageLength;
	}
	public Cmpp_Connect()
	{
		super(PackageLength,CONNECT);
	}
	public Cmpp_Connect(int SeqNum)
	{
		super(PackageLength,CONNECT,SeqNum);
	}
	@Override
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putstr(getSource_Addr(), 6);
		// The digest is computed here at encode time, so setShareKey, setSource_Addr or
		// setTimetamp must be called before toByteBuffer.
		bb.put(md5());
		bb.put((byte) version);
		// An MMddHHmmss value fits in an int, since the largest, 1231235959, is below 2147483647;
		// "0102030405" is sent as 102030405.
		bb.putInt(Integer.parseInt(timetamp));
		return bb.getBuf();
	}
	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		setSource_Addr(bb.getstr(6));
		setAuthenticatorSource(bb.getstr(16));
		setVersion(bb.get());
		setTimetamp(timeStampHelp(bb.getInt()));
		return 0;
	}
	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[SpID = ").append(source_Addr).append(']');
		sf.append("[Ver = ").append(version).append(']');
		sf.append("[Key = ").append("******").append(']');
		sf.append("[timetamp = ").append(timetamp).append("]<<<<");
		return sf.toString();
	}
	// 认证码: MD5(Source_Addr + 9个0字节 + shareKey + timestamp)
	private byte[] md5(){
		// 6 address bytes, 9 zero bytes and 10 timestamp bytes make 25, plus one byte per key
		// character; with key "111" that gives 28.
		int capacity = 25+shareKey.length();
		CodecUtil bb = CodecUtil.allocate(capacity);
		byte tmp = 0;
		bb.putstr(source_Addr, 6);
		for(int i=0;i< 9;i++){
			bb.put(tmp);
		}
		
		bb.putstr(shareKey, shareKey.length());
		bb.putstr(timetamp, 10);
		
		MD5 md5 = new MD5();
		// Flip returns the buffer to its start so the bytes just written can be read back for
		// hashing.
		bb.flip();
		
		return md5.getMD5ofBytes(bb.getbytes(capacity), capacity);
	}

	public String getAuthenticatorSource() {
		return authenticatorSource;
	}

	public void setAuthenticatorSource(String authenticatorSource) {
		this.authenticatorSource = authenticatorSource;
	}

	public String getSource_Addr()
	{
		return source_Addr;
	}
	public void setSource_Addr(String Source_Addr)
	{
		this.source_Addr = Source_Addr;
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
	public String getShareKey()
	{
		return shareKey;
	}
	public void setShareKey(String shareKey)
	{
		this.shareKey = shareKey;
	}

	/**
	 * Returns local time as MMddHHmmss with each part padded to two digits; month 1, day 5 at
	 * 09:03:07 gives "0105090307".
	 */
	public static String getSysDate() {
		GregorianCalendar cal = new GregorianCalendar();
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";
		month = String.valueOf(cal.get(GregorianCalendar.MONTH) + 1);
		day = String.valueOf(cal.get(GregorianCalendar.DATE));
		hour = String.valueOf(cal.get(GregorianCalendar.HOUR_OF_DAY));
		minute = String.valueOf(cal.get(GregorianCalendar.MINUTE));
		second = String.valueOf(cal.get(GregorianCalendar.SECOND));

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
		if (second.length() < 2) {
			second = "0" + second;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(month).append(day).append(hour).append(minute).append(second);
		return sb.toString();
	}
	/**
	 * Restores the leading zero lost when the timestamp travelled as an int: 102030405 becomes
	 * "0102030405". One zero is enough because only months 01 to 09 drop a digit, and they drop
	 * exactly one.
	 */
	public String timeStampHelp(int time){
		String timeStr = String.valueOf(time);
		if(timeStr.length()<10){
			timeStr = "0"+timeStr;
		}
		return timeStr;
	}
	@Override
	public String getUsername() {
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
		switch(getVersion()){
		case 0 :
			type = LoginType.Mt;
			break;
		case 1 :
			type = LoginType.Mo;
			break;
		case 3 :
			type = LoginType.MoMt;
			break;
		default :
			type = LoginType.MoMt;
			break;
		}
		return type;
	}
	@Override
	public void setLoginType(LoginType type) {
		switch(type){
		case Mt :
			setVersion(0);
			break;
		case Mo :
			setVersion(1);
			break;
		case MoMt :
			setVersion(3);
			break;
		default :
			type = LoginType.MoMt;
			break;
		}
	}
	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}
	@Override
	public Cmpp_Connect getSampleMsg() {
		// Overwrites this instance's own address, key and version with sample values.
		setSource_Addr("111");
		setShareKey("111");
		setVersion(3);
		return this;
	}
	@Override
	public boolean isSuccess() {
		// Status 0 means success and any other value set through setMsgStatus means failure; a new
		// instance starts at 0.
		if(status==0){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void setMsgStatus(int status) {
		this.status = status;
		
	}

}
