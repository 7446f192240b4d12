/*
 * Round-trips a TargetCode built from a key and a value through its SOAP element, failing on
 * inequality or on any exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.TargetCode;

import junit.framework.TestCase;

public class TargetCodeTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testTargetCode() {

		try {
			TargetCode m = new TargetCode("key", "value");

			TargetCode msg2 = new TargetCode(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("TargetCode messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
