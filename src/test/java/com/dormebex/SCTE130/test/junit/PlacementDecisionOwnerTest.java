/*
 * Round-trips a decision owner holding a single string through its SOAP element, and fails unless
 * the rebuilt owner equals the original. If any step throws, the test prints the stack trace and
 * fails.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;

import junit.framework.TestCase;

public class PlacementDecisionOwnerTest extends TestCase {

	public PlacementDecisionOwnerTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testPlacementDecisionOwner() {
		PlacementDecisionOwner owner1;
		try {
			owner1 = new PlacementDecisionOwner("Owner");
	
			PlacementDecisionOwner owner2 = new PlacementDecisionOwner(owner1.getSOAPElement());
	
			if (!owner1.equals(owner2))
				fail("PlacementDecisionOwner messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
