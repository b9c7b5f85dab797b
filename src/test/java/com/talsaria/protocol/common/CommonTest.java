/*
 * Checks the shared codec self-check in both directions, and the sequence generators of the
 * standard, CMPP 2.0 and SGIP code.
 */
package com.talsaria.protocol.common;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.talsaria.protocol.cmpp20.Cmpp20_SeqNum;
import com.talsaria.protocol.cmpp30.Cmpp_Submit_Resp;
import com.talsaria.protocol.sgip.Sgip_Seq;

public class CommonTest {

	/** A submit response whose decoder loses the MsgId. */
	public static class LossySubmitResp extends Cmpp_Submit_Resp {
		@Override
		public int fromByteBuffer(ByteBuffer inBuf) throws Exception {
			// Decodes normally, then overwrites the id with eight zero bytes, so any comparison
			// with the encoded sample sees a different id.
			super.fromByteBuffer(inBuf);
			setMsgId(new byte[8]);
			return 0;
		}
	}

	@Test
	public void codecSelfCheckPassesARoundTripAndFailsALossyDecoder() {
		assertTrue(new Cmpp_Submit_Resp().chechupCodecBySample());
		assertFalse(new LossySubmitResp().chechupCodecBySample());
		LossySubmitResp lossy = new LossySubmitResp();
		lossy.getSampleMsg();
		assertFalse(lossy.chechupMsgCodecByMsg());
		assertFalse(lossy.chechupMsgCodecByMsg(lossy));
		Cmpp_Submit_Resp plain = new Cmpp_Submit_Resp().getSampleMsg();
		assertTrue(plain.chechupMsgCodecByMsg());
		assertTrue(plain.chechupMsgCodecByMsg(plain));
	}

	@Test
	public void standardSequenceLaysOutHeadYearTimeAndCounter() throws Exception {
		String before = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
		// A 17-digit value: 2 digits of head id 12, then 11 digits of time (yyMMddHHmmss without
		// the first year digit), then a 4-digit counter.
		String seq = String.valueOf(Standard_SeqNum.computeSequence(12));
		String after = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
		assertEquals(17, seq.length());
		assertEquals("12", seq.substring(0, 2));
		String yearAndTime = seq.substring(2, 13);
		assertTrue(yearAndTime.equals(before.substring(1)) || yearAndTime.equals(after.substring(1)));
		long counter = Long.parseLong(seq.substring(13));
		// computeSeqNoErr shares the counter with computeSequence, so its last four digits are the
		// next counter value, modulo 10000.
		assertEquals((counter + 1) % 10000, Standard_SeqNum.computeSeqNoErr(12) % 10000);

		// 9220 is the largest head id accepted: 9221 makes computeSeqNoErr return 0 and
		// computeSequence throw.
		assertEquals(0, Standard_SeqNum.computeSeqNoErr(9221));
		try {
			Standard_SeqNum.computeSequence(9221);
			fail("headID past 9220 accepted");
		} catch (Exception expected) {
		}
		assertTrue(Standard_SeqNum.computeSequence(9220) > 9220000000000000000L);
		long id = Standard_SeqNum.computeTransactionID();
		// Transaction ids come from a counter that goes up by one per call.
		assertEquals(id + 1, Standard_SeqNum.computeTransactionID());
	}

	@Test
	public void cmppAndSgipSequencesIncrease() {
		int first = Cmpp20_SeqNum.computeSequence();
		assertTrue(Cmpp20_SeqNum.computeSequence() > first);

		// The constructor sets the range of one counter shared through the static getter: with 100
		// to 102 it yields 101, then 102, then wraps to 100.
		new Sgip_Seq(100, 102);
		assertEquals(101, Sgip_Seq.getGlobalSeq_3());
		assertEquals(102, Sgip_Seq.getGlobalSeq_3());
		assertEquals(100, Sgip_Seq.getGlobalSeq_3());
		new Sgip_Seq(2, Integer.MAX_VALUE);
	}
}
