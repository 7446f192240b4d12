/*
 * Holds one PlayData element of the adm namespace: its ADM and ADS identity strings, an optional
 * event time range, a SystemContext, a Client, lists of entertainment-scoped and spot-scoped
 * events, an Events block and an Ext. The Element constructor reads the attributes, parses the two
 * range times, and passes every child element to a factory found by SCTE130MessageFactoryLocator,
 * then sorts the returned objects into fields by their type. getSOAPElement writes the same data
 * back out as a SOAP element. equals compares two instances field by field and logs the first
 * mismatch.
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

public class PlayData
	implements MessageInterface
{
	private String identityADM = null;
	private String systemADM = null;
	private String identityADS = null;
	
	/**
	 * Attributes not listed in namedAttributes, kept by name. As a TreeMap its keys stay sorted,
	 * and a repeated name keeps only one value.
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Null means the attribute was absent or failed to parse.
	 */
	private Date eventRangeStartDateTime = null;
	private Date eventRangeEndDateTime = null;
	 
	 private SystemContext systemContext = null;
	 private Client client = null;
	 /**
	  * The Element constructor creates the lists empty, but they stay null after the no-argument
	  * constructor until a setter assigns them.
	  */
	 private List<EntertainmentScopedEvents> entertainmentEvents = null;
	 private List<SpotScopedEvents> spotEvents = null;
	 private Events events = null;
	 private Ext ext = null;
	
	public static final String ELE_PLAY_DATA = "PlayData";
		
	private static final String ATTR_SYSTEM_ADM = "systemADM";
	private static final String ATTR_IDENTITY_ADM = "identityADM";
	private static final String ATTR_IDENTITY_ADS = "identityADS";
	private static final String ATTR_EVENT_RANGE_START = "eventRangeStartDateTime";
	private static final String ATTR_EVENT_RANGE_END = "eventRangeEndDateTime";
	
	/**
	 * Attribute names this class reads itself. They are passed to locateOtherAttributes so these
	 * five stay out of anyAttributes and are not written twice.
	 */
	private String[] namedAttributes = new String[]
	{	
		ATTR_SYSTEM_ADM,
		ATTR_IDENTITY_ADM,
		ATTR_IDENTITY_ADS,
		ATTR_EVENT_RANGE_START,
		ATTR_EVENT_RANGE_END
	};
	
	/**
	 * Throws whatever the factory lookup or allocation throws for a child. Range times that cannot
	 * be parsed do not throw.
	 */
	public PlayData(Element element)
		throws Exception
	{
		// DOM getAttribute returns an empty string, not null, for a missing attribute. Absent
		// identities are therefore stored as "" here, but as null after the no-argument
		// constructor.
		identityADM = element.getAttribute(ATTR_IDENTITY_ADM);
		systemADM = element.getAttribute(ATTR_SYSTEM_ADM);
		identityADS = element.getAttribute(ATTR_IDENTITY_ADS);
		String remoteEventRangeStart = element.getAttribute(ATTR_EVENT_RANGE_START);
		String remoteEventRangeEnd = element.getAttribute(ATTR_EVENT_RANGE_END);
		
		// Parse the StartTime attribute if it is present
		if (remoteEventRangeStart != null && remoteEventRangeStart.length() > 0)
		{
			// A bad time string is logged and leaves the field null, so the rest of the element is
			// still parsed.
			try
			{
				eventRangeStartDateTime = DateUtils.parseXSDDateTime(remoteEventRangeStart);
			}
			catch (Exception e)
			{
				SCTE130Utils.getInstance().devLog("Failed to parse StartTime in PlayData.");
			}
		}
		
		// Parse the EndTime attribute if it is present
		if (remoteEventRangeEnd != null && remoteEventRangeEnd.length() > 0)
		{
			try
			{
				eventRangeEndDateTime = DateUtils.parseXSDDateTime(remoteEventRangeEnd);
			}
			catch (Exception e)
			{
				SCTE130Utils.getInstance().devLog("Failed to parse EndTime in PlayData.");
			}
		}
		
		// Created before the child loop so that repeated event children can be appended.
		entertainmentEvents = new ArrayList<EntertainmentScopedEvents>();
		spotEvents = new ArrayList<SpotScopedEvents>();
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(
			namedAttributes, 
			element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		// Only element children are handled; text, whitespace and comment nodes are skipped.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Element)
			{
				Element child = (Element) node;
				SCTE130MessageFactory factory = 
					SCTE130MessageFactoryLocator.getMessageFactory(child);
				// The factory decides which class the child becomes; the checks below then route
				// the result by its type.
				Object obj = factory.allocateSCTE130Message(child);
				
				// These are independent ifs, not else-if, so an object that is an instance of
				// several of these types fills each matching field. For single-valued fields a
				// repeated child overwrites the earlier one, so the last occurrence wins.
				if (obj instanceof SystemContext)
				{
					systemContext = (SystemContext) obj;
				}
				
				if (obj instanceof Client)
				{
					client = (Client) obj;
				}
				
				// List fields keep every matching child in document order.
				if (obj instanceof EntertainmentScopedEvents)
				{
					entertainmentEvents.add((EntertainmentScopedEvents) obj);
				}
				
				if (obj instanceof SpotScopedEvents)
				{
					spotEvents.add((SpotScopedEvents) obj);
				}
				
				if (obj instanceof Events)
				{
					events = (Events) obj;
				}
				
				if (obj instanceof Ext)
				{
					ext = (Ext) obj;
				}
			}
		}
	}
	 
	public PlayData() {}

	/**
	 * anyAttributes stays empty here. The lists passed in are stored as given, so later changes
	 * the caller makes to them show through.
	 */
	public PlayData(String identityADM, String systemADM,
			String identityADS, Date eventRangeStart, Date eventRangeEnd, 
			SystemContext systemContext,
			Client client, List<EntertainmentScopedEvents> entertainmentEvents,
			List<SpotScopedEvents> spotEvents, Events events, Ext ext)
	{
		this.identityADM = identityADM;
		this.systemADM = systemADM;
		this.identityADS = identityADS;
		this.eventRangeStartDateTime = eventRangeStart;
		this.eventRangeEndDateTime = eventRangeEnd;
		this.client = client;
		this.systemContext = systemContext;
		this.entertainmentEvents = entertainmentEvents;
		this.spotEvents = spotEvents;
		this.events = events;
		this.ext = ext;
	}

	/**
	 * obj must be a PlayData: any other type makes the cast throw ClassCastException, and null
	 * makes the first getter call throw NullPointerException. Fields are checked in a fixed order,
	 * and the first mismatch is logged and returns false. anyAttributes takes no part in the
	 * comparison.
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		PlayData other = (PlayData) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getIdentityADM(), other.getIdentityADM()))
		{
			dUtils.devLog("PlayData equality check failed. ADM Identities don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getSystemADM(), other.getSystemADM()))
		{
			dUtils.devLog("PlayData equality check failed. ADM Systems don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getIdentityADS(), other.getIdentityADS()))
		{
			dUtils.devLog("PlayData equality check failed. ADS Identities don't match.");
			return false;
		}
		
		if (!SCTE130Utils.datesEqual(getEventRangeStartDateTime(), other.getEventRangeStartDateTime()))
		{
			dUtils.devLog("PlayData equality check failed. EventRange StartTimes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.datesEqual(getEventRangeEndDateTime(), other.getEventRangeEndDateTime()))
		{
			dUtils.devLog("PlayData equality check failed. EventRange EndTimes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getSystemContext(), other.getSystemContext()))
		{
			dUtils.devLog("PlayData equality check failed. SystemContexts don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getClient(), other.getClient()))
		{
			dUtils.devLog("PlayData equality check failed. Clients don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(getEntertainmentEvents(), other.getEntertainmentEvents()))
		{
			dUtils.devLog("PlayData equality check failed. EntertainmentScopedEvents don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(getSpotEvents(), other.getSpotEvents()))
		{
			dUtils.devLog("PlayData equality check failed. SpotScopedEvents don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getEvents(), other.getEvents()))
		{
			dUtils.devLog("PlayData equality check failed. Events don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
		{
			dUtils.devLog("PlayData equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}

	/**
	 * Builds a new element on each call from the current field values.
	 */
	@Override
	public SOAPElement getSOAPElement()
		throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		
		// The element gets the "adm" prefix with the URI that SCTE130Namespaces holds for that
		// name.
		SOAPElement playData = factory.createElement(ELE_PLAY_DATA, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(playData, "adm");
		
		SCTE130Utils.setAttribute(playData, ATTR_IDENTITY_ADM, getIdentityADM());
		SCTE130Utils.setAttribute(playData, ATTR_SYSTEM_ADM, getSystemADM());
		SCTE130Utils.setAttribute(playData, ATTR_IDENTITY_ADS, getIdentityADS());
		// Dates are written through formatXSDDateTime, the counterpart of the parse used in the
		// Element constructor.
		SCTE130Utils.setAttribute(playData, ATTR_EVENT_RANGE_START, getEventRangeStartDateTimeAsStr());
		SCTE130Utils.setAttribute(playData, ATTR_EVENT_RANGE_END, getEventRangeEndDateTimeAsStr());
		
		// Extra attributes are added after the five named ones.
		SCTE130Utils.addOtherAttributes(playData, anyAttributes);
		
		// Children are appended in this fixed order whatever order they had when parsed, so a
		// parse-then-write round trip can reorder them.
		SCTE130Utils.addChildElement(playData, getSystemContext());
		SCTE130Utils.addChildElement(playData, getClient());
		SCTE130Utils.addChildElementList(playData, getEntertainmentEvents());
		SCTE130Utils.addChildElementList(playData, getSpotEvents());
		SCTE130Utils.addChildElement(playData, getEvents());
		SCTE130Utils.addChildElement(playData, getExt());
		
		return playData;
	}

	/**
	 * Putting a name that already exists replaces its value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public List<EntertainmentScopedEvents> getEntertainmentEvents() {
		return entertainmentEvents;
	}

	public void setEntertainmentEvents(
			List<EntertainmentScopedEvents> entertainmentEvents) {
		this.entertainmentEvents = entertainmentEvents;
	}

	public String getIdentityADS() {
		return identityADS;
	}

	public void setIdentityADS(String identityADS) {
		this.identityADS = identityADS;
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
	
	/**
	 * Formats the end time as an XSD dateTime string for the attribute.
	 */
	public String getEventRangeEndDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(eventRangeEndDateTime);
	}

	public void setEventRangeEndDateTime(Date eventRangeEndDateTime) {
		this.eventRangeEndDateTime = eventRangeEndDateTime;
	}

	public Date getEventRangeStartDateTime() {
		return eventRangeStartDateTime;
	}
	
	public String getEventRangeStartDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(eventRangeStartDateTime);
	}

	public void setEventRangeStartDateTime(Date eventRangeStartDateTime) {
		this.eventRangeStartDateTime = eventRangeStartDateTime;
	}

	public String getIdentityADM() {
		return identityADM;
	}

	public void setIdentityADM(String identityADM) {
		this.identityADM = identityADM;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public Events getEvents() {
		return events;
	}

	public void setEvents(Events events) {
		this.events = events;
	}

	public String getSystemADM() {
		return systemADM;
	}

	public void setSystemADM(String systemADM) {
		this.systemADM = systemADM;
	}
}
