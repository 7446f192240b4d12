/*
 * Checks that a CancelCursorResponse carrying a status code with two notes survives a SOAP round
 * trip: written with getSOAPElement, rebuilt from that element and compared with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.CancelCursorResponse;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CancelCursorResponseTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }

    public void testCancelCursorResponse(){
        List<Note> notesList = new ArrayList<Note>();
                notesList.add(new Note("Note 1"));
                notesList.add(new Note("Note 2"));
        try {
            CancelCursorResponse response1 = new CancelCursorResponse("Id", "identity", "System", "Messageref", new StatusCode(0, 0, notesList, null), null);
            CancelCursorResponse response2 = new CancelCursorResponse(response1.getSOAPElement());
            // fail throws an Error rather than an Exception, so a mismatch reported here is not
            // caught by the handler below and keeps its own message.
            if(!response1.equals(response2))
                fail("CancelCursorResponse messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
    }

}
