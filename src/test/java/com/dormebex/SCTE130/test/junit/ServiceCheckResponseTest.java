/*
 * Round-trips a ServiceCheckResponse through its SOAP element. It builds one response with a
 * status code holding two notes, rebuilds a second from getSOAPElement, and fails unless equals
 * says the two match.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ServiceCheckResponseTest extends TestCase{

	public ServiceCheckResponseTest() {
		super();
	}

	public void setUp() {

	}

	public void tearDown() {
	}
		
	
	/**
	 * Test the constructor of Service Check Response
         * and de-serialze from DOM elements to 
         * ServiceCheckResponse object.
	 */
	public void testServiceCheckResponse(){
    // With two notes, the parsed status code has to carry both entries for the responses to match.
    List<Note> notesList = new ArrayList<>();
    notesList.add(new Note("Note 1"));
    notesList.add(new Note("Note 2"));
    
		try {
      ServiceCheckResponse resp1 = new ServiceCheckResponse("Id", "identity", "System", "MessageRef", 
              new StatusCode(0, 0, notesList,null),null); 
      ServiceCheckResponse resp2 = new ServiceCheckResponse(resp1.getSOAPElement());
			if (!resp1.equals(resp2)) {
				fail("ServiceCheckResponse messages don't match");
			}
		} catch (Exception e) {
			// Exceptions are printed and reported as a failure rather than a JUnit error.
			e.printStackTrace();
			fail("Caught exception");
		}
	}
	
}
