/*
 * Classifies a MsgFmt code by plain equality checks. Any code not listed in a test gives false
 * there.
 */
package com.talsaria.protocol.common;

public class MsgFmtUtil {
	public static boolean isSms(short msgfmt) {

		// GBK counts as SMS here, while ASCII, UCS2 and code 34 do not.
		if (msgfmt == MsgFmt.MESSAGEFORMAT_GBK
				|| msgfmt == MsgFmt.MESSAGEFORMAT_LONGSMS
				|| msgfmt == MsgFmt.MESSAGEFORMAT_DES_SMS 
				|| msgfmt == MsgFmt.MESSAGEFORMAT_DES_LONGSMS){
			return true;

		} else {
			return false;
		}

	}

	public static boolean isMms(short msgfmt) {

		if (msgfmt == MsgFmt.MESSAGEFORMAT_MMS

				|| msgfmt == MsgFmt.MESSAGEFORMAT_INDIVIDUAL)

			return true;

		else

			return false;

	}

	public static boolean isWappush(short msgfmt) {
		if (msgfmt == MsgFmt.MESSAGEFORMAT_WAPPUSH)
			return true;
		return false;
	}

	public static boolean isDes(short msgfmt) {
		if (msgfmt == MsgFmt.MESSAGEFORMAT_DES_SMS || msgfmt == MsgFmt.MESSAGEFORMAT_DES_LONGSMS)
			return true;

		return false;
	}

	/**
	 * 判断该条彩信是群发还是个性化
	 *
	 * @param msgfmt
	 * @return
	 */
	public static short getMmsMsgFormat(short msgfmt) {
		// Any code other than 33, even one that is not MMS, maps to the plain MMS code 30.
		if (msgfmt == MsgFmt.MESSAGEFORMAT_INDIVIDUAL)
			return MsgFmt.MESSAGEFORMAT_INDIVIDUAL;
		return MsgFmt.MESSAGEFORMAT_MMS;
	}

	/**
	 * 是否个性化彩信
	 *
	 * @param msgfmt
	 * @return
	 */
	public static boolean isInvidualMms(short msgfmt) {
		if (msgfmt == MsgFmt.MESSAGEFORMAT_INDIVIDUAL)
			return true;
		return false;
	}
}
