/*
 * Round-trips a QueryFilter holding one AdvancedFilterElement through its SOAP element. A second
 * filter is rebuilt from getSOAPElement, and the test fails unless equals reports a match.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedFilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class QueryFilterTest  extends TestCase {	
	public QueryFilterTest(){
		super();
	}

	public void setUp(){
			
	}

	public void tearDown(){
		
	}	
	
	
	
	/** 
	 * Test the constructor of QueryFilter
	 * and de-serialize from its SOAP element to a QueryFilter object.
	 */
	public void testQueryFilter(){
          
    // The single advanced filter element takes three text values and is the only entry in the list
    // passed to the filter.
    AdvancedFilterElement advancedFilterElement = new AdvancedFilterElement("id", "Ql","XPath");
    List<AdvancedFilterElement> filterList = new ArrayList<>();
    filterList.add(advancedFilterElement);
		try {
           
			QueryFilter filter1 = new QueryFilter("Op",  filterList, true );
			QueryFilter filter2 = new QueryFilter(filter1.getSOAPElement());

			if (!filter1.equals(filter2)) {
				fail("QueryFilter messages don't match");
			}
		} catch (Exception e) {
			// Exceptions are printed and reported as a failure rather than a JUnit error.
			e.printStackTrace();
			fail("Caught exception");
		}


	}
}
