/*
 * Carries one delivery status report as plain fields with getters and setters, plus two setters
 * that decode raw bytes. The two decode differently: setContArray always uses GBK whatever msgfmt
 * holds, while setCustomArray follows msgfmt. msgfmt therefore has to be set before setCustomArray
 * runs, and it has no effect on content at all. Both decoding setters give an empty string for a
 * null array.
 */
package talsaria.lxt20.bus.base;

import com.talsaria.protocol.common.MsgFmt;
import com.talsaria.utils.ProtocolUtil;

/**
 * A status report as the business side reads it. reportRecvTime is in Lxt seconds
 * (com.talsaria.utils.Timestamp).
 */
public class Report {

	private long sysSeq;
	private long clientSeq;
	private String msgID;
	private String mobile;
	private byte operatorID;
	private byte gatewayID;
	private byte reportStatus;
	private String errorCode;
	private String respErrorCode;
	/**
	 * pkTotal and pkNumber are bytes here while Submit holds the same counts as int; a value above
	 * 127 reads back negative through these getters.
	 */
	private byte pkTotal;
	private byte pkNumber;
	/**
	 * Consulted only by setCustomArray; setContArray ignores it.
	 */
	private byte msgfmt;
	private String cont;
	private String custom;
	private int reportRecvTime;

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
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

	public byte getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(byte reportStatus) {
		this.reportStatus = reportStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getRespErrorCode() {
		return respErrorCode;
	}

	public void setRespErrorCode(String respErrorCode) {
		this.respErrorCode = respErrorCode;
	}

	public byte getPkTotal() {
		return pkTotal;
	}

	public void setPkTotal(byte pkTotal) {
		this.pkTotal = pkTotal;
	}

	public byte getPkNumber() {
		return pkNumber;
	}

	public void setPkNumber(byte pkNumber) {
		this.pkNumber = pkNumber;
	}

	public byte getMsgfmt() {
		return msgfmt;
	}

	public void setMsgfmt(byte msgfmt) {
		this.msgfmt = msgfmt;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public int getReportRecvTime() {
		return reportRecvTime;
	}

	public void setReportRecvTime(int reportRecvTime) {
		this.reportRecvTime = reportRecvTime;
	}

	/**
	 * The content is always GBK.
	 */
	public void setContArray(byte[] cont) {
		// The constant is narrowed to a byte only to fit the signature; gbkUnlessUcs2 maps it back
		// to GBK, so the result is the same whatever msgfmt is.
		this.cont = ProtocolUtil.bytes2StrGBK(cont, (byte) MsgFmt.MESSAGEFORMAT_GBK);
	}

	/**
	 * Decoded with this report's msgfmt: 8 as UCS2, any other format as GBK.
	 */
	public void setCustomArray(byte[] custom) {
		// Reads msgfmt when called, so a later setMsgfmt does not re-decode custom; null bytes
		// give "".
		this.custom = ProtocolUtil.bytes2StrGBK(custom, msgfmt);
	}
}
