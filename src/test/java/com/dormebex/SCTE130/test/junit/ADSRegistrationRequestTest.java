/*
 * Checks that an ADSRegistrationRequest survives a SOAP round trip when it carries a deeply nested
 * payload. A product type, content provider, scope, program, ad type, owner and system context
 * built from network, zone, channel, service group and session are assembled into one service,
 * that service into a service description, and two addresses into a callout. The request is then
 * written with getSOAPElement, rebuilt from that element and compared with equals. All
 * construction before the try runs unguarded, so a runtime exception there ends the test as an
 * error instead of the caught-exception failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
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
import com.dormebex.SCTE130.messages.core.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ADSRegistrationRequestTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    public void testADSRegistrationRequest(){
        List<FilterElement> filterElements = new ArrayList<FilterElement>();
        // Both filter elements pass true as their third argument, so only that value of the flag
        // is covered.
        filterElements.add(new FilterElement("Name1", "Value1", true));
        filterElements.add(new FilterElement("Name2", "Value2", true));
        List<QueryFilter> filters = new ArrayList<QueryFilter>();
        filters.add(new QueryFilter("INCLUDE", filterElements));
        ProductType productType = new ProductType("ProductType");
        ContentProvider provider = new ContentProvider("ProviderId", new ContentDataModel("CLADI_1.1", "The URL"));
        Scope scope = new Scope("Scope");
        Network network = new Network("Network");
        Zone zone = new Zone("Zone");
        // Program gets the current time, so its date differs on each run.
        Program program = new Program(101, new CurrentDateTime(new Date()));
        AdType adType = new AdType("AdType");
        ServiceGroup serviceGroup = new ServiceGroup("ServiceGroup");
        Session session = new Session("Session");
        Channel channel = new Channel("11 Alive");
        // The last argument is null, leaving that part of the system context unset.
        SystemContext systemContext = new SystemContext(serviceGroup, network, channel, zone, session, null);
        PlacementDecisionOwner owner = new PlacementDecisionOwner("Owner");
        List<Service> serviceList = new ArrayList<Service>();
        serviceList.add(new Service("id", "interactive", "Pre-Bumper", program, adType, provider, productType, owner, scope, null));
        List<ServiceDescription> serviceDescriptionList = new ArrayList<ServiceDescription>();
        serviceDescriptionList.add(new ServiceDescription(serviceList, systemContext, null));
        List<Address> addressList = new ArrayList<Address>();
        // The two addresses are identical, so the round trip carries a list with a duplicate
        // entry.
        addressList.add(new Address("URL", "Type"));
        addressList.add(new Address("URL", "Type"));
        List<Callout> callouts = new ArrayList<Callout>();
        callouts.add(new Callout("Message", addressList, null));
        try {
            // Service, service description, callout and request all take null as their final
            // argument, so each of those parts is left unset.
            ADSRegistrationRequest req1 = new ADSRegistrationRequest("Id", "System", "Identity", serviceDescriptionList, callouts, null);
            ADSRegistrationRequest req2 = new ADSRegistrationRequest(req1.getSOAPElement());
            if(!req1.equals(req2))
                fail("ADSRegistrationRequest messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }
       
}
