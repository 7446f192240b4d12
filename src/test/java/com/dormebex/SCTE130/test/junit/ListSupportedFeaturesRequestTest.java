/*
 * Round-trips a request built from three strings and a null through its SOAP element, and fails if
 * the rebuilt request is not equal to the first or if any step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ListSupportedFeaturesRequest;

import junit.framework.TestCase;

public class ListSupportedFeaturesRequestTest extends TestCase {

	public ListSupportedFeaturesRequestTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testListSupportedFeaturesRequest() {
		ListSupportedFeaturesRequest req1;
		try {
			req1 = new ListSupportedFeaturesRequest("Id", "identity", "System", null);
	
			ListSupportedFeaturesRequest req2 = new ListSupportedFeaturesRequest(req1.getSOAPElement());
	
			if (!req1.equals(req2))
				fail("ListSupportedFeaturesRequest messages don't match");
		} catch (Exception e) {
		
			// Printing the trace keeps the cause visible, since the failure message names no
			// exception.
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
