/*
 * Serializes a Cursor built from two integers and two strings, parses it back from the SOAP
 * element, and fails if the two Cursors differ or if any exception is thrown.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.Cursor;

import junit.framework.TestCase;

public class CursorTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testCursor() 
	{
		try 
		{
			Cursor cursor1 = new Cursor(0, 100, "Cursor-1", "contentQueryRef");
			Cursor cursor2 = new Cursor(cursor1.getSOAPElement());
			if (!cursor1.equals(cursor2)) 
			{
				fail("Cursor messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
