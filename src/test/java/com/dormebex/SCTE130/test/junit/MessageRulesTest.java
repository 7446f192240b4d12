/*
 * Checks that adm, cis and core message classes keep their values through reading and writing, and
 * that equals compares the right fields. parse hands UTF-8 bytes to SCTE130Utils and returns the
 * object the root element's factory allocates. roundTrip writes a message's SOAP element to bytes
 * and parses them again, so a value survives only when both the writer and the reader of its class
 * handle it.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.adm.DesiredDuration;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.EntertainmentScopedEvents;
import com.dormebex.SCTE130.messages.adm.Event;
import com.dormebex.SCTE130.messages.adm.Events;
import com.dormebex.SCTE130.messages.adm.LinearAvailBinding;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.MaxDuration;
import com.dormebex.SCTE130.messages.adm.MinDuration;
import com.dormebex.SCTE130.messages.adm.NPT;
import com.dormebex.SCTE130.messages.adm.Placement;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.SpotScopedEvents;
import com.dormebex.SCTE130.messages.adm.Window;
import com.dormebex.SCTE130.messages.cis.AdvancedFilterElement;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryResult;
import com.dormebex.SCTE130.messages.cis.ContentQueryResponse;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * Messages read from XML, written back and compared, as the services and tools do with the
 * messages they receive.
 */
public class MessageRulesTest extends TestCase {
	/**
	 * Starts with a space because it is joined straight after a snippet root's tag name or last
	 * attribute.
	 */
	static final String NAMESPACES = " xmlns:adm=\"http://www.scte.org/schemas/130-3/2008/adm\""
		+ " xmlns:core=\"http://www.scte.org/schemas/130-2/2008/core\""
		+ " xmlns:cis=\"http://www.scte.org/schemas/130-4/2008/cis\"";

	/**
	 * For an element that names no message class the factory returns null, so callers cast to the
	 * class they expect.
	 */
	static Object parse(String xml) throws Exception {
		return SCTE130Utils.getObjectFromByteArray(xml.getBytes("UTF-8"));
	}

	/**
	 * The argument must implement MessageInterface; the result is a new object built through its
	 * class's Element constructor.
	 */
	static Object roundTrip(Object message) throws Exception {
		return SCTE130Utils.getObjectFromByteArray(SCTE130Utils.SOAPElementToByteArray(((MessageInterface)message).getSOAPElement()));
	}

	/**
	 * Optional dates, ids and actions that are not set compare without failing.
	 */
	public void testUnsetOptionalValuesCompare() {
		assertTrue(new EntertainmentScopedEvents().equals(new EntertainmentScopedEvents()));
		assertTrue(new Events().equals(new Events()));
		assertTrue(new SpotScopedEvents().equals(new SpotScopedEvents()));
		assertTrue(new Window().equals(new Window()));
		// An unset window must differ from one with both dates set, so equals still compares dates
		// when one side lacks them.
		assertFalse(new Window().equals(new Window(new Date(), new Date())));
		assertTrue(new PlacementDateTime().equals(new PlacementDateTime()));
		assertTrue(new PlacementControl().equals(new PlacementControl()));
		assertTrue(new Placement().equals(new Placement()));
		assertTrue(new Event().equals(new Event()));
	}

	/**
	 * The opportunities of the request file differ only in their binding.
	 */
	public void testPlacementOpportunitiesCompareBindingAndReferences() throws Exception {
		// ISO-8859-1 maps every byte to one char, so decoding cannot fail; parse then encodes the
		// text again as UTF-8.
		PlacementRequest request = (PlacementRequest)parse(new String(Files.readAllBytes(new File("src/test/resources/messages/PlacementRequest.xml").toPath()), "ISO-8859-1"));
		List<PlacementOpportunity> opportunities = request.getOppies();
		assertFalse(opportunities.get(0).equals(opportunities.get(1)));

		// The written root is adm:PlacementOpportunity, so the adm factory loads the class of that
		// local name, and the copy must equal the opportunity read from the file.
		PlacementOpportunity other = (PlacementOpportunity)roundTrip(opportunities.get(0));
		assertTrue(opportunities.get(0).equals(other));
		other.setServiceRegistrationRef("otherRef");
		assertFalse(opportunities.get(0).equals(other));
	}

	/**
	 * InitiatorData and the other child elements read from a message are written back.
	 */
	public void testChildElementsKept() throws Exception {
		String[] names = {"ADSDeregisterRequest", "ListADSRegistrationRequest", "PlacementStatusNotification"};
		for (String name : names) {
			// For ADSDeregisterRequest this builds a root holding one core:InitiatorData whose
			// text is data; the name argument reports which message failed.
			Object message = parse("<adm:" + name + " messageId=\"m-1\"" + NAMESPACES + "><core:InitiatorData>data</core:InitiatorData></adm:" + name + ">");
			assertEquals(name, "data", ((TopLevelMessage)roundTrip(message)).getInitData().getData());
		}

		// Both children are empty, so only their presence after the round trip is checked.
		EntertainmentScopedEvents scopedEvents = (EntertainmentScopedEvents)roundTrip(parse("<adm:EntertainmentScopedEvents" + NAMESPACES + "><adm:SystemContext/><adm:Client/></adm:EntertainmentScopedEvents>"));
		assertNotNull(scopedEvents.getSystemContext());
		assertNotNull(scopedEvents.getClient());

		assertNotNull(((Events)parse("<adm:Events" + NAMESPACES + "><core:Ext/></adm:Events>")).getExt());

		LinearAvailBinding binding = (LinearAvailBinding)roundTrip(parse("<adm:LinearAvailBinding spliceEventID=\"4000000000\"" + NAMESPACES
			+ "><adm:ProviderAvailID>avail-1</adm:ProviderAvailID><adm:Window start=\"2026-12-10T20:00:00.000\" end=\"2026-12-10T21:00:00.000\"/></adm:LinearAvailBinding>"));
		assertEquals(1, binding.getProviderAvailIds().size());
		assertNotNull(binding.getWindow().getStart());
		// 4000000000 is above Integer.MAX_VALUE (2147483647), so reading it back as the same text
		// shows that a value outside int range is kept.
		assertEquals("4000000000", binding.getSpliceEventIDAsStr());
	}

	/**
	 * Attributes keep the value read, or take the schema's default when absent.
	 */
	public void testAttributeValuesKept() throws Exception {
		// No scale attribute is given, so 1.0 is the default the reader fills in.
		assertEquals(1.0, ((NPT)parse("<adm:NPT" + NAMESPACES + ">10</adm:NPT>")).getScale());
		assertEquals(1.0, ((EntertainmentNPT)parse("<adm:EntertainmentNPT" + NAMESPACES + ">10</adm:EntertainmentNPT>")).getScale());

		ListADSRegistrationRequest list = (ListADSRegistrationRequest)parse("<adm:ListADSRegistrationRequest messageId=\"m-1\" registrationRef=\"reg-1\"" + NAMESPACES + "/>");
		// Set after parsing, so reading reg-2 back shows getSOAPElement writes the setter's value,
		// not the attribute first read.
		list.setRegistrationRef("reg-2");
		assertEquals("reg-2", ((ListADSRegistrationRequest)roundTrip(list)).getRegistrationRef());
	}

	/**
	 * getVersion is called through reflection so one loop covers the eight classes of three
	 * namespaces without a cast for each.
	 */
	public void testVersionKept() throws Exception {
		String[] names = {"adm:PlacementRequest", "adm:PlacementResponse", "cis:ContentNotificationRegistrationRequest",
			"cis:ContentNotificationDeregisterRequest", "cis:ContentNotificationDeregisterResponse", "cis:DeregistrationNotification",
			"core:ServiceStatusNotification", "core:ServiceStatusAcknowledgement"};
		for (String name : names) {
			Object message = roundTrip(parse("<" + name + " messageId=\"m-1\" version=\"1.1\"" + NAMESPACES + "/>"));
			assertEquals(name, "1.1", message.getClass().getMethod("getVersion").invoke(message));
		}
	}

	/**
	 * The CDATA text of a query and of its result is read without the indentation around it.
	 */
	public void testQueryTextRead() throws Exception {
		// A bare < is not allowed in XML text, hence the CDATA; getQuery must return its text
		// without the newline and indentation around it.
		AdvancedFilterElement filter = (AdvancedFilterElement)parse("<cis:AdvancedFilterElement queryId=\"q-1\"" + NAMESPACES + ">\n    <![CDATA[a < b]]>\n</cis:AdvancedFilterElement>");
		assertEquals("a < b", filter.getQuery());
		assertEquals("a < b", ((AdvancedFilterElement)roundTrip(filter)).getQuery());
		AdvancedQueryResult result = (AdvancedQueryResult)parse("<cis:AdvancedQueryResult queryRef=\"q-1\"" + NAMESPACES + ">\n    <![CDATA[<x/>]]>\n</cis:AdvancedQueryResult>");
		assertEquals("<x/>", result.getResult());
		assertFalse(result.equals(filter));
	}

	/**
	 * A response whose optional attributes are not set is written without them.
	 */
	public void testUnsetAttributesNotWritten() throws Exception {
		assertFalse(new ContentQueryResponse().getSOAPElement().hasAttribute("identity"));
		assertFalse(new QueryFilter().getSOAPElement().hasAttribute("op"));
	}

	/**
	 * Core parts keep their optional children and values, and a new duration replaces the old one.
	 */
	public void testCorePartsKept() throws Exception {
		Content content = (Content)parse("<core:Content id=\"c-1\"" + NAMESPACES + "><core:URI>http://localhost/a</core:URI></core:Content>");
		Content written = (Content)roundTrip(content);
		assertEquals("http://localhost/a", written.getUri().getUri());
		assertTrue(content.equals(written));

		assertFalse(new Program().getSOAPElement().hasAttribute("referenceDateTime"));

		// P1DT2H is 1 day and 2 hours, 93600 seconds; after setDuration with PT30M the total must
		// be 30 × 60 = 1800, not 93600 + 1800 = 95400, which shows the old parts are cleared.
		Duration duration = new Duration("P1DT2H");
		duration.setDuration("PT30M");
		assertEquals(1800, duration.getDurationInSeconds());
	}

	/**
	 * The adm durations: a new value replaces every part, a fraction is read as milliseconds, and
	 * the part setters write the duration.
	 */
	public void testDurationParts() throws Exception {
		// PT60.7S gives 60 whole seconds and 700 milliseconds, the fraction .7 read as 700 rather
		// than 7; 60 rather than 93660 shows P1DT2H is gone. The three classes are checked alike.
		DesiredDuration desired = new DesiredDuration("P1DT2H");
		desired.setDuration("PT60.7S");
		assertEquals(60, desired.getDurationInSeconds());
		assertEquals(700, desired.getDurationMillisecondsAsInt());
		MaxDuration max = new MaxDuration("P1DT2H");
		max.setDuration("PT60.7S");
		assertEquals(60, max.getDurationInSeconds());
		assertEquals(700, max.getDurationMillisecondsAsInt());
		MinDuration min = new MinDuration("P1DT2H");
		min.setDuration("PT60.7S");
		assertEquals(60, min.getDurationInSeconds());
		assertEquals(700, min.getDurationMillisecondsAsInt());

		// The minutes setter must reach the written element, which reads back as 30 × 60 = 1800
		// seconds.
		max = new MaxDuration();
		max.setDurationMinutes("30");
		assertEquals(1800, ((MaxDuration)roundTrip(max)).getDurationInSeconds());
		min = new MinDuration();
		min.setDurationMinutes("30");
		assertEquals(1800, ((MinDuration)roundTrip(min)).getDurationInSeconds());
	}
}
