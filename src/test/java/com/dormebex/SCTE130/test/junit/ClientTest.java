/*
 * Checks that a Client message survives a SOAP round trip: it builds one from a timestamp, two
 * target codes and a terminal address, converts it with getSOAPElement, rebuilds a second Client
 * from that element, and fails unless the two are equal.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ClientTest extends TestCase {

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

    public void testClient()
        {
	    TargetCode tc1 = new TargetCode("key1" , "value1" );
	    TargetCode tc2 = new TargetCode("key2" , "value2" );
	    List<TargetCode> tlist = new ArrayList<TargetCode>();
	    tlist.add(tc1);
	    tlist.add(tc2);
	    // The timestamp is the current time, so its value changes on every run and the test passes
	    // only if the rebuilt Client still compares equal.
	    Date date = new Date();
	    CurrentDateTime cdt = new CurrentDateTime(date);
	    TerminalAddress termAddress = new TerminalAddress("URL" , "Type");
	    try {
		// The fourth argument is null, so this round trip runs with that part unset.
		Client client1 = new Client(cdt , tlist , termAddress , null);
		Client client2 = new Client(client1.getSOAPElement());
		if ( !client1.equals(client2))
		    {
		    fail("Client messages don't match");
		    }
		}
	    catch (Exception e )
		{
		// Any exception from building or parsing is printed and then turned into a test failure,
		// not a test error.
		e.printStackTrace();
		fail("Caught exception");
		}
    }
}
