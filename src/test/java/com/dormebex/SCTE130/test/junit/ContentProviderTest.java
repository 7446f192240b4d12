/*
 * Builds a ContentProvider from a provider id and a ContentDataModel, serializes it with
 * getSOAPElement, parses a copy from that element and fails unless the copy equals the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import junit.framework.TestCase;

public class ContentProviderTest extends TestCase {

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

    public void testProvider()
        {
            try {
                // The data model is created inline inside the try, so an exception from either
                // constructor is caught below.
                ContentProvider prov1 = new ContentProvider("ProviderId" ,new ContentDataModel("Model" , "URL") );
                ContentProvider prov2 = new ContentProvider(prov1.getSOAPElement());
                if ( !prov1.equals(prov2))
                    {
                    fail("Provider messages don't match");
                    }
            }
            catch (Exception e )
                {
                // A thrown exception is printed and reported as a failure.
                e.printStackTrace();
                fail("Caught exception");
                }
    }

}
