/*
 * Holds one uplink message as plain fields with getters and setters, plus one setter that decodes
 * raw bytes. setContArray turns content bytes into cont using whatever msgFormt holds at that
 * moment, so code filling a Deliver from a packet has to set the format before the content. Cont
 * and msgFormt are otherwise independent: setCont stores text as given and no setter re-decodes.
 */
package talsaria.lxt20.bus.base;

import com.talsaria.utils.ProtocolUtil;

/**
 * An uplink message as the business side reads it. recvTime is in Lxt seconds
 * (com.talsaria.utils.Timestamp).
 */
public class Deliver {

	private long sysSeq;
	private String msgID;
	private String mobile;
	private String longCode;
	private String serviceCode;
	/**
	 * Read only by setContArray, at call time; changing it afterwards leaves an already decoded
	 * cont as it was.
	 */
	private byte msgFormt;
	private String linkID;
	private byte operatorID;
	private byte gatewayID;
	private String cont;
	private int recvTime;

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLongCode() {
		return longCode;
	}

	public void setLongCode(String longCode) {
		this.longCode = longCode;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public byte getMsgFormt() {
		return msgFormt;
	}

	public void setMsgFormt(byte msgFormt) {
		this.msgFormt = msgFormt;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public byte getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(byte operatorID) {
		this.operatorID = operatorID;
	}

	public byte getGatewayID() {
		return gatewayID;
	}

	public void setGatewayID(byte gatewayID) {
		this.gatewayID = gatewayID;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public int getRecvTime() {
		return recvTime;
	}

	public void setRecvTime(int recvTime) {
		this.recvTime = recvTime;
	}

	/**
	 * Decoded with this deliver's msgFormt: 8 as UCS2, any other format as GBK.
	 */
	public void setContArray(byte[] cont) {
		// A null array yields an empty string rather than null, through ProtocolUtil.bytes2Str.
		this.cont = ProtocolUtil.bytes2StrGBK(cont, msgFormt);
	}
}
