/*
 * Round-trips a single Content through its SOAP element form and fails unless the rebuilt object
 * equals the first one. Any exception raised while building or parsing is printed and reported as
 * a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Tracking;

import junit.framework.TestCase;

public class ContentTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testContent() 
	{
		AssetRef assetRef = new AssetRef("AssetId", "ProviderId");
		AdType adType = new AdType("AdType");
		Duration duration = new Duration("PT10.999S");
		Tracking tracking = new Tracking("The tag");
		try 
		{
			// The location argument is null here, unlike in the rotation-list test, so this case
			// covers a Content without a ContentLocation.
			Content content1 = new Content("id", assetRef, duration, adType, null, tracking, null);
			Content content2 = new Content(content1.getSOAPElement());
			if (!content1.equals(content2)) 
			{
				fail("Content messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
