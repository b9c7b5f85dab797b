/*
 * Models the login response packet: a 12-byte header from Smgp_MsgHead, then a 4-byte status, a
 * 16-byte server authenticator and a version. Encoding first asks the header for a buffer sized by
 * getPackageLength and then appends the body. The authenticator it writes is recomputed as an MD5
 * digest over status, client authenticator and shared key, so those fields should be set before
 * toByteBuffer. Decoding reads the header and then the body fields in the same order, keeping the
 * received authenticator as it is.
 */
package com.talsaria.protocol.smgp;

import com.talsaria.protocol.base.IBaseLoginResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.techcenter.util.MD5;

import java.nio.ByteBuffer;

public class Smgp_Login_Resp
        extends Smgp_MsgHead
        implements IBaseLoginResp
{

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGIN_RESP;

	private int status;
	/**
	 * Holds the authenticator read by fromByteBuffer or set by a caller; toByteBuffer never writes
	 * this field but a freshly computed digest.
	 */
	private byte[] authenticatorServer;
	private int version;
	/**
	 * Neither is on the wire. They start empty so that a response without them, a decoded one
	 * included, still encodes.
	 */
	private byte[] authenticatorClient = new byte[16];
	private String sharedKey = "";

	public Smgp_Login_Resp()
	{
		super(LOGINRESP);
	}

	public String toString()
	{
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[Stat = ").append(status).append(']');
		sf.append("[Version = ").append(version).append("]<<<<");
		return sf.toString();
	}

	@Override
	public TalsariaMsgType getType()
	{
		return msgType;
	}

	/**
	 * Fills in a zero-status, zero-version response; authenticatorServer keeps whatever it already
	 * held.
	 */
	public Smgp_Login_Resp getSampleMsg()
	{
		status = 0;
		version = 0;
		authenticatorServer = this.getAuthenticatorServer();
		return this;
	}

	public ByteBuffer toByteBuffer()
			throws Exception
	{
		CodecUtil bb = new CodecUtil(super.toByteBuffer());

		bb.putInt(status);
		bb.put(generateAuthenticatorServer());
		bb.put(version);
		return bb.getBuf();
	}

	/**
	 * 12 header bytes + 4 status + 16 authenticator + 1 version = 33, the layout fromByteBuffer
	 * reads.
	 */
	public int getPackageLength()
	{
		return 33;
	}

	/**
	 * MD5 over status, client authenticator and shared key.
	 */
	private byte[] generateAuthenticatorServer()
	{
		// 4 bytes of status plus 16 of client authenticator make the fixed 20; a 6-character
		// shared key makes the digest cover 26 bytes.
		int len = 20 + sharedKey.length();
		CodecUtil bb = CodecUtil.allocate(len);
		bb.putInt(status);
		bb.put(authenticatorClient);
		bb.putstr(sharedKey, sharedKey.length());
		MD5 md5 = new MD5();
		return md5.getMD5ofBytes(bb.getBuf().array(), len);
	}

	public int fromByteBuffer(ByteBuffer inBuf)
			throws Exception
	{
		super.fromByteBuffer(inBuf);
		CodecUtil bb = new CodecUtil(inBuf);
		status = bb.getInt();
		authenticatorServer = bb.getbytes(16);
		version = bb.get();
		// Returns 0, not the byte count that the header decode reports.
		return 0;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public byte[] getAuthenticatorClient()
	{
		return authenticatorClient;
	}

	public void setAuthenticatorClient(byte[] authenticatorClient)
	{
		this.authenticatorClient = authenticatorClient;
	}

	public String getSharedKey()
	{
		return sharedKey;
	}

	public void setSharedKey(String sharedKey)
	{
		this.sharedKey = sharedKey;
	}

	public TalsariaMsgType getMsgType()
	{
		return msgType;
	}

	public void setAuthenticatorServer(byte[] authenticatorServer)
	{
		this.authenticatorServer = authenticatorServer;
	}

	public byte[] getAuthenticatorServer()
	{
		return authenticatorServer;
	}

	public boolean isSuccess()
	{
		// Status 0 is the only value counted as success.
		if (status == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
