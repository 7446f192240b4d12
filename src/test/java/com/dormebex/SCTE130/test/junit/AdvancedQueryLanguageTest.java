/*
 * Checks that a single AdvancedQueryLanguage survives a SOAP round trip: the copy rebuilt from the
 * first object's SOAP element must be equal to it.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguage;

import junit.framework.TestCase;

public class AdvancedQueryLanguageTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdvancedQueryLanguage(){
        try {
            AdvancedQueryLanguage language1 = new AdvancedQueryLanguage("XPath");
            AdvancedQueryLanguage language2 = new AdvancedQueryLanguage(language1.getSOAPElement());
            if(!language1.equals(language2))
                fail("AdvancedQueryLanguage messages don't match");
        } catch (Exception e) {
            // Any exception from serializing or parsing is printed and turned into a plain test
            // failure.
            e.printStackTrace();
            fail("Caught exception");
        }    
    }

}
