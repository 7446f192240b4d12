/*
 * Builds a full ListADMServicesResponse and checks that it survives conversion to a SOAP element
 * and back. The fixture is assembled from the leaves up: a Service made from a program, ad type,
 * provider, product type, owner and scope; a ServiceDescription pairing that Service list with a
 * SystemContext; a Callout holding one Address; plus ADMCapabilities and a StatusCode with two
 * Notes. The response then goes through getSOAPElement and the element constructor, and the test
 * fails if equals does not hold on the result or if anything throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADMCapabilities;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.ListADMServicesResponse;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.ServiceDescription;
import com.dormebex.SCTE130.messages.adm.ServiceGroup;
import com.dormebex.SCTE130.messages.adm.Session;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.Zone;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ListADMServicesResponseTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testListADMServicesResponse() 
	{
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));
		
	    ProductType productType = new ProductType("ProductType");
	    ContentProvider provider = new ContentProvider("providerId", new ContentDataModel("CLADI_1.1", "URL"));
	    Scope scope = new Scope("Scope");
	    Network network = new Network("Network");
	    // The Program's time is the current clock reading, so the serialized message differs from
	    // run to run.
	    Program program = new Program(101, new CurrentDateTime(new Date()));
	    AdType adType = new AdType("AdType");
	    PlacementDecisionOwner owner = new PlacementDecisionOwner("Owner");
	    // Only one Service and one ServiceDescription are used, so lists with several entries of
	    // these kinds are not exercised here.
	    List<Service> servicesList = new ArrayList<Service>();
	    servicesList.add(new Service("id", "interactive", "Pre-Bumper", program, adType, provider, productType, 
				                     owner, scope, null));
	    SystemContext systemContext = new SystemContext(new ServiceGroup("ServiceGroup"), network, new Channel("11 Alive"),
	                                                    new Zone("Zone"), new Session("Session"), null);
	    List<ServiceDescription> serviceDescriptionList = new ArrayList<ServiceDescription>();
	    serviceDescriptionList.add(new ServiceDescription(servicesList, systemContext, null));
	    List<Address> addresses = new ArrayList<Address>();
	    addresses.add(new Address("http://10.250.30.22/ADSServer", "SOAP"));
	    // The Callout is given an empty first string, so the round trip also covers an empty value
	    // in that position alongside the Address list.
	    Callout callout = new Callout("", addresses, null);
	    ADMCapabilities capabilities = new ADMCapabilities(false, null);
	    List<Callout> callouts = new ArrayList<Callout>();
	    callouts.add(callout);

		try 
		{
			// Every object built above is reachable from this response, so an error in converting
			// any of them can surface here as a single failed comparison.
			ListADMServicesResponse resp1 = new ListADMServicesResponse("Id", "identity", "System", "MessageRef", 
					                                          new StatusCode(0, 0, notesList, null), capabilities, 
					                                          serviceDescriptionList, callouts, null);
			ListADMServicesResponse resp2 = new ListADMServicesResponse(resp1.getSOAPElement());
			if (!resp1.equals(resp2)) 
			{
				fail("ListADMServicesResponse messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
