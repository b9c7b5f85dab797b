/*
 * Acknowledges a logout. The constructor that takes the CbipLogout copies its sequence ID so the
 * reply matches the request.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseLogoutResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 
 * 
 * Description：Logout Command resposne
 *
 */
public class CbipLogoutResp extends AbstractCbipResp implements IBaseLogoutResp
{

    private static final long serialVersionUID = -4020630858094177903L;

    /** Constructor*/
	public CbipLogoutResp()
	{
		super(PackageLength, CBIP_LOGOUT_RESP);
	}

	/**
	 * Constructor
	 * @param request
	 */
	public CbipLogoutResp(CbipLogout request)
	{
		super(PackageLength, CBIP_LOGOUT_RESP, request.getSequenceId());
	}
	
	public TalsariaMsgType getType()
	{
		return TalsariaMsgType.LOGOUT_RESP;
	}

	public CbipLogoutResp getSampleMsg()
	{
		// Status 0 is set before the sequence; a failure computing the fixed sample sequence is
		// printed, and the message is still returned.
		this.setStatus(0);
		try {
			this.setSequenceId(Standard_SeqNum.computeSequence(1220));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
}
