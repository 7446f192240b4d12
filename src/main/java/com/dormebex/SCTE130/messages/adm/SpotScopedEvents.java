/*
 * Models a SpotScopedEvents message: an optional start and end date range held as attributes, one
 * Spot child, one Events child, and any extra attributes kept by name. The element constructor
 * reads the two dates, collects the remaining attributes, then hands each child element to the
 * factory that SCTE130MessageFactoryLocator picks and keeps the result by its type. getSOAPElement
 * rebuilds the element in a fixed order: dates first, extra attributes next, then Spot and Events.
 * equals compares the same four parts and ignores the extra attributes.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SpotScopedEvents is a complex type containing the following elements: 
 * - Spot 
 * - Events
 * 
 * SpotScopedEvents has attributes:
 * - eventRangeStartDateTime
 * - eventRangeEndDateTime
 */
public class SpotScopedEvents implements MessageInterface {
	
	/**
	 * Null when the attribute was absent, empty or failed to parse.
	 */
	private Date eventRangeStartDateTime = null;
	private Date eventRangeEndDateTime = null;
	
	/**
	 * Holds every attribute other than the two named ones. A TreeMap keeps them sorted by name,
	 * and putting an existing name replaces its value.
	 */
	private TreeMap<String,String> anyAttributes  = new TreeMap<String,String>();
	
	private Spot spot = null;
	private Events events = null;
	
	public static final String ELE_SPOT_SCOPED_EVENTS = "SpotScopedEvents";
	
	private final static String ATTR_EVENT_RANGE_START = "eventRangeStartDateTime";
	private final static String ATTR_EVENT_RANGE_END = "eventRangeEndDateTime";
	
	/**
	 * Passed to locateOtherAttributes with the element's attributes when anyAttributes is filled;
	 * getSOAPElement writes these two attributes itself.
	 */
	private String namedAttributes[] = { ATTR_EVENT_RANGE_START, ATTR_EVENT_RANGE_END };
	
	
	/**
	 * Instantiate a SpotScopedEvents message class from the given element
	 */
    public SpotScopedEvents(Element element) throws Exception {
		String attrVal = element.getAttribute(ATTR_EVENT_RANGE_START);
		// DOM getAttribute returns an empty string for a missing attribute, so the length check is
		// what skips an absent date.
		if (attrVal != null && attrVal.length() > 0) {
			try {
				eventRangeStartDateTime = DateUtils.parseXSDDateTime(attrVal);
			} catch (Exception e) {
				// A bad date is only logged. The field stays null and construction goes on, so a
				// malformed start time ends up the same as a missing one.
				SCTE130Utils.getInstance().devLog("Failed to parse StartTime in SpotScopedEvents.");
			}
		}
		// The end date is parsed on its own under the same rules, so a failure on the start date
		// does not block it.
		attrVal = element.getAttribute(ATTR_EVENT_RANGE_END);
		if (attrVal != null && attrVal.length() > 0) {
			try {
				eventRangeEndDateTime = DateUtils.parseXSDDateTime(attrVal);
			} catch (Exception e) {
				SCTE130Utils.getInstance().devLog("Failed to parse EndTime in SpotScopedEvents.");
			}
		}

		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		// Only Element children are used, so whitespace text and comments between them are
		// skipped.
		NodeList children = element.getChildNodes();
    	for (int i=0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		if (child instanceof Element) {
    			Element ele = (Element) child;
    			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(ele);
    			// Every child element is allocated, even one that is neither a Spot nor an Events,
    			// and such a result is dropped. Exceptions from the locator or the factory are not
    			// caught here and leave the constructor.
    			Object obj = factory.allocateSCTE130Message(ele);

    			// If a type appears more than once, the last occurrence wins because each match
    			// overwrites the field.
    			if (obj instanceof Spot) {
    				spot = (Spot) obj;
    			}
    			if (obj instanceof Events) {
    				events = (Events) obj;
    			}
    		}
    	} 
    }
    
    /**
     * Leaves both dates and both children null and anyAttributes empty, so the message is built up
     * through the setters.
     */
    public SpotScopedEvents() {
    	
    }
    
    /**
     * Instantiate a populated SpotScopedEvents message class
     */
    public SpotScopedEvents(Date eventRangeStartDateTime, Date eventRangeEndDateTime, Spot spot, Events events) {
    	this.eventRangeStartDateTime = eventRangeStartDateTime;
    	this.eventRangeEndDateTime = eventRangeEndDateTime;
    	this.spot = spot;
    	this.events = events;
    }
	
	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	public boolean equals(MessageInterface obj) {
		// obj must be a SpotScopedEvents; any other type makes this cast throw ClassCastException.
		SpotScopedEvents oSpotScopedEvents = (SpotScopedEvents) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		// The checks stop at the first mismatch and log which part differed; anyAttributes takes
		// no part in the comparison.
		if (!SCTE130Utils.datesEqual(getEventRangeStartDateTime(), oSpotScopedEvents.getEventRangeStartDateTime())) {
			dUtils.devLog("SpotScopedEvents equality check failed. EventRange StartTimes don't match.");
			return false;
		} 
		if (!SCTE130Utils.datesEqual(getEventRangeEndDateTime(), oSpotScopedEvents.getEventRangeEndDateTime())) {
			dUtils.devLog("SpotScopedEvents equality check failed. EventRange EndTimes don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getSpot(), oSpotScopedEvents.getSpot())) {
			dUtils.devLog("SpotScopedEvents equality check failed. Spots don't match.");
			return false;
		} 
		if (!SCTE130Utils.objectsEqual(getEvents(), oSpotScopedEvents.getEvents())) {
			dUtils.devLog("SpotScopedEvents equality check failed. Events don't match.");
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory =  SOAPFactory.newInstance();
    	
		SOAPElement spotScope =  factory.createElement(ELE_SPOT_SCOPED_EVENTS, "adm",
				nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(spotScope, "adm");
		// Named attributes go on before the extra ones, and the children follow in the order Spot
		// then Events.
		SCTE130Utils.setAttribute(spotScope, ATTR_EVENT_RANGE_START, getEventRangeStartDateTimeAsStr() );
		SCTE130Utils.setAttribute(spotScope, ATTR_EVENT_RANGE_END, getEventRangeEndDateTimeAsStr());
		SCTE130Utils.addOtherAttributes(spotScope, anyAttributes); 
		
		SCTE130Utils.addChildElement(spotScope, getSpot());
		SCTE130Utils.addChildElement(spotScope, getEvents());
	
		return spotScope;
	}

	/**
	 * Add the specified unqualified other attribute
	 * @param attributeName The name of the attribute
	 * @param attributeValue The value of the attribute
	 * @see MessageInterface.addAnyAttribute(String attributeName, String attributeValue)
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);		
	}

	/**
	 * @return the eventRangeEndDateTime
	 */
	public Date getEventRangeEndDateTime() {
		return eventRangeEndDateTime;
	}
	
	/**
	 * @return the eventRangeEndDateTime in XSD format
	 */
	public String getEventRangeEndDateTimeAsStr() {
		// Formatting is delegated to DateUtils, which also supplies parseXSDDateTime for reading
		// the same attribute.
		return DateUtils.formatXSDDateTime(eventRangeEndDateTime);
	}


	/**
	 * @param eventRangeEndDateTime the eventRangeEndDateTime to set
	 */
	public void setEventRangeEndDateTime(Date eventRangeEndDateTime) {
		this.eventRangeEndDateTime = eventRangeEndDateTime;
	}

	/**
	 * @return the eventRangeStartDateTime
	 */
	public Date getEventRangeStartDateTime() {
		return eventRangeStartDateTime;
	}
	
	/**
	 * @return the eventRangeStartDateTime in XSD format
	 */
	public String getEventRangeStartDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(eventRangeStartDateTime) ;
	}

	/**
	 * @param eventRangeStartDateTime the eventRangeStartDateTime to set
	 */
	public void setEventRangeStartDateTime(Date eventRangeStartDateTime) {
		this.eventRangeStartDateTime = eventRangeStartDateTime;
	}

	/**
	 * @return the events
	 */
	public Events getEvents() {
		return events;
	}

	/**
	 * @param events the events to set
	 */
	public void setEvents(Events events) {
		this.events = events;
	}

	/**
	 * @return the spot
	 */
	public Spot getSpot() {
		return spot;
	}

	/**
	 * @param spot the spot to set
	 */
	public void setSpot(Spot spot) {
		this.spot = spot;
	}
}
