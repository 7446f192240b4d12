/*
 * Builds a placement control from content and opportunity constraints, converts it to a SOAP
 * element, rebuilds a control from that element, and requires the two to be equal. The constraints
 * object is created empty and filled through setters before the control is built, so each value
 * set below becomes part of the round trip. Any exception fails the test after its stack trace is
 * printed.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.MaxDuration;
import com.dormebex.SCTE130.messages.adm.MaxPlacementCount;
import com.dormebex.SCTE130.messages.adm.MinDuration;
import com.dormebex.SCTE130.messages.adm.MinPlacementCount;
import com.dormebex.SCTE130.messages.adm.OpportunityConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.Date;

import junit.framework.TestCase;

public class PlacementControlTest extends TestCase {

	public PlacementControlTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testPlacementControl() {
		// The content gets a twelve-minute ISO 8601 duration and null for two of its arguments.
		Content content = new Content("id", new AssetRef("AssetId", "ProviderId"), new Duration("PT12M"), new AdType("AdType"), null, new Tracking("Tracking"), null);
		AdType adType = new AdType("AdType");
		Scope scope = new Scope("National");
		// Minimum and maximum duration are both ten seconds, and the two placement counts are both
		// 2, so each lower bound equals its upper bound.
		MinDuration minDuration = new MinDuration("PT10S");
		MaxDuration maxDuration = new MaxDuration("PT10S");
		MinPlacementCount minSpots = new MinPlacementCount(2);
		MaxPlacementCount maxSpots = new MaxPlacementCount(2);
		// Start and end come from two separate clock reads, so the end usually falls in the same
		// millisecond as the start.
		EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
		EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
		OpportunityConstraints constraints = new OpportunityConstraints();
		constraints.setAdType(adType);
		constraints.setMinDuration(minDuration);
		constraints.setMaxDuration(maxDuration);
		constraints.setMinPlacementCount(minSpots);
		constraints.setMaxPlacementCount(maxSpots);
		constraints.setEffectiveStart(start);
		constraints.setEffectiveEnd(end);
		constraints.setScope(scope);
		
		PlacementControl control1;
		try {
			// The placement time is a third clock read, and null is passed for the last argument.
			control1 = new PlacementControl("Id", "Fill", 1, content, constraints, new PlacementDateTime(new Date()), null);
	
			PlacementControl control2 = new PlacementControl(control1.getSOAPElement());
	
			if (!control1.equals(control2))
				fail("PlacementControl messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
