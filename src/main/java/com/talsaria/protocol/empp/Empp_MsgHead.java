/*
 * Base for EMPP protocol messages. It holds the 12-byte header fields and defines the command IDs,
 * where each response ID is its request ID with the top bit set, along with the format and type
 * codes. It also has static helpers that move fixed-width, zero-padded text and raw bytes between
 * strings, byte arrays and ByteBuffers. toByteBuffer writes the header into a buffer sized by the
 * concrete class's getPackageLength, and fromByteBuffer reads the same three ints back in the same
 * order: length, command, sequence.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/*头部格式说明：
*消息总长度(消息头+消息体),命令或响应类型,序列
*1、消息总长度(Total_Length):
*		Unsigned Integer，
*		4个字节，消息流中该消息的长度(字节数)
*2、命令或响应类型(Command_ID):
*		Unsigned Integer，
*		4个字节，请求或应答类型。命令为请求标识，响应为应答标识，消息ID的最高位置为1
*3、序列号(Sequence_ID):	
*		Unsigned Integer，
*		4个字节，消息流水号,顺序累加,步长为1,循环使用。在一条连接内唯一标识一条消息（一对请求消息和应答消息的序列号相同）。	
*/

public abstract class Empp_MsgHead extends AbstractIDataPackageExtend{

	/**
	 * Three 4-byte unsigned ints: total length, command ID and sequence number.
	 */
	protected static final int HeaderLength = 12;
	/**
	 * Starts at 12, the length of a header-only message, until a constructor or setTotalLen
	 * changes it.
	 */
	private int TotalLen = 12;
	private int CmdID ;
	private int SeqNum ;
	
	/**请求时为1，响应时为EMPP_CONNECT ORed 0x80000000*/
	protected static final int EMPP_CONNECT                = 0x00000001;
	/**
	 * A response ID is the request ID ORed with 0x80000000, e.g. 0x00000001 | 0x80000000 =
	 * 0x80000001; as a Java int it is negative.
	 */
	protected static final int EMPP_CONNECT_RESP           = 0x80000001;    
	/**请求时为2,响应时为EMPP_TERMINATE ORed 0x80000000*/
	protected static final int EMPP_TERMINATE              = 0x00000002;
	protected static final int EMPP_TERMINATE_RESP         = 0x80000002;    
	/**请求时为4,响应时为EMPP_SUBMIT ORed 0x80000000*/
	protected static final int EMPP_SUBMIT                 = 0x00000004;
	protected static final int EMPP_SUBMIT_RESP            = 0x80000004;
	/**请求时为5,响应时为EMPP_DELIVER ORed 0x80000000*/
	protected static final int EMPP_DELIVER                = 0x00000005;
	protected static final int EMPP_DELIVER_RESP           = 0x80000005;
	/**请求时为8,响应时为EMPP_ACTIVE_TEST ORed 0x80000000*/
	protected static final int EMPP_ACTIVE_TEST            = 0x00000008;
	protected static final int EMPP_ACTIVE_TEST_RESP       = 0x80000008;    

    protected static final int EMPP_INTRINTSEARCHMSG_RESP  = 0x80000010;
    protected static final int EMPP_INTRINTSEARCHMSG       = 0x00000010;    
    protected static final int EMPP_SYNCADDRBOOK           = 0x00000011;
    protected static final int EMPP_SYNCADDRBOOK_RESP      = 0x80000011;    
    protected static final int EMPP_CHANGEPASS             = 0x00000012;
    protected static final int EMPP_CHANGEPASS_RESP        = 0x80000012;    
    protected static final int EMPP_QUESTION               = 0x00000013;
    protected static final int EMPP_QUESTION_RESP          = 0x80000013;
    protected static final int EMPP_ANSWER                 = 0x00000014;
    protected static final int EMPP_ANSWER_RESP            = 0x80000014;    

    protected static final int EMPP_REQNOTICE 			   = 0x00000015;
    protected static final int EMPP_REQNOTICE_RESP		   = 0x80000015;

    /**扩展提交命令*/
    protected static final int EMPP_SUBMIT2                 = 0x00000016;
    
    /**未授权错误*/
    protected static final int EMPP_UNAUTHORIZATION  		   = 0x80000017;

    protected static final int EMPP_INTRINTMSGSTATE 	   = 0x00000018;
    protected static final int EMPP_INTRINTMSGSTATE_RESP   = 0x80000018;
	

    public static final short MESSAGEFORMAT_ASCII      = 0;
    public static final short MESSAGEFORMAT_SMSWRITECARD = 3;
    public static final short MESSAGEFORMAT_BINARY		 = 4;
    public static final short MESSAGEFORMAT_UCS2		 = 8;
    
    public static final short MESSAGEFORMAT_GBK          = 15;
	
	//MMS:多媒体消息
	public static final short MESSAGEFORMAT_MMS		 = 30;
	//WAPPUSH:WAP推送消息
	public static final short MESSAGEFORMAT_WAPPUSH  = 31;
	//长短信
	public static final short MESSAGEFORMAT_LONGSMS	 = 32;
	//个信
	public static final short MESSAGEFORMAT_INDIVIDUAL = 33;
	public static final short MESSAGEFORMAT_INDIVIDUAL_SMS = 34;
	//密文指令格式
	public static final short MESSAGEFORMAT_DES_SMS = 41;
	public static final short MESSAGEFORMAT_DES_LONGSMS = 42;
	
    public static final long  maxSeq = 9220000000000000000L;
    public static final long  minSeq = 1000000000000000L;
	
    /**消息内容类型：模板ID或短信内容*/
    public static final short MESSAGECONTENTTYPE_ID 		= 0;	
    public static final short MESSAGECONTENTTYPE_CONTENT  	= 1;	
    
    /**是否要求返回状态确认报告：		
     * 0：不需要
     * 1：需要
     **/
	public static final short REPORTTYPE_NEED 			= 1;
	public static final short REPORTTYPE_NOT 			= 0;

	/**信息类别：		0－免费（针对号码）
     					1－按条计费（针对号码）
     					2－包月（针对号码）
     					3－订阅请求
     					4－退订请求
     					5－包月
     */
	public static final short MESSAGETYPE_FREE			= 0;
	public static final short MESSAGETYPE_FEEBYSENDCOUNT= 1;
	public static final short MESSAGETYPE_FEEBYMONTH	= 2;
	public static final short MESSAGETYPE_SUBSCRIBE_REQUEST = 3;
	public static final short MESSAGETYPE_UNSUBSCRIBE_REQUEST= 4;
	public static final short MESSAGETYPE_PAYMONTH	= 5;
	
	public static final int	RESPONSE_STATUS_SUCCESS	= 0;		//操作成功
	
	/**
	 * minLen equals HeaderLength, so the smallest valid message is a bare header.
	 */
	public static final int	maxLen  = 3553;
	public static final int minLen = 12;


	@Override
	public int getHeaderLength(){
		return HeaderLength;
	}
	@Override
	public abstract int getPackageLength();
	
	/**
	 * Leaves TotalLen at 12 and SeqNum at 0.
	 */
	public Empp_MsgHead(int cmdid)
	{
		CmdID = cmdid;
	}
	
	/**用于创建消息时申请头部
     */
    public Empp_MsgHead(int Len,int cmdid)
    {
        TotalLen=Len;
        CmdID=cmdid;
    }
    
    //用于解码消息的头部
    public Empp_MsgHead(int Len,int cmdid,int Seq)
    {
        TotalLen=Len;
        CmdID=cmdid;
        SeqNum=Seq;
    }

    public int getSeqNum() 
    {
        return SeqNum;
    }
    
    public void setSeqNum(int seq)
    {
        SeqNum=seq;
    }
    
	public int getTotalLen() 
	{
		return TotalLen;
	}

	public void setTotalLen(int len)
	{
		TotalLen=len;
	}
	
	@Override
	public int getCmdId()
	{
		return CmdID;
	}
	
	public void setCmdId(int cmdid)
	{
		CmdID=cmdid;
	}
	
	@Override
	public String toString()
	{
			StringBuilder sf = new StringBuilder(); 
			
			// Integer.toHexString prints negative response IDs as unsigned hex, e.g. 0x80000001
			// gives "80000001"; the output looks like [commandID = 80000001][totalLength =
			// 12][sequenceId = 0].
			sf.append('[').append("commandID = ").append(Integer.toHexString(CmdID)).append(']');
		    sf.append('[').append("totalLength = ");
		    sf.append(TotalLen).append(']');
		    sf.append('[').append("sequenceId = ");
		    sf.append(SeqNum).append(']');

		    return sf.toString();
	}

	public static String getEmppMsgId(ByteBuffer buf){
		// Consumes exactly 10 bytes and advances the buffer position by 10; with fewer than 10
		// remaining, ByteBuffer.get throws BufferUnderflowException. The last 2 bytes are dropped.
		byte[] temp = new byte[10];
		buf.get(temp);
		//读取10字节报文id，取前8字节转换为无符号十进制字符串
		byte[] msgid = new byte[8];

		System.arraycopy(temp, 0, msgid, 0, msgid.length);
		// Signum 1 reads the 8 bytes as unsigned big-endian, so a top bit of 1 still yields a
		// positive number up to 18446744073709551615.
		return new BigInteger(1,msgid).toString();
	}

	/**
	 * The inverse of getEmppMsgId: the id as one unsigned big-endian number in the first 8 of the
	 * 10 bytes, the last 2 zero. An empty id gives 10 zero bytes.
	 */
	public static void putEmppMsgId(ByteBuffer buf, String msgId){
		// Long.parseUnsignedLong accepts 0 to 18446744073709551615 and throws
		// NumberFormatException for anything else, e.g. a negative sign or letters.
		buf.putLong(msgId.length() == 0 ? 0 : Long.parseUnsignedLong(msgId));
		buf.put(new byte[2]);
	}
	
    /**
     * Writes exactly len bytes. Each char is cut to its low 8 bits, a shorter string is padded
     * with zeros and a longer one is cut. For example, "ab" with len 4 gives 61 62 00 00. Null is
     * written as len zero bytes.
     */
    protected static void str2bytebuffer(ByteBuffer buf, String s, int len){
    	// Same as remaining < len: if the field does not fit, nothing is written and the caller
    	// gets no signal.
    	if(buf.remaining() <= (len - 1))
    		return;
    	if(s==null)
    		s="";
        if(s.length() < len){
        	for(int i = 0; i<s.length(); i++){
        		buf.put((byte)s.charAt(i));
        	}
        	for(int i = s.length(); i<len; i++){
        		buf.put((byte)0);
        	}
        }else{
        	for(int i = 0; i<len; i++){
        		buf.put((byte)s.charAt(i));
		}
        }
    }
	
    /**
     * Consumes the whole len-byte field even when a zero ends the text early, which keeps the
     * buffer aligned on the next field. It returns null without consuming anything if fewer than
     * len bytes remain.
     */
    protected static String bytebuffer2str(ByteBuffer buf, int len) 
	{
    	if(buf.remaining() <= (len - 1))
    		return null;
    	String r = new String();
    	byte temp;
    	// Cleared at the first zero byte so later bytes in the field are read but ignored. For
    	// example, 61 00 62 gives "a".
    	boolean flag = true ;
    	for(int i = 0; i < len; i++){
    		if((temp = buf.get()) != 0 && flag){
        		r += (char)temp;
        	}else{flag = false;}
    	}
        return r;
	}
    
    /**
     * Copies the next len bytes and advances the position by len; it returns null, consuming
     * nothing, when fewer than len remain.
     */
    protected static byte[] bytebuffer2byte(ByteBuffer buf,int len) 
	{
    	if(buf.remaining() <= (len - 1))
    		return null;
    	byte[] temp= new byte[len] ;
    	
    	for(int i = 0; i < len; i++){
    		temp[i] = buf.get();
    	}
        return temp;
	}
    
    protected static void str2byte(byte[] ba, String s, int start, int len) {
    	// Skips the write entirely when the array is shorter than start+len. Otherwise it fills
    	// ba[start..start+len-1] with the same truncate-or-zero-pad rule as str2bytebuffer.
    	if(ba.length <= (start+len - 1)){
    		return ;
    	}
        if(s.length() < len){
        	for(int i = 0; i<s.length(); i++)
        		ba[start+i] = (byte)s.charAt(i);
        	for(int i = s.length(); i<len; i++)
        		ba[start+i] = 0;
        }else{
        	for(int i = 0; i<len; i++)
        		ba[start+i] = (byte)s.charAt(i);
        }
    }

        protected static String byte2str(byte[] ba, int start, int len) {
        	// Returns null when the range start..start+len-1 is not inside the array.
        	if(ba.length <= (start+len - 1)){
        		return null;
        	}
            String r = new String();
            for(int i = 0; i<len; i++){
            	// A zero byte ends the text, e.g. 41 42 00 43 gives "AB".
            	if(ba[start+i] == 0){ break; }
            	r += (char)ba[start+i];
            }
            return r;
        }
        
        protected static byte[] byte2byte(byte[] ba, int start, int len) {
        	// Copies len bytes starting at start, or returns null if that range runs past the end
        	// of the array.
        	if(ba.length <= (start+len - 1)){
        		return null;
        	}
            byte[] temp = new byte[len];
            
            for(int i = 0; i<len; i++)
            	temp[i] = ba[start+i];
            return temp;
        }
	       
        //将数组转化成16进制的形式
        static String rhex(byte[] in)
        {
            // Produces two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff". The loop
            // reads exactly in.length bytes, so the stream does not run out.
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(in));
            String str = "";
            try
            {
                for(int j=0;j<in.length;j++)
                {
                    String tmp = java.lang.Integer.toHexString(data.readUnsignedByte());
                    if(tmp.length()==1) tmp = "0"+tmp;
                    str += tmp;
                }
            } catch(Exception ex){};
            return str;
        }
        
        
        protected static String bytesToHexString(byte[] bArray) {
			StringBuffer sb = new StringBuffer(bArray.length);
			String sTemp;
			for (byte b:bArray) {
				// Masking with 0xFF stops negative bytes from sign-extending, e.g. -1 gives "ff"
				// rather than "ffffffff".
				sTemp = Integer.toHexString(0xFF & b);
				// Pads single digits so each byte is two characters, e.g. {0x0A, 0xFF} gives
				// "0AFF".
				if (sTemp.length() < 2)
					sb.append(0);
				sb.append(sTemp.toUpperCase());
			}
			return sb.toString();
		}
        
        @Override
		public ByteBuffer toByteBuffer() throws Exception {
			// The buffer is sized by getPackageLength, and that same value is written as the wire
			// length instead of the TotalLen field.
			CodecUtil bb = CodecUtil.allocate(this.getPackageLength());
			bb.putInt(this.getPackageLength());
			bb.putInt(this.getCmdId());
			bb.putInt(this.getSeqNum());	

			return bb.getBuf();
		}
		
		@Override
		public int fromByteBuffer(ByteBuffer inBuf)throws Exception {
			// Reads in the same order toByteBuffer writes, so TotalLen ends up holding the length
			// sent on the wire. It always returns 0.
			CodecUtil bb=new CodecUtil(inBuf);
			this.setTotalLen(bb.getInt());
			this.setCmdId(bb.getInt());
			this.setSeqNum(bb.getInt());
			return 0;
		}

		@Override
		public Comparable<?> getKey() {
			// The sequence number is autoboxed to Integer as the key.
			return this.SeqNum;
		}
		
		@Override
		public IDataPackageExtend fromDataStr(String dataStr) {
			// No text form is defined at this level, so both conversions return null.
			return null;
		}
		@Override
		public String toDataString() {
			return null;
		}
}
