/*
 * Checks that an Address built from two strings survives a SOAP round trip, rebuilding it from its
 * own SOAP element and requiring equals to hold.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Address;

import junit.framework.TestCase;

public class AddressTest extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAddress(){
        try {
            Address address1 = new Address("URL", "HTTP");
            Address address2 = new Address(address1.getSOAPElement());
            if(!address1.equals(address2))
                fail("Address messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
