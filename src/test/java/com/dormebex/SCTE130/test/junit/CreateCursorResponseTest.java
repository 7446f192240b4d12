/*
 * Round-trips a CreateCursorResponse, including a StatusCode with two Notes, through
 * getSOAPElement and the element constructor. The test fails if the result is not equal to the
 * original or if any exception is thrown.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.CreateCursorResponse;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class CreateCursorResponseTest extends TestCase 
{
	public void setUp()
	{
	}

	public void tearDown()
	{
	}

	public void testCreateCursorResponse()
	{
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));
		try
		{
			// Two Notes are placed in the StatusCode so that the round trip covers a list with
			// more than one entry.
			CreateCursorResponse response1 = new CreateCursorResponse("Id", "identity", "System", "Messageref", 10, new Date(), new StatusCode(0, 0, notesList, null), null);
			CreateCursorResponse response2 = new CreateCursorResponse(response1.getSOAPElement());
			if (!response1.equals(response2)) 
			{
				fail("CreateCursorResponse messages don't match");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
