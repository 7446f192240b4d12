/*
 * Round-trips a Tracking built from one tag string through its SOAP element and fails on
 * inequality or on any exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Tracking;

import junit.framework.TestCase;

public class TrackingTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testTracking() {
		try {
			Tracking m = new Tracking("Tag");

			Tracking msg2 = new Tracking(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("Tracking messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
