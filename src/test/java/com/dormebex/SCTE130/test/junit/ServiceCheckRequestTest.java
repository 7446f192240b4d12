/*
 * Round-trips a ServiceCheckRequest, built from three text values and a null last slot, through
 * its SOAP element. The test fails unless the rebuilt request equals the original, and also fails
 * if any exception is thrown.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;

import junit.framework.TestCase;

public class ServiceCheckRequestTest extends TestCase{

	public ServiceCheckRequestTest() {
		super();
	}

	public void setUp() {

	}

	public void tearDown() {
	}
		
	
	/**
	 * Test the constructor of Service Check Request
         * and de-serialze from DOM elements to 
         * ServiceCheckRequest object.
	 */
	public void testServiceCheckRequest(){
    
    
		try {
      ServiceCheckRequest req1 = new ServiceCheckRequest("Id", "identity", "System",null); 
      ServiceCheckRequest req2 = new ServiceCheckRequest(req1.getSOAPElement());
			if (!req1.equals(req2)) {
				fail("ServiceCheckRequest messages don't match");
			}
		} catch (Exception e) {
			// The stack trace is printed before the failure so that the cause stays visible.
			e.printStackTrace();
			fail("Caught exception");
		}
	}
	
}
