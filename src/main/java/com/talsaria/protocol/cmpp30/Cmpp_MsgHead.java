/*
 * Shared base for CMPP packets, holding the 12-byte header (total length, command id, sequence
 * number), which is read and written as three 4-byte ints. A subclass calls toByteBuffer to get a
 * buffer sized by its own getPackageLength with the header already written, then appends its body.
 * On decode it calls fromByteBuffer first, so the header is consumed before the body. The static
 * getCmppMsgId methods unpack an 8-byte Msg_Id into a digit string of month, day, hour, minute,
 * second, gateway number and sequence number.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;

import java.nio.ByteBuffer;

public abstract class Cmpp_MsgHead extends AbstractIDataPackageExtend {

    public static final int HeaderLength = 12;
	@Override
	public int getHeaderLength() {
		return HeaderLength;
	}

	/**
	 * Defaults to the header length; fixed-size subclasses pass their length to the constructor,
	 * and decoding overwrites it with the value read.
	 */
	private int PackageLength = HeaderLength;

    private int CmdId;

    private int SeqNum;

    public int getPackageLength() {
        return PackageLength;
    }

    public void setPackageLength(int packageLength) {
        PackageLength = packageLength;
    }

    /**
     * Each response command id is its request id with the top bit set, e.g. DELIVER 0x00000005 and
     * DELIVERRESP 0x80000005.
     */
    static protected final int CONNECT =         0x00000001;
    static protected final int CONNECTRESP =     0x80000001;
    static protected final int TERMNATE =        0x00000002;
    static protected final int TERMNATERESP =    0x80000002;
    static protected final int SUBMIT =          0x00000004;
    static protected final int SUBMITRESP =      0x80000004;
    static protected final int DELIVER =         0x00000005;
    static protected final int DELIVERRESP =     0x80000005;
    static protected final int ACTIVETEST =      0x00000008;
    static protected final int ACTIVETESTRESP =  0x80000008;

    static protected final int maxLen = 3523;
    static protected final int minLen = HeaderLength;

    /**
     * Leaves PackageLength at 12 and SeqNum at 0, for subclasses that override getPackageLength
     * instead of storing a length.
     */
    public Cmpp_MsgHead(int CmdId) {
        this.CmdId = CmdId;
    }

    public Cmpp_MsgHead(int PackageLength, int CmdId) {
        this.PackageLength = PackageLength;
        this.CmdId = CmdId;
    }

    public Cmpp_MsgHead(int PackageLength, int CmdId, int SeqNum) {
        this.PackageLength = PackageLength;
        this.CmdId = CmdId;
        this.SeqNum = SeqNum;
    }

    public ByteBuffer toByteBuffer() throws Exception {
        // getPackageLength is virtual, so the allocation covers the whole packet of the calling
        // subclass, not just the header.
        CodecUtil bb = CodecUtil.allocate(getPackageLength());
        
        bb.putInt(getPackageLength());
        bb.putInt(getCmdId());
        bb.putInt(getSeqNum());

        return bb.getBuf();
    }

    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
    	CodecUtil bb = new CodecUtil(inBuf);
        
        int position_old = bb.position();

        setPackageLength(bb.getInt());

        setCmdId(bb.getInt());

        setSeqNum(bb.getInt());

        // Returns the bytes consumed, which is 12 once all three ints are read.
        return bb.position() - position_old;
    }

    public int getSeqNum() {
        return SeqNum;
    }

    public void setSeqNum(int SeqNum) {
        this.SeqNum = SeqNum;
    }

    public int getCmdId() {
        return CmdId;
    }

    public void setCmdId(int CmdId) {
        this.CmdId = CmdId;
    }

    public String toString() {
        StringBuilder sf = new StringBuilder();
        // Prints the stored PackageLength field, not getPackageLength(), so a subclass that
        // overrides the getter shows the stored value here.
        sf.append("[commandID = ").append(Integer.toHexString(CmdId)).append(']').append("[totalLength = ");
        sf.append(PackageLength).append(']').append("[sequenceId = ");
        sf.append(SeqNum).append(']');
        return sf.toString();
    }

    /**
     * MsgId生成规则 月/日/时/分/秒/网关编号/顺序号 4bit/5bit/5bit/6bit/6bit/22bit/16bit
     */
    public static String getCmppMsgId(ByteBuffer buf) {

        String sequenceNo = "";
        String month = "";
        String day = "";
        String hour = "";
        String minute = "";
        String second = "";
        String gatewayNo = "";

        int value = 0;

        // Reads 8 bytes from the current position and leaves the buffer 8 bytes further on. Each
        // field that shares a byte with the next field steps back one byte, so the shared byte is
        // read again.
        value |= (0xF0) & buf.get();
        value >>= 4;
        month = String.valueOf(value);
        // 因为是个字段是跨字节的，所以要reset
        buf.position(buf.position() - 1);

        value = 0;
        value |= (0x0F) & buf.get();
        value <<= 1;
        // Day takes the low 4 bits of byte 0 and the top bit of byte 1. For example, bytes 0x35,
        // 0x8C give month 3, day (5 << 1) | 1 = 11 and hour (0x8C & 0x7C) >> 2 = 3.
        value |= ((0x80) & buf.get()) >> 7;
        day = String.valueOf(value);
        buf.position(buf.position() - 1);

        value = 0;
        value |= (0x7C) & buf.get();
        value >>= 2;
        hour = String.valueOf(value);
        buf.position(buf.position() - 1);

        value = 0;
        value |= (0x03) & buf.get();
        value <<= 4;
        value |= ((0xF0) & buf.get()) >> 4;
        minute = String.valueOf(value);
        buf.position(buf.position() - 1);

        value = 0;
        value |= (0x0F) & buf.get();
        value <<= 2;
        value |= ((0xC0) & buf.get()) >> 6;
        second = String.valueOf(value);
        buf.position(buf.position() - 1);

        value = 0;
        value |= (0x3F) & buf.get();
        value <<= 8;
        value |= (0xFF) & buf.get();
        value <<= 8;
        value |= (0xFF) & buf.get();
        gatewayNo = String.valueOf(value);
        // The 22-bit gateway number (up to 4194303) is left-padded with zeros to at least 5
        // digits; longer values keep their own length, so the whole id can vary in length.
        if (gatewayNo.length() == 4) {
            gatewayNo = "0" + gatewayNo;
        } else if (gatewayNo.length() == 3) {
            gatewayNo = "00" + gatewayNo;
        } else if (gatewayNo.length() == 2) {
            gatewayNo = "000" + gatewayNo;
        } else if (gatewayNo.length() == 1) {
            gatewayNo = "0000" + gatewayNo;
        }

        value = 0;
        value |= (0xFF) & buf.get();
        value <<= 8;
        value |= (0xFF) & buf.get();
        sequenceNo = String.valueOf(value);
        // The 16-bit sequence number, at most 65535, is padded to exactly 5 digits.
        if (sequenceNo.length() == 4) {
            sequenceNo = "0" + sequenceNo;
        } else if (sequenceNo.length() == 3) {
            sequenceNo = "00" + sequenceNo;
        } else if (sequenceNo.length() == 2) {
            sequenceNo = "000" + sequenceNo;
        } else if (sequenceNo.length() == 1) {
            sequenceNo = "0000" + sequenceNo;
        }

        // Each time field is padded to 2 digits, so month 3 becomes 03, and the five fields form a
        // 10-digit prefix.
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
        sb.append(month).append(day).append(hour).append(minute).append(second).append(gatewayNo).append(sequenceNo);
        return sb.toString();
    }

    /**
     * 原始MsgId字节的十六进制形式（CodecUtil.rhex）
     */
    public static String getCmppMsgId2(byte[] msg) {
        return CodecUtil.rhex(msg);
    }

    /**
     * Same unpacking as the ByteBuffer form, but by fixed index into the array, so it needs at
     * least 8 bytes and moves no buffer position. Fields are decoded from the last bytes
     * backwards, and gatewayNo is not zero-padded here.
     */
    public static String getCmppMsgId(byte[] msg) {
        String sequenceNo = "";
        String month = "";
        String day = "";
        String hour = "";
        String minute = "";
        String second = "";
        String gatewayNo = "";
        int value = 0;

        value |= (0xFF) & msg[6];
        value <<= 8;
        value |= (0xFF) & msg[7];
        sequenceNo = String.valueOf(value);
        if (sequenceNo.length() == 4) {
            sequenceNo = "0" + sequenceNo;
        } else if (sequenceNo.length() == 3) {
            sequenceNo = "00" + sequenceNo;
        } else if (sequenceNo.length() == 2) {
            sequenceNo = "000" + sequenceNo;
        } else if (sequenceNo.length() == 1) {
            sequenceNo = "0000" + sequenceNo;
        }

        value = 0;
        value |= (0x3F) & msg[3];
        value <<= 8;
        value |= (0xFF) & msg[4];
        value <<= 8;
        value |= (0xFF) & msg[5];
        gatewayNo = String.valueOf(value);

        value = 0;
        value |= (0x0F) & msg[2];
        value <<= 2;
        // Second spans the low nibble of byte 2 and the top two bits of byte 3; the low 6 bits of
        // byte 3 begin the gateway number above.
        value |= ((0xC0) & msg[3]) >> 6;
        second = String.valueOf(value);

        value = 0;
        value |= (0x03) & msg[1];
        value <<= 4;
        value |= ((0xF0) & msg[2]) >> 4;
        minute = String.valueOf(value);

        value = 0;
        value |= (0x7C) & msg[1];
        value >>= 2;
        hour = String.valueOf(value);

        value = 0;
        value |= (0x0F) & msg[0];
        value <<= 1;
        value |= ((0x80) & msg[1]) >> 7;
        day = String.valueOf(value);

        value = 0;
        value |= (0xF0) & msg[0];
        value >>= 4;
        month = String.valueOf(value);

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
        sb.append(month).append(day).append(hour).append(minute).append(second).append(gatewayNo).append(sequenceNo);
        return sb.toString();
    }
    
	@Override
	public IDataPackageExtend fromDataStr(String dataStr) {
		return null;
	}
	
	@Override
	public String toDataString() {
		return null;
	}

	@Override
	public Integer getKey() {
		// Keys the packet by its sequence number, so a response built with a request's SeqNum gets
		// the same key.
		return this.getSeqNum();
	}

}
