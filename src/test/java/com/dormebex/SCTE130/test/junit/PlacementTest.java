/*
 * Round-trips a Placement through its SOAP element. It builds content, constraints and tracking,
 * creates a Placement from them, rebuilds a second one from getSOAPElement, and fails unless
 * equals reports that they match.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Placement;
import com.dormebex.SCTE130.messages.adm.PlacementConstraints;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class PlacementTest extends TestCase {

	public PlacementTest() {
		super();
	}

	public void setUp() {
	
	}

	public void tearDown() {
		
	}
	
	/**
	 * Test the constructor of Placement
	 * and de-serialize from its SOAP element to a Placement object.
	 */
	public void testPlacement(){
		// The content's own duration is twelve minutes (ISO 8601 PT12M), unlike the ten-second
		// duration given to the constraints, so a swap between the two would show up as a
		// mismatch.
		Content content = new Content("id",new AssetRef("AssetId","ProviderId"),new Duration("PT12M"), new AdType("AdType"),null, new Tracking("Tracking"),null);
		Scope scope = new Scope("National");
		Duration duration = new Duration("PT10.000S");
		Tracking tracking = new Tracking("The tag");
		List<Content> contentList = new ArrayList<>();
		contentList.add(content);
		EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
		EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
		PlacementConstraints constraints = new PlacementConstraints(duration, start, end, scope,null);
		
		try {
			Placement placement1 = new Placement("Id", "Fille","ControlRef", 1, tracking, content, constraints, null);

			// Parse side of the round trip: the new Placement is built only from the element the
			// first one produced.
			Placement placement2 = new Placement(placement1.getSOAPElement());

			if (!placement1.equals(placement2)) {
				fail("Placement messages don't match");
			}
		} catch (Exception e) {
			// Exceptions are printed and reported as a failure rather than a JUnit error.
			e.printStackTrace();
			fail("Caught exception");
		}
	}
	
}
