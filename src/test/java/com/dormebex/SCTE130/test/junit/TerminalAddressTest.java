/*
 * Round-trips a TerminalAddress built from two strings through getSOAPElement and the element
 * constructor, failing if the copies differ or a step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.TerminalAddress;

import junit.framework.TestCase;

public class TerminalAddressTest extends TestCase {
	public void setUp() {
	}
	public void tearDown() {
	}
	public void testTerminalAddress() {
		try {
			TerminalAddress m = new TerminalAddress("URL", "TYPE");

			TerminalAddress msg2 = new TerminalAddress(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("TerminalAddress messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
