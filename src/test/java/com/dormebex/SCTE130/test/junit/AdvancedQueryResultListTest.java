/*
 * Checks that an AdvancedQueryResultList holding two results survives a SOAP round trip,
 * rebuilding it from its own SOAP element and comparing with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedQueryResult;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryResultList;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AdvancedQueryResultListTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAdvancedQueryResultList(){
        List<AdvancedQueryResult> results = new ArrayList<AdvancedQueryResult>();
        // Both results share the id and the false flag and differ only in their result string.
        results.add(new AdvancedQueryResult("id", false, "RESULT1"));
        results.add(new AdvancedQueryResult("id", false, "RESULT2"));
        try {
            AdvancedQueryResultList result1 = new AdvancedQueryResultList(results);
            AdvancedQueryResultList result2 = new AdvancedQueryResultList(result1.getSOAPElement());
            if(!result1.equals(result2))
                fail("AdvancedQueryResultList messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }

}
