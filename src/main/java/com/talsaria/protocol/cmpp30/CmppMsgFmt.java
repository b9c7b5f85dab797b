package com.talsaria.protocol.cmpp30;

import java.nio.charset.Charset;

public class CmppMsgFmt
{
    /**
     * 根据dcs获取字符编码
     */
    public static String getEncode(int Msg_Fmt) {
        return getEncode((short) Msg_Fmt);
    }

    /**
     * Msg_Fmt 15 maps to GBK and 8 to UTF-16BE (UCS2, no byte-order mark). Every other value, 0
     * included, falls back to the JVM default charset.
     */
    public  static String getEncode(short Msg_Fmt) {
        String result = "";
        switch (Msg_Fmt) {
            case 0:
                result = Charset.defaultCharset().name();
                break;
            case 15:
                result = "GBK";
                break;
            case 8:
                result = "UTF-16BE";
                break;
            default:
                result = Charset.defaultCharset().name();
                break;
        }
        return result;
    }
}
