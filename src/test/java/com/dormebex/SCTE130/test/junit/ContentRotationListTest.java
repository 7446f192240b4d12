/*
 * Checks that a ContentRotationList holding one Content survives conversion to a SOAP element and
 * back. The test builds the list, serializes it with getSOAPElement and rebuilds a second list
 * from that element, and it requires equals to report the two as the same. Any exception along the
 * way is printed and turned into a test failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ContentRotationList;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.ContentLocation;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ContentRotationListTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testContentRotationList() 
	{
		AssetRef assetRef = new AssetRef("AssetId", "ProviderId");
		AdType adType = new AdType("AdType");
		Duration duration = new Duration("PT10.999S");
		Tracking tracking = new Tracking("The tag");
		List<Content> contentList = new ArrayList<Content>();
		// The single entry carries a ContentLocation as well as the other nested parts, so each of
		// them goes through the round trip.
		contentList.add(new Content("id", assetRef, duration, adType, new ContentLocation("The location", false), 
									tracking, null));
		try 
		{
			ContentRotationList rotList1 = new ContentRotationList(contentList);
			ContentRotationList rotList2 = new ContentRotationList(rotList1.getSOAPElement());
			if (!rotList1.equals(rotList2)) 
			{
				// fail throws an AssertionFailedError, which is an Error rather than an Exception,
				// so the catch block below does not intercept it.
				fail("ContentRotationList messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
