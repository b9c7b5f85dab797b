/*
 * Numeric message-format codes. StrUtil uses 0, 8 and 15 to pick how text is encoded and decoded,
 * and MsgFmtUtil groups 15 and 30 to 42 into SMS, MMS, WAP push and DES kinds.
 */
package com.talsaria.protocol.common;

public class MsgFmt {
	public static final short MESSAGEFORMAT_ASCII = 0;
	public static final short MESSAGEFORMAT_SMSWRITECARD = 3;// 短信写卡
	public static final short MESSAGEFORMAT_BINARY = 4;
	public static final short MESSAGEFORMAT_UCS2 = 8;
	public static final short MESSAGEFORMAT_GBK = 15;

	public static final short MESSAGEFORMAT_MMS = 30;// MMS 普通方式
	public static final short MESSAGEFORMAT_WAPPUSH = 31;// WAPPUSH
	public static final short MESSAGEFORMAT_LONGSMS = 32;// LONG SMS
	public static final short MESSAGEFORMAT_INDIVIDUAL = 33;// 个性化彩信
	public static final short MESSAGEFORMAT_INDIVIDUAL_SMS = 34;// 个性化短信

	public static final short MESSAGEFORMAT_DES_SMS = 41; // 加密权值方式短信
	public static final short MESSAGEFORMAT_DES_LONGSMS = 42; // 加密权值方式长短信
	
}
