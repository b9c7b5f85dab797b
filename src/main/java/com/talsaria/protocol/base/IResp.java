/*
 * Shared response contract that lets callers ask whether a response packet succeeded.
 */
package com.talsaria.protocol.base;

public interface IResp {

	/**
	 * 协议包状态是否成功
	 * @return
	 */
	public boolean isSuccess();
}
