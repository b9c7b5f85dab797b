package com.talsaria.protocol.base;

/**
 * Status goes in as a raw int; its mapping to isSuccess is left to implementors.
 */
public interface IMsgStatus {
	/**
	 * 协议包状态是否成功
	 * @return
	 */
	public boolean isSuccess();
	
	/**
	 * 设置协议包状态
	 * @param status
	 */
	public void setMsgStatus(int status);
}
