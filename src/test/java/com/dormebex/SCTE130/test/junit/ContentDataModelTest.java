/*
 * Builds a ContentDataModel from a model name and a URL, serializes it with getSOAPElement, parses
 * a second instance back from that element and fails unless equals reports the two as the same.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.ContentDataModel;

import junit.framework.TestCase;

public class ContentDataModelTest extends TestCase {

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

    public void testDataModel()
        {
            try {
                // The constructor runs inside the try, so an exception from it becomes a failure.
                ContentDataModel cdm1 = new ContentDataModel("Model1" , "URL");
                ContentDataModel cdm2 = new ContentDataModel(cdm1.getSOAPElement());
                if ( !cdm1.equals(cdm2))
                    {
                    fail("ContentDataModel messages don't match");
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
