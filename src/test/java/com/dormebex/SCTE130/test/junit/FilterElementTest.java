/*
 * Converts a FilterElement with a name, a value and a true flag to a SOAP element and parses it
 * back. The test fails if the two differ, and any exception is printed and reported as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.FilterElement;

import junit.framework.TestCase;

public class FilterElementTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testFilterElement() 
	{
		try 
		{
			FilterElement filter1 = new FilterElement("Name", "Value", true);
			FilterElement filter2 = new FilterElement(filter1.getSOAPElement());
			if (!filter1.equals(filter2)) 
			{
				fail("FilterElement messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
