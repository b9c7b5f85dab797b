/*
 * Acknowledges a login. When built from a CbipLogin it takes that request's sequence ID, and
 * isSuccess is true only for status 0.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseLoginResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 
 * 
 * Description：Login response
 *
 */
public class CbipLoginResp extends AbstractCbipResp implements IBaseLoginResp
{
	/** Default Construtor */
	public CbipLoginResp()
	{
		super(PackageLength, CBIP_LOGIN_RESP);
	}

	/**
	 * Constructor
	 * @param request
	 */
	public CbipLoginResp(CbipLogin request)
	{
		super(PackageLength, CBIP_LOGIN_RESP, request.getSequenceId());
	}
	
	public TalsariaMsgType getType()
	{
		return TalsariaMsgType.LOGIN_RESP;
	}

	public CbipLoginResp getSampleMsg()
	{
		// Status is set before the sequence, so it stays 0 even when computing the sequence fails
		// and the error is only printed.
		this.setStatus(0);
		try {
			this.setSequenceId(Standard_SeqNum.computeSequence(1220));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public boolean isSuccess() {
		if(this.getStatus() == 0){
			return true;
		}
		return false;
	}
}
