/*
 * Builds a ContentQuery from a query id, a data model, a false flag and one INCLUDE filter of two
 * filter elements, then checks that the query parsed back from its own getSOAPElement output
 * equals it.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentQuery;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ContentQueryTest extends TestCase {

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

    public void testContentQuery()
        {
	    List<FilterElement> filelist = new ArrayList<FilterElement>();
	    List<QueryFilter> queryfilter = new ArrayList<QueryFilter>();
	    FilterElement fe1 = new FilterElement("Name1" , "Value1" , true );
	    filelist.add(fe1);
	    // fe1 is reassigned after the first element has been added, so the list ends with two
	    // distinct elements.
	    fe1 = new FilterElement("Name2" , "Value2" , true );
	    filelist.add(fe1);
	    // A single query filter, given INCLUDE as its first argument, wraps both elements.
	    QueryFilter qf = new QueryFilter("INCLUDE" , filelist );
	    queryfilter.add(qf);
            try {
		// The flag is false here, while ContentQueryRequestTest passes true; the data model is
		// built inside the try, so an exception from it is caught below.
		ContentQuery query1 = new ContentQuery("ContentQueryId" , new ContentDataModel("CLADI_1.1" , "URL" ) ,  false  ,  queryfilter );
                ContentQuery query2 = new ContentQuery(query1.getSOAPElement());
                if ( !query1.equals(query2))
                    {
                    fail("ContentQuery messages don't match");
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
