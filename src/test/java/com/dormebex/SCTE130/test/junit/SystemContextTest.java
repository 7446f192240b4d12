/*
 * Round-trips a SystemContext assembled from a service group, network, channel, zone and session
 * through its SOAP element. It fails if the parsed copy differs from the original or if any step
 * throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.ServiceGroup;
import com.dormebex.SCTE130.messages.adm.Session;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.Zone;

import junit.framework.TestCase;

public class SystemContextTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testSystemContext() {
		try {
			// The last argument is null, so this case covers a context without that optional part.
			SystemContext m = new SystemContext(new ServiceGroup("ServiceGroup"),
					new Network("Network"), new Channel("11 Alive"), new Zone("Zone"),
					new Session("Session"),
					null);

			SystemContext msg2 = new SystemContext(m.getSOAPElement());
			if( !m.equals(msg2) ) fail("SystemContext messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
