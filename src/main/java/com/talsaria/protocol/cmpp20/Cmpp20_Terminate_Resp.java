/*
 * Reply to the connection-ending request, made only of the inherited header; toByteBuffer and
 * fromByteBuffer delegate to it directly. The sequence-number constructor passes HeaderLength as
 * the total length, and getSampleMsg returns this instance as is.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * CMPP2.0协议下<br>
 * 断掉连接的应答<br>
 */
public class Cmpp20_Terminate_Resp extends Cmpp20_MsgHead implements IBaseLogoutResp {
	
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;
	
    public Cmpp20_Terminate_Resp(){
        super(CMPP_TERMINATE_RESP);
    }

    public Cmpp20_Terminate_Resp(int SeqNum){
        super(HeaderLength, CMPP_TERMINATE_RESP, SeqNum);
    }

    public ByteBuffer toByteBuffer() throws Exception {
        return super.toByteBuffer();
	 }

	 public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
	     return super.fromByteBuffer(inBuf);
	}

    public TalsariaMsgType getType() {
        return msgType;
    }
	
	public Cmpp20_Terminate_Resp getSampleMsg() {
		return this;
	}

}
