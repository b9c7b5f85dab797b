/*
 * Models one MMS submit packet: a header handled by Standard_Head, then fixed fields, recipients,
 * subject, media, and a custom area. An instance is filled from a business Submit, from bytes
 * through fromByteBuffer, or through the setters and add methods, and can be written back with
 * toByteBuffer or mapped to a Submit with getPersistSubmit. fromByteBuffer and toByteBuffer use
 * the same field order. messageFileSize selects how the media is sent: a list of resource files
 * when it is non-zero, or a resource-id string of messageLength bytes when it is zero.
 * setResourcesId always sets it to zero, and addMessageContent sets it to the file count.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseSubmitMMS;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.ProtocolUtil;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Submit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.net.ntp.TimeStamp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**mms内容限制102400字节
 * 
 */
public class CbipSubmitMms extends Standard_Head implements IBaseSubmitMMS {
	private static Logger log = LoggerFactory.getLogger(CbipSubmitMms.class);
	/**
	 * The Submit this packet was built from, or the one getPersistSubmit created; once set,
	 * getPersistSubmit returns it unchanged.
	 */
	private Submit submit;
	private static final long serialVersionUID = 1L;
	// 包体长度
	private static final int PackageLength = 108;
	// 号码长度
	private static final int MobileLength = 21;
	// 最大发送包长度
	private static final int maxLength = 1024 * 100;
	// 客户侧唯一序列号+
	private long clientSeq;
	//主叫号码+
	private String srcNumber;
	//消息优先级+
	private byte messagePriority;
	//状态报告类型+
	private byte reportType;
	//消息格式
	private byte messageFormat;
	//消息最长有效期+
	private long overTime;
	//消息执行时机+
	private long sendTime;
	//链路标识符+
	private String linkID;
	//群消息标识码+
	private int sendGroupID;
	//计费信息
	private int productID;
	//消息类型
	private byte messageType;
	//目的手机数量
	private short destMobileCount;
	//目的手机号码
	private List<CbipIndividual> destMobile = new LinkedList<CbipIndividual>();
	//多媒体标题长度
	private short subjectLength;
	//多媒体标题内容
	private byte[] subjectContent = new byte[0];
	//多媒体文件数量
	private byte messageFileSize;
	//多媒体总长度
	private int messageLength;
	//多媒体内容
	private List<CbipResourceContent> messageContent = new ArrayList<CbipResourceContent>();
	//多媒体资源id
	private String resourcesId = "";
	//自定义域长度
	private short customLen;
	//自定义域
	private byte[] custom = new byte[0];

	/**
	 * 
	 * @function 构造方法
	 * 
	 * 
	 */
	public CbipSubmitMms() {
		// 设置包体总长度、包命令和序列号
		super(PackageLength, CBIP_SUBMIT_MMS, Standard_SeqNum.computeTransactionID());
	}

	/**
	 * Copies the business fields into packet fields. setMessageFormat runs before setCustomString
	 * and setSubjectContentString because both encode text using messageFormat; moving it later
	 * would encode them with format 0.
	 */
	public CbipSubmitMms(Submit submit) {
		super(PackageLength, CBIP_SUBMIT_MMS, Standard_SeqNum.computeTransactionID());
		this.submit = submit;
		this.setClientSeq(submit.getClientSeq());
		this.setSrcNumber(submit.getLongCode());
		this.setMessagePriority(submit.getPrior());
		this.setReportType(submit.getReportType());
		this.setMessageFormat(submit.getMsgFmt());
		this.setOverTime(Timestamp.toStandardTime(submit.getOverTime()));
		this.setLinkID(submit.getLinkID());
		this.setSendGroupID(submit.getSendGroupId());
		try {
			// Integer.parseInt also throws NumberFormatException for null, so a missing service
			// code gives productID 0 as well.
			this.setProductID(Integer.parseInt(submit.getServiceCode()));
		} catch (NumberFormatException e) {
			// 如果不是数字，先填0
			this.setProductID(0);
		}
		this.setMessageType(submit.getMsgType());
		// This count from the submit is only a starting value; each addDestMobile below overwrites
		// it with the list size, so for the two handled formats it ends equal to the number of
		// mobiles added.
		this.setDestMobileCount(submit.getMobileCount());
		// 短信
		if (submit.getMsgFmt() == MESSAGEFORMAT_MMS) {
			// Each recipient gets empty individual contents; a failure is rethrown as a
			// RuntimeException naming the mobile, and the original cause is not attached.
			String[] mobiles = submit.getMobile();
			for (String mobile : mobiles) {
				try{
					this.addDestMobile(mobile);
				} catch (Exception e){
					throw new RuntimeException("手机号码插入错误错误:" + mobile);
				}
			}
		} else if (submit.getMsgFmt() == MESSAGEFORMAT_INDIVIDUAL){
			//个性短信
			String[] mobiles = submit.getMobile();
			for (String mobile : mobiles) {
				try{
					// Every recipient receives the same individual contents taken from the submit.
					this.addDestMobile(mobile, submit.getIndividual());
				} catch (Exception e){
					throw new RuntimeException("手机号码插入错误错误:" + mobile);
					
				}
			}
		}
		// The recipient loops never add resource files here, so addMessageContentID leaves the
		// packet in resource-id mode with messageLength equal to the id's character count; a null
		// id makes rID.length() throw, which surfaces as the RuntimeException below.
		try {
			// RID
			this.addMessageContentID(submit.getRID());
		} catch(Exception e){
			throw new RuntimeException("资源ID错误:" + submit.getRID());
		}
		this.setCustomString(submit.getCustom());
		try {
			// A title longer than 32767 encoded bytes throws inside setSubjectContentString and is
			// wrapped here.
			this.setSubjectContentString(submit.getTitle());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		try {
			// Replaces the sequence id already set by super; if computing it throws, the error is
			// logged and the earlier id stays.
			this.setSequenceId(Standard_SeqNum.computeTransactionID());
		} catch (Exception e) {
			if (log.isErrorEnabled()) {
				log.error("do with SequenceId error", e);
			}
		}
	}

	/**
	 * 
	 * @function 从buffer中解析变量
	 * 
	 * @param inBuf
	 * @return
	 * @throws Exception
	 * 
	 */
	@Override
	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		// 解析buffer
		CodecUtil bb = new CodecUtil(inBuf);
		// 解析头部数据
		super.fromByteBuffer(inBuf);
		// 客户侧唯一序列号
		this.setClientSeq(bb.getLong());
		// 主叫号码
		this.setSrcNumber(bb.getstr(MobileLength));
		// 消息优先级
		this.setMessagePriority(bb.get());
		// 状态报告类型
		this.setReportType(bb.get());
		// 消息格式
		this.setMessageFormat(bb.get());
		// 消息最长有效期
		this.setOverTime(bb.getLong());
		// 消息执行时机
		this.setSendTime(bb.getLong());
		// 链路标识符
		this.setLinkID(bb.getstr(20));
		// 群消息标识码
		this.setSendGroupID(bb.getInt());
		// 计费信息
		this.setProductID(bb.getInt());
		// 消息类型
		this.setMessageType(bb.get());
		// 目的手机数量
		this.setDestMobileCount(bb.getShort());
		// 目的手机号码
		for (int i = 0; i < getDestMobileCount(); i++) {
			// Each recipient decodes itself straight from inBuf, one per declared count; a
			// negative short count reads none.
			CbipIndividual mi = new CbipIndividual(inBuf);
			this.destMobile.add(mi);
		}
		// 多媒体标题长度
		this.setSubjectLength(bb.getShort());
		// 多媒体标题内容
		byte[] m = bb.getbytes(getSubjectLength());
		// setSubjectContent also sets subjectLength from the array length.
		this.setSubjectContent(m.clone());
		// 多媒体文件数量
		this.setMessageFileSize(bb.get());
		// 多媒体总长度
		this.setMessageLength(bb.getInt());
		// 多媒体内容
		if (getMessageFileSize() != 0) {
			// messageFileSize is a signed byte, so a wire count above 127 reads as negative; it
			// still selects this branch, but the loop then reads nothing.
			for (int i = 0; i < getMessageFileSize(); i++) {
				CbipResourceContent mr = new CbipResourceContent(inBuf);
				this.messageContent.add(mr);
			}
		} else {
			// The resource-id length must be in 0..102400 and fit in the unread bytes; for
			// example, messageLength 5 with only 3 bytes left throws before anything is read.
			if (getMessageLength() < 0 || getMessageLength() > maxLength || getMessageLength() > inBuf.remaining()) {
				throw new Exception("length error, messageLength = " + getMessageLength());
			}
			this.setResourcesId(bb.getstr(getMessageLength()));
		}
		// 自定义域长度
		this.setCustomLen(bb.getShort());
		// 自定义域
		byte[] c = bb.getbytes(getCustomLen());
		// setCustom also sets customLen from the array length.
		this.setCustom(c.clone());
		// Always returns 0; read errors surface only as exceptions.
		return 0;
	}

	/**
	 * 
	 * @function 输出buffer
	 * 
	 * @return
	 * @throws Exception
	 * 
	 */
	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		// 分配内存
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		// 设置包总长
		super.setTotalLength(getPackageLength());
		// 客户侧唯一序列号
		bb.putLong(this.getClientSeq());
		// 主叫号码
		bb.putstr(this.getSrcNumber(), MobileLength);
		// 消息优先级
		bb.put(this.getMessagePriority());
		// 状态报告类型
		bb.put(this.getReportType());
		// 消息格式
		bb.put(this.getMessageFormat());
		// 消息最长有效期
		bb.putLong(this.getOverTime());
		// 消息执行时机
		bb.putLong(this.getSendTime());
		// 链路标识符
		bb.putstr(this.getLinkID(), 20);
		// 群消息标识码
		bb.putInt(this.getSendGroupID());
		// 计费信息
		bb.putInt(this.getProductID());
		// 消息类型
		bb.put(this.getMessageType());
		// 目的手机数量
		short mobileSize = (short) this.getDestMobile().size();
		// The count written comes from the list size, not from destMobileCount.
		bb.putShort(mobileSize);
		// 目的手机号码
		for (int i = 0; i < mobileSize; i++) {
			CbipIndividual mi = this.getDestMobile().get(i);
			// Each recipient writes itself into the same underlying buffer, continuing at its
			// current position.
			mi.writePackage(bb.getBuf());
		}
		// 多媒体标题长度、多媒体标题内容
		if (getSubjectContent() != null && getSubjectContent().length != 0) {
			// The subject length is taken from the array, not from subjectLength, so the length
			// and the bytes written always agree.
			bb.putShort((short) subjectContent.length);
			bb.put(subjectContent);
		} else {
			bb.putShort((short) 0);
		}

		// 多媒体文件数量
		byte fileSize = (byte) this.getMessageContent().size();
		// The file count comes from the list and is cast to a byte, so more than 127 files wraps
		// negative.
		bb.put(fileSize);
		// 多媒体总长度
		bb.putInt(this.getMessageLength());
		// 多媒体内容
		if (getMessageFileSize() != 0) {
			// The branch follows the messageFileSize field, while the loop follows the list size;
			// addMessageContent keeps the two equal.
			for (int i = 0; i < fileSize; i++) {
				CbipResourceContent mr = this.getMessageContent().get(i);
				mr.writePackage(bb.getBuf());
			}
		} else {
			// 多媒体内容
			bb.putstr(this.getResourcesId(), this.getMessageLength());
		}
		// 自定义域长度
		bb.putShort(this.getCustomLen());
		// 自定义域
		bb.put(this.getCustom());
		// Returns the buffer that CodecUtil wrote into, with header and body together.
		return bb.getBuf();
	}

	/**
	 * 
	 * @function 包体说明
	 * 
	 * @return
	 * 
	 */
	@Override
	public String toString() {
		// Builds a one-line dump for logging; each field is wrapped in square brackets.
		StringBuffer sb = new StringBuffer();
		sb.append("[CbipSubmitMms");
		sb.append("[clientSeq=").append(this.clientSeq).append(']');
		sb.append("[SrcNumber = ").append(this.srcNumber).append(']');
		sb.append("[MessagePriority = ").append(this.messagePriority).append(']');
		sb.append("[ReportType = ").append(this.reportType).append(']');
		sb.append("[MessageFormat = ").append(this.messageFormat).append(']');
		// Positive times are formatted through Timestamp.getTime; zero or negative times are
		// printed as raw numbers.
		sb.append("[OverTime = ").append(
				this.overTime > 0 ? Timestamp.getTime(this.overTime) : Long.valueOf(this.overTime)).append(']');
		sb.append("[SendTime = ").append(
				this.sendTime > 0 ? Timestamp.getTime(this.sendTime) : Long.valueOf(this.sendTime)).append(']');
		sb.append("[LinkId = ").append(this.linkID).append(']');
		sb.append("[SendGroupID = ").append(this.sendGroupID).append(']');
		sb.append("[PorductID = ").append(this.productID).append(']');
		sb.append("[MessageType = ").append(this.messageType).append(']');
		sb.append("[DestmobileCount = ").append(this.destMobileCount).append(']');
		sb.append("[Destmobile = ").append(this.destMobile).append(']');
		sb.append("[SubjectLength = ").append(this.subjectLength).append(']');
		sb.append("[SubjectContent = ").append(
				this.getSubjectContentString() == null ? "null" : getSubjectContentString()).append(
				']');
		sb.append("[MessageFileSize = ").append(this.messageFileSize).append(']');
		sb.append("[MessageLength = ").append(this.messageLength).append(']');
		sb.append("[MessageContent = ").append(this.messageContent).append(']');
		sb.append("[ResourceID = ").append(this.resourcesId).append(']');
		sb.append("[CustomLen = ").append(this.customLen).append(']');
		sb.append("[Custom = ").append(this.getCustomString()).append(']').append(' ');
		return sb.toString();
	}
	@Override
	public String toDataString() {
		// Always returns an empty string.
		StringBuilder sf = new StringBuilder();
		return sf.toString();
	}
	@Override
	public int getHeaderLength() {
		return HeaderLength;
	}
	/**
	 * 计算包体总长度
	 * 
	 * @function
	 * 
	 * @return
	 * 
	 */
	@Override
	public int getPackageLength() {
		// Sums the fixed 108, subject and custom lengths, each recipient's encoded length, and
		// either the resource files' lengths or messageLength. For example, with one recipient of
		// length L, subject 4, custom 3 and resource id "abcde", the total is 108 + 4 + 3 + L + 5.
		// The result is also stored in the header.
		int tlength = PackageLength + this.subjectLength + this.customLen;
		for (CbipIndividual cbipIndividual : this.destMobile) {
			tlength += cbipIndividual.getLength();
		}
		// 多媒体内容
		if (this.messageFileSize > 0) {
			for (CbipResourceContent content : this.messageContent) {
				tlength += content.getLength();
			}
		} else {
			tlength += this.messageLength;
		}
		super.setTotalLength(tlength);
		return tlength;
	}

	/**
	 * 
	 * @function Getter setter
	 * 
	 * @return
	 * 
	 */
	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public String getSrcNumber() {
		// A null number is replaced by "" so that putstr in toByteBuffer receives a string.
		if (this.srcNumber == null) {
			this.srcNumber = "";
		}
		return srcNumber;
	}

	public void setSrcNumber(String srcNumber) {
		this.srcNumber = srcNumber;
	}

	public byte getMessagePriority() {
		return messagePriority;
	}

	public void setMessagePriority(byte messagePriority) {
		this.messagePriority = messagePriority;
	}

	public byte getReportType() {
		return reportType;
	}

	public void setReportType(byte reportType) {
		this.reportType = reportType;
	}

	public byte getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(byte messageFormat) {
		this.messageFormat = messageFormat;
	}

	public long getOverTime() {
		return overTime;
	}

	public void setOverTime(long overTime) {
		this.overTime = overTime;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getLinkID() {
		// Same null-to-empty rule as getSrcNumber, for the 20-byte link field.
		if (this.linkID == null) {
			this.linkID = "";
		}
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public int getSendGroupID() {
		return sendGroupID;
	}

	public void setSendGroupID(int sendGroupID) {
		this.sendGroupID = sendGroupID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public byte getMessageType() {
		return messageType;
	}

	public void setMessageType(byte messageType) {
		this.messageType = messageType;
	}

	public List<CbipIndividual> getDestMobile() {
		return destMobile;
	}

	/**
	 * Stores the given list itself, so later changes made through that list change this packet,
	 * and the count is synced from its size.
	 */
	public void setDestMobile(List<CbipIndividual> destMobile) {
		this.destMobile = destMobile;
		this.setDestMobileCount((short) this.getDestMobile().size());
	}
	
	/**
	 * Returns the mobiles in list order, or an empty array when there are no recipients.
	 */
	public String[] getDestMobiles() {
		List<String> mobiles = new ArrayList<String>(0);
		for (CbipIndividual individual : this.destMobile) {
			mobiles.add(individual.getMobile());
		}
		
		return mobiles.toArray(new String[mobiles.size()]);
	}

	/**
	 * Each add resyncs destMobileCount to the list size, cast to a short.
	 */
	public void addDestMobile(String mobile, String individualContents) throws Exception {
		CbipIndividual mi = new CbipIndividual(mobile, individualContents);
		this.getDestMobile().add(mi);
		this.setDestMobileCount((short) this.getDestMobile().size());
	}

	public void addDestMobile(String mobile) throws Exception {
		CbipIndividual mi = new CbipIndividual(mobile, "");
		this.getDestMobile().add(mi);
		this.setDestMobileCount((short) this.getDestMobile().size());
	}

	public short getSubjectLength() {
		return subjectLength;
	}

	public void setSubjectLength(short subjectLength) {
		this.subjectLength = subjectLength;
	}

	public byte[] getSubjectContent() {
		return subjectContent;
	}

	public void setSubjectContent(byte[] subjectContent) {
		this.subjectContent = subjectContent;
		this.subjectLength = (short) subjectContent.length;
	}
	
	public void setSubjectContentString(String subjectContent) throws Exception {
		if (subjectContent == null) {
			this.subjectContent = new byte[0];
			return;
		}
		// The text is encoded according to messageFormat, so that format must already be set;
		// getSubjectContentString decodes with the same format.
		this.subjectContent = ProtocolUtil.str2BytesGBK(subjectContent, this.messageFormat);
		if (Short.MAX_VALUE < this.subjectContent.length) {
			throw new Exception("length error, > 32767");
		}
		this.subjectLength = (short) this.subjectContent.length;
	}

	public String getSubjectContentString() {
		return ProtocolUtil.bytes2StrGBK(this.subjectContent, messageFormat);
	}

	public byte getMessageFileSize() {
		return messageFileSize;
	}

	/**
	 * Private because it picks the media branch. It is changed only by addMessageContent,
	 * setResourcesId, addMessageContentID and fromByteBuffer.
	 */
	private void setMessageFileSize(byte messageFileSize) {
		this.messageFileSize = messageFileSize;
	}

	public int getMessageLength() {
		return messageLength;
	}

	private void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public List<CbipResourceContent> getMessageContent() {
		return messageContent;
	}

	/**
	 * Rejects a file if the running total would exceed 102400 bytes; for example, 100000 already
	 * held plus a 3000-byte file gives 103000, which throws before anything is added.
	 */
	public void addMessageContent(String fileName, byte[] fileContent) throws Exception {
		CbipResourceContent mr = new CbipResourceContent(fileName, fileContent);
		if (getMessageLength() + mr.getFileContentLength() > maxLength) {
			throw new Exception("length error, > 102400");
		}
		this.getMessageContent().add(mr);
		this.setMessageFileSize((byte) this.getMessageContent().size());
		this.setMessageLength(this.getMessageLength() + mr.getFileContentLength());
	}

	/**
	 * Reads the whole file into memory in 4096-byte chunks and closes the stream in finally; only
	 * the file name, without its directory, becomes the resource name.
	 */
	public void addMessageContentFile(String filepath) throws Exception {
		File file = new File(filepath);
		FileInputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The file's bytes are sent as they are, line breaks and charset included.
			in = new FileInputStream(file);
			byte[] bytes = new byte[4096];
			int n = in.read(bytes);

			while (n != -1) {
				out.write(bytes, 0, n);
				n = in.read(bytes);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}
		}

		addMessageContent(file.getName(), out.toByteArray());
	}

	/**
	 * setResourcesId has just set messageFileSize to 0, so the check below always passes and
	 * messageLength becomes the id's character count; for example, "abcde" gives 5.
	 */
	public void addMessageContentID(String rID) throws Exception {
		setResourcesId(rID);
		if (getMessageFileSize() < 1) {
			setMessageFileSize((byte) 0);
			setMessageLength(rID.length());
		}
	}

	public short getCustomLen() {
		return customLen;
	}

	public void setCustomLen(short customLen) {
		this.customLen = customLen;
	}

	public byte[] getCustom() {
		return custom;
	}

	public void setCustomString(String custom) {
		if (custom != null) {
			// A null string leaves the current custom bytes unchanged; non-null text is encoded
			// using messageFormat.
			this.custom = ProtocolUtil.str2BytesGBK(custom, this.messageFormat);
			this.customLen = (short) this.custom.length;
		}
	}


	public String getCustomString() {
		return ProtocolUtil.bytes2StrGBK(this.custom, messageFormat);
	}

	public void setCustom(byte[] custom) {
		this.custom = custom;
		this.customLen = (short) custom.length;
	}

	public static int getPackagelength() {
		return PackageLength;
	}

	public static int getMobilelength() {
		return MobileLength;
	}

	public static int getMaxlength() {
		return maxLength;
	}

	public void setDestMobileCount(short destMobileCount) {
		this.destMobileCount = destMobileCount;
	}

	public String getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
		// Setting any resource id switches the body to resource-id mode.
		setMessageFileSize((byte) 0);
	}

	/**
	 * The transaction id is the header's sequence id.
	 */
	public long getTransactionID() {
		return getSequenceId();
	}

	public short getDestMobileCount() {
		return destMobileCount;
	}

	@Override
	public TalsariaMsgType getType() {
		return TalsariaMsgType.Submit_MMS;
	}

	/**
	 * Fills this instance with fixed demo values and returns it. Errors are only printed. Adding
	 * the mobile before the resource id gives one recipient and messageLength 5.
	 */
	@Override
	public CbipSubmitMms getSampleMsg() {
		try {
			clientSeq = Standard_SeqNum.computeSequence(1001);
			setSequenceId(Standard_SeqNum.computeSequence(1001));
		} catch (Exception e) {
			e.printStackTrace();
		}
		custom = "aaa".getBytes();
		customLen = 3;
		try {
			addDestMobile("13655554444", "contents");
			addMessageContentID("abcde");
		} catch (Exception e) {
			e.printStackTrace();
		}
		linkID = "a";
		setMessagePriority((byte) 0);
		setMessageType((byte) 0);
		setProductID(0);
		setReportType((byte) 1);
		setSendGroupID(0);
		setSendTime(TimeStamp.getCurrentTime().getTime());
		setSrcNumber("13255554444");
		return this;
	}
	
	@Override
	public Submit getPersistSubmit() {
		// Once a Submit exists, it is returned unchanged, so field changes made after construction
		// or after the first call do not appear in it.
		if (this.submit != null) {
			return this.submit;
		}
		// The header's command status value is used as the client id, both for the system sequence
		// number and for setClientID, where it is cast to a short.
		int clientId = getCommandStatus();
		this.submit = new Submit();
		this.submit.setClientSeq(this.getClientSeq());
		this.submit.setLongCode(this.getSrcNumber());
		this.submit.setPrior(this.getMessagePriority());
		this.submit.setReportType(this.getReportType());
		this.submit.setMsgFmt(this.getMessageFormat());
		this.submit.setSendTime(this.getSendTime(this.getSendTime()));
		this.submit.setOverTime(this.getOverTime(this.getOverTime()));
		this.submit.setLinkID(this.getLinkID());
		this.submit.setSendGroupId(this.getSendGroupID());
		this.submit.setProductID(this.getProductID());
		this.submit.setMsgType(this.getMessageType());
		if(this.getMessageFormat() == MESSAGEFORMAT_INDIVIDUAL){
			//个性消息
			List<CbipIndividual> cbipIndividualList = this.getDestMobile();
			String mobile = null;
			for (int i = 0; i < cbipIndividualList.size(); i++) {
				CbipIndividual individual = cbipIndividualList.get(i);
				// Every recipient is kept, joined by "," as in the multi-send branch below.
				mobile = (i == 0 ? "" : mobile + ",") + individual.getMobile();
				// This is called for every recipient, so only the last recipient's individual
				// contents remain; for example, A with "x" and B with "y" gives "y".
				this.submit.setIndividual(individual.getIndividualContents());
			}
			this.submit.setMobile(mobile);
		}else if(this.getMessageFormat() == MESSAGEFORMAT_MMS){
			//多发消息
			List<CbipIndividual> cbipIndividualList = this.getDestMobile();
			// With no recipients, the mobile is left unset.
			if(cbipIndividualList.size() > 0){
				String mobile = cbipIndividualList.get(0).getMobile();
				//拼装
				for (int i = 1; i < cbipIndividualList.size(); i++) {
					CbipIndividual individual = cbipIndividualList.get(i);
					mobile += "," + individual.getMobile();
				}
				this.submit.setMobile(mobile);
			}
		}
		this.submit.setRID(this.getResourcesId());
		this.submit.setTitle(this.getSubjectContentString());
		this.submit.setCustomArray(this.getCustom());
		this.submit.setSysSeq(Standard_SeqNum.computeSeqNoErr(clientId));
		this.submit.setClientID((short)clientId);
		this.submit.setRecvTime(Timestamp.toLxtTime(System.currentTimeMillis()));
		return this.submit;
	}

	/**
	 * Does nothing; none of this packet's fields are filled from the given Submit.
	 */
	@Override
	public void getFromPersistSubmit(Submit submit) {
		
	}

}
