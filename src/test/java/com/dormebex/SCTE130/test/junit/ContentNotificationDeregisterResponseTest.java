/*
 * Round-trips a ContentNotificationDeregisterResponse through its SOAP element. A status code
 * holding two notes goes into the response alongside the id strings, the response is serialized
 * with getSOAPElement and parsed back, and the test fails unless the copy equals the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentNotificationDeregisterResponse;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ContentNotificationDeregisterResponseTest extends TestCase {

    /*
    * (non-Javadoc)
    * 
    * @see junit.framework.TestCase#setUp()
    */
    public void setUp()
    {
    }

    /*
    * (non-Javadoc)
    * 
    * @see junit.framework.TestCase#tearDown()
    */
    public void tearDown()
    {
    }

    public void testContentNotificationDeregisterResponse()
        {
	    // The two notes give the status a note list with more than one entry to carry through the
	    // round trip.
	    List<Note> notesList = new ArrayList<Note>();
		Note note1 = new Note("Note 1");
		notesList.add(note1);
		Note note2 = new Note("Note 2");
		notesList.add(note2);	    
            try {
                StatusCode status = new StatusCode(0 , 0 , notesList , null );
                // The status is the fifth argument here, after the message reference; the last
                // argument is null, so that part stays unset.
                ContentNotificationDeregisterResponse cont1 = new ContentNotificationDeregisterResponse("Id" , "identity" , "System" , "MessageRef" ,  status , null );
                ContentNotificationDeregisterResponse cont2 = new ContentNotificationDeregisterResponse(cont1.getSOAPElement());
                if ( !cont1.equals(cont2))
                    {
                    fail("ContentNotificationDeregisterResponse messages don't match");
                    }
            }
            catch (Exception e )
                {
                // Any exception is printed and reported as a failure.
                e.printStackTrace();
                fail("Caught exception");
                }
    }

}
