/*
 * Assembles a full placement request from system context, services, entertainment, client, ADM
 * data and one placement opportunity. It converts the request to a SOAP element, rebuilds a
 * request from that element, and fails unless equals reports a match. Many objects are shared: the
 * same content, ad type, scope, tracking and constraints feed several parents, so one value is
 * referenced from several places in the tree. Every time value comes from its own clock read, so
 * the message differs on each run.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADMData;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.DesiredDuration;
import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.MaxPlacementCount;
import com.dormebex.SCTE130.messages.adm.MinPlacementCount;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.OpportunityBinding;
import com.dormebex.SCTE130.messages.adm.OpportunityConstraints;
import com.dormebex.SCTE130.messages.adm.Placement;
import com.dormebex.SCTE130.messages.adm.PlacementConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.ServiceGroup;
import com.dormebex.SCTE130.messages.adm.Session;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.adm.Zone;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class PlacementRequestTest extends TestCase {

	public PlacementRequestTest() {
		

	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testPlacementRequest() {
		ProductType productType = new ProductType("ProductType");
		ContentProvider provider = new ContentProvider("ProviderId", new ContentDataModel("dataModel", "URL"));
		Scope scope = new Scope("scope");
		Network network = new Network("Network");
		Zone zone = new Zone("Zone");
		Program program = new Program(101, new CurrentDateTime(new Date()));
		AdType adType = new AdType("AdType");
		PlacementDecisionOwner owner = new PlacementDecisionOwner("Owner");
		List<Service> serviceList = new ArrayList<Service>();
		serviceList.add(new Service("Id", "interactive", "pre-roll", program, adType, provider, productType, owner, scope, null));
		
		AssetRef assetRef = new AssetRef("AssetId", "ProviderId");
		DesiredDuration duration = new DesiredDuration("PT10.000S");
		Tracking tracking = new Tracking("Tracking");
		// This content object is later placed in the entertainment, the placement control and the
		// placement.
		Content content = new Content("Id", assetRef, new Duration("PT10.00s"), adType, null, tracking, null);
		Entertainment entertainment = new Entertainment(content, new EntertainmentNPT("0", 1.0), null);
		CurrentDateTime currentTime = new CurrentDateTime(new Date());
		
		List<TargetCode> targetCodes = new ArrayList<TargetCode>();
		targetCodes.add(new TargetCode("key", "value"));
		TerminalAddress terminalAddress = new TerminalAddress("URL", "type");
		ServiceGroup serviceGroup = new ServiceGroup("ServiceGroup");
		// The client carries one target code, a terminal address and the current time, with null
		// for its last argument.
		Client client = new Client(currentTime, targetCodes, terminalAddress, null);
		Session session = new Session("Session");
		Channel channel = new Channel("11 Alive");
		SystemContext systemContext = new SystemContext(serviceGroup, network, channel, zone, session, null);
		ADMData admData = new ADMData("Hello World");
		MinPlacementCount minSpots = new MinPlacementCount(1);
		MaxPlacementCount maxSpots = new MaxPlacementCount(2);
		EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
		EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
		// These constraints set a desired duration instead of minimum and maximum durations, with
		// placement counts of 1 and 2.
		OpportunityConstraints constraints = new OpportunityConstraints();
		constraints.setAdType(adType);
		constraints.setDesiredDuration(duration);
		constraints.setMaxPlacementCount(maxSpots);
		constraints.setMinPlacementCount(minSpots);
		constraints.setEffectiveStart(start);
		constraints.setEffectiveEnd(end);
		constraints.setScope(scope);
		List<PlacementControl> placementControlList = new ArrayList<PlacementControl>();
		placementControlList.add(new PlacementControl("id", "action", 1, content, constraints, new PlacementDateTime(new Date()), null));
		// The placement constraints reuse the start, end and scope objects already set on the
		// opportunity constraints.
		PlacementConstraints pConstraints = new PlacementConstraints(new Duration("PT10.00s"), start, end, scope, null);
		List<Placement> placementList = new ArrayList<Placement>();
		// The placement reuses the shared tracking and content objects and names its control by a
		// fixed reference string.
		placementList.add(new Placement("id", "Fill", "ControlRef", 1, tracking, content, pConstraints, null));
		List<Service> services = new ArrayList<Service>();
		services.add(new Service("Id", "interactive", "pre-roll", program, adType, provider, productType, owner, scope, null));
		PlacementDateTime placementDateTime = new PlacementDateTime(new Date());
		OpportunityBinding opBinding = new OpportunityBinding("Avail", 1, 1);
		List<PlacementOpportunity> oppies = new ArrayList<PlacementOpportunity>();
		// The single opportunity ties together the binding, the shared constraints, a fresh
		// placement time and the one-element control list.
		oppies.add(new PlacementOpportunity("Id", "RegRef", "LocalRef", opBinding, constraints, placementDateTime, placementControlList, null));
		
		PlacementRequest placement1;
		try {
			// The boolean argument is false, and null is passed for the last argument; all the
			// parts built above enter the message here.
			placement1 = new PlacementRequest("MessageId", "identity", "System", false, systemContext, services, entertainment, client, admData, oppies, null);
	
			PlacementRequest placement2 = new PlacementRequest(placement1.getSOAPElement());
	
			// fail raises an Error rather than an Exception, so a mismatch reported here passes
			// through the handler below.
			if (!placement1.equals(placement2))
				fail("PlacementRequest messages don't match");
		} catch (Exception e) {
			
			// Printing the trace shows which constructor or conversion step threw, which the
			// failure message does not.
			e.printStackTrace();
			fail("Caught exception");
		}
		
		
	}

}
