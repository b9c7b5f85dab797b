package com.talsaria.utils;

import com.talsaria.protocol.codecUtil.StrUtil;
import com.talsaria.protocol.common.MsgFmt;

/**
 * Text and bytes by message format, as StrUtil converts them: 0 and 15 GBK, 8 UCS2.
 */
public class ProtocolUtil {

	public static byte[] str2Bytes(String str, byte msgFormat) {
		return StrUtil.string2Byte(str,
				msgFormat == MsgFmt.MESSAGEFORMAT_ASCII ? MsgFmt.MESSAGEFORMAT_GBK : msgFormat);
	}

	public static String bytes2Str(byte[] bytes, byte msgFormat) {
		return bytes == null ? "" : StrUtil.byte2String(bytes, msgFormat);
	}

	/**
	 * 8 as UCS2, every other format as GBK.
	 */
	public static byte[] str2BytesGBK(String str, byte msgFormat) {
		return StrUtil.string2Byte(str, gbkUnlessUcs2(msgFormat));
	}

	public static String bytes2StrGBK(byte[] bytes, byte msgFormat) {
		return bytes2Str(bytes, (byte) gbkUnlessUcs2(msgFormat));
	}

	private static short gbkUnlessUcs2(byte msgFormat) {
		return msgFormat == MsgFmt.MESSAGEFORMAT_UCS2 ? MsgFmt.MESSAGEFORMAT_UCS2
				: MsgFmt.MESSAGEFORMAT_GBK;
	}
}
