/*
 * Checks that an ADI_11 message survives a SOAP round trip: it is built from an asset tree,
 * written out with getSOAPElement, parsed back through the element constructor and compared with
 * equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adi.ADI_11;
import com.dormebex.SCTE130.messages.adi.AMS;
import com.dormebex.SCTE130.messages.adi.App_Data;
import com.dormebex.SCTE130.messages.adi.Asset;
import com.dormebex.SCTE130.messages.adi.Content;
import com.dormebex.SCTE130.messages.adi.Metadata;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

public class ADI_11Test extends TestCase {

    public void setUp() {
    }

    public void tearDown() {
    }

    public void testADI(){
        AMS ams = new AMS("assetId", "providerId", "assetName", "provider", "product", "desc", "assetClass", "verb", new Date(), 1, 1);
        ArrayList<App_Data> appDataList = new ArrayList<App_Data>();
        appDataList.add(new App_Data("MOD", "TheName1", "TheValue1"));
        appDataList.add(new App_Data("MOD", "TheName2", "TheValue2"));
        Metadata metadata = new Metadata(ams, appDataList);
        Content content = new Content("The content");
        ArrayList<Asset> containedAssets = new ArrayList<Asset>();
        // The nested asset passes null content and null children, so the round trip also covers an
        // asset with neither.
        containedAssets.add(new Asset(metadata, null, null));
        ArrayList<Asset> assets = new ArrayList<Asset>();
        assets.add(new Asset(metadata, content, containedAssets));
        try {
            ADI_11 adi1 = new ADI_11(metadata, assets);
            ADI_11 adi2 = new ADI_11(adi1.getSOAPElement());
            if(!adi1.equals(adi2)){
                // fail throws an Error, not an Exception, so this failure is not swallowed by the
                // catch below and keeps its own message.
                fail("ADI_11 messages don't match");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
