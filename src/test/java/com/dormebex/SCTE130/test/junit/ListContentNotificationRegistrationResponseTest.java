/*
 * Checks that a list-registration response survives a round trip through SOAP. The test builds the
 * nested notes, addresses, filters, status, selector, callout and registration request, and wraps
 * them in a response. It turns that response into a SOAP element, builds a second response from
 * the element, and requires equals to report a match. An exception from the response constructor,
 * getSOAPElement or the parsing constructor ends the test as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentNotificationRegistrationRequest;
import com.dormebex.SCTE130.messages.cis.ContentNotificationSelector;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.ListContentNotificationRegistrationResponse;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ListContentNotificationRegistrationResponseTest extends TestCase {

	public ListContentNotificationRegistrationResponseTest() {
		
	}

	public void setUp() {
	
	}

	public void tearDown() {
		
	}

	public void testListContentNotificationRegistrationResponse() {
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Note 1"));
		notesList.add(new Note("Note 2"));

		List<Address> addresses = new ArrayList<Address>();
		// Both addresses are identical, so the callout's address list carries a duplicate entry
		// through the round trip.
		addresses.add(new Address("URL", "TYPE"));
		addresses.add(new Address("URL", "TYPE"));

		List<FilterElement> filterElements = new ArrayList<FilterElement>();
		filterElements.add(new FilterElement("Name1", "Value1", true));
		filterElements.add(new FilterElement("Name2", "Value2", true));

		List<QueryFilter> filters = new ArrayList<QueryFilter>();
		// The two filter elements share one query filter, and that filter is the only one handed
		// to the selector.
		filters.add(new QueryFilter("INCLUDE", filterElements));

		StatusCode statusCode = new StatusCode(0, 0, notesList, null);

		ContentNotificationSelector contentSelector = new ContentNotificationSelector(new ContentDataModel("CLADI_1.1", "URL"),
				"QueryId", false, filters);

		List<Callout> calloutList = new ArrayList<Callout>();
		calloutList.add(new Callout("Message", addresses, null));
		
		List<ContentNotificationRegistrationRequest> regList = new ArrayList<ContentNotificationRegistrationRequest>();
		regList.add(new ContentNotificationRegistrationRequest("MessageId", "System", "Identity", calloutList,
				contentSelector, null));

		ListContentNotificationRegistrationResponse resp1;
		try {
			// Only the two response constructors and the SOAP conversion sit inside the try; an
			// exception from the setup above would surface as a JUnit error instead of this test's
			// failure message.
			resp1 = new ListContentNotificationRegistrationResponse("Id", "identity", "System", "MessageRef", statusCode, regList, null);

			ListContentNotificationRegistrationResponse resp2 = new ListContentNotificationRegistrationResponse(resp1.getSOAPElement());

			// fail throws an Error rather than an Exception, so the catch below does not swallow a
			// mismatch.
			if (!resp1.equals(resp2))
				fail("ListContentNotificationRegistrationResponse messages don't match");
		} catch (Exception e) {
			
			// The trace is printed before failing because the failure message alone says only that
			// some exception was caught.
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
