/*
 * Builds an NPT from a time string and the number 1.0, rebuilds it from its SOAP element, and
 * fails if the copies differ or if any step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.NPT;

import junit.framework.TestCase;

public class NPTTest extends TestCase {

	public NPTTest() {
		

	}

	public void setUp() {
			
	}

	public void tearDown() {
		
	}

	public void testNPT() {
		NPT npt1;
		try {
			npt1 = new NPT("00:00", 1.0);
	
			NPT npt2 = new NPT(npt1.getSOAPElement());
	
			if (!npt1.equals(npt2))
				fail("NPT messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
