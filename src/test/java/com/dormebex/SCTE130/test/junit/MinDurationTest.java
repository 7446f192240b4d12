/*
 * Round-trips a minimum duration, given as an ISO 8601 seconds value with a fractional part,
 * through its SOAP element; the test fails on any exception or if the rebuilt copy is not equal.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.MinDuration;

import junit.framework.TestCase;

public class MinDurationTest extends TestCase {

	public MinDurationTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testMinDuration() {
		MinDuration dur1;
		try {
			dur1 = new MinDuration("PT10.000S");
	
			MinDuration dur2 = new MinDuration(dur1.getSOAPElement());
	
			if (!dur1.equals(dur2))
				fail("MinDuration messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
