/*
 * Round-trips a ServiceStatusNotification through getSOAPElement and the element constructor. The
 * test fails on a mismatch between the copies or on any exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.ServiceStatusNotification;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ServiceStatusNotificationTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testServiceStatusNotification() {
		// Two notes make the StatusCode hold a multi-entry list, so parsing must rebuild every
		// note for equals to hold.
		List<Note> notes = new ArrayList<Note>();
		notes.add(new Note("Note 1"));
		notes.add(new Note("Note 2"));

		try {
			ServiceStatusNotification m = new ServiceStatusNotification("id",
					"identity", "system", new StatusCode(0, 0, notes, null), null);

			ServiceStatusNotification msg2 = new ServiceStatusNotification(m
					.getSOAPElement());
			// A fail inside the try is not swallowed by the catch below, because JUnit signals it
			// with an Error.
			if (!m.equals(msg2))
				fail("ServiceStatusNotification messages don't match");

		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
