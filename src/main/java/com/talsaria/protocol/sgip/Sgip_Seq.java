/*
 * Supplies the sequence numbers placed in SGIP heads: a time stamp in MMddHHmmss form and a
 * wrapping counter kept in static fields shared by every caller. Both constructors rewrite those
 * statics, and getSeq joins two sequence parts into one long.
 */
package com.talsaria.protocol.sgip;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Sgip_Seq
{
	public static Class<? extends Sgip_Seq> seqclass = new Sgip_Seq().getClass();
	
	private static int globalSeq_3 = 2;
	private static int Min_Seq = 2;
	private static int Max_Seq = Integer.MAX_VALUE;
	
	private static Sgip_Seq _instance;
	
	public Sgip_Seq(int i,int j)
	{
		Min_Seq = i;
		Max_Seq = j;
		globalSeq_3 =Min_Seq;
	}
	
	public Sgip_Seq()
	{
		Min_Seq = 2;
		Max_Seq = Integer.MAX_VALUE;
	}
	
	public synchronized static Sgip_Seq getInstance()
	{
		if (_instance == null)
		{
			
			// Creating the instance runs the no-argument constructor, which resets the shared
			// bounds to 2 and Integer.MAX_VALUE.
			_instance = new Sgip_Seq();
		}
		
		return _instance;
	}
	
	// current time as MMddHHmmss
	public static int getGlobalSeq_2()
	{
		// The largest value, 1231235959, fits in an int; months 01 to 09 lose their leading zero,
		// so March 15 14:25:30 gives 315142530.
		return (int) Long.parseLong(Sgip_Seq.easyDateFormat("MMddHHmmss"));
	}

	public synchronized static int getGlobalSeq_3()
	{
		// With bounds 5 and 7 set by the two-argument constructor, successive calls return 6, 7,
		// 5, 6; with the defaults the first call returns 3.
		if(globalSeq_3 == Max_Seq)
		{
			globalSeq_3 = Min_Seq;
			return globalSeq_3;
		}
		else
		{
			globalSeq_3 ++;
			return globalSeq_3;
		}
		
	}

	public static String easyDateFormat(String format)
	{
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(today);
	}

	
	// shifts seq1 left by seq2's rounded decimal length and adds seq2; out of range, just sums them
	public static long getSeq(int seq1,int seq2)
	{
		long seq = 0L;
		if (seq2 <= 0 ||seq2 >= Integer.MAX_VALUE || seq1 >= 13000000)
		{
			seq = (long) seq1 + (long) seq2;
			return seq;
		}
		// Rounding the length can add a digit: seq1 12 and seq2 345 give 2.54 plus 1, rounded to
		// 4, so 12 times 10000 plus 345 is 120345, while seq2 123 gives 12123.
		double l = Math.log10(seq2) + 1;

		int len = (int) (Math.rint(l));

		long num = (long) Math.pow(10, len);
		seq = seq1 * num + seq2;

		return seq;
	}

}
