/*
 * Checks that an ADSDeregisterRequest survives a SOAP round trip, comparing the message rebuilt
 * from its own element with the original through equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADSDeregisterRequest;

import junit.framework.TestCase;

public class ADSDeregisterRequestTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }

    public void testADSDeregisterRequest(){
        try {
            // The last argument is null, so the round trip runs with that part unset.
            ADSDeregisterRequest reg1 = new ADSDeregisterRequest("Id", "System", "Ident", "messageRef", null);
            ADSDeregisterRequest reg2 = new ADSDeregisterRequest(reg1.getSOAPElement());
            if(!reg1.equals(reg2))
                fail("ADSDeregisterRequest messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }
}
