/*
 * Round-trips a Spot built from a Tracking, a Content and a SpotNPT through getSOAPElement and the
 * element constructor. The parsed Spot must equal the original, so the nested Content and its
 * parts have to survive serialization.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Spot;
import com.dormebex.SCTE130.messages.adm.SpotNPT;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Tracking;

import junit.framework.TestCase;

public class SpotTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testSpot() {
		AdType adType = new AdType("AdType");
		// The string is in the ISO 8601 duration form.
		Duration dur = new Duration("PT10.000S");
		Tracking tracking = new Tracking("Tracking");
		// The same Tracking instance is given to both the Content and the Spot, so both serialized
		// copies carry the same value.
		Content content = new Content("id", new AssetRef("AssetId","ProviderId"),dur,adType,null,tracking,null);
		try {
			Spot m = new Spot(tracking,content,
					new SpotNPT("00:00", 1.0),null);

			Spot msg2 = new Spot(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("Spot messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
