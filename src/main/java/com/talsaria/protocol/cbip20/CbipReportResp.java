/*
 * Response sent back for a report packet; it uses the shared response layout and adds only its
 * type, a sample and a success check.
 */
package com.talsaria.protocol.cbip20;

import com.talsaria.protocol.base.IBaseReportResp;
import com.talsaria.protocol.common.TalsariaMsgType;

public class CbipReportResp  extends AbstractCbipResp implements IBaseReportResp
{
    private static final long serialVersionUID = -4020630858094177903L;

    public CbipReportResp()
    {
        super(PackageLength, CBIP_REPORT_RESP);
    }
    
    /**
     * Takes the report's sequence ID so that this response can be matched to that report.
     */
    public CbipReportResp(CbipReport request)
    {
        super(PackageLength, CBIP_REPORT_RESP,request.getSequenceId());
    }

    public long getTransactionID() {
        return this.getSequenceId();
    }
    
    @Override
    public TalsariaMsgType getType() {
        return TalsariaMsgType.REPORT_RESP;
    }


    @Override
    public CbipReportResp getSampleMsg() {
        this.setStatus(0);
        try{
            this.setSequenceId(Standard_SeqNum.computeSequence(1001));
        }catch(Exception e){
            e.printStackTrace();
        }

        return this;
    }


    /**
     * Only status 0 counts as success.
     */
    @Override
    public boolean isSuccess() {
        if(this.getStatus() == 0){
            return true;
        }
        return false;
    }
	
}
