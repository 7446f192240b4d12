/*
 * Checks that ADMData holding a plain string survives a SOAP round trip: written out with
 * getSOAPElement, rebuilt from that element, and required to equal the original under its equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADMData;

import junit.framework.TestCase;

public class ADMDataTest extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }

    public void testOpaqueData(){
        try {
            ADMData data1 = new ADMData("Hello World");
            ADMData data2 = new ADMData(data1.getSOAPElement());
            if(!data1.equals(data2))
                fail("OpaqueData messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }
        
    }
}
