/*
 * Base for CBIP response packets that adds a 4-byte status int after the common header.
 * fromByteBuffer lets Standard_Head read the header and then calls readRespPackage for the body;
 * toByteBuffer has the header written first and then lets writeRespPackage append the body.
 * Subclasses change the body layout by overriding both hooks together, keeping read and write
 * order the same. The package length is 24 bytes unless a subclass overrides getPackageLength.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.codecUtil.CodecUtil;

import java.nio.ByteBuffer;

public abstract class AbstractCbipResp extends Standard_Head {
	/**
	 * 应答消息状态域
	 */
	protected int status;

	private static final long serialVersionUID = 7051636138352645473L;

	/** 应答消息包长度 */
	protected static final int PackageLength = 24;

	public AbstractCbipResp(int totalLength, int commandID) {
		super(totalLength, commandID);
	}

	public AbstractCbipResp(int totalLength, int commandID, long sequenceId) {
		super(totalLength, commandID, sequenceId);
	}

	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		super.fromByteBuffer(inBuf);
		readRespPackage(inBuf);
		// Always returns 0; failures show up only as exceptions, for example a
		// BufferUnderflowException when fewer than 4 bytes remain for the status.
		return 0;
	}
	
	public void readRespPackage(ByteBuffer inBuf) {
		setStatus(inBuf.getInt());
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		super.setTotalLength(getPackageLength());
		writeRespPackage(bb.getBuf());
		return bb.getBuf();
	}
	
	public void writeRespPackage(ByteBuffer outBuf) {
		outBuf.putInt(getStatus());
	}

	public int getHeaderLength() {
		return HeaderLength;
	}

	public int getPackageLength() {
		return PackageLength;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[Stat = ").append(getStatus()).append(' ');
		return sf.toString();
	}
}
