/*
 * Converts an adm Events element to and from an object that holds an optional date range, a list
 * of Event messages, an Ext and any extra attributes. The Element constructor reads the two range
 * attributes and keeps every other attribute. It hands each child element to the factory located
 * for that child, keeping Event results in document order and the last Ext. getSOAPElement
 * rebuilds an adm-namespaced element from the same fields. equals compares the dates, the event
 * list and the Ext in turn, logs the first mismatch and stops there.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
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

public class Events implements MessageInterface {
    private Date eventRangeStartDateTime = null;
    private Date eventRangeEndDateTime = null;
    /**
     * Holds the attributes other than the two range dates, keyed by name. Because this is a
     * TreeMap, they are written back out sorted by name rather than in their input order. The
     * Element constructor replaces this map with the one it locates.
     */
    private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
    /**
     * Stays null, not empty, until the first Event child is seen, so getEvents can return null for
     * parsed or default-built objects.
     */
    private List<Event> events = null;
    private Ext ext = null;

    public static final String ELE_EVENTS = "Events";

    protected static final String ATTR_EVENT_START_DATE = "eventRangeStartDateTime";
    protected static final String ATTR_EVENT_END_DATE = "eventRangeEndDateTime";
    /**
     * Names skipped when collecting anyAttributes, so the range dates are held only in their Date
     * fields and are not written twice.
     */
    private String[] namedAttributes = {ATTR_EVENT_START_DATE,
            ATTR_EVENT_END_DATE};


    public Events(Element element) throws Exception {

        String remoteStartDate = element.getAttribute(ATTR_EVENT_START_DATE);
        String remoteEndDate = element.getAttribute(ATTR_EVENT_END_DATE);

        // An absent or empty attribute leaves the date null, and anything thrown while parsing
        // propagates out of the constructor.
        if (remoteStartDate != null && remoteStartDate.length() > 0) {
            eventRangeStartDateTime = DateUtils.parseXSDDateTime(remoteStartDate);
        }

        if (remoteEndDate != null && remoteEndDate.length() > 0) {
            eventRangeEndDateTime = DateUtils.parseXSDDateTime(remoteEndDate);
        }

        this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());

        NodeList list = element.getChildNodes();
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            // Only element nodes are handled, so whitespace text and comments between children are
            // ignored. Children that produce neither an Event nor an Ext are allocated and then
            // dropped.
            if (node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);

                if (obj instanceof Event) {
                    if (this.events == null) {
                        this.events = new ArrayList<Event>();
                    }
                    this.events.add((Event) obj);
                }
                // If several Ext children appear, each one overwrites the previous, so the last
                // one wins.
                if (obj instanceof Ext) {
                    this.ext = (Ext) obj;
                }

            }
        }
    }

    public Events() {
    }

    /**
     * The list is stored as the same reference, so later changes made through the caller's list
     * show up in this object; anyAttributes starts empty.
     */
    public Events(List<Event> events, Date eventRangeStartDateTime,Date eventRangeEndDateTime, Ext ext) {
        this.events = events;
        this.eventRangeStartDateTime = eventRangeStartDateTime;
        this.eventRangeEndDateTime = eventRangeEndDateTime;
        this.ext = ext;
    }


    /**
     * The parameter is MessageInterface, so this overloads rather than overrides Object.equals.
     * The cast throws ClassCastException for any other message type, and anyAttributes take no
     * part in the comparison.
     */
    public boolean equals(MessageInterface obj) {
        Events other = (Events) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if (!SCTE130Utils.datesEqual(this.getEventRangeStartDateTime(), other.getEventRangeStartDateTime())) {
            dUtils.devLog("Events equality check failed. EventRangeStartDates don't match.");
            return false;
        }

        if (!SCTE130Utils.datesEqual(this.getEventRangeEndDateTime(), other.getEventRangeEndDateTime())) {
            dUtils.devLog("Events equality check failed. EventRangeEndDates don't match.");
            return false;
        }

        if (!SCTE130Utils.listsEqual(getEvents(), other.getEvents())) {
            dUtils.devLog("Events equality check failed. Events don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
            dUtils.devLog("Events equality check failed. Exts don't match.");
            return false;

        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {

        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement evnts = factory.createElement(ELE_EVENTS, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(evnts, "adm");

        // Output order is the start date, then the end date, then the extra attributes, then Event
        // children in list order, with the Ext last.
        SCTE130Utils.setAttribute(evnts, ATTR_EVENT_START_DATE, DateUtils.formatXSDDateTime(eventRangeStartDateTime));
        SCTE130Utils.setAttribute(evnts, ATTR_EVENT_END_DATE, DateUtils.formatXSDDateTime(eventRangeEndDateTime));

        SCTE130Utils.addOtherAttributes(evnts,anyAttributes);
        SCTE130Utils.addChildElementList(evnts, getEvents());
        SCTE130Utils.addChildElement(evnts, getExt());

        return evnts;
    }

    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    public Date getEventRangeEndDateTime() {
        return eventRangeEndDateTime;
    }

    public void setEventRangeEndDateTime(Date eventRangeEndDateTime) {
        this.eventRangeEndDateTime = eventRangeEndDateTime;
    }


    public Date getEventRangeStartDateTime() {
        return eventRangeStartDateTime;
    }

    public void setEventRangeStartDateTime(Date eventRangeStartDateTime) {
        this.eventRangeStartDateTime = eventRangeStartDateTime;
    }


    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }


    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }
}
