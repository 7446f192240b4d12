/*
 * Round-trips a ServiceGroup built from one string through getSOAPElement and the element
 * constructor, and fails if the rebuilt copy is not equal or any step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ServiceGroup;

import junit.framework.TestCase;

public class ServiceGroupTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testServiceGroup() {
		try {
			ServiceGroup m = new ServiceGroup("ServiceGroup");

			ServiceGroup msg2 = new ServiceGroup(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("ServiceGroup messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
