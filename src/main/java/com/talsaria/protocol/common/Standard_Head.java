/*
 * Gathers constants shared across protocol messages: message format, report, content and message
 * type codes, the success status, sequence number bounds and a message ID length.
 */
package com.talsaria.protocol.common;

public class Standard_Head{
	
	private static final long	serialVersionUID				= 1L;

	private int cmdId;

	private long sequenceId = 0l;
	private int commandStatus = 0;

	public final static int EmppResp =-0x00000004;

	public static final short	MESSAGEFORMAT_ASCII				= 0;
	public static final short	MESSAGEFORMAT_SMSWRITECARD		= 3;
	public static final short	MESSAGEFORMAT_BINARY			= 4;
	public static final short	MESSAGEFORMAT_UCS2				= 8;
	public static final short	MESSAGEFORMAT_GBK				= 15;

	public static final short	MESSAGEFORMAT_MMS				= 30;

	public static final short	MESSAGEFORMAT_WAPPUSH			= 31;
	public static final short	MESSAGEFORMAT_LONGSMS			= 32;
	public static final short	MESSAGEFORMAT_INDIVIDUAL		= 33;
	public static final short	MESSAGEFORMAT_INDIVIDUAL_SMS	= 34;
	public static final short	MESSAGEFORMAT_DES_SMS			= 41;
	public static final short	MESSAGEFORMAT_DES_LONGSMS		= 42;

	/**
	 * maxSeq equals 9220 × 10^15, the head part Standard_SeqNum produces at its largest allowed
	 * headID of 9220, and stays below Long.MAX_VALUE of about 9.223 × 10^18; minSeq equals 1 ×
	 * 10^15, the head part for headID 1.
	 */
	public static final long	maxSeq							= 9220000000000000000L;
	public static final long	minSeq							= 1000000000000000L;

	public static final short	REPORTTYPE_NEED					= 1;
	public static final short	REPORTTYPE_NOT					= 0;

	public static final short	MESSAGECONTENTTYPE_ID			= 0;
	public static final short	MESSAGECONTENTTYPE_CONTENT		= 1;

	public static final short	MESSAGETYPE_FREE				= 0;
	public static final short	MESSAGETYPE_FEEBYSENDCOUNT		= 1;
	public static final short	MESSAGETYPE_FEEBYMONTH			= 2;
	public static final short	MESSAGETYPE_SUBSCRIBE_REQUEST	= 3;
	public static final short	MESSAGETYPE_UNSUBSCRIBE_REQUEST	= 4;
	public static final short	MESSAGETYPE_PAYMONTH			= 5;


	/**
	 * Zero means success; isSuccess in Empp_Connect and Empp_Connect_Resp compares status with it,
	 * and their getSampleMsg methods set it.
	 */
	public static final int		RESPONSE_STATUS_SUCCESS			= 0;

	
	public static final int		messageIDLength					= 36;

}
