/*
 * Builds a maximum duration from an ISO 8601 string for thirty minutes, rebuilds it from its SOAP
 * element, and fails if the two are not equal or if either step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.MaxDuration;

import junit.framework.TestCase;

public class MaxDurationTest extends TestCase {

	public MaxDurationTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testMaxDuration() {
		MaxDuration dur1;
		try {
			dur1 = new MaxDuration("PT30M");
	
			MaxDuration dur2 = new MaxDuration(dur1.getSOAPElement());
	
			if (!dur1.equals(dur2))
				fail("MaxDuration messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
