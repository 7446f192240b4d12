/*
 * Checks that a BasicQueryResultList survives a SOAP round trip when its one content entry carries
 * an extension holding a whole ADI_11 message. An asset reference and an ADI_11 with two
 * metadata-only assets feed a Content, and the list is written with getSOAPElement, rebuilt from
 * that element and compared with equals.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.adi.ADI_11;
import com.dormebex.SCTE130.messages.adi.AMS;
import com.dormebex.SCTE130.messages.adi.App_Data;
import com.dormebex.SCTE130.messages.adi.Asset;
import com.dormebex.SCTE130.messages.adi.Metadata;
import com.dormebex.SCTE130.messages.cis.BasicQueryResultList;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Ext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class BasicQueryResultListTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testBasicQueryResultList(){
        AssetRef assetRef = new AssetRef("AssetId1", "ProviderId1");
        AMS ams = new AMS("assetId", "providerId", "assetName", "provider", "Product", "Desc", "assetClass", "Verb", new Date(), 1, 1);
        List<App_Data> appDataList = new ArrayList<App_Data>();
        appDataList.add(new App_Data("MOD", "Name1", "Value1"));
        appDataList.add(new App_Data("MOD", "Name2", "Value2"));
        Metadata metadata = new Metadata(ams, appDataList);
        List<Asset> assets = new ArrayList<Asset>();
        assets.add(new Asset(metadata, null, null));
        assets.add(new Asset(metadata, null, null));
        // The extension takes a list of MessageInterface, so the ADI_11 is stored through that
        // interface.
        List<MessageInterface> adis = new ArrayList<MessageInterface>();
        // The ADI_11 is built outside the try, so any runtime exception its constructor throws
        // ends the test as an error instead of the caught-exception failure.
        adis.add(new ADI_11(metadata, assets));
        List<Content> contentList = new ArrayList<Content>();
        // Four of the Content's middle arguments are null, leaving those parts unset.
        contentList.add(new Content("id", assetRef, null,null,null,null,new Ext(adis)));
        
        try {
            BasicQueryResultList result1 = new BasicQueryResultList(contentList);
            BasicQueryResultList result2 = new BasicQueryResultList(result1.getSOAPElement());
            if(!result1.equals(result2))
                fail("BasicQueryResultList messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }

}
