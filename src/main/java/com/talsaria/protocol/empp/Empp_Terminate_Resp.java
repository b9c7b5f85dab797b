/*
 * A header-only EMPP reply to a link close: 12 bytes with no body fields. The int constructor
 * hands a sequence number to the header, so the reply can carry the number of the request it
 * answers. getSampleMsg adds nothing.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 主动关闭链接应答
 */
public class Empp_Terminate_Resp extends
                Empp_MsgHead implements IBaseLogoutResp {
	private static int PackageLength = 12;
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT_RESP;


	public int getPackageLength() {
		return PackageLength;
	}

	public Empp_Terminate_Resp() {
		super(PackageLength, EMPP_TERMINATE_RESP);
	}

	public Empp_Terminate_Resp(int SeqNum) {
		super(PackageLength, EMPP_TERMINATE_RESP, SeqNum);
	}


	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Empp_Terminate_Resp getSampleMsg() {
		return this;
	}
	

}
