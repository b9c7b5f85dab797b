/*
 * Represents the keep-alive request, a message with no body of its own. It overrides neither
 * encoding nor decoding, so Cmpp_MsgHead handles its 12-byte length and ACTIVETEST command.
 */
package com.talsaria.protocol.cmpp30;

import com.talsaria.protocol.base.IBaseActiveTest;
import com.talsaria.protocol.common.TalsariaMsgType;

public class Cmpp_Active_Test  extends Cmpp_MsgHead implements IBaseActiveTest
{
	private static int PackageLength = 12;
	private final TalsariaMsgType msgType = TalsariaMsgType.ACTIVE_TEST;
	
	@Override
	public int getPackageLength()
	{
		return PackageLength;
	}
	public Cmpp_Active_Test()
    {
		super(PackageLength,ACTIVETEST);
    }
    public Cmpp_Active_Test(int SeqNum)
    {
    	super(PackageLength,ACTIVETEST,SeqNum);
    }
    @Override
    public String toString() {
        StringBuilder sf = new StringBuilder();
        sf.append(super.toString());
        sf.append("]<<<<");
        return sf.toString();
     }
	@Override
	public TalsariaMsgType getType() {
		return msgType;
	}
    
	@Override
	public Cmpp_Active_Test getSampleMsg() {
		// The request carries no fields to fill, so the sample is the instance itself.
		return this;
	}
}
