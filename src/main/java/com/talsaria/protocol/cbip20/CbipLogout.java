/*
 * Builds and parses the logout request: a header plus a 4-byte client ID and 16-byte user name and
 * password fields. These make 36 body bytes within a fixed 56-byte total. The getters for both
 * strings store and return an empty string in place of null, so toByteBuffer always writes both
 * fixed-width fields.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * 
 * 
 * Description：Logout Command
 *
 */
public class CbipLogout extends Standard_Head implements IBaseLogout
{
	
    private static final long serialVersionUID = -4635757918821411700L;

    /** Total logout message length */
	public static final int PackageLength = 56;
	
	/** User identification (I 4 bytes) */
	private int clientID;
	
	/** User (C String 16 bytes) */
	private String userName;
	
	/** User password (C String 16 bytes) */
	private String passWord;
	
	/** Constructor */
	public CbipLogout()
	{
		super(CbipLogout.PackageLength, CBIP_LOGOUT, Standard_SeqNum.computeTransactionID());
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

	public void setPassWord(String passWord)
	{
		this.passWord = passWord;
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

	public String getPassWord()
	{
		if(passWord == null){
			passWord = "";
		}
		return passWord;
	}

	/** {@inheritDoc} */
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		// Fields are read in the order toByteBuffer writes them: client ID, user name, password.
		CodecUtil bb = new CodecUtil(inBuf);
		super.fromByteBuffer(inBuf);
		setClientID(bb.getInt());
		setUserName(bb.getstr(16));
		setPassWord(bb.getstr(16));
		return 0;
	}
	
	/** {@inheritDoc} */
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// The total is always the fixed 56 bytes, since no field here varies in length.
		super.setTotalLength(this.getPackageLength());
		bb.putInt(getClientID());
		bb.putstr(getUserName(), 16);
		bb.putstr(getPassWord(), 16);
		return bb.getBuf();
	}
	
	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[ClientID = ").append(getClientID()).append(']').append(' ');
		// Uses the raw field, so an unset user name prints as null, while the password column goes
		// through its getter and prints empty.
		sf.append("[UserName = ").append(userName).append(']').append(' ');
		sf.append("[Password = ").append(getPassWord()).append(']').append(' ');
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
		return CbipLogout.PackageLength;
	}

	public TalsariaMsgType getType() {
		return TalsariaMsgType.LOGOUT;
	}

	/**
	 * The sequence is set first; if computing it fails, the error is printed and the sample fields
	 * are still filled.
	 */
	public CbipLogout getSampleMsg() {
		try {
			this.setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			e.printStackTrace();
		}
		clientID = 1001;
		passWord = "1001";
		userName = "1001";
		return this;
	}

}
