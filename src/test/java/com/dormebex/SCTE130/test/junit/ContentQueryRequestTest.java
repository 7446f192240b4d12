/*
 * Wraps a ContentQuery in a ContentQueryRequest and checks that the request rebuilt from its own
 * getSOAPElement output equals the original. The query holds a data model, a true flag and one
 * INCLUDE filter made of two filter elements.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentQuery;
import com.dormebex.SCTE130.messages.cis.ContentQueryRequest;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ContentQueryRequestTest extends TestCase {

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

    public void testContentQueryRequest()
        {
	    List<FilterElement> filelist = new ArrayList<FilterElement>();
	    List<QueryFilter> queryfilter = new ArrayList<QueryFilter>();
	    FilterElement fe1 = new FilterElement("Name1" , "Value1" , true );
	    filelist.add(fe1);
	    // fe1 is reassigned to a new object; the first element is already in the list, so the list
	    // ends with two distinct elements.
	    fe1 = new FilterElement("Name2" , "Value2" , true );
	    filelist.add(fe1);
	    // One query filter, given INCLUDE as its first argument, wraps both elements.
	    QueryFilter qf = new QueryFilter("INCLUDE" , filelist );
	    queryfilter.add(qf);
            // The query is built before the try, so an exception from its constructor or from
            // ContentDataModel is not turned into a failure by the catch.
            ContentQuery contentQ = new ContentQuery("ContentQueryId" , new ContentDataModel("Model" , "URL" ) ,  true , queryfilter );
            try {
                // The last argument is null, so that part of the request stays unset.
                ContentQueryRequest cqr1 = new ContentQueryRequest("Id" , "identity" , "System" , contentQ , null );
                ContentQueryRequest cqr2 = new ContentQueryRequest(cqr1.getSOAPElement());
                if ( !cqr1.equals(cqr2))
                    {
                    fail("ContentQueryRequest messages don't match");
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
