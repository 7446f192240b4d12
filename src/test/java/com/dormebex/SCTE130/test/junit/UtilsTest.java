/*
 * Tests three utility helpers: a Note holding non-ASCII text is turned into SOAP bytes and parsed
 * back unchanged, a timestamp is written as an SQL literal and cut to the start of its day, and
 * command-line parsing flags a trailing argument.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.utils.Args;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class UtilsTest extends TestCase {

	/**
	 * Text outside ASCII is read back as written, as the socket and HTTP/XML transports send it.
	 */
	public void testNonASCIITextThroughBytes() throws Exception {
		Note note = new Note("Caf\u00e9 \u20ac");
		Note read = (Note)SCTE130Utils.getObjectFromByteArray(SCTE130Utils.SOAPElementToByteArray(note.getSOAPElement()));
		assertEquals("Caf\u00e9 \u20ac", read.getNote());
	}

	public void testDateHelpers() {
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.DECEMBER, 10, 15, 30, 45);
		cal.set(Calendar.MILLISECOND, 123);
		// The 123 milliseconds set above do not appear in the literal, which stops at whole
		// seconds.
		assertEquals("dt{'2026-12-10 15:30:45'}", DateUtils.getSQLTimeLiteral(new Timestamp(cal.getTimeInMillis())));

		Date beginning = DateUtils.setBeginningOfDay(cal.getTime());
		// Clearing the time fields of the same calendar gives the expected midnight in the default
		// time zone.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		assertEquals(cal.getTime(), beginning);
	}

	public void testUnassociatedArgumentFound() throws Exception {
		// Args is set up through static calls, so it is cleared before and after to keep these
		// arguments to this test.
		Args.uninitialize();
		Args.initialize(this, new String[] {"-url", "http://localhost:5659", "Report.xml"});
		// Report.xml is the trailing argument, not paired with the -url option.
		assertTrue(Args.isUnassocArg("Report.xml"));
		Args.uninitialize();
	}
}
