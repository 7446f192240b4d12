/*
 * Checks that a ListContentNotificationRegistrationRequest built from four strings and a null
 * final argument can be serialized to a SOAP element and parsed back into an equal request.
 * Exceptions are printed and reported as test failures.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ListContentNotificationRegistrationRequest;

import junit.framework.TestCase;

public class ListContentNotificationRegistrationRequestTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testListContentNotificationRegistrationRequest() 
	{
		try 
		{
			ListContentNotificationRegistrationRequest req1 = 
				new ListContentNotificationRegistrationRequest("Id", "System", "Ident", "RegistrationRef", null);
			ListContentNotificationRegistrationRequest req2 = 
				new ListContentNotificationRegistrationRequest(req1.getSOAPElement());
			if (!req1.equals(req2)) 
			{
				fail("ListContentNotificationRegistrationRequest messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
