/*
 * Base class for SGIP packets: it holds the command id and three sequence numbers and handles the
 * 20-byte header of five 4-byte ints (total length, command id, three sequence numbers).
 * toByteBuffer allocates a buffer of the subclass's full getPackageLength and writes the header,
 * and each subclass appends its body into that same buffer. fromByteBuffer reads the header, and
 * the subclass reads on from there. getKey derives a lookup key from the second and third sequence
 * numbers only.
 */
package com.talsaria.protocol.sgip;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;

import java.nio.ByteBuffer;

public abstract class Sgip_MsgHead extends AbstractIDataPackageExtend {
	protected static final int HeaderLength = 20;
	private int CmdId;
	private int SeqNum1;
	private int SeqNum2;
	private int SeqNum3;
	/**
	 * Each response id is its request id with the top bit set, for example BIND 0x00000001 and
	 * BINDRESP 0x80000001.
	 */
	protected static final int BIND = 0x00000001;//BIND              0x00000001 
	protected static final int BINDRESP = 0x80000001;//                    0x80000001
	protected static final int UNBIND = 0x00000002;//                    0x00000002
	protected static final int UNBINDRESP = 0x80000002;//                0x80000002
	protected static final int SUBMIT = 0x00000003;//                    0x00000003
	protected static final int SUBMITRESP = 0x80000003;//                0x80000003
	protected static final int DELIVER = 0x00000004;//                     0x00000004
	protected static final int DELIVERRESP = 0x80000004;//                        0x80000004
	protected static final int REPORT = 0x00000005;//                   0x00000005
	protected static final int REPORTRESP = 0x80000005;//                  0x80000005
	protected static final int TRACE = 0x00001000;//TRACE                0x00001000
	protected static final int TRACERESP = 0x80001000;//TRACERESP                0x80001000

	public int getHeaderLength() {
		return this.HeaderLength;
	}

	//消息长度
	//需要重载
	abstract public int getPackageLength();
	protected static final int maxLen = 2403;//最大长度

	protected static final int minLen = 20;//最小长度


	public Sgip_MsgHead(int CmdId) {
		this.CmdId = CmdId;
	}

	public int getCmdId() {
		return CmdId;
	}

	public void setCmdId(int CmdId) {
		this.CmdId = CmdId;
	}


	public ByteBuffer toByteBuffer()
	throws Exception {
		// The buffer is sized for the whole packet, not just the header, so subclasses can put
		// their fields after these 20 bytes without reallocating.
		CodecUtil bb = CodecUtil.allocate(getPackageLength());
		bb.putInt(getPackageLength());
		bb.putInt(getCmdId());
        bb.putInt(SeqNum1);
        bb.putInt(SeqNum2);
        bb.putInt(SeqNum3);
		
		return bb.getBuf();
	}

	
	public int fromByteBuffer(ByteBuffer inBuf)
	throws Exception {
		CodecUtil bb = new CodecUtil(inBuf);
		int position_old = bb.position();
		// The length is skipped rather than stored, because getPackageLength recomputes it from
		// the fields.
		bb.getInt();//跳过消息总长度
		setCmdId (bb.getInt());
		setSeqNum1 (bb.getInt());
		setSeqNum2(bb.getInt());
		setSeqNum3(bb.getInt());
	
		// Returns the bytes consumed, which is 20 for a full header.
		return bb.position() - position_old;
	}


	public String toString() {
		StringBuilder sf = new StringBuilder();
		sf.append("[commandID = ").append(Integer.toHexString(CmdId)).append(']');
		sf.append("[totalLength = ").append(getPackageLength()).append(']');
		sf.append("[SeqNum1 = ").append(SeqNum1).append(']');
		sf.append("[SeqNum2 = ").append(SeqNum2).append(']');
		sf.append("[SeqNum3 = ").append(SeqNum3).append(']');
		return sf.toString();
	}

	public String getSeqNum2Str() {
		String strSeqNum2 = String.valueOf(this.SeqNum2);
		// Only a 9-digit value gains a leading zero; for example, 123456789 becomes 0123456789.
		// Values of any other length are returned unchanged.
		strSeqNum2 = strSeqNum2.length() == 9 ? "0" + strSeqNum2 : strSeqNum2;
		return strSeqNum2;
	}

	public int getSeqNum1() {
		return SeqNum1;
	}

	public void setSeqNum1(int seqNum1) {
		SeqNum1 = seqNum1;
	}

	public int getSeqNum2() {
		return SeqNum2;
	}

	public void setSeqNum2(int seqNum2) {
		SeqNum2 = seqNum2;
	}

	public int getSeqNum3() {
		return SeqNum3;
	}

	public void setSeqNum3(int seqNum3) {
		SeqNum3 = seqNum3;
	}

	//----------访问方法----------------------------------------
	public IDataPackageExtend fromDataStr(String s) {
		return null;
	}

	@Override
	public Long getKey() {
		return Sgip_Seq.getSeq(this.SeqNum2, this.SeqNum3);
		
	}

	/**
	 * 字符串转换成Int
	 *
	 * @param sour
	 * @return
	 */
	public static int str2int(String sour){
	        // Parses as a long and then narrows to int, so values above the int range wrap:
	        // 4294967295 becomes -1. Non-numeric text throws NumberFormatException.
	        return (int) Long.parseLong(sour);
	    }

	public String toDataString() {
		return null;
	}
}
