/*
 * Checks that a fully populated PlacementResponse survives a round trip through its SOAP form. The
 * test assembles one message tree from content, constraints, placements, decisions, system
 * context, client and service objects. It turns that tree into a SOAP element with getSOAPElement,
 * rebuilds a second PlacementResponse from the element, and requires the two to be equal. Any
 * exception on the way is printed and turned into a test failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADMData;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.OpportunityBinding;
import com.dormebex.SCTE130.messages.adm.Placement;
import com.dormebex.SCTE130.messages.adm.PlacementConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementDecision;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementResponse;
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
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * JUnit 3 style: each public method whose name starts with test is found by reflection and run on
 * its own instance.
 */
public class PlacementResponseTest  extends TestCase {

	public PlacementResponseTest() {
		super();
	}

	public void setUp() {
	
	}
	
	public void tearDown() {
		
	}
	
		/**
	 * Test the constructor of Placement Response
         * and de-serialze from DOM elements to 
         * PlacementResponse object.
	 */
	public void testPlacementResponse(){
    
    // With two notes, the parsed status code has to keep both entries for the two messages to
    // match.
    List<Note> notesList = new ArrayList<>();
    notesList.add(new Note("Note 1"));
    notesList.add(new Note("Note 2"));
    Scope scope = new Scope("scope");
    
    List<AdType> adTypes = new ArrayList<>();
    adTypes.add(new AdType("AdType"));
    AssetRef assetRef = new AssetRef("AssetId","ProviderId");
    AdType adType = new AdType("AdType");
    // ISO 8601 text for ten seconds; the same Duration instance is reused in the content and in
    // the constraints.
    Duration duration = new Duration("PT10.000S");
    Tracking tracking = new Tracking("Tracking");
    // Nulls fill two of the content slots, so the comparison also covers how those empty slots
    // come back from parsing.
    Content content = new Content("id", assetRef, duration, adType, null, tracking, null);
    Entertainment entertainment = new Entertainment(content, new EntertainmentNPT("0", 1.0), null);
    
    List<TargetCode> targetCodes = new ArrayList<>();
    targetCodes.add(new TargetCode("key","value"));
        
    // Both dates come from the clock when the test runs, so their values change from run to run;
    // the check only compares the message with its own parsed copy, never with fixed values.
    EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
    EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
    PlacementConstraints constraints = new PlacementConstraints(duration, start, end, scope,null);
    
    List<Placement> placementList = new ArrayList<>();
    // Reuses the content, tracking and constraints instances already placed elsewhere in the tree,
    // so one object appears at several points of the message.
    placementList.add(new Placement("id", "Fill", "ControlRef", 1, tracking, content, constraints, null));
    
    StatusCode statusCode = new StatusCode(0, 0, notesList, null);
    OpportunityBinding opportunityBinding = new OpportunityBinding("Avail", 1, 1);
    List<PlacementDecision> placementDecisionList = new ArrayList<>();
    placementDecisionList.add(new PlacementDecision("Id", "oppy", "", opportunityBinding, constraints, placementList, null));
    ServiceGroup serviceGroup = new ServiceGroup("12345");
    Network network = new Network("network");
    Channel channel = new Channel("11-Alive");
    Zone zone = new Zone("zone");
    Session session = new Session("session-1");
    SystemContext systemContext = new SystemContext(serviceGroup, network, channel, zone, session, null);
    TerminalAddress terminalAddress = new TerminalAddress("3c:3c:3c:3c:3c","MAC");
    Client client = new Client(new CurrentDateTime(new Date()), targetCodes, terminalAddress,null);
    Program program = new Program(101,new CurrentDateTime(new Date()));
    ContentProvider contentProvider = new ContentProvider("provider", new ContentDataModel("CLADI_1.1","http://www.cablelabs.com/<date>/ADI1.1"));
    ProductType productType = new ProductType("MOD");
    PlacementDecisionOwner owner = new PlacementDecisionOwner("Alex");
    List<Service> services = new ArrayList<>();
    services.add(new Service("id","interactive","pre-roll",program,adType,contentProvider,productType,owner,scope,null));
    
		try {
      PlacementResponse resp1 = new PlacementResponse("id", "identity", "sys","messageRef", statusCode, systemContext, services, entertainment, client, 
        new ADMData("Hello World"), placementDecisionList,null);          
      // Parse side of the round trip: the second message is built only from the element the first
      // one produced.
      PlacementResponse resp2 = new PlacementResponse(resp1.getSOAPElement());
     
			// A field lost or changed while writing or reading the element makes this comparison
			// fail.
			if (!resp1.equals(resp2)) {
				// fail throws AssertionFailedError, which is an Error and not an Exception, so
				// this failure is not swallowed by the catch below.
				fail("PlacementResponse messages don't match");
			}
		} catch (Exception e) {
			// Any exception from building, serializing or parsing is printed and then reported as
			// a plain failure rather than a JUnit error.
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
