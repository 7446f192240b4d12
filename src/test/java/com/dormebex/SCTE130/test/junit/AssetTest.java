/*
 * Checks that an Asset with metadata, content and one contained asset survives a SOAP round trip:
 * written with getSOAPElement, rebuilt from that element and compared with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adi.AMS;
import com.dormebex.SCTE130.messages.adi.App_Data;
import com.dormebex.SCTE130.messages.adi.Asset;
import com.dormebex.SCTE130.messages.adi.Content;
import com.dormebex.SCTE130.messages.adi.Metadata;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

public class AssetTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAsset(){
        // Built outside the try, so a runtime exception here ends the test as an error rather than
        // through the caught-exception failure.
        AMS ams = new AMS("assetId", "providerId", "assetName", "provider", "product", "desc", "assetClass", "verb", new Date(), 1, 1);
        ArrayList<App_Data> appDataList = new ArrayList<App_Data>();
        appDataList.add(new App_Data("MOD", "TheName1", "TheValue1"));
        appDataList.add(new App_Data("MOD", "TheName2", "TheValue2"));
        // The same metadata object is reused for the outer asset and the contained one.
        Metadata metadata = new Metadata(ams, appDataList);
        Content content = new Content("The content");
        ArrayList<Asset> containedAssets = new ArrayList<Asset>();
        // The contained asset has null content and no children, so the round trip also covers that
        // shape.
        containedAssets.add(new Asset(metadata, null, null));
        try {
            Asset asset1 = new Asset(metadata, content, containedAssets);
            Asset asset2 = new Asset(asset1.getSOAPElement());
            if(!asset1.equals(asset2)){
                fail("Asset messages don't match");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }        
    }
}
