/*
 * Holds an outgoing message as plain fields with getters and setters, keeping recipients as a
 * string array. Recipients enter only as text: setMobile splits a comma-joined list, while
 * setMobileOne keeps its argument whole as a single entry. getMobileCount reports how many entries
 * either one left, and it is zero while none has run. setCustomArray decodes raw bytes with the
 * msgFmt already set, and sid renders sysSeq as text.
 */
package talsaria.lxt20.bus.base;

import com.talsaria.utils.ProtocolUtil;

/**
 * A message to send, as the business side fills it. Times are Lxt seconds
 * (com.talsaria.utils.Timestamp).
 */
public class Submit {

	private long sysSeq;
	private long clientSeq;
	private short clientID;
	private String longCode;
	/**
	 * Null until setMobile or setMobileOne runs; getMobile hands out this array itself, so writes
	 * through the returned array change this Submit.
	 */
	private String[] mobile;
	private String serviceCode;
	private byte prior;
	private byte reportType;
	/**
	 * Read by setCustomArray at the moment it runs, so set it before decoding custom bytes.
	 */
	private byte msgFmt;
	private byte msgType;
	private int feeType;
	private int feeValue;
	private int pkTotal;
	private int pkNumber;
	private int sendTime;
	private int overTime;
	private int recvTime;
	private String linkID;
	private int sendGroupId;
	private int productID;
	private String cont;
	private String sign;
	private String custom;
	private String individual;
	private String RID;
	private String title;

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

	public short getClientID() {
		return clientID;
	}

	public void setClientID(short clientID) {
		this.clientID = clientID;
	}

	public String getLongCode() {
		return longCode;
	}

	public void setLongCode(String longCode) {
		this.longCode = longCode;
	}

	public String[] getMobile() {
		return mobile;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public byte getPrior() {
		return prior;
	}

	public void setPrior(byte prior) {
		this.prior = prior;
	}

	public byte getReportType() {
		return reportType;
	}

	public void setReportType(byte reportType) {
		this.reportType = reportType;
	}

	public byte getMsgFmt() {
		return msgFmt;
	}

	public void setMsgFmt(byte msgFmt) {
		this.msgFmt = msgFmt;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public int getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(int feeValue) {
		this.feeValue = feeValue;
	}

	public int getPkTotal() {
		return pkTotal;
	}

	public void setPkTotal(int pkTotal) {
		this.pkTotal = pkTotal;
	}

	public int getPkNumber() {
		return pkNumber;
	}

	public void setPkNumber(int pkNumber) {
		this.pkNumber = pkNumber;
	}

	public int getSendTime() {
		return sendTime;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public int getOverTime() {
		return overTime;
	}

	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}

	public int getRecvTime() {
		return recvTime;
	}

	public void setRecvTime(int recvTime) {
		this.recvTime = recvTime;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public int getSendGroupId() {
		return sendGroupId;
	}

	public void setSendGroupId(int sendGroupId) {
		this.sendGroupId = sendGroupId;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getIndividual() {
		return individual;
	}

	public void setIndividual(String individual) {
		this.individual = individual;
	}

	public String getRID() {
		return RID;
	}

	public void setRID(String RID) {
		this.RID = RID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Numbers joined by ",".
	 */
	public void setMobile(String mobile) {
		// String.split drops trailing empty strings: "13800138000,13900139000" gives two entries
		// and "a,b," also two. An empty string gives one empty entry, and ",a" keeps a leading
		// empty one. Null leaves the array null, so the count is zero.
		this.mobile = mobile == null ? null : mobile.split(",");
	}

	/**
	 * Keeps the value as one number, commas and all.
	 */
	public void setMobileOne(String mobile) {
		// Unlike setMobile(null), a null argument here gives an array holding one null, so
		// getMobileCount returns 1.
		this.mobile = new String[] { mobile };
	}

	public short getMobileCount() {
		// Zero while mobile is null, otherwise the array length cast to short.
		return (short) (mobile == null ? 0 : mobile.length);
	}

	/**
	 * Decoded with this submit's msgFmt: 8 as UCS2, any other format as GBK.
	 */
	public void setCustomArray(byte[] custom) {
		// A null array gives "" instead of null.
		this.custom = ProtocolUtil.bytes2StrGBK(custom, msgFmt);
	}

	public String sid() {
		// The decimal text of sysSeq, e.g. 42 gives "42"; it is "0" until setSysSeq is called.
		return String.valueOf(sysSeq);
	}
}
