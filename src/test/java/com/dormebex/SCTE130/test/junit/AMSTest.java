/*
 * Checks that an AMS built from fixed strings, the current time and two integer values survives a
 * SOAP round trip and equals the original once rebuilt from its element.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adi.AMS;

import java.util.Date;

import junit.framework.TestCase;

public class AMSTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAMS(){
        try {
            AMS ams1 = new AMS("assetId", "providerId", "assetName", "provider", "product", "desc", "assetClass", "verb", new Date(), 1, 1);
            AMS ams2 = new AMS(ams1.getSOAPElement());
            if(!ams1.equals(ams2))
                fail("AMS messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
