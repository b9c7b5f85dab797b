/*
 * Represents the CMPP 2.0 request that ends a gateway connection. Encoding and decoding are
 * handled entirely by the inherited header logic. The sequence-number constructor passes
 * HeaderLength as the total length, and getSampleMsg returns this instance unchanged.
 */
package com.talsaria.protocol.cmpp20;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.common.TalsariaMsgType;

import java.nio.ByteBuffer;

/**
 * CMPP2.0协议下<br>
 * 断掉短信网关的连接<br>
 */
public class Cmpp20_Terminate extends Cmpp20_MsgHead implements IBaseLogout {

	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;
	
    /**
     * The message carries no body beyond the header.
     */
    public Cmpp20_Terminate(){
        super(CMPP_TERMINATE);
    }

    public Cmpp20_Terminate(int SeqNum){
        super(HeaderLength, CMPP_TERMINATE, SeqNum);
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
	
	public Cmpp20_Terminate getSampleMsg() {
		return this;
	}

}
