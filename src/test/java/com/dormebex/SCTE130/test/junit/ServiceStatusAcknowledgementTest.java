/*
 * Round-trips a ServiceStatusAcknowledgement through its SOAP element and requires the parsed copy
 * to equal the original. The nested StatusCode and its notes must survive serialization along with
 * the plain string fields.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.ServiceStatusAcknowledgement;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ServiceStatusAcknowledgementTest extends TestCase {

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testServiceStatusAcknowledgement() {
		// Two notes give the StatusCode a list with more than one entry, so repeated Note elements
		// are serialized and parsed, not just a single one.
		List<Note> notes = new ArrayList<Note>();
		notes.add(new Note("Note 1"));
		notes.add(new Note("Note 2"));
		
		try {
			ServiceStatusAcknowledgement r = new ServiceStatusAcknowledgement("Id", "Identity","System","MessageRef",
							new StatusCode(0,0, notes, null), null);
			
			
			ServiceStatusAcknowledgement msg2 = new ServiceStatusAcknowledgement(r.getSOAPElement());
			if( !r.equals(msg2) ) fail("ServiceStatusAcknowledgement messages don't match");
			
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}

}
