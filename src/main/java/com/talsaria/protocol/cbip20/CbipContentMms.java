/*
 * Encodes and decodes an MMS content packet. After the header come the keep date, the file count,
 * the total content length, a list of CbipResourceContent entries and a 30-byte resource ID, in
 * that order. Callers build the content with addMessageContent, which keeps the count and total
 * length in step with the list, or with addMessageContentID, which replaces the list with a single
 * entry. getPackageLength adds each entry's length to the fixed 58 bytes and stores the result as
 * the total length. fromByteBuffer rejects a negative count and a content length outside 0 to
 * 102400.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseContentMMS;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class CbipContentMms extends Standard_Head implements IBaseContentMMS {
	
	private static final long serialVersionUID = 1L;
	/** CbipContentMMS包长：默认58bytes */
	public static final int PackageLength = 58;
	/**MessageContent内容的总容量最大102400*/
	public static final int maxLength = 102400;

	private short MessageKeepDate; // 存活时间
	/**
	 * Set from the wire when decoding and by the add methods; toByteBuffer writes the list size
	 * instead, while fromByteBuffer and toString loop by this value.
	 */
	private short MessageFileSize; // 彩信文件数量
	private int MessageLength; // 彩信文件内容总长度
	private List<CbipResourceContent> MessageContent = new LinkedList<CbipResourceContent>();// 彩信文件内容，定义可以是网络资源ID或者文件本身。
	private String ResourceID; // 资源标识

	public CbipContentMms() {
		super(PackageLength, CBIP_CONTENT_MMS, Standard_SeqNum.computeTransactionID());
	}

	public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
		CodecUtil bb = new CodecUtil(inBuf);
		// The header is read first by Standard_Head, then the body fields are read through bb in
		// wire order.
		super.fromByteBuffer(inBuf);
		setMessageKeepDate(bb.getShort());
		setMessageFileSize(bb.getShort());
		setMessageLength(bb.getInt());
		// The checks run only after all three fields are read; a count of 0 reads no entries.
		if (getMessageFileSize() < 0) {
			throw new Exception("file size error, < 0");
		}
		// MessageLength is only range-checked here and is not compared with the total size of the
		// entries read below.
		if (getMessageLength() < 0 || getMessageLength() > maxLength) {
			throw new Exception("length error, > " + maxLength);
		}
		// Entries are appended to the list already held, so decoding into an instance that has
		// content adds to it instead of replacing it.
		for (int i = 0; i < getMessageFileSize(); ++i) {
			CbipResourceContent mr = new CbipResourceContent(inBuf);
			this.MessageContent.add(mr);
		}
		// The resource ID takes 30 bytes after the last entry.
		setResourceID(ByteBuffer2str(inBuf, 30));
		return 0;
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {
		CodecUtil bb = new CodecUtil(super.toByteBuffer());
		super.setTotalLength(getPackageLength());
		bb.putShort(getMessageKeepDate());
		// The count written comes from the list size cast to short, not from MessageFileSize, so
		// the field matches the number of entries written below.
		short shortSizeMessageFileSize= (short) this.getMessageContent().size();
		bb.putShort(shortSizeMessageFileSize);
		// Written as stored; addMessageContent and addMessageContentID set it to the total file
		// content length they added.
		bb.putInt(getMessageLength());
		for (int i = 0; i < shortSizeMessageFileSize; ++i) {
			CbipResourceContent mr = this.getMessageContent().get(i);
			mr.writePackage(bb.getBuf());
		}
		// Written as a 30-byte field to match the 30 bytes fromByteBuffer reads; getResourceID
		// turns null into an empty string first.
		bb.putstr(getResourceID(), 30);
		return bb.getBuf();
	}

	/**
	 * Sums the fixed 58 bytes with each entry's getLength and also stores the sum as the total
	 * length, so the call has a side effect. Example: entries of lengths 100 and 50 give 58 + 100
	 * + 50 = 208.
	 */
	public int getPackageLength() {
		short shortSizeMessageFileSize= (short)this.getMessageContent().size();
		int tlength = PackageLength;
		for(int i = 0;i<  shortSizeMessageFileSize;i++  )
		{
			tlength+= this.getMessageContent().get(i).getLength();
		}
		this.setTotalLength(tlength);
		return  tlength;
	}

	/**
	 * Loops by MessageFileSize rather than the list size, and leaves out the resource ID.
	 */
	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append(super.toString());
		sf.append("[MessageKeepDate = ").append(getMessageKeepDate())
				.append(']').append(' ');
		sf.append("[MessageLength = ").append(getMessageLength()).append(']')
				.append(' ');
		sf.append("[MessageFileSize = ").append(getMessageFileSize()).append(
				']').append(' ');
		for (int i = 0; i < getMessageFileSize(); ++i) {
			sf.append("[MessageContent = ").append(
					this.getMessageContent().get(i).toString()).append(']')
					.append(' ');
		}
		return sf.toString();
	}
	
	public int getHeaderLength() {
		return HeaderLength;
	}

	/**
	 * @return 返回 messageFileSize。
	 */
	public short getMessageFileSize() {
		return MessageFileSize;
	}
	/**
	 * @return 返回 messageKeepDate。
	 */
	public short getMessageKeepDate() {
		return MessageKeepDate;
	}
	/**
	 * @param messageKeepDate
	 *            要设置的 messageKeepDate。
	 */
	public void setMessageKeepDate(short messageKeepDate) {
		MessageKeepDate = messageKeepDate;
	}
	/**
	 * @param messageFileSize
	 *            要设置的 messageFileSize。
	 */
	public void setMessageFileSize(short messageFileSize) {
		MessageFileSize = messageFileSize;
	}
	/**
	 * @return 返回 messageLength。
	 */
	public int getMessageLength() {
		return MessageLength;
	}
	/**
	 * @param messageLength
	 *            要设置的 messageLength。
	 */
	public void setMessageLength(int messageLength) {
		MessageLength = messageLength;
	}
	/**
	 * @return 返回 messageContent。
	 */
	public List<CbipResourceContent> getMessageContent() {
		return MessageContent;
	}
	/**
	 * @param messageContent
	 *            要设置的 messageContent。
	 */
	public void setMessageContent(List<CbipResourceContent> messageContent) {
		// Replaces the list as given without changing MessageFileSize or MessageLength.
		MessageContent = messageContent;
	}

	/**
	 * @return 返回 resourceID。
	 */
	public String getResourceID() {
		// Null is replaced by an empty string and stored, so encoding never receives null from
		// this getter.
		if( ResourceID == null )
		{
			ResourceID="";
		}
		return ResourceID;
	}
	/**
	 * @param resourceID
	 *            要设置的 resourceID。
	 */
	public void setResourceID(String resourceID) {
		ResourceID = resourceID;
	}

	
	/**
	 * Keeps MessageFileSize and MessageLength in step with the list. The limit is checked before
	 * the add, so on failure the message is left as it was.
	 */
	public void addMessageContent(String fileName, byte[] fileContent) throws Exception {
		CbipResourceContent mr = new CbipResourceContent(fileName,
				fileContent);
		// Example: with 100000 bytes already counted, a 3000-byte file gives 103000, which is over
		// 102400, so it throws before the list or counters change.
		if( this.getMessageLength() + mr.getFileContentLength() > maxLength) 
		{
			throw new Exception("length error, > "+ maxLength);
		}
		this.getMessageContent().add(mr);
		this.setMessageFileSize((short)this.getMessageContent().size());
		this.setMessageLength(this.getMessageLength()+  mr.getFileContentLength() );
	}
	
	/**
	 * Clears the list and adds one entry whose name is fileName and whose content is fileName's
	 * bytes in the platform default charset. Unlike addMessageContent, the limit is checked after
	 * the list, count and length are changed, so a too-long name throws while the message already
	 * holds the new entry.
	 */
	public void addMessageContentID(String fileName) throws Exception {
		CbipResourceContent mr = new CbipResourceContent(fileName,
				fileName.getBytes());
		this.getMessageContent().clear();
		this.getMessageContent().add(mr);
		this.setMessageFileSize((short)1);
		this.setMessageLength(mr.getFileContentLength());
		if( this.getMessageLength() > maxLength) 
		{
			throw new Exception("length error, > "+ maxLength);
		}
	}
	
	/**
	 * Round trip: builds a message with two files, encodes it, flips the buffer and decodes it
	 * into a new instance, printing both so they can be compared.
	 */
	public static void main(String[] args) throws Exception {
		CbipContentMms ssm = new CbipContentMms();
	

		ssm.setMessageKeepDate((short) 10);
		ssm.addMessageContent("smil.smil","<smil><head><tittle>测试－GIF89</tittle></head><body><par dur=\"15s\"><text src=\"a.txt\" /></par></body></smil>".getBytes());
		ssm.addMessageContent("a.txt", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".getBytes());
		System.out.println(ssm.toString());
		
		int length = ssm.getPackageLength();
		ByteBuffer buf=ByteBuffer.allocate(length);
		try {
			buf = ssm.toByteBuffer();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// flip sets the limit at the current position and rewinds to 0, so decoding starts at the
		// first byte written.
		buf.flip();
		
		CbipContentMms ssm2 = new CbipContentMms();
		ssm2.fromByteBuffer(buf);
		System.out.println(ssm2.toString());
	
	}

	@Override
	public TalsariaMsgType getType() {
		return IBaseContentMMS.msgType;
	}

	@Override
	public CbipContentMms getSampleMsg() {
		// Fills a sample with keep date 10, resource ID "1234" and one 10-byte file; each call
		// appends another file, because addMessageContent adds to the list.
		setMessageKeepDate((short) 10);
		setResourceID("1234");
		try {
			addMessageContent("a.txt", "aaaaaaaaaa".getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return this;
	}
}
