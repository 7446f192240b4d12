/*
 * Round-trips a PlacementStatusAcknowledgement through its SOAP element. It builds one
 * acknowledgement with a status code holding two notes, rebuilds a second from getSOAPElement, and
 * fails unless equals says the two match.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.PlacementStatusAcknowledgement;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PlacementStatusAcknowledgementTest extends TestCase {

	public PlacementStatusAcknowledgementTest() {
		super();
	}

	public void setUp() {

	}

	public void tearDown() {
	}
		
	
	/**
	 * Test the constructor of Placement Status Acknowledgment
         * and de-serialze from DOM elements to 
         * PlacementStatusAcknowledgement object.
	 */
	public void testPlacementStatusAcknowledgement(){
    
    // With two notes, the status code's list has to come back with both entries for the messages
    // to match.
    List<Note> notesList = new ArrayList<>();
    notesList.add(new Note("Note 1"));
    notesList.add(new Note("Note 2"));
    
		try {
      PlacementStatusAcknowledgement ack1 = new PlacementStatusAcknowledgement("Id", "identity", "System", "MessageRef", 
              new StatusCode(0, 0, notesList,null),null);   
      PlacementStatusAcknowledgement ack2 = 
              new PlacementStatusAcknowledgement(ack1.getSOAPElement());
			if (!ack1.equals(ack2)) {
				fail("PlacementStatusAcknowledgement messages don't match");
			}
		} catch (Exception e) {
			// Exceptions are printed and then reported as a failure rather than a JUnit error.
			e.printStackTrace();
			fail("Caught exception");
		}
	}
	
}
