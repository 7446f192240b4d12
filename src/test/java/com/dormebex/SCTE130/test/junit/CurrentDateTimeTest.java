/*
 * Checks that a CurrentDateTime built from the present moment converts to a SOAP element and back
 * into an equal value; any exception is printed and reported as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.CurrentDateTime;

import java.util.Date;

import junit.framework.TestCase;

public class CurrentDateTimeTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testCurrentTime() 
	{
		try 
		{
			CurrentDateTime time1 = new CurrentDateTime(new Date());
			CurrentDateTime time2 = new CurrentDateTime(time1.getSOAPElement());
			if (!time1.equals(time2)) 
			{
				fail("CurrentDateTime messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
