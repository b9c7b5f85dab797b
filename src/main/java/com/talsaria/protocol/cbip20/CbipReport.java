/*
 * Models one status-report packet: a common head, then a fixed run of body fields, then two
 * length-prefixed byte blocks, content and custom. An instance is filled in one of three ways:
 * copied from a Report, decoded by fromByteBuffer, or set through the setters. toByteBuffer writes
 * the fields back in the same order fromByteBuffer reads them. The content and custom setters keep
 * the stored lengths in step with the arrays, and getPackageLength adds those lengths to the fixed
 * size. getPersistReport turns the packet into a Report and caches it in the report field.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseReport;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;
import com.talsaria.utils.ProtocolUtil;
import com.talsaria.utils.Timestamp;

import talsaria.lxt20.bus.base.Report;

import java.nio.ByteBuffer;

// CbipReport carries status reports pushed to the client
public class CbipReport extends Standard_Head implements IBaseReport
{
    /**
     * Holds the Report given to the constructor or built by getPersistReport; once it is set,
     * getPersistReport returns it as is, so later setter calls do not change it.
     */
    private Report report;

    private static final long serialVersionUID = 2736943449070994666L;

    /**
     * Size of the packet without content and custom; the fixed body fields encoded below add up to
     * 58 of these 78 bytes.
     */
    private static final int PackageLength=78;
    /**
     * Fixed width of the mobile field, used for both reading and writing.
     */
    public static final int MobileLength=21;
    
    private long clientSeq;            
    private long sysSeq;    
    private String destMobile;
    private byte operatorID;    
    private byte gatewayID;    
    private int status;//byte        
    private String errorCode;        
    private byte pkTotal;            
    private byte  pkNumber;            
    private byte  messageFormat;                
    private short  contentLen;            
    /**
     * Starts as an empty array, not null, so the length sum and the encoder work when content was
     * never set; custom below follows the same rule.
     */
    private byte[] content = new byte[0];    
    private short   customLen;                
    private byte[] custom = new byte[0];

    
    public CbipReport(){
        super(PackageLength, CBIP_REPORT, Standard_SeqNum.computeTransactionID());
    }


    /**
     * Copies each field from the given Report and keeps that Report, so getPersistReport hands
     * back this same object.
     */
    public CbipReport(Report report){
        super(PackageLength, CBIP_REPORT, Standard_SeqNum.computeTransactionID());

        this.report = report;
        this.setClientSeq(report.getClientSeq());
        this.setSysSeq(report.getSysSeq());
        this.setDestMobile(report.getMobile());
        this.setOperatorID(report.getOperatorID());
        this.setGatewayID(report.getGatewayID());
        this.setStatus(report.getReportStatus());
        this.setErrorCode(report.getErrorCode());
        this.setPkTotal(report.getPkTotal());
        this.setPkNumber(report.getPkNumber());
        this.setMessageFormat(report.getMsgfmt());

        if (report.getCont() != null)
        {
            try {
                // Content is always encoded as GBK here, whatever the message format; if the
                // encoding throws, content stays the empty array with length 0.
                byte[] contents = report.getCont().getBytes("GBK");
                this.setContent(contents);
            } catch (Exception e) {
                // ignore if GBK is not supported
            }
        }
        
        // Must come after setMessageFormat, because the custom text is encoded according to
        // messageFormat; a null custom leaves the empty array in place.
        this.setCustomString(report.getCustom());
    }
    
    
    public long getTransactionID() {
        return this.getSequenceId();
    }
    
    
    /**
     * The codec is built over inBuf before super reads the head, and the body is then read in
     * exactly the order toByteBuffer writes it, each variable block after its 2-byte length; the
     * method returns 0 on every path that does not throw.
     */
    @Override
    public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
        CodecUtil codec = new CodecUtil(inBuf);
        super.fromByteBuffer(inBuf);

        this.setClientSeq(codec.getLong());    
        this.setSysSeq(codec.getLong());    
        this.setDestMobile(codec.getstr(MobileLength));
        this.setOperatorID(codec.get());
        this.setGatewayID(codec.get());
        this.setStatus(codec.getInt());
        this.setErrorCode(codec.getstr(8));//8
        this.setPkTotal(codec.get());//1
        this.setPkNumber(codec.get());//1
        this.setMessageFormat(codec.get());//1
        this.setContentLen(codec.getShort());//2
        // The block size comes from the packet itself; setContent below then sets contentLen again
        // from the copied array, which gives the same value.
        byte[] contentBytes = codec.getbytes(this.getContentLen());//M
        this.setContent(contentBytes.clone());           
        this.setCustomLen(codec.getShort());//2
        byte[] customBytes = codec.getbytes(this.getCustomLen());//N
        this.setCustom(customBytes.clone());
        
        return 0;
    }

    /**
     * The body is appended after the head that super produces; a null error code or mobile goes
     * out as an empty string through its getter.
     */
    @Override
    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil codec = new CodecUtil(super.toByteBuffer());
        // fix the package length with the new payload
        super.setTotalLength(this.getPackageLength());
        codec.putLong(this.getClientSeq());
        codec.putLong(this.getSysSeq());
        codec.putstr(this.getDestMobile(), MobileLength);
        codec.put(this.getOperatorID());
        codec.put(this.getGatewayID());
        codec.putInt(this.getStatus());
        codec.putstr(this.getErrorCode(), 8);// 8
        codec.put(this.getPkTotal());// 1
        codec.put(this.getPkNumber());// 1
        codec.put(this.getMessageFormat());// 1
        // setContent and setContentString keep this prefix equal to the array length;
        // setContentLen on its own does not touch the array, so the two must be kept in agreement
        // by the caller.
        codec.putShort(this.getContentLen());// 2
        codec.put(this.getContent());// M
        codec.putShort(this.getCustomLen());// 2
        codec.put(this.getCustom());// N

        return codec.getBuf();
    }

    public long getClientSeq() {
        return clientSeq;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    public long getSysSeq() {
        return sysSeq;
    }

    public void setSysSeq(long sysSeq) {
        this.sysSeq = sysSeq;
    }

    public byte getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(byte operatorID) {
        this.operatorID = operatorID;
    }

    public byte getGatewayID() {
        return gatewayID;
    }

    public void setGatewayID(byte gatewayID) {
        this.gatewayID = gatewayID;
    }
    
    public byte getPkTotal() {
        return pkTotal;
    }

    public void setPkTotal(byte pkTotal) {
        this.pkTotal = pkTotal;
    }

    public byte getPkNumber() {
        return pkNumber;
    }

    public void setPkNumber(byte pkNumber) {
        this.pkNumber = pkNumber;
    }

    public byte getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(byte messageFormat) {
        this.messageFormat = messageFormat;
    }

    public short getContentLen() {
        return contentLen;
    }

    public void setContentLen(short contentLen) {
        this.contentLen = contentLen;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
        // A null array is stored, but the previous length is kept.
        if(content != null) {
            // The cast keeps only 16 bits, so an array of 40000 bytes would be recorded as -25536.
            this.contentLen = (short) (this.content.length);    
        }
    }
    
    /**
     * Encodes with the current messageFormat, so the format must be set first; a null string
     * leaves content and length unchanged.
     */
    public void setContentString(String content){
        if(content != null){
            this.content = ProtocolUtil.str2BytesGBK(content,messageFormat);
            this.contentLen = (short) (this.content.length);
        }
    }
    
    /**
     * Decodes with the current messageFormat, so changing the format after setting content changes
     * the text returned.
     */
    public String getContentString() {
        return ProtocolUtil.bytes2StrGBK(content,messageFormat);
    }
    
    public short getCustomLen() {
        return customLen;
    }
    
    public void setCustomLen(short customLen) {
        this.customLen = customLen;
    }

    public byte[] getCustom() {
        return custom;
    }

    public void setCustom(byte[] custom) {
        this.custom = custom;
        if(custom != null){
            this.customLen = (short) (this.custom.length);
        }
    }
    /**
     * Same rules as setContentString: the current messageFormat is used, and null changes nothing.
     */
    public void setCustomString(String custom) {
        if(custom != null){
            this.custom = ProtocolUtil.str2BytesGBK(custom,messageFormat);
            this.customLen = (short) (this.custom.length);
        }

    }

    public String getCustomString(){
        return ProtocolUtil.bytes2StrGBK(custom,messageFormat);
    }
    
    
    @Override
    public int getHeaderLength() {
        return HeaderLength;
    }
    
    /**
     * Example: 10 content bytes and 4 custom bytes give 78 + 10 + 4 = 92.
     */
    @Override
    public int getPackageLength(){
        return PackageLength + getContentLen() + getCustomLen();
    }


    /**
     * Replaces a null code with an empty string and stores it, so the encoder and toString never
     * receive null.
     */
    public String getErrorCode() {
        if(errorCode == null){
            errorCode = "";
        }
        return errorCode;
    }


    /**
     * Same null-to-empty rule as getErrorCode.
     */
    public String getDestMobile() {
        if(destMobile == null){
            destMobile = "";
        }
        return destMobile;
    }


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public void setDestMobile(String destMobile) {
        this.destMobile = destMobile;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }
    
    @Override
    public String toString() {

        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("[clientSeq=").append(this.getClientSeq()).append(']').append(' ');
        sf.append("[SysSeq = ").append(this.getSysSeq()).append(']').append(' ');
        sf.append("[Destmobile = ").append(this.getDestMobile()).append(']').append(' ');
        sf.append("[OperatorID = ").append(this.getOperatorID()).append(']').append(' ');
        sf.append("[GatewayID = ").append(this.getGatewayID()).append(']').append(' ');
        sf.append("[Stat = ").append(this.getStatus()).append(']').append(' ');
        sf.append("[ErrorCode = ").append(this.getErrorCode()).append(']').append(' ');
        sf.append("[PkTotal = ").append(this.getPkTotal()).append(']').append(' ');
        sf.append("[PkNumber = ").append(this.getPkNumber()).append(']').append(' ');
        sf.append("[MessageFormat = ").append(this.getMessageFormat()).append(']').append(' ');
        sf.append("[CustomLen = ").append(this.getContentLen()).append(']').append(' ');
        sf.append("[MessageContent = ").append(this.getContentString()).append(']').append(' ');
        sf.append("[CustomLen = ").append(this.getCustomLen()).append(']').append(' ');
        sf.append("[Custom = ").append(this.getCustomString()).append(']').append(' ');
        
        
        return sf.toString();
    }
    
    /**
     * Produces two leading tabs, then the head's sequence ID, mobile, status, error code and
     * pkNumber, separated by tabs.
     */
    @Override
    public String toDataString() {
        
        StringBuilder sf = new StringBuilder();
        sf.append("\t\t");
        sf.append(super.getSequenceId()).append("\t");
        sf.append(this.getDestMobile()).append("\t");
        sf.append(this.getStatus()).append("\t");
        sf.append(this.getErrorCode()).append("\t");
        sf.append(this.getPkNumber());

        return sf.toString();
    }

    @Override
    public TalsariaMsgType getType() {
        return TalsariaMsgType.REPORT;
    }

    
    /**
     * Fills both sequences from Standard_SeqNum.computeSequence and returns this same object; if a
     * call throws, the error is printed and the remaining fields keep their values.
     */
    @Override
    public CbipReport getSampleMsg() {
        try {
            clientSeq = Standard_SeqNum.computeSequence(1220);
            this.setSequenceId(Standard_SeqNum.computeSequence(1221));
        }catch(Exception e){
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Builds the Report only once. The status is narrowed to a byte, so values outside -128..127
     * wrap. msgID is sysSeq in decimal, and the receive time is taken at the first call.
     */
    @Override
    public Report getPersistReport() {
        if(report != null) {
            return report;
        }

        report = new Report();

        report.setClientSeq(this.getClientSeq());
        report.setSysSeq(this.getSysSeq());
        report.setMobile(this.getDestMobile());
        report.setOperatorID(this.getOperatorID());
        report.setGatewayID(this.getGatewayID());
        report.setReportStatus((byte) this.getStatus());
        report.setErrorCode(this.getErrorCode());
        report.setPkTotal(this.getPkTotal());
        report.setPkNumber(this.getPkNumber());
        report.setMsgfmt(this.getMessageFormat());
        report.setContArray(this.getContent());
        report.setCustomArray(this.getCustom());

        report.setMsgID(""+this.getSysSeq());
        report.setReportRecvTime(Timestamp.nowLxt());

        return report;
    }

    @Override
    public void getFromPersistReport(Report report) {
        // not used
    }
    
}
