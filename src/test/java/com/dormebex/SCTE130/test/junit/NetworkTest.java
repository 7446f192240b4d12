/*
 * Checks that a named network survives conversion to a SOAP element and back: the rebuilt object
 * must equal the first, and any exception fails the test.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Network;

import junit.framework.TestCase;

public class NetworkTest extends TestCase {

	public NetworkTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testNetwork() {
		Network network1;
		try {
			network1 = new Network("Network1");
	
			Network network2 = new Network(network1.getSOAPElement());
	
			if (!network1.equals(network2))
				fail("Network messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
