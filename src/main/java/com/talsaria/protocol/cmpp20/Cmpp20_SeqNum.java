/*
 * Produces sequence numbers by adding a shared counter to a base made of the current month, day,
 * hour, minute and second as decimal digits; 15 March 10:20:30 gives 315102030. computeSequence is
 * static and synchronized, so getInstance is not needed to call it.
 */
package com.talsaria.protocol.cmpp20;

import java.util.Calendar;

public class Cmpp20_SeqNum {
	private static long globalSeq_1;
	private static int globalSeq_2; // 由当前月日时分秒得到的基数
	private static int globalSeq_3; // 从 Min_Seq 到 Max_Seq 的递增值.
	private static int Min_Seq = 0;
	private static int Max_Seq = Integer.MAX_VALUE;
	private static Cmpp20_SeqNum _instance = null;
	private Cmpp20_SeqNum(){
		Min_Seq = 0;
		Max_Seq = Integer.MAX_VALUE;
	}
	public synchronized static Cmpp20_SeqNum getInstance(){
		if(_instance==null){
			_instance = new Cmpp20_SeqNum();
		}
		return _instance;
	}

	public synchronized static int computeSequence() {
		// Calendar.MONTH is zero-based, hence the +1.
		Calendar cal = Calendar.getInstance();
		// The counter wraps to Min_Seq once it reaches Max_Seq instead of going past it.
		if(globalSeq_3 == Max_Seq){
			globalSeq_3 = Min_Seq;
		}else{
			globalSeq_3 ++;
		}
		// 按当前时间（月日时分秒）计算基数
		globalSeq_2 = (cal.get(Calendar.MONTH)+1)*100000000+cal.get(Calendar.DATE)*1000000+cal.get(Calendar.HOUR_OF_DAY) *10000 + cal.get(Calendar.MINUTE)*100 + cal.get(Calendar.SECOND);
		return globalSeq_2+globalSeq_3;
	}
}
