/*
 * Wraps one ByteBuffer as a cursor for building and parsing fixed-layout binary packets. The typed
 * get and put calls forward straight to that buffer, so callers write fields in order, flip, then
 * read them back in the same order. It adds fixed-width zero-padded text fields, Base64 and
 * charset text, and static helpers for hex text, resource IDs and buffer-to-string conversion. All
 * instance methods share and move the same buffer position, so the writer and the reader must
 * agree on every field's size.
 */
package com.talsaria.protocol.codecUtil;

import com.lxt2.common.common.util.ByteHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodecUtil {
	private Logger logger = LoggerFactory.getLogger(getClass().getName());
	private ByteBuffer buf;
	

	
	private static final String ZERO = "0";

	private static final String nullStr = "";

	private static final char NUL_CHAR = '\000';
	
	
	/**
	 * ByteBuffer.allocate returns a big-endian heap buffer, so the multi-byte getters and putters
	 * below use big-endian order. Writing past the capacity throws BufferOverflowException.
	 */
	public static CodecUtil allocate(int capacity) {
		ByteBuffer buf = ByteBuffer.allocate(capacity);
		return new CodecUtil(buf);
	}

	public CodecUtil(ByteBuffer buf) {
		super();
		this.buf = buf;
	}

	public Buffer flip() {
		return buf.flip();
	}

	public byte get() {
		return buf.get();
	}

	public ByteBuffer put(byte b) {
		return buf.put(b);
	}

	public ByteBuffer put(byte[] b) {
		return buf.put(b);
	}

	public byte get(int index) {
		return buf.get(index);
	}

	public ByteBuffer put(int index, byte b) {
		return buf.put(index, b);
	}

	public ByteBuffer compact() {
		return buf.compact();
	}

	public char getChar() {
		return buf.getChar();
	}

	public ByteBuffer putChar(char value) {
		return buf.putChar(value);
	}

	public char getChar(int index) {
		return buf.getChar(index);
	}

	public ByteBuffer putChar(int index, char value) {
		return buf.putChar(index, value);
	}

	public short getShort() {
		return buf.getShort();
	}

	public ByteBuffer putShort(short value) {
		return buf.putShort(value);
	}

	public short getShort(int index) {
		return buf.getShort(index);
	}

	public ByteBuffer putShort(int index, short value) {
		return buf.putShort(index, value);
	}

	public int getInt() {
		return buf.getInt();
	}

	public ByteBuffer putInt(int value) {
		return buf.putInt(value);
	}

	public int getInt(int index) {
		return buf.getInt(index);
	}

	public ByteBuffer putInt(int index, int value) {
		return buf.putInt(index, value);
	}

	public long getLong() {
		return buf.getLong();
	}

	public ByteBuffer putLong(long value) {
		return buf.putLong(value);
	}

	public long getLong(int index) {
		return buf.getLong(index);
	}

	public ByteBuffer putLong(int index, long value) {
		return buf.putLong(index, value);
	}

	public float getFloat() {
		return buf.getFloat();
	}

	public ByteBuffer putFloat(float value) {
		return buf.putFloat(value);
	}

	public float getFloat(int index) {
		return buf.getFloat(index);
	}

	public ByteBuffer putFloat(int index, float value) {
		return buf.putFloat(index, value);
	}

	public double getDouble() {
		return buf.getDouble();
	}

	public ByteBuffer putDouble(double value) {
		return buf.putDouble(value);
	}

	public double getDouble(int index) {
		return buf.getDouble(index);
	}

	public ByteBuffer putDouble(int index, double value) {
		return buf.putDouble(index, value);
	}

	public ByteBuffer getBuf() {
		return buf;
	}

	/**
	 * Writes a field of exactly len bytes. Each char keeps only its low 8 bits, shorter text is
	 * padded with zero bytes and longer text is cut, so "ab" with len 4 gives 61 62 00 00. If
	 * fewer than len bytes remain, nothing is written and the call returns silently; null is
	 * written as all zeros.
	 */
	public void putstr(String str, int len) {
		if (buf.remaining() <= len - 1) {
			return;
		}
		if (str == null) {
			str = nullStr;
		}
		if (str.length() < len) {
			for (int i = 0; i < str.length(); i++) {
				byte a = (byte) str.charAt(i);
				buf.put(a);
			}
			byte[] bytes = new byte[len - str.length()];
			buf.put(bytes);
		} else {
			for (int i = 0; i < len; i++) {
				byte a = (byte) str.charAt(i);
				buf.put(a);
			}

		}
	}

	/**
	 * Writes the encoded bytes with no length prefix or padding, so the reader must learn the byte
	 * count some other way, such as from getMsgLength.
	 */
	public void putstrByCharset(String msg, String charset) throws UnsupportedEncodingException {
		byte[] b = msg.getBytes(charset);
		buf.put(b);
	}

	public void putstrBatch(String[] strArray, int len) {
		for (String str : strArray) {
			putstr(str, len);
		}
	}

	/**
	 * Always reads exactly len bytes, even when the text ends early. It keeps the chars before the
	 * first zero byte and trims, so 61 62 00 00 read with len 4 gives "ab" and moves the position
	 * by 4.
	 */
	public String getstr(int len) {

		byte[] bytes = new byte[len];
		buf.get(bytes);
		StringBuffer sb = new StringBuffer(len);
		for (byte b : bytes) {
			if (b == 0) break;
			sb.append((char) b);
		}

		return sb.toString().trim();
	}

	/**
	 * Reads msgcount consecutive fields of len bytes each, matching putstrBatch; a negative count
	 * throws NegativeArraySizeException.
	 */
	public String[] getstrBatch(short msgcount, int len) {

		String[] strs = new String[msgcount];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = getstr(len);
		}
		return strs;
	}
	
	public String[] getstrBatch(int msgcount, int len) {

		String[] strs = new String[msgcount];
		for (int i = 0;i<strs.length ;i++) {
			strs[i] = getstr(len);
		}
		return strs;
	}

	/**
	 * Decodes the Base64 text and writes the raw bytes; getStrByBase64 turns them back into Base64
	 * text, given their byte count.
	 */
	public void putBase64(String str) {
		byte[] bytes = str.getBytes();
		buf.put(Base64.decodeBase64(bytes));
	}

	public void putBase64Batch(String[] strArray) {
		for (String str : strArray) {
			putBase64(str);
		}
	}

	public int position() {
		return buf.position();
	}

	public byte[] getbytes(int length) {
		byte[] bytes = new byte[length];
		buf.get(bytes);
		return bytes;
	}

	

	public String getStrByBase64(int length) {
		byte[] bytes = getbytes(length);
		return Base64.encodeBase64String(bytes);
	}
	
	/**
	 * If the charset is unknown, the bytes are still consumed and null is returned.
	 */
	public String getStrByCharset(int messageLength, String charSet) {
		byte[] b = new byte[messageLength];
		buf.get(b);
		String str = "";
		try {
			str = new String(b,charSet);
			return str;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
            logger.error("从字节流中获取字符串失败,原因:{}",e);
			return null;
		}
	}

	/**
	 * 缺省按照无符号处理,如果长度超过1byte,会进行字节截断
	 * 
	 * @param value
	 */
	public void put(short value) {
		buf.put((byte) value);
	}

	/**
	 * 缺省按照无符号处理,如果长度超过1byte,会进行字节截断
	 * 
	 * @param value
	 */
	public void put(int value) {
		buf.put((byte) value);
	}
	
	public byte[] getByteArray(int length){
		byte[] bytes = new byte[length];
		buf.get(bytes);
		return bytes;
	}

	/**
	 * 字节序列转化为16进制字符串
	 * 
	 * @return
	 */
	public static  String rhex(byte[] in) {
		// Produces two lowercase hex digits per byte, with a leading 0 below 16, so {0x0A, 0xFF}
		// gives "0aff". readUnsignedByte keeps negative bytes from sign-extending in toHexString.
		StringBuffer sb;
		DataInputStream data = new DataInputStream(new ByteArrayInputStream(in));
		sb = new StringBuffer(in.length * 2);
		try {
			for (int j = 0; j < in.length; j++) {
				String tmp = Integer.toHexString(data.readUnsignedByte());
				if (tmp.length() == 1) {
					sb.append(ZERO).append(tmp);
				} else {
					sb.append(tmp);
				}
			}
		} catch (Exception ex) {

		}
		return sb.toString();
	}
	
	public static int getMsgLength(String messageContent,String encode){
		return StrUtil.string2Byte(messageContent,encode).length;
	}
	
	/**
	 * 字符串转定长ByteBuffer，不足填充\0
	 * 
	 * @param buf
	 * @param s
	 * @param len
	 */
	public static void str2ByteBuffer(ByteBuffer buf, String s, int len) {
		// Static form of putstr for any buffer, with the same len-byte field, zero padding,
		// truncation and silent skip when space is short.
		if (buf.remaining() <= len - 1) {
			return;
		}
		if (s == null) {
			s = nullStr;
		}
		if (s.length() < len) {
			for (int i = 0; i < s.length(); i++) {
				buf.put((byte) s.charAt(i));
			}
			for (int i = s.length(); i < len; i++) {
				buf.put((byte) NUL_CHAR);
			}
		} else {
			for (int i = 0; i < len; i++) {
				buf.put((byte) s.charAt(i));
			}

		}
	}
	
	/**
	 * 从ByteBuffer获取字符串
	 * 
	 * @param buf
	 * @param len
	 * @return
	 */
	public static String ByteBuffer2str(ByteBuffer buf, int len) {
		// Returns null without reading when fewer than len bytes remain. Otherwise it always
		// consumes len bytes and keeps the chars before the first NUL, with no trim, so 61 62 00
		// 63 gives "ab".
		if (buf.remaining() <= len - 1) {
			return null;
		}
		String r = new String();
		byte temp;
		boolean flag = true;
		for (int i = 0; i < len; i++) {
			if ((temp = buf.get()) == NUL_CHAR || !flag) {
				flag = false;
				continue;
			} else {
				r += (char) temp;
			}
		}
		return r;
	}

	/**
	 * 从string类型的resid中获取byte数组的resid
	 * 
	 * @param nid
	 * @return
	 */
	public static byte[] getByteOfResID(String nid){
		// A 22-char ID is stored as text in 22 bytes; any other string must parse as a UUID, whose
		// two 64-bit halves are written by ByteHelper.putLong at 0 and 8 into a 30-byte array. The
		// 30-byte length is never 22, so getResIDOfByte takes the UUID path for it.
		if (nid.length() == 22) {	
			byte[] _bytes = new byte[22];
			ByteHelper.putString(_bytes, 0, nid, 22);
			return _bytes;
		} else {
			UUID _uuid = UUID.fromString(nid);
			byte[] _bytes = new byte[30];
			long _longMost = _uuid.getMostSignificantBits();
			long _longLeast = _uuid.getLeastSignificantBits();
			ByteHelper.putLong(_bytes, _longMost, 0);
			ByteHelper.putLong(_bytes, _longLeast, 8);
			return _bytes;
		}
	}
	
	public static String getResIDOfByte(byte[] bytes) {
		// 结果值
		String result = null;

		// The form is chosen by array length alone: 22 bytes means text, and anything else is read
		// as two longs at 0 and 8.
		if (bytes.length == 22) {
			result = ByteHelper.getString(bytes, 0, 22);
		} else {
			long _longMost = ByteHelper.getLong(bytes, 0);
			long _longLeast = ByteHelper.getLong(bytes, 8);
			UUID _uuid = new UUID(_longMost, _longLeast);
			result = _uuid.toString();
		}
		return result;
	}


	

	public static byte[] HexString2Bytes(String src) {
		// Each pair of hex chars makes one byte and a trailing odd char is ignored, so "1f0" gives
		// the single byte 0x1F.
		byte[] ret = new byte[src.length() / 2];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < src.length() / 2; i++) {
			ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
		return ret;
	}

	public static byte uniteBytes(byte src0, byte src1) {
		// Byte.decode parses one hex digit. The high nibble is shifted left 4 and joined by XOR,
		// which acts as OR because the bits don't overlap: '1','f' gives 0x10 ^ 0x0F = 0x1F. A
		// non-hex char throws NumberFormatException.
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
		byte ret = (byte) (_b0 ^ _b1);
		return ret;
	}

	
}
