/*
 * Holds and encodes the 20-byte message header that subclasses build on: a 4-byte total length,
 * 4-byte command ID, 8-byte sequence number and 4-byte status, read by fromByteBuffer and written
 * by toByteBuffer in that same order. The sequence number doubles as the package key returned by
 * getKey. The class also carries command-ID and field-value constants, static helpers that copy
 * fixed-length strings and byte runs to and from ByteBuffers, date parsing and formatting helpers,
 * and conversions of millisecond times into Timestamp's Lxt time for send and expiry fields.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.AbstractIDataPackageExtend;
import com.talsaria.protocol.common.IDataPackageExtend;
import com.talsaria.utils.Timestamp;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Standard_PDU消息的头部,他是消息头内容
 */
public abstract class Standard_Head extends AbstractIDataPackageExtend {
    private static final long serialVersionUID = 1L;
    /**
     * 消息头长度
     */
    protected static final int HeaderLength = 20;

    /**
     * 头部中的 Command_Length
     */
    private int totalLength = HeaderLength;

    /**
     * 头部中的 Command ID
     */
    private int cmdId;

    /**
     * 头部中的 Sequence Number
     */
    private long sequenceId = 0;

    /**
     * 头部中的 Command Status
     */
    private int commandStatus = 0;

    public int getCommandID() {
        return cmdId;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public int getCommandStatus() {
        return commandStatus;
    }

    /**
     * Changes the value returned by getPackageLength, so it also sets both the capacity of the
     * buffer toByteBuffer allocates and the length written into its first field.
     */
    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setCommandID(int commandID) {
        this.cmdId = commandID;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setCommandStatus(int commandStatus) {
        this.commandStatus = commandStatus;
    }


    /**
     * 开放给派生类用的不带参的构造, 将成员变量设为默认值*
     */
    public Standard_Head() {

    }

    /**
     * 开放给派生类用的构造, 只设置命令ID, 其余成员变量为默认值
     */
    public Standard_Head(int commandID) {
        // totalLength keeps its default of HeaderLength (20) here and in the no-argument
        // constructor, so such a header describes a header-only package until setTotalLength is
        // called or getPackageLength is overridden.
        this.cmdId = commandID;
    }

    /**
     * 开放给派生类用的构造, 给成员变量赋给传入的参数值 *
     */
    public Standard_Head(int totalLength, int commandID) {
        this.totalLength = totalLength;
        this.cmdId = commandID;
    }

    /**
     * 开放给派生类用的构造, 给成员变量赋给传入的参数值
     */
    public Standard_Head(int totalLength, int commandID, long sequenceId) {
        this.totalLength = totalLength;
        this.cmdId = commandID;
        this.sequenceId = sequenceId;
    }

    /**
     * 开放给派生类用的构造, 给成员变量赋给传入的参数值
     */
    public Standard_Head(int totalLength, int commandID, long sequenceId, int commandStatus) {
        this.totalLength = totalLength;
        this.cmdId = commandID;
        this.sequenceId = sequenceId;
        this.commandStatus = commandStatus;
    }

    /**
     * Overwrites all four header fields from the buffer's current position, in wire order: length,
     * command ID, sequence number, status. The length is taken as received and is not checked
     * against HeaderLength. The return value is how far CodecUtil's position moved, which is the
     * number of header bytes consumed.
     */
    @Override
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        CodecUtil bb = new CodecUtil(inBuf);
        int position_old = bb.position();
        totalLength = bb.getInt();
        cmdId = bb.getInt();
        sequenceId = bb.getLong();
        commandStatus = bb.getInt();
        return bb.position() - position_old;
    }

    /**
     * 返回消息头的byte数组
     *
     * @return 消息头byte数组
     */
    @Override
    public ByteBuffer toByteBuffer() throws Exception {
        // The buffer is sized by getPackageLength() rather than HeaderLength, and only its first
        // 20 bytes are filled here. The first field is written through getPackageLength() as well,
        // so a subclass that overrides that method changes both the size and the encoded length.
        CodecUtil bb = CodecUtil.allocate(getPackageLength());
        bb.putInt(getPackageLength());
        bb.putInt(cmdId);
        bb.putLong(sequenceId);
        bb.putInt(commandStatus);
        return bb.getBuf();
    }

    @Override
    public int getHeaderLength() {
        return HeaderLength;
    }

    /**
     * 获取消息的总长度(头部中的 Command_Length)
     *
     * @return 消息的总长度
     */
    @Override
    public int getPackageLength() {
        return totalLength;
    }

    /**
     * 将类中的主要属性值转换为字符串显示
     *
     * @return type:string 返回将类中的主要属性值转换为字符串的操作
     */
    @Override
    public String toString() {
        // The command ID is printed in hex so it lines up with the constants below, for example
        // 0x80000001 prints as 80000001; the other fields print in decimal.
        StringBuffer sb = new StringBuffer();
        sb.append("[totalLength = ").append(totalLength).append(']').append(' ');
        sb.append("[commandID = ").append(Integer.toHexString(cmdId)).append(']').append(' ');
        sb.append("[sequenceId = ").append(sequenceId).append(']').append(' ');
        sb.append("[commandStatus = ").append(commandStatus).append(']').append(' ');
        return sb.toString();
    }


    /**
     * ** 常量定义 ******
     */

    /**
     * Login
     **/
    protected static final int Login = 0x00000001;
    /**
     * Login_Resp
     **/
    protected static final int Login_Resp = 0x80000001;
    /**
     * Logout
     **/
    protected static final int Logout = 0x00000002;
    /**
     * Logout_Resp
     **/
    protected static final int Logout_Resp = 0x80000002;
    /**
     * Active
     **/
    protected static final int Active = 0x00000003;
    /**
     * Active_Resp
     **/
    protected static final int Active_Resp = 0x80000003;
    /**
     * Deliver
     **/
    protected static final int Deliver = 0x00000004;
    /**
     * Deliver_Resp
     **/
    protected static final int Deliver_Resp = 0x80000004;
    /**
     * Submit
     **/
    protected static final int Submit = 0x00000005;
    /**
     * Submit_Resp
     **/
    protected static final int Submit_Resp = 0x80000005;

    /**
     * Unlike the other responses, this value is not its request ID with the high bit set:
     * Submit_Resp is 0x80000005, while this is 0x80000055.
     */
    protected static final int Submit_Response = 0x80000055;

    /**
     * Response
     **/
    protected static final int Response = 0x00000006;
    /**
     * Response_Resp
     **/
    protected static final int Response_Resp = 0x80000006;
    /**
     * Report
     **/
    protected static final int Report = 0x00000007;
    /**
     * Report_Resp
     **/
    protected static final int Report_Resp = 0x80000007;
    /**
     * Inner_Deliver
     **/
    protected static final int Inner_Deliver = 0x00000008;
    /**
     * Inner_Submit
     **/
    protected static final int Inner_Submit = 0x00000009;
    /**
     * Inner_Response
     **/
    protected static final int Inner_Response = 0x0000000A;
    /**
     * Inner_Report
     **/
    protected static final int Inner_Report = 0x0000000B;
    /**
     * COMM_Deliver
     **/
    protected static final int Comm_Deliver = 0x0000000C;
    /**
     * COMM_Submit
     **/
    protected static final int Comm_Submit = 0x0000000D;

    /**
     * COMM_Response
     **/
    protected static final int Comm_Response = 0x0000000E;
    /**
     * COMM_Report
     **/
    protected static final int Comm_Report = 0x0000000F;
    /**
     * Submit_MMS
     **/
    protected static final int Submit_MMS = 0x00000011;

    /**
     * Content_MMS
     **/
    protected static final int Content_MMS = 0x00000012;

    /**
     * Content_MMS_Resp
     **/
    protected static final int Content_MMS_Resp = 0x80000012;
    /**
     * 登录
     **/
    protected static final int Gtja_Login = 0x00000013;

    /**
     * Config
     **/
    protected static final int Config = 0x00000014;

    /**
     * Config_Resp
     **/
    protected static final int Config_Resp = 0x80000014;

    /**
     * Comm_Content_MMS
     **/
    protected static final int Comm_Content_MMS = 0x00000015;

    /**
     * Comm_Content_MMS_Resp
     **/
    protected static final int Comm_Content_MMS_Resp = 0x80000015;

    /**
     * CBIP LOGIN
     **/
    protected static final int CBIP_LOGIN = 0x00000101;
    /**
     * Each CBIP response ID is its request ID with bit 31 set, for example 0x00000101 | 0x80000000
     * = 0x80000101; the same pairing holds for the older Login through Report constants above.
     */
    protected static final int CBIP_LOGIN_RESP = 0x80000101;
    /**
     * CBIP LOGOUT
     **/
    protected static final int CBIP_LOGOUT = 0x00000102;
    protected static final int CBIP_LOGOUT_RESP = 0x80000102;
    /**
     * CBIP ACTIVE
     **/
    protected static final int CBIP_ACTIVE = 0x00000103;
    protected static final int CBIP_ACTIVE_RESP = 0x80000103;
    /**
     * CBIP DELIVER
     **/
    protected static final int CBIP_DELIVER = 0x00000104;
    protected static final int CBIP_DELIVER_RESP = 0x80000104;
    /**
     * CBIP SUBMIT
     **/
    protected static final int CBIP_SUBMIT = 0x00000105;
    protected static final int CBIP_SUBMIT_RESPONSE = 0x80000105;
    /**
     * CBIP SUBMIT MMS
     **/
    protected static final int CBIP_SUBMIT_MMS = 0x00000106;
    protected static final int CBIP_SUBMITMMS_RESPONSE = 0x80000106;
    /**
     * CBIP REPORT
     **/
    protected static final int CBIP_REPORT = 0x00000107;
    protected static final int CBIP_REPORT_RESP = 0x80000107;
    /**
     * CBIP CONTENT MMS
     **/
    protected static final int CBIP_CONTENT_MMS = 0x00000108;
    protected static final int CBIP_CONTENT_MMS_RESPONSE = 0x80000108;

    /**
     * 为了适配Emppresp
     **/
    protected static final int EmppResp = -4;
    // Messageformat
    /**
     * ASCII编码
     **/
    public static final short MESSAGEFORMAT_ASCII = 0;
    /**
     * 短信写卡
     **/
    public static final short MESSAGEFORMAT_SMSWRITECARD = 3;
    /**
     * 二进制编码
     **/
    public static final short MESSAGEFORMAT_BINARY = 4;
    /**
     * UCS2编码
     **/
    public static final short MESSAGEFORMAT_UCS2 = 8;
    /**
     * 汉字
     **/
    public static final short MESSAGEFORMAT_GBK = 15;
    /**
     * 彩信
     **/
    public static final short MESSAGEFORMAT_MMS = 30;
    /**
     * push
     **/
    public static final short MESSAGEFORMAT_WAPPUSH = 31;
    /**
     * 长短信
     **/
    public static final short MESSAGEFORMAT_LONGSMS = 32;
    /**
     * 个性化短信
     **/
    public static final short MESSAGEFORMAT_INDIVIDUAL = 33;
    /**
     * 个性化短信包
     **/
    public static final short MESSAGEFORMAT_INDIVIDUAL_SMS = 34;
    /**
     * DES中短信
     **/
    public static final short MESSAGEFORMAT_DES_SMS = 41;
    /**
     * DES中长短信
     **/
    public static final short MESSAGEFORMAT_DES_LONGSMS = 42;
    /**
     * These bounds match Standard_SeqNum's layout, where headID is multiplied by 10^15: maxSeq
     * equals 9220 × 10^15, the largest headID that method accepts, and minSeq equals 1 × 10^15.
     */
    public static final long maxSeq = 9220000000000000000L;
    public static final long minSeq = 1000000000000000l;

    /**
     * 消息包格式
     **/
    public static final short MESSAGECONTENTTYPE_ID = 0;
    public static final short MESSAGECONTENTTYPE_CONTENT = 1;
    // ReportType
    /**
     * 需要Report返回
     **/
    public static final short REPORTTYPE_NEED = 1;
    /**
     * 不需要Report返回
     **/
    public static final short REPORTTYPE_NOT = 0;
    // Messagetype
    /**
     * 免费
     **/
    public static final short MESSAGETYPE_FREE = 0;
    /**
     * 每条计费
     **/
    public static final short MESSAGETYPE_FEEBYSENDCOUNT = 1;
    /**
     * 包月
     **/
    public static final short MESSAGETYPE_FEEBYMONTH = 2;
    /**
     * 订购
     **/
    public static final short MESSAGETYPE_SUBSCRIBE_REQUEST = 3;
    /**
     * 退订
     **/
    public static final short MESSAGETYPE_UNSUBSCRIBE_REQUEST = 4;
    /**
     * 付费月信
     **/
    public static final short MESSAGETYPE_PAYMONTH = 5;
    /**
     * 返回状态成功
     **/
    public static final int RESPONSE_STATUS_SUCCESS = 0x00000000;

    /**
     * Fixed length, in characters, used for message IDs.
     */
    public static final int messageIDLength = 36;

    /**
     * 截取字节数组中从start开始长度为len的部分
     */
    protected static byte[] byte2byte(byte[] ba, int start, int len) {
        // Returns null when ba.length < start + len, i.e. the requested range runs past the end.
        // Example: with a 10-byte array, start 5 and len 5 copy indices 5 to 9, while len 6 gives
        // null.
        if (ba.length <= start + len - 1)
            return null;

        byte[] temp = new byte[len];

        for (int i = 0; i < len; i++) {
            temp[i] = ba[start + i];
        }

        return temp;
    }
    /**
     * Replaces every non-overlapping occurrence, scanning left to right, by repeatedly cutting the
     * source after each match. Example: ("a-b-c", "-", "+") gives "a+b+c"; when nothing matches,
     * the source comes back unchanged.
     */
    public static String replaceString(String strSource, String strFrom, String strTo) {
        String strDest = "";
        int intFromLen = strFrom.length();
        int intPos;
        while ((intPos = strSource.indexOf(strFrom)) != -1) {
            strDest = strDest + strSource.substring(0, intPos);
            strDest = strDest + strTo;
            strSource = strSource.substring(intPos + intFromLen);
        }
        strDest = strDest + strSource; // 加上剩余的字符串
        return strDest;
    }

    /**
     * The cut depends on MessageLength, not on strSource's own length. Above 140 it keeps the
     * first 60 and last 10 characters around "……", so a 200-character string shrinks to 72
     * characters. The source must then hold at least 60 characters, or substring throws.
     */
    public static String subString(String strSource, int MessageLength) {
        StringBuffer content = new StringBuffer();
        if (MessageLength > 140) {
            content.append(strSource.substring(0, 60)).append("……").append(strSource.substring(strSource.length() - 10));
        } else {
            content.append(strSource);
        }
        return content.toString();
    }

    /**
     * 把字符串按固定长度len拷贝到ByteBuffer, 不足补0, 缓冲区剩余空间不足len时不写入
     */
    public static void str2ByteBuffer(ByteBuffer buf, String s, int len) {
        // Writes nothing at all, and reports nothing, when fewer than len bytes remain, so the
        // caller's field layout shifts if that case is reached.
        if (buf.remaining() <= len - 1) {
            return;
        }

        if (s == null)
            s = "";
        // Each char is cast to a byte, which keeps only its low 8 bits. Shorter strings are
        // zero-padded to len and longer ones are cut at len, so exactly len bytes are always
        // written. Example: len 5 and "ab" write 'a', 'b', 0, 0, 0.
        if (s.length() < len) {
            char[] temp = s.toCharArray();

            for (int i = 0; i < s.length(); i++) {
                buf.put((byte) temp[i]);
            }

            for (int i = s.length(); i < len; i++) {
                buf.put((byte) 0);
            }
        } else {
            char[] temp = s.toCharArray();

            for (int i = 0; i < len; i++) {
                buf.put((byte) temp[i]);
            }
        }
    }

    /**
     * Returns null without reading anything when fewer than len bytes remain.
     */
    public static String ByteBuffer2str(ByteBuffer buf, int len) {
        if (buf.remaining() <= len - 1) {
            return null;
        }

        String r = new String();
        byte temp;
        boolean flag = true;

        // Always consumes exactly len bytes, keeping the buffer aligned to the next field, but
        // stops appending at the first zero byte. Example: bytes 'a', 'b', 0, 'c' with len 4 give
        // "ab" and advance the position by 4.
        for (int i = 0; i < len; i++) {
            temp = (byte) buf.get();

            if (temp == 0x00 || flag == false) {
                flag = false;
            } else {
                r += ((char) temp);
            }
        }

        return r;
    }

    public static String formatDate(Date dt) {
        return formatDate(dt, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A new SimpleDateFormat is made on each call, in the JVM's default time zone.
     */
    public static String formatDate(Date dt, String sf) {
        SimpleDateFormat sdf = new SimpleDateFormat(sf);

        return sdf.format(dt);
    }

    /**
     * 从ByteBuffer中读取len个字节
     */
    protected static byte[] bytebuffer2byte(ByteBuffer buf, int len) {
        // Returns null and leaves the position unchanged when fewer than len bytes remain;
        // otherwise it advances the position by len.
        if (buf.remaining() <= len - 1)
            return null;

        byte[] temp = new byte[len];

        for (int i = 0; i < len; i++) {
            temp[i] = buf.get();
        }

        return temp;
    }

    public Date getDate(String dateTimeString) {
        SimpleDateFormat formattxt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;

        // A string that does not parse prints the parser's message and returns the current time,
        // so callers cannot tell a bad input from a real timestamp.
        try {
            date = formattxt.parse(dateTimeString);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            date = new Date();
        }

        return date;
    }


    public String getCurrentYear() {
        // Keeps "123" only if formatting throws; otherwise the result is the four-digit current
        // year.
        String dateString = "123";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            dateString = formatter.format(new Date());
        } catch (Exception exception) {
            ;
        }
        return dateString;
    }

    public final Date getDateFormatString(String strDate, String format) throws Exception {
        // The pattern is compiled outside the try, so an invalid format still throws to the
        // caller, while a parse failure falls back to the current time, as in getDate.
        SimpleDateFormat formattxt = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formattxt.parse(strDate);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            date = new Date();
        }
        return date;
    }


    /**
     * Reads the same field as getCommandID; setCmdId and setCommandID are likewise
     * interchangeable.
     */
    @Override
    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    @Override
    public String toDataString() {

        return null;
    }


    /**
     * The sequence number is returned boxed as a Long.
     */
    @Override
    public Comparable<?> getKey() {

        return getSequenceId();
    }

    @Override
    public IDataPackageExtend fromDataStr(String dataStr) {
        return null;
    }

    /**
     * An overTime of 0 means "not set" and becomes now plus 24 × 60 × 60 × 1000 = 86,400,000 ms.
     * Any other value goes through getLxtTime, so an old nonzero value yields 0 rather than a
     * default.
     */
    protected int getOverTime(long overTime) {
        if (overTime == 0) {
            long now = System.currentTimeMillis();
            return Timestamp.toLxtTime(now + 24 * 60 * 60 * 1000);
        }
        return getLxtTime(overTime);
    }

    /**
     * A sendTime of 0 means "not set" and becomes the current time; other values are checked by
     * getLxtTime.
     */
    protected int getSendTime(long sendTime) {
        if (sendTime == 0) {
            long now = System.currentTimeMillis();
            return Timestamp.toLxtTime(now);
        }
        return getLxtTime(sendTime);
    }

    protected int getLxtTime(long sysTime) {
        if (sysTime <= 1262304000000L) {// 不晚于2010-01-01 00:00:00的值不视为合法时间
            return 0;
        }
        return Timestamp.toLxtTime(sysTime);
    }

    private static final String HEXINDEX = "0123456789abcdef          ABCDEF";
}
