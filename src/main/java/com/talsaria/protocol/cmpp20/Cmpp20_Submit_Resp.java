/*
 * Carries the gateway's reply to a submit: an 8-byte message id and a result code after the
 * inherited header. The fixed total length of 21 is handed to the parent header at construction.
 * toByteBuffer and fromByteBuffer write and read the id and then the result, in that order.
 * isSuccess treats only a result of 0 as success.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseSubmitResp;
import com.talsaria.protocol.codecUtil.CodecUtil;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * CMPP2.0协议下<br>
 * 短信提交的应答<br>
 */
public class Cmpp20_Submit_Resp extends Cmpp20_MsgHead implements IBaseSubmitResp {

	private final TalsariaMsgType msgType = TalsariaMsgType.SUBMIT_RESP;
	
	//信息标识（Submit回应的信息标识）与 Submit 中的信息标识对应，用来确定回应是哪条Submit 消息的。
    private byte[] MsgId;//Byte(8)
    //发送信息的应答结果。
    //0：正确。
    //1：消息结构错。
    //2：命令字错。
    //3：消息序号重复。
    //4：消息长度错。
    //5：资费代码错。
    //6：超过最大信息长。
    //7：业务代码错。
    //8：流量控制错。
    //9：本网关不负责服务此计费号码。
    //10：Src_Id 错误（接入号码错）。
    //11：Msg_src 错误。
    //12：Fee_terminate_Id 错。
    //13：Dest_terminate_Id错。
    //14：LinkID 错误。
    //15~：其他错误。
    private int Result;//UnsignedByte
    
    // 消息头12字节 + MsgId 8字节 + Result 1字节
    private static int PackageLength = 12+4+4+1; 
	
	/**
	 * Returns the fixed 21-byte total, since no field in this reply varies in size.
	 */
	public int getPackageLength(){
		return Cmpp20_Submit_Resp.PackageLength; 
    }

    public Cmpp20_Submit_Resp(){
        super(PackageLength,CMPP_SUBMIT_RESP);
    }

    public ByteBuffer toByteBuffer() throws Exception {
        CodecUtil bb = new CodecUtil(super.toByteBuffer());
        bb.put(this.MsgId);
        bb.put(this.Result);
        return bb.getBuf();
	 }

	 /**
	  * The parent consumes the header from the same buffer before the id and the result are read.
	  * It returns 0.
	  */
	 public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
	    super.fromByteBuffer(inBuf);
	    CodecUtil bb = new CodecUtil(inBuf);
        this.MsgId = bb.getbytes(8);
        this.Result = bb.get();
	    return 0;
	}

	/**
	 * 
	 * 打印Submit_Resp的实体所有属性内容
	 * @return String
	 */
	public String toString(){
	    StringBuilder sf = new StringBuilder();
	    sf.append(super.toString());
	    sf.append("[MsgId = ").append(getMsgIdInfo()).append(']');
	    sf.append("[RESULT= ").append(this.Result).append("]<<<<");
	    return sf.toString();
	}

   public int getResult() {
	   return Result;
   }

   public void setResult(int result) {
	   Result = result;
   }

   public byte[] getMsgId() {
		return MsgId;
	}

	public void setMsgId(byte[] msgId) {
		MsgId = msgId;
	}
	
	/**
	 * Formats MsgId through the inherited getCmppMsgId; toString uses this for display.
	 */
	public String getMsgIdInfo(){
		 return getCmppMsgId(this.MsgId);
	}

    public TalsariaMsgType getType() {
        return msgType;
    }
	
	/**
	 * Fills this instance with a random sequence number, an id from Cmpp20MsgIdTool and a result
	 * of 0, so isSuccess returns true for the sample.
	 */
	public Cmpp20_Submit_Resp getSampleMsg() {
		Random random = new Random(); 
		this.setSeqNum(random.nextInt());
		this.setMsgId(Cmpp20MsgIdTool.getMsgId());
		this.setResult(0);
		
		return this;
	}
	
    public boolean isSuccess(){
        boolean result = false;
        if(this.Result==0) result = true;
        return result;
    }

}
