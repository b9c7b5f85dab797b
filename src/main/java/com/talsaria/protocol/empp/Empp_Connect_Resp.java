/*
 * Builds and parses the EMPP login reply: a 4-byte status, a 16-byte authenticator, one version
 * byte and a 4-byte ability, 25 body bytes that leave 12 of PackageLength 37 for the head.
 * fromByteBuffer and toByteBuffer both run the head codec first and then these fields in that
 * order. On read the authenticator is discarded, and on write it is sent as zeros.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseLoginResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.common.ProtocolToStringConstats;
import com.talsaria.protocol.common.Standard_Head;

import java.nio.ByteBuffer;

public class Empp_Connect_Resp extends Empp_MsgHead implements IBaseLoginResp {

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN_RESP;
	private int status;
	private String AuthenticatorSource;
	private int Version;

	private int ability;
	private static int PackageLength = 37;
	/**
	 * SuccessStatus has the same value as Standard_Head.RESPONSE_STATUS_SUCCESS, which is the
	 * constant isSuccess actually compares with.
	 */
	public static final int SuccessStatus = 0;

	public int getPackageLength()
	{
		return PackageLength;
	}
	public Empp_Connect_Resp()
	{
		super(PackageLength, EMPP_CONNECT_RESP);
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception
	{
		super.fromByteBuffer(inBuf);
		setStatus(inBuf.getInt());
		byte[] aut = new byte[16];
		inBuf.get(aut);
		// Masking with 0xff reads version as unsigned, so byte 0x80 becomes 128 rather than -128.
		setVersion(0xff & inBuf.get());
		setAbility(inBuf.getInt());

		// Returns the decoded status, so a nonzero return means a status other than success,
		// unlike the other messages here, which return 0.
		return status;
	}


	/**
	 * Writes 16 zero bytes for the authenticator; status, version and ability come from this
	 * object.
	 */
	public ByteBuffer toByteBuffer() throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.putInt(getStatus());
		byte[] aut = new byte[16];
		bb.put(aut);
		bb.put((byte) getVersion());
		bb.putInt(getAbility());
		return bb.getBuf();
	}

	public String toString() {

		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		// The literal "]<<<<" matches ProtocolToStringConstats.STREnd.
		sf.append(ProtocolToStringConstats.STAT).append(status).append("]<<<<");
		return sf.toString();
	}

	public String getAuthenticatorSource() {
		return AuthenticatorSource;
	}

	public void setAuthenticatorSource(String AuthenticatorSource) {
		this.AuthenticatorSource = AuthenticatorSource;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int Version) {
		this.Version = Version;
	}

	public int getAbility() {
		return ability;
	}

	public void setAbility(int ability) {
		this.ability = ability;
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Empp_Connect_Resp getSampleMsg() {

		ability = 0;
		AuthenticatorSource = "12345";
		status =Standard_Head.RESPONSE_STATUS_SUCCESS;
		Version = 0;
		return this;
	}

	@Override
	public boolean isSuccess() {

		if(status == Standard_Head.RESPONSE_STATUS_SUCCESS)
		return true;
		else return false;
	}
}
