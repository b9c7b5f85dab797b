/*
 * A header-only EMPP packet that actively closes a link: 12 bytes with no body fields, built with
 * or without an explicit sequence number. getSampleMsg returns the instance unchanged.
 */
package com.talsaria.protocol.empp;

import com.talsaria.protocol.base.IBaseLogout;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 主动关闭链接
 */
public class Empp_Terminate extends
                Empp_MsgHead implements IBaseLogout {
	private static int PackageLength = 12;
	private final TalsariaMsgType msgType = TalsariaMsgType.LOGOUT;

	public int getPackageLength() {
		return PackageLength;
	}

	public Empp_Terminate() {
		super(PackageLength, EMPP_TERMINATE);
	}

	public Empp_Terminate(int SeqNum) {
		super(PackageLength, EMPP_TERMINATE, SeqNum);
	}

	public TalsariaMsgType getType() {
		return msgType;
	}

	@Override
	public Empp_Terminate getSampleMsg() {
		return this;
	}
}
