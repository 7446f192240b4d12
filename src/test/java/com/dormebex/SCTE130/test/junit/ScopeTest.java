package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Scope;

import junit.framework.TestCase;

public class ScopeTest extends TestCase {
	public ScopeTest(){
		super();
	}

	public void setUp(){
			
	}

	public void tearDown(){
		
	}
	
	/** 
	 * Test the constructor of Scope
	 * and de-serialize from its SOAP element to a Scope object.
	 */
	public void testScope(){
			
		try {
			Scope scope1 = new Scope("National");
			// Rebuilding from the SOAP element and comparing with equals checks that the scope
			// string survives serialization.
			Scope scope2 = new Scope(scope1.getSOAPElement());

			if (!scope1.equals(scope2)) {
				fail("Scope messages don't match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}

	}
}
