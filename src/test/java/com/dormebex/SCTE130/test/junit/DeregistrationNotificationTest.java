/*
 * Checks that a DeregistrationNotification with a StatusCode holding two Notes serializes to a
 * SOAP element and parses back into an equal notification. Exceptions are printed and reported as
 * failures.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.DeregistrationNotification;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DeregistrationNotificationTest extends TestCase
{
	public void setUp()
	{
	}

	public void tearDown()
	{
	}

	public void testDeregistrationNotification()
	{
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));

	    try
	    {
	    	// The acknowledgement test uses a message reference, while this notification takes a
	    	// registration reference string and a null final argument.
	    	DeregistrationNotification notification1 = new DeregistrationNotification("Id", "System", "Ident", "registrationRef", new StatusCode(0, 0, notesList, null), null);
		    DeregistrationNotification notification2 = new DeregistrationNotification(notification1.getSOAPElement());
		    if (!notification1.equals(notification2)) 
		    {
		    	fail("DeregistrationNotification messages don't match");
		    }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    	fail("Caught exception");
	    }
    }
}
