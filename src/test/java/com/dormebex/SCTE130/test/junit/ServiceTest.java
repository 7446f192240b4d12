/*
 * Builds a single Service from its component objects, serializes it with getSOAPElement, and
 * rebuilds it from that element. The test requires the rebuilt Service to equal the first one, and
 * reports any exception as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Program;

import java.util.Date;

import junit.framework.TestCase;

public class ServiceTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testService() {
		ContentProvider cp = new ContentProvider("ProviderId", new ContentDataModel("dataModel","URL"));
		Scope scope = new Scope("scope");
		// The Program carries the current time, so the serialized value differs per run and must
		// be preserved exactly by the round trip.
		Program prog =new Program(101, new CurrentDateTime(new Date()));
		ProductType prod = new ProductType("MOD");
		AdType t= new AdType("AdType");
		PlacementDecisionOwner pdo = new PlacementDecisionOwner("Owner");
		try {
			// The final constructor argument is null, so this case covers a Service without that
			// optional part.
			Service service1 = new Service("Id", "interactive","pre-roll", prog, t, cp, prod, pdo, scope, null);

			Service service2 = new Service(service1.getSOAPElement());
			if( !service1.equals(service2) ) fail("Service messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
