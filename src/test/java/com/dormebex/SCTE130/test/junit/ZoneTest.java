/*
 * Round-trips a Zone made from one string through its SOAP element and fails if the copies differ
 * or any step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Zone;

import junit.framework.TestCase;

public class ZoneTest extends TestCase {
	public void setUp() {
	}
	public void tearDown() {
	}
	public void testZone() {
		try {
			Zone m = new Zone("Zone");

			Zone msg2 = new Zone(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("Zone messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
