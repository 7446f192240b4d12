/*
 * Checks that a CancelCursorRequest naming a cursor id survives a SOAP round trip and equals the
 * copy rebuilt from its own element.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.CancelCursorRequest;

import junit.framework.TestCase;

public class CancelCursorRequestTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }

    public void testCancelCursorRequest(){
        try {
            // The last argument is null, so the round trip runs with that part unset.
            CancelCursorRequest request1 = new CancelCursorRequest("Id", "identity", "System", "cursor-id", null);
            CancelCursorRequest request2 = new CancelCursorRequest(request1.getSOAPElement());
            if(!request1.equals(request2))
                fail("CancelCursorRequest messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
    }

}
