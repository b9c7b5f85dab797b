/*
 * Converts between message bytes and text according to the message's MsgFmt code, falling back to
 * CodecUtil.rhex for hex text.
 */
package com.talsaria.protocol.codecUtil;

import com.talsaria.protocol.common.MsgFmt;

public class StrUtil {
	public static String byte2String(byte[] msg, int Msg_Fmt){

        String str = "";
        // GBK and ASCII codes are both decoded as GBK, UCS2 as UTF-16, and any unlisted code is
        // shown as hex; every result is trimmed.
        switch (Msg_Fmt){
            case -128:
                str = new String(msg);
                break;
            case MsgFmt.MESSAGEFORMAT_GBK:
            case MsgFmt.MESSAGEFORMAT_ASCII:
                try {
                    str = new String(msg, "GBK");
                } catch (Exception ex) {
                    str = CodecUtil.rhex(msg);
                }
                break;
            case MsgFmt.MESSAGEFORMAT_UCS2:
                try {
                    str = new String(msg,"UTF-16");
                } catch (Exception ex) {
                    str = CodecUtil.rhex(msg);
                }
                break;
            default:
                str = CodecUtil.rhex(msg);
                break;
        }
        return str.trim();
	}
	
	 public static byte[] string2Byte(String msg, int msg_fmt)  {
	        byte[] bytes=null;
	        switch (msg_fmt) {
	            case MsgFmt.MESSAGEFORMAT_UCS2:
	                if (msg.length() == 0) return new byte[0];
	                try {
	                    // Java's UTF-16 encoder puts a 2-byte byte-order mark first, which is
	                    // dropped here, so "A" becomes 00 41; empty text has already returned an
	                    // empty array.
	                    byte[] b = msg.getBytes("UTF-16");
	                    bytes = new byte[b.length - 2];
	                    System.arraycopy(b, 2, bytes, 0, b.length - 2);
	                } catch (Exception e) {

	                }
	                break;
	            case MsgFmt.MESSAGEFORMAT_GBK: {
	                bytes = string2Byte(msg,"GBK");
	            }
	            break;

	            default:
	                // Every other code, ASCII included, uses the platform default charset.
	                bytes = msg.getBytes();
	        }
	        return bytes;
	    }
	
	protected static byte[] string2Byte(String msg,String charset) {
		try {
			// Returns null when the charset is not supported.
			byte[] b = msg.getBytes(charset);
			return b;
		} catch (Exception e) {

		}
		return null;
	}


	protected static String bytes2Str(byte[] byteArr, String encode) {
		return null;
	}


	protected static byte[] decodeBase64(byte[] base64Data) {
		return null;
	}


	byte[] encode(byte[] pArray) {
		return null;
	}
}
