/*
 * Checks that a ListADSRegistrationResponse wrapping a complete ADSRegistrationRequest survives
 * conversion to a SOAP element and back. The nested registration is assembled from the leaves up:
 * a Service and a SystemContext form a ServiceDescription, two Addresses form a Callout, and both
 * lists go into the ADSRegistrationRequest. That request is then placed in the response together
 * with a StatusCode holding two Notes. The test fails if the parsed response differs from the
 * original, and any exception is printed and reported as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationResponse;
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
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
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

public class ListADSRegistrationResponseTest extends TestCase
{
	public void setUp()
	{
	}

	public void tearDown()
	{
	}

	public void testListADSRegistrationResponse()
	{
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));
		List<Address> addresses = new ArrayList<Address>();
		// The two Addresses are identical, so the Callout carries a duplicate entry through the
		// round trip.
		addresses.add(new Address("URL", "TYPE"));
		addresses.add(new Address("URL", "TYPE"));
		List<FilterElement> filterElements = new ArrayList<FilterElement>();
		filterElements.add(new FilterElement("Name1", "Value1", true));
		filterElements.add(new FilterElement("Name2", "Value2", true));
		List<QueryFilter> filters = new ArrayList<QueryFilter>();
		filters.add(new QueryFilter("INCLUDE", filterElements));
	    ProductType productType = new ProductType("ProductType");
	    ContentProvider provider = new ContentProvider("ProviderId", new ContentDataModel("CLADI_1.1", "URL"));
	    Scope scope = new Scope("Scope");
	    Network network = new Network("Network");
	    Zone zone = new Zone("Zone");
	    // The Program's time is taken from the clock, so the serialized message changes between
	    // runs.
	    Program program = new Program(101, new CurrentDateTime(new Date()));
	    AdType adType = new AdType("AdType");
	    ServiceGroup serviceGroup = new ServiceGroup("ServiceGroup");
	    Session session = new Session("Session");
	    PlacementDecisionOwner owner = new PlacementDecisionOwner("Owner");
	    // The SystemContext's final argument is null, as with the other nested constructors in
	    // this fixture.
	    SystemContext systemContext = new SystemContext(serviceGroup , network, new Channel("11 Alive"), zone, session, null);
	    List<Service> serviceList = new ArrayList<Service>();
	    serviceList.add(new Service("id", "preload", "pre-roll", program, adType, 
	    		                    provider, productType, owner, scope, null));
	    List<ServiceDescription> serviceDescriptionList = new ArrayList<ServiceDescription>();
	    serviceDescriptionList.add(new ServiceDescription(serviceList, systemContext, null));
	    List<Callout> calloutList = new ArrayList<Callout>();
	    calloutList.add(new Callout("Message", addresses, null));
	    List<ADSRegistrationRequest> registrations = new ArrayList<ADSRegistrationRequest>();
	    // The registration request gets its own id, system and identity strings, separate from the
	    // ones given to the response.
	    registrations.add(new ADSRegistrationRequest("Id", "System", "Identity", serviceDescriptionList, calloutList, null));
		try 
		{
			// Everything built above reaches this response through the registration list or the
			// StatusCode, so an error in converting any nested object can appear here as one
			// failed comparison.
			ListADSRegistrationResponse resp1 = new ListADSRegistrationResponse("id", "identity", "system", "messageRef", 
					new StatusCode(0, 0, notesList, null), registrations, null);
			ListADSRegistrationResponse resp2 = new ListADSRegistrationResponse(resp1.getSOAPElement());
			// fail throws an AssertionFailedError, which is an Error rather than an Exception, so
			// the catch block below does not intercept it.
			if (!resp1.equals(resp2)) 
			{
				fail("ListADSRegistrationResponse messages don't match");
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
