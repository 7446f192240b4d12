package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the outer wrapper of a sequence of any number of events.
 * XSD definition:<br>
 * <br>
 * XSD Element: <br>
 * <br>
 * <xsd:element name="EntertainmentScopedEvents">
 * <br>
 * <xsd:complexType>
 * <br>
 * <xsd:sequence><br>
 * 		<xsd:element ref="SystemContext" minOccurs="0" maxOccurs="unbounded"/><br>
 * 		<xsd:element ref="Client" minOccurs="0" maxOccurs="unbounded"/><br>
 * 		<xsd:element ref="Entertainment" minOccurs="0" maxOccurs="unbounded"/><br>
 *		<xsd:element ref="Event" minOccurs="0" maxOccurs="unbounded"/><br>
 *		<xsd:element ref="SpotScopedEvents" minOccurs="0" maxOccurs="unbounded"/><br>
 * </xsd:sequence><br>
 * <xsd:attribute name="eventRangeStartDateTime" type="DateTimeType" minOccurs="0"/><br>
 * <xsd:attribute name="eventRangeEndDateTime" type="DateTimeType" minOccurs="0" /><br>
 * </xsd:complexType><br>
 * </xsd:element>
 * 
 */
public class EntertainmentScopedEvents implements MessageInterface {
	
	/**
	 * Both range dates stay null when the attribute is absent or cannot be parsed.
	 */
	private Date eventRangeStartDateTime = null;
	private Date eventRangeEndDateTime = null;
	
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	private SystemContext systemContext = null;
	private Client client = null;
	private Entertainment entertainment = null;
		
	/**
	 * Both lists are null after the no-argument constructor, and the parsing constructor always
	 * replaces them with fresh empty lists. Callers of getEvents and getSpotEvents must allow for
	 * null.
	 */
	private List<Events> events = null;
	private List<SpotScopedEvents> spotEvents = null;

	/** SCTE130 EntertainmentScopedEvents string constant. */
	public static final String ELE_ENTERTAINMENT_SCOPED_EVENTS = "EntertainmentScopedEvents";
	
	private static final String ATTR_EVENT_RANGE_START = "eventRangeStartDateTime";
	private static final String ATTR_EVENT_RANGE_END = "eventRangeEndDateTime";
	
	private String[] namedAttributes = {ATTR_EVENT_RANGE_START, ATTR_EVENT_RANGE_END};
	
	/**
	 * Constructor that accepts a DOM Element and populated fields based on its contents.
	 * @param element A valid DOM Element to parse.
	 */
	public EntertainmentScopedEvents(Element element) throws Exception {

		String remoteEventRangeStart = element.getAttribute(ATTR_EVENT_RANGE_START);
		String remoteEventRangeEnd = element.getAttribute(ATTR_EVENT_RANGE_END);
		
		// A malformed date is logged and dropped rather than thrown, so the rest of the element is
		// still parsed. The field is then left null.
		if (remoteEventRangeStart != null && remoteEventRangeStart.length() > 0) {
			try {
				this.eventRangeStartDateTime = DateUtils.parseXSDDateTime(remoteEventRangeStart);
			} catch (Exception e) {
				SCTE130Utils.getInstance().devLog("Failed to parse StartTime in EntertainmentScopedEvents.");
			}
		}

		if (remoteEventRangeEnd != null && remoteEventRangeEnd.length() > 0) {
			try {
				this.eventRangeEndDateTime = DateUtils.parseXSDDateTime(remoteEventRangeEnd);
			} catch (Exception e) {
				SCTE130Utils.getInstance().devLog("Failed to parse EndTime in EntertainmentScopedEvents.");
			}		
		}
		
		// Both range attributes are named here, so neither ever reaches anyAttributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		events = new ArrayList<Events>();
		spotEvents = new ArrayList<SpotScopedEvents>();
		
		NodeList list = element.getChildNodes();

		// Children are matched by their resolved type, not by position, so document order does not
		// matter on input. An element whose type matches none of the checks is dropped.
		for (int indx = 0; indx < list.getLength(); indx++) {

			Node node = list.item(indx);

			if (node instanceof Element) {

				Element child = (Element) node;
				
				// Allocating a child may throw, which is why this constructor declares Exception.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
							
				// The checks are independent rather than else-if. SystemContext, Client and
				// Entertainment hold one value each, so if several appear, the last one wins.
				if (obj instanceof SystemContext) {
					this.systemContext = (SystemContext) obj;
				}
				if (obj instanceof Client) {
					this.client = (Client) obj;
				}
				if (obj instanceof Entertainment) {
					this.entertainment = (Entertainment) obj;
				}
				if (obj instanceof SpotScopedEvents) {
					this.spotEvents.add((SpotScopedEvents) obj);
				}
				if (obj instanceof Events) {
					this.events.add((Events) obj);
				}
			}
		}
	}
	
	public EntertainmentScopedEvents() {
		
	}
	
	/**
	 * Constructor that accepts the various elements and strings associated with the SCTE130
	 * EntertainmentScopedEvents element.
	 */
	public EntertainmentScopedEvents(Date eventRangeStartDateTime, Date eventRangeEndDateTime,
			Entertainment entertainment, List<Events> events,
			List<SpotScopedEvents> spotEvents) {

		// The lists are stored by reference, so later changes to the caller's lists show up here.
		// systemContext and client stay null until their setters are called.
		this.eventRangeStartDateTime = eventRangeStartDateTime;
		this.eventRangeEndDateTime = eventRangeEndDateTime;
		this.entertainment = entertainment;
		this.events = events;
		this.spotEvents = spotEvents;
	}
	
	/**
	 * Overloads Object.equals. obj must be a non-null EntertainmentScopedEvents. SystemContext,
	 * Client and other attributes are not compared, and the first mismatch is logged and returned.
	 */
	public boolean equals(MessageInterface obj) {
		
		EntertainmentScopedEvents other = (EntertainmentScopedEvents) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.datesEqual(this.getEventRangeStartDateTime(), other.getEventRangeStartDateTime())) {
			dUtils.devLog("EntertainmentScopedEvents equality check failed. EventRange StartTimes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.datesEqual(this.getEventRangeEndDateTime(), other.getEventRangeEndDateTime())) {
			dUtils.devLog("EntertainmentScopedEvents equality check failed. EventRange EndTimes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getEntertainment(), other.getEntertainment())) {
			dUtils.devLog("EntertainmentScopedEvents equality check failed. Entertainment don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(this.getSpotEvents(), other.getSpotEvents())) {
			dUtils.devLog("EntertainmentScopedEvents equality check failed. SpotScopedEvents don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(this.getEvents(), other.getEvents())) {
			dUtils.devLog("EntertainmentScopedEvents equality check failed. Events don't match.");
			return false;
		}		

		return true;
	}	
	
	/**
	 * Marshals the current object into an SOAPElement so it may be serialized and appended to an SOAPMessage
	 * by an SOAPMessageSerializer.
	 * 
	 * @return This element as an SOAPElement.
	 * @throws SOAPException 
	 */
	public SOAPElement getSOAPElement() throws SOAPException {

		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory factory = SOAPFactory.newInstance();
    	SOAPElement scopedEvents = factory.createElement(ELE_ENTERTAINMENT_SCOPED_EVENTS, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(scopedEvents, "adm");

		SCTE130Utils.setAttribute(scopedEvents, ATTR_EVENT_RANGE_START, getEventRangeStartDateTimeAsStr());
		SCTE130Utils.setAttribute(scopedEvents, ATTR_EVENT_RANGE_END, getEventRangeEndDateTimeAsStr());
		
		SCTE130Utils.addOtherAttributes(scopedEvents, anyAttributes);
		
		// Children are appended in the xsd:sequence order: SystemContext, Client, Entertainment,
		// events, then SpotScopedEvents. Reordering these calls produces output that no longer
		// matches the schema sequence.
		SCTE130Utils.addChildElement(scopedEvents, this.getSystemContext());
		SCTE130Utils.addChildElement(scopedEvents, this.getClient());
		SCTE130Utils.addChildElement(scopedEvents, this.getEntertainment());
		SCTE130Utils.addChildElementList(scopedEvents, this.getEvents());
		SCTE130Utils.addChildElementList(scopedEvents, this.getSpotEvents());
		
		return scopedEvents;
	}
	
	/**
	 * Method for adding an arbitrary attribute to this element. Since there is no enforcement on attribute
	 * when dealing with 'other', the attributes can simple be added to an internal TreeMap to be added to
	 * the element when a SOAP message is sent.
	 * 
	 * @param attributeName The name of the attribute to add.
	 * @param attributeValue The value of the attribute to add.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}	
	
	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Entertainment getEntertainment() {
		return entertainment;
	}

	public void setEntertainment(Entertainment entertainment) {
		this.entertainment = entertainment;
	}

	public List<SpotScopedEvents> getSpotEvents() {
		return spotEvents;
	}

	public void setSpotEvents(List<SpotScopedEvents> spotEvents) {
		this.spotEvents = spotEvents;
	}

	public SystemContext getSystemContext() {
		return systemContext;
	}

	public void setSystemContext(SystemContext systemContext) {
		this.systemContext = systemContext;
	}

	public Date getEventRangeEndDateTime() {
		return eventRangeEndDateTime;
	}
	
	public String getEventRangeEndDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(this.eventRangeEndDateTime);
	}	

	public void setEventRangeEndDateTime(Date eventRangeEndDateTime) {
		this.eventRangeEndDateTime = eventRangeEndDateTime;
	}

	public Date getEventRangeStartDateTime() {
		return eventRangeStartDateTime;
	}

	public String getEventRangeStartDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(this.eventRangeStartDateTime);
	}

	public void setEventRangeStartDateTime(Date eventRangeStartDateTime) {
		this.eventRangeStartDateTime = eventRangeStartDateTime;
	}
	
	public List<Events> getEvents() {
		return events;
	}

	public void setEvents(List<Events> events) {
		this.events = events;
	}
}
