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

	public void testDeregistrationRequest()
	{
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));

	    try
	    {
	    	DeregistrationNotification cont1 = new DeregistrationNotification("Id", "System", "Ident", "registrationRef", new StatusCode(0, 0, notesList, null), null);
		    DeregistrationNotification cont2 = new DeregistrationNotification(cont1.getSOAPElement());
		    if (!cont1.equals(cont2)) 
		    {
		    	fail("DeregistrationRequest messages don't match");
		    }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    	fail("Caught exception");
	    }
    }
}
