package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.CancelCursorRequest;

import junit.framework.TestCase;

public class CancelCursorRequestTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }

    public void testCreateCursorRequest(){
        try {
            CancelCursorRequest query1 = new CancelCursorRequest("Id", "identity", "System", "cursor-id", null);
            CancelCursorRequest query2 = new CancelCursorRequest(query1.getSOAPElement());
            if(!query1.equals(query2))
                fail("CancelCursorRequestTest messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
    }

}
