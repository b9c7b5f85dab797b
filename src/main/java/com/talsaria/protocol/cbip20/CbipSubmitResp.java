/*
 * Models the reply to a text-message submit, with a fixed body of an 8-byte server sequence number
 * followed by a 4-byte status. writeRespPackage and readRespPackage handle that body in the same
 * order, and isSuccess treats only status 0 as success. Header fields come from AbstractCbipResp.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.common.TalsariaMsgType;

import talsaria.lxt20.bus.base.Resp;

import java.nio.ByteBuffer;

/**
 * @function 短信SubmitResp
 * 
 * 
 */
public class CbipSubmitResp extends AbstractCbipResp implements IBaseSubmitResp {
	// 包体长度
	private static final int PackageLength = 32;
	// 服务器侧唯一序列号
	private long sysSeq;

	public CbipSubmitResp() {
		super(PackageLength, CBIP_SUBMIT_RESPONSE);
	}

	/**
	 * Reuses the request's sequence id so that this reply carries the same id as the request it
	 * answers.
	 */
	public CbipSubmitResp(CbipSubmit request) {
		super(PackageLength, CBIP_SUBMIT_RESPONSE, request.getSequenceId());
	}
	
	public CbipSubmitResp(Resp resp) {
		super(PackageLength, CBIP_SUBMIT_RESPONSE);
	}

	public long getTransactionID() {
		return getSequenceId();
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	@Override
	public void writeRespPackage(ByteBuffer outBuf) {
		// The order must match readRespPackage: a long, then an int.
		outBuf.putLong(this.getSysSeq());
		outBuf.putInt(this.getStatus());
	}

	@Override
	public void readRespPackage(ByteBuffer inBuf) {
		this.setSysSeq(inBuf.getLong());
		this.setStatus(inBuf.getInt());
	}

	/**
	 * The length is fixed because the body has no variable parts.
	 */
	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	/**
	 * 会话头说明
	 * 
	 * @function
	 * 
	 * @return
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();
		// Adds the body fields after the base class's header text.
		sf.append(super.toString());
		sf.append("[SysSeq = ").append(this.getSysSeq()).append(']').append(' ');
		sf.append("[Stat = ").append(this.getStatus()).append(']').append(' ');
		return sf.toString();
	}

	@Override
	public TalsariaMsgType getType() {
		return TalsariaMsgType.SUBMIT_RESP;
	}

	@Override
	public CbipSubmitResp getSampleMsg() {
		setStatus(0);
		try {
			setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public boolean isSuccess() {
		// Any non-zero status counts as a failure.
		if (this.getStatus() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
