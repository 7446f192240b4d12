/*
 * Checks that an ADSDeregisterResponse carrying a status code with two notes survives a SOAP round
 * trip and equals the original after being rebuilt from its own element.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADSDeregisterResponse;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ADSDeregisterResponseTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }

    public void testADSDeregisterResponse(){
        List<Note> notesList = new ArrayList<Note>();
                notesList.add(new Note("Note 1"));
                notesList.add(new Note("Note 2"));
        try {
            // Both numeric status arguments are zero, and the status code's last argument and the
            // response's last argument are null, so those parts go through the round trip unset.
            ADSDeregisterResponse response1 = new ADSDeregisterResponse("Id", "identity", "System", "MessageRef", new StatusCode(0, 0, notesList, null), null);
            ADSDeregisterResponse response2 = new ADSDeregisterResponse(response1.getSOAPElement());
            if(!response1.equals(response2))
                fail("ADSDeregisterResponse messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
    }
}
