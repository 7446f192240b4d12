/*
 * Checks that a ContentNotificationSelector equals the selector parsed back from its own
 * getSOAPElement output. It is built from a content data model, a query id, a false flag and one
 * INCLUDE query filter made of two filter elements.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentNotificationSelector;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ContentNotificationSelectorTest extends TestCase {

    /*
    * (non-Javadoc)
    * 
    * @see junit.framework.TestCase#setUp()
    */
    public void setUp()
    {
    }

    /*
    * (non-Javadoc)
    * 
    * @see junit.framework.TestCase#tearDown()
    */
    public void tearDown()
    {
    }

    public void testContentNotificationSelector()
        {
	    Address addr1 = new Address("URL" , "TYPE");
	    Address addr2 = new Address("URL" , "TYPE");
	    List<Address> addlist = new ArrayList<Address>();
	    addlist.add( addr1 );
	    addlist.add( addr2 );
	    
	    // Two filter elements with distinct names and values go into one list, so the round trip
	    // covers a filter with more than one entry.
	    FilterElement fe1 = new FilterElement("Name1" , "Value1" , true );
	    FilterElement fe2 = new FilterElement("Name2" , "Value2" , true );
	    List<FilterElement> felist = new ArrayList<FilterElement>();
	    felist.add(fe1);
	    felist.add(fe2);
	    
	    // The list of query filters holds exactly one filter, which wraps both elements.
	    QueryFilter qf1 = new QueryFilter("INCLUDE" , felist);
	    List<QueryFilter> lsqf = new ArrayList<QueryFilter>();
	    lsqf.add(qf1);
	    
            // The filter setup above runs before the try, so an exception there propagates as a
            // test error instead of a failure.
            try {
                // The data model is built inside the try, so an exception from its constructor
                // becomes a test failure.
                ContentDataModel cdm = new ContentDataModel("CLADI_1.1" , "URL");
                // The flag is false here; ContentQueryRequestTest passes true to the ContentQuery
                // it builds.
                ContentNotificationSelector selector1 = new ContentNotificationSelector(cdm , "QueryId" , false ,lsqf );
                ContentNotificationSelector selector2 = new ContentNotificationSelector(selector1.getSOAPElement());
                if ( !selector1.equals(selector2))
                    {
                    fail("ContentNotificationSelector messages don't match");
                    }
            }
            catch (Exception e )
                {
                // Any exception is printed and reported as a failure.
                e.printStackTrace();
                fail("Caught exception");
                }
    }

}
