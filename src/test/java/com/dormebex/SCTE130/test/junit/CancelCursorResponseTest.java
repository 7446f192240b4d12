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

    public void testCreateCursorResponseResponse(){
        List<Note> notesList = new ArrayList<Note>();
                notesList.add(new Note("Note 1"));
                notesList.add(new Note("Note 2"));
        try {
            CancelCursorResponse cont1 = new CancelCursorResponse("Id", "identity", "System", "Messageref", new StatusCode(0, 0, notesList, null), null);
            CancelCursorResponse cont2 = new CancelCursorResponse(cont1.getSOAPElement());
            if(!cont1.equals(cont2))
                fail("CancelCursorResponse messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
    }

}
