/*
 * Checks that an AdType holding one string survives a SOAP round trip: rebuilt from the element
 * its getSOAPElement returns, it must equal the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.AdType;

import junit.framework.TestCase;

public class AdTypeTest extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdType(){
        try {
            AdType adType1 = new AdType("AdType");
            AdType adType2 = new AdType(adType1.getSOAPElement());
            if(!adType1.equals(adType2))
                fail("AdTypes messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
