/*
 * Acknowledges a delivery. The constructor that takes the CbipDeliver reuses its sequence ID so
 * the reply can be matched to it, and isSuccess treats only status 0 as success.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseDeliverResp;
import com.talsaria.protocol.common.TalsariaMsgType;

/**
 * 
 * Description：MO response
 *
 */
public class CbipDeliverResp extends AbstractCbipResp implements IBaseDeliverResp
{

    private static final long serialVersionUID = -4020630858094177903L;

    /** Default Constructor */
	public CbipDeliverResp()
	{
		super(PackageLength, CBIP_DELIVER_RESP);
	}

	/**
	 * Constructor 
	 * @param request 
	 */
	public CbipDeliverResp(CbipDeliver request)
	{
		super(PackageLength, CBIP_DELIVER_RESP, request.getSequenceId());
	}

	/** Properties getter */
	public long getTransactionID()
	{
		return super.getSequenceId();
	}

	public TalsariaMsgType getType()
	{
		return TalsariaMsgType.DELIVER_RESP;
	}
	
	public CbipDeliverResp getSampleMsg()
	{
		try {
			// If computing this fixed sample sequence fails, the error is printed and status 0 is
			// still set.
			this.setSequenceId(Standard_SeqNum.computeSequence(1220));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setStatus(0);
		return this;
	}

	public boolean isSuccess() {
		return this.getStatus() == 0;
	}
	
}
