/*
 * Checks that an AdvancedFilterElement built from three strings survives a SOAP round trip: it is
 * written with getSOAPElement, parsed back through the element constructor and compared with
 * equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedFilterElement;

import junit.framework.TestCase;

public class AdvancedFilterElementTest extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdvancedFilterElement(){
        try {
            AdvancedFilterElement filter1 = new AdvancedFilterElement("id", "Query", "XPath");
            AdvancedFilterElement filter2 = new AdvancedFilterElement(filter1.getSOAPElement());
            if(!filter1.equals(filter2))
                fail("AdvancedFilterElement messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
