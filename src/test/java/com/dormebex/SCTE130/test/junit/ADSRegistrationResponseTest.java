/*
 * Checks that an ADSRegistrationResponse carrying a status code with two notes and one callout
 * survives a SOAP round trip: it is written with getSOAPElement, rebuilt from that element and
 * compared with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADSRegistrationResponse;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ADSRegistrationResponseTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testADSRegistrationResponse(){
        List<Note> notesList = new ArrayList<Note>();
                notesList.add(new Note("Note 1"));
                notesList.add(new Note("Note 2"));
        List<Address> adisAddress = new ArrayList<Address>();
        adisAddress.add(new Address("http://10.250.30.22/ADSServer", "SOAP"));
        List<Callout> adisCallout = new ArrayList<Callout>();
        // The callout's first argument is an empty string and its last is null, so the round trip
        // covers a callout with those values blank or unset.
        adisCallout.add(new Callout("", adisAddress, null));
        
        try {
            // Both status numbers are zero and the final argument is null, leaving that part of
            // the response unset.
            ADSRegistrationResponse resp1 = new ADSRegistrationResponse("MessageId", "identity", "system", "MessageRef", 
                    new StatusCode(0, 0, notesList, null), adisCallout, null);
            ADSRegistrationResponse resp2 = new ADSRegistrationResponse(resp1.getSOAPElement());
            if(!resp1.equals(resp2))
                fail("ADSRegistrationResponse messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }
}
