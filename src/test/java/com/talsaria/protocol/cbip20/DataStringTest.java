/*
 * Pins down toDataString for CBIP submit, deliver and report: each gives one tab-separated line
 * that opens with two empty columns and the sequence id. TEXT holds a newline and an apostrophe,
 * and ONE_LINE shows each turned into a space, so the content cannot break the line.
 */
package com.talsaria.protocol.cbip20;

import static org.junit.Assert.*;

import org.junit.Test;

import talsaria.lxt20.bus.base.Deliver;
import talsaria.lxt20.bus.base.Report;
import talsaria.lxt20.bus.base.Submit;

public class DataStringTest {

	static final String TEXT = "第一行\n它's 好";
	static final String ONE_LINE = "第一行 它 s 好";

	@Test
	public void submitDeliverAndReportEachWriteOneTabSeparatedLine() {
		Submit submit = new Submit();
		submit.setMobile("13800138000");
		submit.setLongCode("10690000");
		submit.setLinkID("LINK");
		submit.setPrior((byte) 3);
		submit.setMsgType((byte) 1);
		submit.setMsgFmt((byte) 15);
		submit.setCont(TEXT);
		CbipSubmit cbipSubmit = new CbipSubmit(submit);
		// The submit line ends with a tab after the content.
		assertEquals("\t\t" + cbipSubmit.getSequenceId() + "\t10690000\tLINK\t1\t1\t3\t15\t"
				+ cbipSubmit.getMessageLength() + "\t" + ONE_LINE + "\t", cbipSubmit.toDataString());

		Deliver deliver = new Deliver();
		deliver.setSysSeq(99);
		deliver.setMobile("13800138000");
		deliver.setLongCode("10690000");
		deliver.setMsgFormt((byte) 8);
		deliver.setLinkID("LINK");
		deliver.setOperatorID((byte) 1);
		deliver.setGatewayID((byte) 2);
		deliver.setCont(TEXT);
		CbipDeliver cbipDeliver = new CbipDeliver(deliver);
		// Format 8 takes two bytes per char, so the length column is twice TEXT.length(): 9 chars
		// give 18.
		assertEquals("\t\t" + cbipDeliver.getSequenceId() + "\t99\t13800138000\t10690000\t8\tLINK\t1\t2\t"
				+ 2 * TEXT.length() + "\t" + ONE_LINE, cbipDeliver.toDataString());

		Report report = new Report();
		report.setMobile("13800138000");
		report.setReportStatus((byte) 2);
		report.setErrorCode("UNDELIV");
		report.setPkNumber((byte) 1);
		report.setCont(TEXT);
		CbipReport cbipReport = new CbipReport(report);
		// The report line ends at pkNumber; the content set above does not appear.
		assertEquals("\t\t" + cbipReport.getSequenceId() + "\t13800138000\t2\tUNDELIV\t1", cbipReport.toDataString());
	}
}
