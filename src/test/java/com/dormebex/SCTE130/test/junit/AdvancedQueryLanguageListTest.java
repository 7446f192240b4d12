/*
 * Checks that an AdvancedQueryLanguageList holding two languages survives a SOAP round trip:
 * written with getSOAPElement, rebuilt from that element and compared with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguage;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguageList;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AdvancedQueryLanguageListTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdvancedQueryLanguageList(){
        List<AdvancedQueryLanguage> languages = new ArrayList<AdvancedQueryLanguage>();
        // Two different language strings, so the list has more than one entry to carry through the
        // round trip.
        languages.add(new AdvancedQueryLanguage("XPath"));
        languages.add(new AdvancedQueryLanguage("XQuery"));
        try {
            AdvancedQueryLanguageList language1 = new AdvancedQueryLanguageList(languages);
            AdvancedQueryLanguageList language2 = new AdvancedQueryLanguageList(language1.getSOAPElement());
            if(!language1.equals(language2))
                fail("AdvancedQueryLanguageList messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }
}
