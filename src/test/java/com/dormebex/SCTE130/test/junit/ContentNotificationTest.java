/*
 * Round-trips a ContentNotification whose query result carries ADI metadata nested inside its
 * content. An AMS record and two App_Data entries form one Metadata, which is reused for a child
 * asset, for a parent asset holding that child, and for an ADI_11 package. The package is wrapped
 * in an Ext on a single Content, which goes into a result list and a ContentQueryResult. The
 * notification is serialized with getSOAPElement and parsed back, and it must equal the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.adi.ADI_11;
import com.dormebex.SCTE130.messages.adi.AMS;
import com.dormebex.SCTE130.messages.adi.App_Data;
import com.dormebex.SCTE130.messages.adi.Asset;
import com.dormebex.SCTE130.messages.adi.Metadata;
import com.dormebex.SCTE130.messages.cis.BasicQueryResultList;
import com.dormebex.SCTE130.messages.cis.ContentNotification;
import com.dormebex.SCTE130.messages.cis.ContentQueryResult;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ContentNotificationTest extends TestCase {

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

    public void testContentNotification()
        {
	    List<AssetRef> ar = new ArrayList<AssetRef>();
	    AssetRef assetRef = new AssetRef("AssetId1" , "ProviderId1");
	    ar.add(assetRef);
	    assetRef = new AssetRef("AssetId2" , "ProviderId2");
	    ar.add(assetRef);
	    
	    // The AMS takes the current time, so the value varies between runs and equality depends on
	    // that date coming back from the SOAP element unchanged.
	    AMS ams = new AMS("assetId" , "providerId" , "assetName" , "provider" , "product" , "desc" , "assetClass" , "verb" , new Date() , 1 , 1 );
	    ArrayList<App_Data> adlist = new ArrayList<App_Data>();
	    // Both App_Data entries share the first argument MOD and differ in name and value.
	    App_Data ad = new App_Data("MOD", "TheName1", "TheValue1");
	    adlist.add( ad );
	    ad = new App_Data("MOD", "TheName2", "TheValue2");
	    adlist.add( ad );
	    Metadata md2 = new Metadata(ams , adlist);
	    
  	    ArrayList<Asset> aslist = new ArrayList<Asset>();
	    // The inner asset passes null for its last two arguments; a1 below passes the list holding
	    // a2 as its third, which gives two levels of assets.
	    Asset a2 = new Asset(md2 , null , null );
	    aslist.add(a2);
	    
	    ArrayList<Asset> asslist = new ArrayList<Asset>();
	    Asset a1 = new Asset(md2 , null , aslist );
	    asslist.add(a1);

	    // Ext is built from a list typed as MessageInterface, which is the type the ADI_11 package
	    // is stored as here.
	    List<MessageInterface> adilist = new ArrayList<MessageInterface>();
	    ADI_11 adi = new ADI_11(md2 , asslist );
	    adilist.add( adi );
	    
	    List<Content> clist = new ArrayList<Content>();
	    // The Content gets an asset reference, a duration of PT12M (twelve minutes in ISO 8601
	    // form), an ad type, null as its fifth argument, tracking, and the Ext carrying the ADI
	    // package.
	    Content cont = new Content("id" , new AssetRef("AssetId" , "ProviderId") , new Duration("PT12M") , new AdType("AdType") , null , new Tracking("Tracking") , new Ext(adilist));
	    clist.add(cont);
	    
	    BasicQueryResultList brl = new BasicQueryResultList(clist);
	    // The query result wraps the one-entry content list under the id QueryId.
	    ContentQueryResult qs = new ContentQueryResult("QueryId" , 100 , brl );
            // Everything above is built outside the try, so only the notification constructors and
            // getSOAPElement are covered by the catch.
            try {
                // The final null leaves that part of the notification unset.
                ContentNotification not1 = new ContentNotification("Id" , "identity" , "System" , "Type" , qs , null);
                ContentNotification not2 = new ContentNotification(not1.getSOAPElement());
                if ( !not1.equals(not2))
                    {
                    fail("ContentNotification messages don't match");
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
