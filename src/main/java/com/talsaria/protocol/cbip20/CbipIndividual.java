/*
 * Holds one recipient number with its own content, and reads or writes it as a 21-byte mobile
 * field, a 4-byte content length and the content bytes. Lengths are counted in bytes of the
 * platform default charset, both in the string constructor and in writePackage. getLength uses the
 * stored length to give the encoded size.
 */
package com.talsaria.protocol.cbip20;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 
 * 
 * Description: Individual Message
 * 
 */

public class CbipIndividual
{

	private static final long serialVersionUID = 1L;

	public static final int MobileLength = 21;

	private String mobile;

	private int individualLength;

	private String individualContents;

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public int getIndividualLength()
	{
		return individualLength;
	}

	public void setIndividualLength(int individualLength)
	{
		this.individualLength = individualLength;
	}

	public String getIndividualContents()
	{
		return individualContents;
	}

	public void setIndividualContents(String individualContents)
	{
		this.individualContents = individualContents;
	}

	/**
	 * A null or empty mobile is rejected with an exception; null or empty contents become "" with
	 * length 0.
	 */
	public CbipIndividual(String mobile, String individualContents) throws Exception
	{
		if (mobile == null || mobile.equals(""))
		{
			throw new Exception("mobile error");
		} else
		{
			this.mobile = mobile;
		}
		if (individualContents == null || individualContents.equals(""))
		{
			this.individualLength = 0;
			this.individualContents = "";
		} else
		{
			this.individualLength = individualContents.getBytes().length;
			this.individualContents = individualContents;
		}
	}

	/**
	 * A length of zero or below yields empty contents without reading further. A length larger
	 * than the remaining bytes throws before any content is read.
	 */
	public CbipIndividual(ByteBuffer inBuf)
	{

		this.setMobile(Standard_Head.ByteBuffer2str(inBuf, CbipIndividual.MobileLength));

		this.setIndividualLength(inBuf.getInt());

		if (this.getIndividualLength() > 0)
		{
			if (this.getIndividualLength() > inBuf.remaining())
			{
				throw new BufferUnderflowException();
			}

			byte[] contentBytes = new byte[this.getIndividualLength()];

			inBuf.get(contentBytes);

			this.setIndividualContents(new String(contentBytes));
		} else
		{
			this.setIndividualContents("");
		}
	}

	/**
	 * The written length is recomputed from the contents, while getLength uses the stored
	 * individualLength. Keep setIndividualContents and setIndividualLength in step so getLength
	 * matches what is written.
	 */
	public void writePackage(ByteBuffer outBuf)
	{
		Standard_Head.str2ByteBuffer(outBuf, this.getMobile(), CbipIndividual.MobileLength);

		if (this.getIndividualContents() != null && !this.getIndividualContents().equals(""))
		{
			outBuf.putInt(this.getIndividualContents().getBytes().length);
			outBuf.put(this.getIndividualContents().getBytes());
		} else
		{
			outBuf.putInt(0);
		}
	}

	/** Mobile field (21 bytes) plus the 4-byte length field plus the contents */
	public int getLength()
	{
		// For contents "hi", the size is 25 + 2 = 27.
		return 25 + this.getIndividualLength();
	}

	@Override
	public String toString()
	{
		StringBuilder sf = new StringBuilder();
		return sf.append(getMobile()).append(' ').append(getIndividualContents()).toString();
	}

}
