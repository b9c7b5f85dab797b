/*
 * Maps a message format code to a charset name: 8 gives UTF-16BE, 15 gives GBK, and any other code
 * gives the JVM default charset.
 */
package com.talsaria.protocol.cmpp20;

import java.nio.charset.Charset;

public class  Cmpp20MsgFmt {
   public static String getEncode(int Msg_Fmt){
	   return getEncode((short)Msg_Fmt);
   }
   public static String getEncode(short Msg_Fmt){
	   String charsetName = "";
	   switch(Msg_Fmt){
	   case 8: charsetName=  "UTF-16BE"; break;
	   case 15: charsetName=  "GBK"; break;
	   default: charsetName  = Charset.defaultCharset().name();
	   }
	   return charsetName;
   }
}
