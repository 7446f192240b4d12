/*
 * Round-trips a ListADSRegistrationRequest built from four strings and a null final argument
 * through getSOAPElement and the element constructor, failing on inequality or on any exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ListADSRegistrationRequest;

import junit.framework.TestCase;

public class ListADSRegistrationRequestTest extends TestCase
{
	public void setUp()
	{
	}

	public void tearDown()
	{
	}

	public void testListADSRegistrationRequest()
	{
		// Declared outside the try block but only assigned and used inside it.
		ListADSRegistrationRequest req1;
		
		try 
		{
			req1 = new ListADSRegistrationRequest("Id", "System", "Ident", 
					                              "RegistrationRef", null);
			ListADSRegistrationRequest req2 = new ListADSRegistrationRequest(req1.getSOAPElement());
			if (!req1.equals(req2)) 
			{
				fail("ListADSRegistrationRequest messages don't match");
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
