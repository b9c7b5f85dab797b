/*
 * Holds the 12-byte header shared by CMPP 2.0 packets: total length, command id and sequence
 * number, each a 4-byte int. It encodes or decodes that header before a subclass handles its body.
 * toByteBuffer sizes the whole packet from getPackageLength, which subclasses override, so the
 * returned buffer already has room for the body that follows. The static getCmppMsgId methods
 * unpack the 8-byte Msg_Id bit fields into a decimal string, one reading a ByteBuffer in place and
 * one reading an array. getKey returns the sequence number, which ties a request to its reply.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;

import java.nio.ByteBuffer;

public abstract class Cmpp20_MsgHead extends AbstractIDataPackageExtend {

	protected final static int HeaderLength = 4 + 4 + 4;
	/**
	 * Defaults to header-only. Constructors or setPackageLength replace it, and fromByteBuffer
	 * stores the length read from the wire.
	 */
	private int PackageLength = 4 + 4 + 4;// 总长度
	private int CmdId;// 命令ID
	private int SeqNum;// 消息流水号,顺序累加,步长为1,循环使用（一对请求和应答消息的流水号必须相同）

	/**
	 * Each reply id is its request id with the high bit 0x80000000 set, e.g. 0x00000005 and
	 * 0x80000005.
	 */
	public static final int CMPP_CONNECT = 0x00000001;// 请求连接
	public static final int CMPP_CONNECT_RESP = 0x80000001;// 请求连接应答
	public static final int CMPP_TERMINATE = 0x00000002;// 终止连接
	public static final int CMPP_TERMINATE_RESP = 0x80000002;// 终止连接应答
	public static final int CMPP_SUBMIT = 0x00000004;// 提交短信
	public static final int CMPP_SUBMIT_RESP = 0x80000004;// 提交短信应答
	public static final int CMPP_DELIVER = 0x00000005;// 短信下发
	public static final int CMPP_DELIVER_RESP = 0x80000005;// 下发短信应答
	public static final int CMPP_ACTIVE_TEST = 0x00000008;// 激活测试
	public static final int CMPP_ACTIVE_TEST_RESP = 0x80000008;// 激活测试应答

	@Override
	public int getHeaderLength() {
		return HeaderLength;
	}
	@Override
	public int getPackageLength(){
		return PackageLength;
	}

	public void setPackageLength(int packageLength) {
		PackageLength = packageLength;
	}

	public Cmpp20_MsgHead(int CmdId) {
		this.CmdId = CmdId;
	}

	public Cmpp20_MsgHead(int PackageLength, int CmdId) {
		this.PackageLength = PackageLength;
		this.CmdId = CmdId;
	}

	public Cmpp20_MsgHead(int PackageLength, int CmdId, int SeqNum) {
		this.PackageLength = PackageLength;
		this.CmdId = CmdId;
		this.SeqNum = SeqNum;
	}

	@Override
	public ByteBuffer toByteBuffer() throws Exception {

		// The buffer size and the first header field both come from getPackageLength, so a
		// subclass override makes the header match the body it writes.
		CodecUtil bb = CodecUtil.allocate(getPackageLength());

		bb.putInt(getPackageLength());// 整个数据包的长度
		bb.putInt(getCmdId());// 命令标示。
		bb.putInt(getSeqNum());// 流水号
		return bb.getBuf();
	}

	/**
	 * @return int 本次解析解析了多少个字节
	 * @throws Exception
	 */
	@Override
	public int fromByteBuffer(java.nio.ByteBuffer inBuf) throws Exception {
		CodecUtil bb = new CodecUtil(inBuf);
		// The difference in position is the number of bytes consumed, 12 for the three ints.
		int position_old = bb.position();
		this.setPackageLength(bb.getInt());// 整个包长度
		this.setCmdId(bb.getInt());// 命令id
		this.setSeqNum(bb.getInt());// 流水号

		return bb.position() - position_old;

	}

	public int getSeqNum() {
		return SeqNum;
	}

	public void setSeqNum(int SeqNum) {
		this.SeqNum = SeqNum;
	}

	@Override
	public int getCmdId() {
		return CmdId;
	}

	public void setCmdId(int CmdId) {
		this.CmdId = CmdId;
	}

	@Override
	public String toString() {
		StringBuilder sf = new StringBuilder();

		// The command id is logged in hex, so a deliver reply shows 80000005.
		sf.append("[commandID = ").append(Integer.toHexString(CmdId)).append(']');
		sf.append("[totalLength = ").append(PackageLength).append(']');
		sf.append("[sequenceId = ").append(SeqNum).append(']');

		return sf.toString();
	}
	/**
	 * 8 字节
	 * 信息标识
	 * 生成算法如下：采用64位（8字节）的整数：
	 * （1）时间（格式为MMDDHHMMSS，即月日时分秒）：bit64~bit39，
	 * 其中，bit64~bit61：月份的二进制表示；bit60~bit56：日；bit55~bit51：小时；bit50~bit45：分；bit44~bit39：秒；
	 * （2）短信网关代码：bit38~bit17，把短信网关的代码转换为整数填写到该字段中；
	 * （3）序列号：bit16~bit1，顺序增加，步长为1，循环使用。
	 * 各部分如不能填满，左补零，右对齐。
	 */
	public static String getCmppMsgId(ByteBuffer buf) {

		// Reads relative to the buffer's current position and needs at least 8 bytes remaining, or
		// get throws BufferUnderflowException. After each field that shares a byte with the next,
		// it steps back one byte, so the net advance is exactly 8 bytes.
		String sequenceNo = "";// 序列号
		String month = "";// 月份
		String day = "";// 日期
		String hour = "";// 小时
		String minute = "";// 分钟
		String second = "";// 秒
		String gatewayNo = "";// 网关号
		int s = 0;
		
		s = 0;
		//[MM]
		s |= 0xf0 & buf.get();
		s>>=4;
		month = String.valueOf(s);
		
		//[DD]
		buf.position(buf.position()-1);
		s = 0;
		s |= 0xf & buf.get();
		s<<=1;
		s |= (0x80&buf.get())>>7;
		day = String.valueOf(s);
		//[HH]
		buf.position(buf.position()-1);
		s = 0;
		s |= 0x7c & buf.get();
		s>>=2;
		hour = String.valueOf(s);
		//[mm]
		buf.position(buf.position()-1);
		s = 0;
		s |= 0x3 & buf.get();
		s<<=4;
		s |= (0xf0&buf.get())>>4;
		minute = String.valueOf(s);
		//[ss]
		buf.position(buf.position()-1);
		s = 0;
		s |= 0x0f & buf.get();
		s<<=2;
		s |= (0xc0&buf.get())>>6;
		second = String.valueOf(s);
		
		//[网关号]
		buf.position(buf.position()-1);
		s = 0;
		s |= 0x3f & buf.get();
		s<<=8;
		s |= 0xff & buf.get();
		s<<=8;
		s |= 0xff & buf.get();
		// The gateway and sequence numbers are left-padded with zeros and keep their last five
		// digits. Bytes 37 A9 47 80 04 D2 00 07 therefore give 03151020300123400007.
		gatewayNo = "0000"+String.valueOf(s);
		gatewayNo = gatewayNo.substring(gatewayNo.length() - 5);
		//序列号
		s = 0;
		s |= 0xff & buf.get();
		s<<=8;
		s |= 0xff & buf.get();
		sequenceNo = "0000"+String.valueOf(s);
		sequenceNo = sequenceNo.substring(sequenceNo.length() - 5);

		
		if (month.length() < 2) {
			month = "0" + month;
		}

		if (day.length() < 2) {
			day = "0" + day;
		}

		if (hour.length() < 2) {
			hour = "0" + hour;
		}

		if (minute.length() < 2) {
			minute = "0" + minute;
		}

		if (second.length() < 2) {
			second = "0" + second;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(month).append(day).append(hour).append(minute).append(second)
				.append(gatewayNo).append(sequenceNo);

		return sb.toString();
	}
	
	/**
	 * Returns CodecUtil.rhex of the raw bytes instead of the decoded fields.
	 */
	public static String getCmppMsgId2(byte[]msg){
		return CodecUtil.rhex(msg);
	}
	
	/**
	 * Reads fixed indexes 0–7 without moving any buffer; an array shorter than 8 throws
	 * ArrayIndexOutOfBoundsException. The bit layout is the same as the ByteBuffer version, but
	 * the gateway number is not padded. Bytes 37 A9 47 80 04 D2 00 07 give month 3, day 15, hour
	 * 10, minute 20, second 30, gateway 1234 and sequence 00007, so the result is
	 * 031510203012340000007.
	 */
	public static String getCmppMsgId(byte[] msg) {

		String sequenceNo = "";// 序列号
		String month = "";// 月份
		String day = "";// 日期
		String hour = "";// 小时
		String minute = "";// 分钟
		String second = "";// 秒
		String gatewayNo = "";// 网关号
		int s = 0;
		
		//[序列号]
		s = 0;
		s |= 0xff & msg[6];
		s<<=8;
		s |= 0xff & msg[7];
		sequenceNo = String.valueOf(s);
		if(sequenceNo.length()==4){
			sequenceNo = "0"+sequenceNo;
		}else if(sequenceNo.length()==3){
			sequenceNo = "00"+sequenceNo;
		}else if(sequenceNo.length()==2){
			sequenceNo = "000"+sequenceNo;
		}else if(sequenceNo.length()==1){
			sequenceNo = "0000"+sequenceNo;
		}

		//[网关号]
		s = 0;
		s |= 0x3f & msg[3];
		s<<=8;
		s |= 0xff & msg[4];
		s<<=8;
		s |= 0xff & msg[5];
		gatewayNo = String.valueOf(s);
		
		//[ss]
		s = 0;
		s |= 0x0f & msg[2];
		s<<=2;
		s |= (0xc0&msg[3])>>6;
		second = String.valueOf(s);
		
		//[mm]
		s = 0;
		s |= 0x3 & msg[1];
		s<<=4;
		s |= (0xf0&msg[2])>>4;
		minute = String.valueOf(s);
		
		//[HH]
		s = 0;
		s |= 0x7c & msg[1];
		s>>=2;
		hour = String.valueOf(s);
		
		//[DD]
		s = 0;
		s |= 0x0f & msg[0];
		s<<=1;
		s |= (0x80&msg[1])>>7;
		day = String.valueOf(s);
		
		//[MM]
		s = 0;
		s |= 0xf0 & msg[0];
		s>>=4;
		month = String.valueOf(s);
		
		if (month.length() < 2) {
			month = "0" + month;
		}

		if (day.length() < 2) {
			day = "0" + day;
		}

		if (hour.length() < 2) {
			hour = "0" + hour;
		}

		if (minute.length() < 2) {
			minute = "0" + minute;
		}

		if (second.length() < 2) {
			second = "0" + second;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(month).append(day).append(hour).append(minute).append(second)
				.append(gatewayNo).append(sequenceNo);

		return sb.toString();
	}

	@Override
	public IDataPackageExtend fromDataStr(String s) {
		return null;
	}

	@Override
	public String toDataString() {
		return null;
	}
	/**
	 * Keyed by sequence number, which a request and its reply share.
	 */
	@Override
	public Integer getKey(){
		return getSeqNum();
	}
}
