/*
 * Models the reply to an MMS submit, with a fixed body of an 8-byte server sequence number
 * followed by a 4-byte status. writeRespPackage and readRespPackage handle that body in the same
 * order, and isSuccess accepts only status 0.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseSubmitMMSResp;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * 彩信响应
 * 
 * @function
 * 
 * 
 */
public class CbipSubmitmmsResponse extends AbstractCbipResp implements IBaseSubmitMMSResp {

	/**
	 * This string is not used as the command code; the constructor passes
	 * Standard_Head.CBIP_SUBMITMMS_RESPONSE instead.
	 */
	public static final String CBIP_SUBMITMMS_RESPONSE = "CbipSubmitmmsResponse";
	// 包体长度
	private static final int PackageLength = 32;
	// 服务器侧唯一序列号
	private long sysSeq;

	public CbipSubmitmmsResponse() {
		super(PackageLength, Standard_Head.CBIP_SUBMITMMS_RESPONSE);
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public long getTransactionID() {
		return getSequenceId();
	}

	@Override
	public void writeRespPackage(ByteBuffer outBuf) {
		// Reads the inherited status field directly, in the same long-then-int order that
		// readRespPackage reads.
		outBuf.putLong(this.sysSeq);
		outBuf.putInt(this.status);
	}

	@Override
	public void readRespPackage(ByteBuffer inBuf) {
		this.setSysSeq(inBuf.getLong());
		this.setStatus(inBuf.getInt());
	}

	@Override
	public int getPackageLength() {
		return PackageLength;
	}

	@Override
	public String toString() {
		// Prints only the body fields, not the header.
		StringBuffer sb = new StringBuffer();
		sb.append("[CbipSubmitmmsResponse").append(',');
		sb.append("[SysSeq = ").append(this.sysSeq).append(']');
		sb.append("[Stat = ").append(this.status).append(']');
		sb.append(']');
		return sb.toString();
	}

	@Override
	public TalsariaMsgType getType() {
		return TalsariaMsgType.Submit_MMS_Resp;
	}

	@Override
	public CbipSubmitmmsResponse getSampleMsg() {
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
		// Only status 0 is treated as success.
		if (this.status == 0) {
			return true;
		} else {
			return false;
		}
	}

}
