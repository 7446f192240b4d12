/*
 * Builds a ContentNotificationDeregisterRequest from plain strings, rebuilds it from its own
 * getSOAPElement output and fails unless the rebuilt request equals the first, so it checks that
 * serializing and parsing agree.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentNotificationDeregisterRequest;

import junit.framework.TestCase;

public class ContentNotificationDeregisterRequestTest extends TestCase {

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

    public void testContentNotificationDeregisterRequest()
        {
            try {
                // Only string arguments are given; the last argument is null, so that part is not
                // covered by this round trip.
                ContentNotificationDeregisterRequest cont1 = new ContentNotificationDeregisterRequest("Id" , "System" , "Ident" , "registrationRef" , null  );
                ContentNotificationDeregisterRequest cont2 = new ContentNotificationDeregisterRequest(cont1.getSOAPElement());
                if ( !cont1.equals(cont2))
                    {
                    fail("ContentNotificationDeregisterRequest messages don't match");
                    }
            }
            catch (Exception e )
                {
                // An exception from either constructor or from getSOAPElement is printed and
                // turned into a failure.
                e.printStackTrace();
                fail("Caught exception");
                }
    }

}
