/*
 * Builds and parses the login request: a header, then a 4-byte client ID, 16-byte user name and
 * password fields, a login type byte and a version byte. These make 38 body bytes within the fixed
 * 58-byte total. The login type is kept as a raw byte and mapped to and from LoginType by the
 * overloaded setLoginType and by getLoginType. status lives only in memory; neither fromByteBuffer
 * nor toByteBuffer touches it.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseLogin;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.LoginType;

import java.nio.ByteBuffer;

/**
 * 
 * 
 * Description：Login
 *
 */
public class CbipLogin extends Standard_Head implements IBaseLogin
{
	private static final long serialVersionUID = 1L;
	/** Total login message length */
	public static final int PackageLength = 58;
	/** Client identification (I 4 byte) */
	private int clientID;
	/** User (C String 16 bytes) */
	private String userName;
	/** User password (C String 16 bytes) */
	private String password;
	/** Login type (cLoginType = 0 MoMt; 1 Mt; 2 Mo) (I byte) */
	private byte loginTypeCode;
	/** Version (cVersion) (I byte) */
	private byte version;
	
	/**
	 * Defaults to 0, so isSuccess reports true until a nonzero status is set through setStatus or
	 * setMsgStatus.
	 */
	private int status;
	
	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	/** Constructor*/
	public CbipLogin()
	{
		super(CbipLogin.PackageLength, CBIP_LOGIN, Standard_SeqNum.computeTransactionID());
	}

	/** Properties setter */
	
	public void setClientID(int clientID)
	{
		this.clientID = clientID;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	/** Properties getter */
	
	public int getClientID()
	{
		return clientID;
	}

	public String getUserName()
	{
		if(userName == null){
			userName = "";
		}
		return userName;
	}

	public String getPassword()
	{
		if(password == null){
			password = "";
		}
		return password;
	}

	/**
	 * Returns the raw type code that is written to the wire, not the mapped LoginType.
	 */
	public byte getLoginType1()
	{
		return loginTypeCode;
	}

	public void setLoginType(byte loginType)
	{
		this.loginTypeCode = loginType;
	}

	public byte getVersion()
	{
		return version;
	}

	public void setVersion(byte version)
	{
		this.version = version;
	}

	/** {@inheritDoc} */
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		// Reads in the same order toByteBuffer writes: client ID, user name, password, login type,
		// version.
		CodecUtil bb = new CodecUtil(inBuf);
		super.fromByteBuffer(inBuf);
		setClientID(bb.getInt());
		setUserName(bb.getstr(16));
		setPassword(bb.getstr(16));
		setLoginType(bb.get());
		setVersion(bb.get());

		return 0;
	}

	/** {@inheritDoc} */
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// The total is always the fixed 58 bytes, since no field here varies in length.
		super.setTotalLength(this.getPackageLength());
		bb.putInt(getClientID());
		bb.putstr(getUserName(), 16);
		bb.putstr(getPassword(), 16);
		bb.put(getLoginType1());
		bb.put(getVersion());
		
		return bb.getBuf();
	}

	@Override
	public String toString()
	{
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[ClientID = ").append(getClientID()).append(']').append(' ');
		sf.append("[UserName = ").append(getUserName()).append(']').append(' ');
		sf.append("[Password = ").append(getPassword()).append(']').append(' ');
		sf.append("[LoginType = ").append(getLoginType()).append(']').append(' ');
		sf.append("[Version = ").append(getVersion()).append(']').append(' ');

		return sf.toString();
	}

	/** {@inheritDoc} */
	public int getHeaderLength()
	{
		return HeaderLength;
	}

	/** {@inheritDoc} */
	public int getPackageLength()
	{
		return CbipLogin.PackageLength;
	}

	public boolean isSuccess() {
		if(this.status == 0){
			return true;
		}
		return false;
	}

	public void setMsgStatus(int status) {
		this.status = status;
	}
	
	public TalsariaMsgType getType() {
		return TalsariaMsgType.LOGIN;
	}

	public CbipLogin getSampleMsg() {
		clientID = 1001;
		loginTypeCode = 0x00;
		password = "1001";
		status = 0;
		userName = "1001";
		version = 0X00;
		return this;
	}
	
	/**
	 * Unlike getUserName, this returns the raw field, which may be null.
	 */
	public String getUsername() {
		return userName;
	}

	public void setUsername(String username) {
		this.userName = username;
	}

	/**
	 * MoMt maps to 0 and Mo maps to 2; any other value, including Mt and null, maps to 1.
	 */
	public void setLoginType(LoginType type) {
		if(type == LoginType.MoMt){
			loginTypeCode = 0x00;
		}else if(type == LoginType.Mo){
			loginTypeCode = 0x02;
		}else{
			loginTypeCode = 0x01;
		}
	}

	/**
	 * Any code other than 0 or 1 reads as Mo, so both 2 and an unlisted code such as 7 give Mo.
	 */
	public LoginType getLoginType() {
		if(loginTypeCode == 0x00){
			return LoginType.MoMt;
		}else if(loginTypeCode == 0x01){
			return LoginType.Mt;
		}else{
			return LoginType.Mo;
		}
	}
	
}
