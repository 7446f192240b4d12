/*
 * Round-trips a Session made from one string through its SOAP element and fails on inequality or
 * on any thrown exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Session;

import junit.framework.TestCase;

public class SessionTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testSession() {
		try {
			Session m = new Session("Session");

			Session msg2 = new Session(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("Session messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
