/*
 * Builds a fixed ad placement request from two command-line arguments, sends it over a socket
 * client, and prints the round-trip time and the serialized reply to standard output. main only
 * creates an instance and calls test. test connects the client, gets the request from
 * createPlacementRequest, turns it into a SOAP element tagged with the "adm" namespace, and
 * invokes the remote service with it. createPlacementRequest assembles nested value objects:
 * entertainment content, client targeting, one service, one constraints object, a placement
 * control list and three placement opportunities. Any exception raised inside test is printed and
 * swallowed, so the program ends normally even when the exchange fails.
 */
package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.MaxDuration;
import com.dormebex.SCTE130.messages.adm.MaxPlacementCount;
import com.dormebex.SCTE130.messages.adm.MinDuration;
import com.dormebex.SCTE130.messages.adm.MinPlacementCount;
import com.dormebex.SCTE130.messages.adm.OpportunityBinding;
import com.dormebex.SCTE130.messages.adm.OpportunityConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementCount;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.Tracking;
import com.dormebex.SCTE130.utils.Serializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * Test class to build a placement request and send it to a remote service.
 *
 */
public class PlacementRequestTransmissionTest
{
   /**
    * Main entry point for test application.
    * 
    * @param args       Application arguments.
    */
   public static void main(String[] args)
   {
      // Delegates straight to the instance method; no result or exit status is produced.
      PlacementRequestTransmissionTest test = new PlacementRequestTransmissionTest();
      test.test(args);
   }

	/**
	 * Test entry point method.
	 * 
	 * @param args	Command line parameters.  Several parameters:
	 * 				param 0:		asset id
	 * 				param 1:		provider id
	 */
	public void test(String[] args)
	{
		// The host comes from the "ads.host" system property and falls back to a built-in default
		// when the property is unset; the port is always 5659.
		SCTE130SocketClient client = new SCTE130SocketClient(System.getProperty("ads.host", "10.250.30.22"), 5659);

		try
		{
			// The connection is opened before the request is built, so a bad argument list fails
			// only after the socket is already connected.
			client.connect();

			PlacementRequest availRequest = createPlacementRequest(args);

			SOAPElement element = availRequest.getSOAPElement();
			// The element is passed to the shared namespace registry with the "adm" prefix before
			// it is sent.
			SCTE130Namespaces.getInstance().populateNamespace(element, "adm");	
			// Timing starts after the element is built and tagged, so the printed figure covers
			// only the invoke round trip.
			long start = System.currentTimeMillis();

			
			Element ret = client.invoke(element);
			long end = System.currentTimeMillis();
			System.out.println("Elapsed time: " + (end - start) + " milliseconds.");

			Serializer s = new Serializer(System.out);
			// The reply element is written to standard output as it was received.
			s.serialize(ret);
		}
		catch (Exception e)
		{
			// This also catches an ArrayIndexOutOfBoundsException from createPlacementRequest when
			// fewer than two arguments are given.
			e.printStackTrace();
		}
	}	

	/**
	 * Needs at least two arguments: args[0] is the asset id and args[1] the provider id. Any
	 * further arguments are ignored.
	 */
	public static PlacementRequest createPlacementRequest(String[] args) throws SOAPException, Exception
	{

    	// args[1] is used twice, as the provider of the asset reference and as the id of the
    	// ContentProvider below.
    	AssetRef assetRef = new AssetRef(args[0], args[1]);
    	ProductType productType = new ProductType("MOD");
    	ContentProvider provider = new ContentProvider(args[1],new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1"));
    	Scope scope = new Scope("Local");
    	AdType adType = new AdType("Interstitial");
    	PlacementDecisionOwner owner = new PlacementDecisionOwner("Robin Sample");

		// entertainment
		Content content = new Content("1", assetRef,	 new Duration("PT30M"), adType, null, new Tracking("12345"), null);
		// Wraps the content with an EntertainmentNPT of "0" and 1.0.
		Entertainment entertainment = new Entertainment(content, new EntertainmentNPT("0", 1.0), null);

		// client
		CurrentDateTime currentDateTime = new CurrentDateTime(new java.util.Date());
		// Holds a single target code, paired with one MAC-type terminal address in the Client.
		List<TargetCode> targetCodeList = new ArrayList<TargetCode>();  
		targetCodeList.add(new TargetCode("30096", "ZipPlus4"));
		TerminalAddress terminalAddress = new TerminalAddress("3c:3c:3c:3c", "MAC");
		Client client = new Client(currentDateTime, targetCodeList, terminalAddress, null);

		// Services
		Program program = new Program(101, new CurrentDateTime(new java.util.Date()));
				
		List<Service> serviceList = new ArrayList<Service>();
		// The single service reuses the same adType, provider, productType, owner and scope
		// instances that are built above.
		serviceList.add(new Service("1", "interactive", "pre-roll", program,
						adType, provider, productType, owner, scope,
						 null));
		
    	// Opportunity Constraints
    	MinPlacementCount minPlaceCount = new MinPlacementCount(1);
    	MaxPlacementCount maxPlaceCount = new MaxPlacementCount(2);
    	PlacementCount placeCount = new PlacementCount(1);
		SystemContext systemContext = new SystemContext(null, null, null, null, null, null);
		
	    Duration duration = new Duration("PT33S");
    	MinDuration minDur = new MinDuration("PT33S");
    	MaxDuration maxDur = new MaxDuration("PT66S");
    	EffectiveStartDateTime effectiveStartDate = new EffectiveStartDateTime(new Date());
    	EffectiveEndDateTime effectiveEndDate = new EffectiveEndDateTime(new Date());

    	
    	// Only the ad type and scope are set. This one instance is shared by the placement control
    	// and all three opportunities, so any change to it affects all of them.
    	OpportunityConstraints constraints = new OpportunityConstraints();
    	constraints.setAdType(adType);
    	constraints.setScope(scope);
    	
		List<PlacementControl> placementControlList = new ArrayList<PlacementControl>();
		// This list object is passed to every opportunity below, not copied for each one.
		placementControlList.add(new PlacementControl("id1", "Fill", 1, null, constraints, new PlacementDateTime(new Date()), null));
			
		// The three bindings differ only in their second argument (1, 2, 3); all use
		// "Interstitial" and 3 as the third argument.
		OpportunityBinding oppyBinding1 = new OpportunityBinding("Interstitial", 1, 3);		
		OpportunityBinding oppyBinding2 = new OpportunityBinding("Interstitial", 2, 3);

		OpportunityBinding oppyBinding3 = new OpportunityBinding("Interstitial", 3, 3); 

		List<PlacementOpportunity> oppies = new ArrayList<PlacementOpportunity>();

		// The three opportunities are identical apart from their binding. All share the id "id1",
		// the same constraints object and the same placement control list.
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding1, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding2, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding3, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		
		// Build the placement request
		PlacementRequest pr = new PlacementRequest("id", "identity", "system", false, systemContext, serviceList, entertainment, client, null, oppies, null);	
		
		// Each date in the request is taken when the request is built.
		return pr;
	}
}
