/*
 * Checks that an App_Data built from three strings survives a SOAP round trip: the copy rebuilt
 * from its SOAP element must equal the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adi.App_Data;

import junit.framework.TestCase;

public class App_DataTest extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testApp_Data(){
        try {
            App_Data appData1 = new App_Data("Mod", "Name", "Value");
            App_Data appData2 = new App_Data(appData1.getSOAPElement());
            if(!appData1.equals(appData2))
                fail("App_Data messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
