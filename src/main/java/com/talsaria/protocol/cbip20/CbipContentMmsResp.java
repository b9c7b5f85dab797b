/*
 * MMS content response whose body is a 30-byte system resource ID followed by the 4-byte status,
 * overriding both of the parent's status-only body hooks in matching order. The request-based
 * constructor copies the request's sequence ID, which getTransactionID returns. The package length
 * is fixed at 54 bytes.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseContentMMSResp;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.protocol.codecUtil.CodecUtil;

import java.nio.ByteBuffer;

/**
 * 彩信内容请求回应协议包
 *
 */
public class CbipContentMmsResp extends AbstractCbipResp implements IBaseContentMMSResp {

	private static final long serialVersionUID = -4020630858094177903L;
	
	private static final int PackageLength = 54;
	/**彩信内容的资源标识*/
	private String sysResourceID;
	
	public CbipContentMmsResp() {
		super(PackageLength,CBIP_CONTENT_MMS_RESPONSE);
	}
	
	public CbipContentMmsResp(CbipContentMms request) {
		super(PackageLength,CBIP_CONTENT_MMS_RESPONSE,request.getSequenceId());
	}

	public long getTransactionID() {
		return getSequenceId();
	}
	
	public String getSysResourceID() {
		return sysResourceID;
	}
	
	public void setSysResourceID(String sysResourceID) {
		this.sysResourceID = sysResourceID;
	}
	
	@Override
	public void writeRespPackage(ByteBuffer outBuf) {
		// The resource ID is written before the status, the same order readRespPackage reads, so
		// the two methods must change together.
		outBuf.put(CodecUtil.getByteOfResID(getSysResourceID()));
		outBuf.putInt(getStatus());
	}
	
	@Override
	public void readRespPackage(ByteBuffer inBuf) {
		// Reads exactly 30 bytes for the ID before the status int.
		byte[] dst = new byte[30];
		inBuf.get(dst);
		setSysResourceID(CodecUtil.getResIDOfByte(dst));
		setStatus(inBuf.getInt());
	}
	
	@Override
	public int getPackageLength() {
		return PackageLength;
	}
	
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[sysResourceID = ").append(getSysResourceID()).append(']')
				.append(' ');
		// This adds a second status entry after the one the parent's toString already appends.
		sf.append("[Stat = ").append(getStatus()).append(']').append(' ');
		return sf.toString();
	}

	@Override
	public TalsariaMsgType getType() {
		return IBaseContentMMSResp.msgType;
	}

	@Override
	public CbipContentMmsResp getSampleMsg() {
		sysResourceID = "123e4567-e89b-12d3-a456-426614174000";
		setStatus(0);
		return this;
	}
}
