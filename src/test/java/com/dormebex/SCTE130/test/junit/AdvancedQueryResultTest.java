/*
 * Checks that one AdvancedQueryResult, built with an id, a false flag and a result string,
 * survives a SOAP round trip and equals the copy rebuilt from its element.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedQueryResult;

import junit.framework.TestCase;

public class AdvancedQueryResultTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdvancedQueryResult(){
        try {
            AdvancedQueryResult result1 = new AdvancedQueryResult("id", false, "Result");
            AdvancedQueryResult result2 = new AdvancedQueryResult(result1.getSOAPElement());
            if(!result1.equals(result2))
                fail("AdvancedQueryResult messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }

}
