/*
 * Round-trips a Duration, given as the ISO 8601 text for 10.999 seconds, through its SOAP element.
 * The test fails if the parsed Duration differs or if an exception occurs.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Duration;

import junit.framework.TestCase;

public class DurationTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testDuration() 
	{
		try 
		{
			Duration dur1 = new Duration("PT10.999S");
			Duration dur2 = new Duration(dur1.getSOAPElement());
			if (!dur1.equals(dur2)) 
			{
				fail("Duration messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
