/*
 * Checks that a ServiceDescription survives a round trip through its SOAP form. It assembles one
 * Service and a SystemContext from leaf message objects and builds the description from them. It
 * then serializes the description with getSOAPElement, parses that element back through the
 * element constructor and requires the two objects to be equal. An exception thrown while
 * building, serializing or parsing is caught and turned into a test failure.
 */
package com.dormebex.SCTE130.test.junit;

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
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ServiceDescriptionTest extends TestCase {

	/**
	 * JUnit 3 calls setUp and tearDown around each test method; both are empty because the test
	 * creates all its objects itself.
	 */
	public void setUp() {
	}
	public void tearDown() {
	}
	public void testServiceDescription() {
		ProductType prod = new ProductType("ProductType");
		ContentProvider cont = new ContentProvider("ProviderId",new ContentDataModel("dataModel","URL"));
		Scope scope = new Scope("National");
		Network net = new Network("Network");
		// The timestamp is read from the clock, so the serialized value differs on each run and
		// must be carried through unchanged for the comparison below to pass.
		Program prog = new Program(101, new CurrentDateTime(new Date()));
		AdType adtype = new AdType("AdType");
		PlacementDecisionOwner pdo = new PlacementDecisionOwner("Owner");
		List<Service> serv = new ArrayList<Service>();
		
		
		// The list holds exactly one Service, and its last constructor argument is passed as null.
		serv.add(new Service("Id","interactive", "pre-roll", prog, adtype, cont, prod, pdo, scope, null));
		SystemContext sc = new SystemContext(new ServiceGroup("ServiceGroup"),net,new Channel("11 Alive"),new Zone("Zone"),new Session("Session"),null);
		try {
			ServiceDescription description1 = new ServiceDescription(serv,sc,null);

			ServiceDescription description2 = new ServiceDescription(description1.getSOAPElement());
			// A field lost or altered during serialization or parsing shows up here as a mismatch,
			// as far as ServiceDescription.equals compares it.
			if( !description1.equals(description2) ) fail("ServiceDescription messages don't match");
			
		} catch (Exception e) {
			// fail raises a JUnit Error rather than an Exception, so a mismatch reported above is
			// not caught here; only exceptions from construction or the SOAP conversion reach this
			// block.
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
