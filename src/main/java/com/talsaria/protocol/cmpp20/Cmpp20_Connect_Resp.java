/*
 * Builds and parses the login reply: header, then a 1-byte status, a 16-byte authenticator and a
 * 1-byte version, 30 bytes in all. Decoding reads the header first and then the body fields in
 * that order from the same buffer. isSuccess is true only when the decoded or set status is 0.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseLoginResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

public class Cmpp20_Connect_Resp extends Cmpp20_MsgHead implements IBaseLoginResp {
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN_RESP;
	private int status;
	private String AuthenticatorSource;
	private int Version;

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	public Cmpp20_Connect_Resp() {
		super(PackageLength, CMPP_CONNECT_RESP);
	}

	private static int PackageLength = 30;

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return Version;
	}

	/**
	 * @param Version
	 *            the version to set
	 */
	public void setVersion(int Version) {
		this.Version = Version;
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		bb.put(status);
		bb.putstr(AuthenticatorSource, 16);
		bb.put(Version);
		return bb.getBuf();
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		// Masking with 0xff gives an unsigned value from 0 to 255, so 0xFF becomes 255 rather than
		// -1.
		this.setStatus(0xff & bb.get());
		this.setAuthenticatorSource(bb.getstr(16));
		// The same mask keeps version non-negative.
		this.setVersion(0xff & bb.get());
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		// Shows only the status; the authenticator and version are left out.
		sf.append("[Stat = ").append(this.status).append("]<<<<");
		return sf.toString();
	}

	/**
	 * @return the authenticatorSource
	 */
	public String getAuthenticatorSource() {
		return AuthenticatorSource;
	}

	/**
	 * @param AuthenticatorSource
	 *            the authenticatorSource to set
	 */
	public void setAuthenticatorSource(String AuthenticatorSource) {
		this.AuthenticatorSource = AuthenticatorSource;
	}

	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public boolean isSuccess() {
		if (status == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * getSampleMsg sets status to this value and version to 3, and leaves the authenticator as it
	 * is.
	 */
	static public final int SuccessStatus = 0;	
	@Override
	public Cmpp20_Connect_Resp getSampleMsg() {
		setStatus(SuccessStatus);
		setVersion(3);
		return this;
	}
}
