/*
 * Verifies that a ListADMServicesRequest made from three strings and a null final argument
 * serializes to a SOAP element and parses back into an equal request, with any exception reported
 * as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ListADMServicesRequest;

import junit.framework.TestCase;

public class ListADMServicesRequestTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testListADMServicesRequest() 
	{
		try 
		{
			ListADMServicesRequest req1 = new ListADMServicesRequest("Id", "identity", "System", null);
			ListADMServicesRequest req2 = new ListADMServicesRequest(req1.getSOAPElement());
			if (!req1.equals(req2)) 
			{
				fail("ListADMServicesRequest messages don't match");
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
