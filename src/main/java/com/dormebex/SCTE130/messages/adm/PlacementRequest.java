/*
 * Holds an ADM placement request and converts it between a parsed DOM element and a SOAP element.
 * The Element constructor reads the named attributes and keeps every other attribute in
 * anyAttributes. It passes each child element to the factory found by SCTE130MessageFactoryLocator
 * and files the returned object by its type. getSOAPElement writes the same fields back out under
 * the "adm" prefix: attributes first, then children in a fixed order. equals compares the fields
 * one at a time and stops at the first mismatch, logging which one failed.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlacementRequest implements MessageInterface, TopLevelMessage 
{
	private String messageId = null;
	/**
	 * Kept when the parsed element has no version attribute, and by both other constructors, since
	 * neither of them assigns it.
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String resend = null;
	private boolean updatesAllowed = false;
	/**
	 * A TreeMap, so extra attributes are held sorted by name and a repeated name keeps only its
	 * last value; the Element constructor replaces this map wholesale.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	private InitiatorData initData = null;
	private SystemContext systemContext = null;
	/**
	 * Stays null, not empty, when no Service child was parsed or passed in.
	 */
	private List<Service> services = null;
	private Entertainment entertainment = null;
	private Client client = null;
	private ADMData admData = null;
	private List<PlacementOpportunity> oppies = null;
	private Ext ext = null;
	
	public static final String ELE_PLACEMENT_REQUEST = "PlacementRequest";
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_RESEND = "resend";
	private static final String ATTR_UPDATES_ALLOWED = "updatesAllowed";
	/**
	 * Attribute names that have their own fields; they are handed to locateOtherAttributes so only
	 * the remaining names go into anyAttributes.
	 */
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND, ATTR_UPDATES_ALLOWED };				  												   
	
	public PlacementRequest()
	{
		
	}
	
	/**
	 * DOM getAttribute returns an empty string for an absent attribute, so after parsing,
	 * messageId, identity, system and resend hold "" rather than null. That matters when equals
	 * compares a parsed request with one built in code. Any exception from locating a factory or
	 * allocating a child propagates to the caller.
	 */
	public PlacementRequest(Element element) throws Exception
	{
		// Parse the attributes
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// The guard keeps the "1.0" default when the attribute is missing, instead of overwriting
		// it with an empty string.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute(ATTR_IDENTITY);
		system = element.getAttribute(ATTR_SYSTEM);
		resend = element.getAttribute(ATTR_RESEND);
		
		String remoteUpdatesAllowed = element.getAttribute(ATTR_UPDATES_ALLOWED);
		// An empty value leaves false. parseBoolean is true only for "true" in any letter case, so
		// "TRUE" sets true while "yes" or "1" leaves false.
		if (remoteUpdatesAllowed != null && remoteUpdatesAllowed.length() > 0)
			updatesAllowed = Boolean.parseBoolean(remoteUpdatesAllowed);
		
		// Any unmatched attributes, add to the other attributes list
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		// Now for the sub nodes
		Node aNode = null;
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) { 
			 aNode = list.item(indx); 
			 // Text, whitespace and comment nodes between the children are skipped.
			 if (aNode instanceof Element)
			 {
				 Element aChild = (Element)aNode;
				 
				 // The factory is looked up for each child, so children can be built by different
				 // factories.
				 SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(aChild);
				 
				 Object inner = factory.allocateSCTE130Message(aChild);
				 // These are separate ifs rather than else-if, so each check runs on every child.
				 // A repeated single child, such as two Client elements, leaves only the last one
				 // stored.
				 if (inner instanceof InitiatorData)
					 initData = (InitiatorData)inner;
				 if (inner instanceof SystemContext)
					 systemContext = (SystemContext)inner;
				 if (inner instanceof Service)
				 {
					 // The list is created lazily on the first Service. For example, two Service
					 // elements give a list of size 2 in document order.
					 if (services == null)
						 services = new ArrayList<Service>();
					 services.add((Service)inner);
				 }
				 if (inner instanceof Entertainment)
					 entertainment = (Entertainment)inner;
				 if (inner instanceof Client)
					 client = (Client)inner;
				 if (inner instanceof ADMData)
					 admData = (ADMData)inner;
				 if (inner instanceof PlacementOpportunity)
				 {
					 if (oppies == null)
						 oppies = new ArrayList<PlacementOpportunity>();
					 oppies.add((PlacementOpportunity)inner);
				 }					 
				 if (inner instanceof Ext)
					 ext = (Ext)inner;
			 }				
		}
	}
	
	/**
	 * Leaves resend and initData null and version at "1.0"; set those through the setters. The
	 * lists are stored by reference, so later changes the caller makes to them show up here.
	 */
	public PlacementRequest(String messageId, String identity, String system, boolean updatesAllowed, SystemContext systemContext, List<Service> services,
			                                         Entertainment entertainment, Client client, ADMData admData, List<PlacementOpportunity> oppies, Ext ext)
	{
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.updatesAllowed = updatesAllowed;
		this.systemContext = systemContext;
		this.services = services;
		this.entertainment = entertainment;
		this.client = client;
		this.admData = admData;
		this.oppies = oppies;
		this.ext = ext;
	}
	
	/**
	 * obj must be a non-null PlacementRequest, because it is cast and dereferenced without a
	 * check. Version and anyAttributes are not compared.
	 */
	@Override
	public boolean equals(MessageInterface obj) 
	{
		PlacementRequest other = (PlacementRequest)obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
		    dUtils.devLog("PlacementRequest equality check failed. Message Ids don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
		    dUtils.devLog("PlacementRequest equality check failed. Message identities don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
		     dUtils.devLog("PlacementRequest equality check failed. Systems don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getResend(), other.getResend())) {
		     dUtils.devLog("PlacementRequest equality check failed. Resend attributes don't match.");
			return false;
		}
		if (isUpdatesAllowed() != other.isUpdatesAllowed()) {
		    dUtils.devLog("PlacementRequest equality check failed. UpdatesAllowed don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
		     dUtils.devLog("PlacementRequest equality check failed. InitiatorData don't match.");
			return false;				
		}
			
		if (!SCTE130Utils.objectsEqual(getSystemContext(), other.getSystemContext())) {
		     dUtils.devLog("PlacementRequest equality check failed. SystemContext don't match.");
			return false;				
		}
		
		// Lists are compared with listsEqual rather than objectsEqual; how null and order are
		// treated depends on that helper.
		if (!SCTE130Utils.listsEqual(getServices(), other.getServices())) {
		     dUtils.devLog("PlacementRequest equality check failed. Service Itemss don't match.");
			return false;				
		}
		
		if (!SCTE130Utils.objectsEqual(getEntertainment(), other.getEntertainment())) {
		     dUtils.devLog("PlacementRequest equality check failed. Entertainment items don't match.");
			return false;				
		}
		
		if (!SCTE130Utils.objectsEqual(getClient(), other.getClient())) {
		     dUtils.devLog("PlacementRequest equality check failed. Clients don't match.");
			return false;				
		}
			
		if (!SCTE130Utils.objectsEqual(getAdmData(), other.getAdmData())) {
		     dUtils.devLog("PlacementRequest equality check failed. ADMData don't match.");
			return false;				
		}
		
		if (!SCTE130Utils.listsEqual(getOppies(), other.getOppies())) {
		     dUtils.devLog("PlacementRequest equality check failed. PlacementOpportunities don't match.");
			return false;				
		}
	
		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
		     dUtils.devLog("PlacementRequest equality check failed. Exts don't match.");
			return false;				
		}
	
		return true;
	}

	/**
	 * Builds a new element on every call from the current field values, so values changed through
	 * the setters appear in the next call.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element is qualified with the "adm" prefix and the URI that SCTE130Namespaces
		// registers under that name.
		SOAPElement request = factory.createElement(PlacementRequest.ELE_PLACEMENT_REQUEST, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(request, "adm");
		
		// Now the attributes
		SCTE130Utils.setAttribute(request, ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(request, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(request, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(request, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(request, ATTR_RESEND, getResend());
		// The attribute is always written as "true" or "false", even when the parsed element had
		// no updatesAllowed attribute.
		SCTE130Utils.setAttribute(request, ATTR_UPDATES_ALLOWED, Boolean.toString(isUpdatesAllowed()));
		
		SCTE130Utils.addOtherAttributes(request, anyAttributes);
		
		// Children are written in a fixed order (initiator data, system context, services,
		// entertainment, client, ADM data, opportunities, ext), whatever order they were parsed
		// in.
		SCTE130Utils.addChildElement(request, getInitData());
		SCTE130Utils.addChildElement(request, getSystemContext());
		
		SCTE130Utils.addChildElementList(request, getServices());
		
		SCTE130Utils.addChildElement(request, getEntertainment());
		SCTE130Utils.addChildElement(request, getClient());
		SCTE130Utils.addChildElement(request, getAdmData());
		
		SCTE130Utils.addChildElementList(request, getOppies());
		
		SCTE130Utils.addChildElement(request, getExt());
		
		return request;
	}

	/**
	 * Writes into the same sorted map the parser fills, so a name that is already present is
	 * overwritten.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) 
	{
		anyAttributes.put(attributeName, attributeValue);
		
	}

	public InitiatorData getInitData() 
	{
		return initData;
	}

	public void setInitData(InitiatorData initData) 
	{
		this.initData = initData;
	}

	public String getResend() 
	{
		return resend;
	}

	public void setResend(String resend) 
	{
		this.resend = resend;
	}

	public String getIdentity() 
	{
		return identity;
	}

	public void setIdentity(String identity) 
	{
		this.identity = identity;
	}

	public boolean isUpdatesAllowed() 
	{
		return updatesAllowed;
	}

	public void setUpdatesAllowed(boolean updatesAllowed) 
	{
		this.updatesAllowed = updatesAllowed;
	}

	public ADMData getAdmData() 
	{
		return admData;
	}

	public void setAdmData(ADMData admData) 
	{
		this.admData = admData;
	}

	public Client getClient() 
	{
		return client;
	}

	public void setClient(Client client) 
	{
		this.client = client;
	}

	public Entertainment getEntertainment()
	{
		return entertainment;
	}

	public void setEntertainment(Entertainment entertainment) 
	{
		this.entertainment = entertainment;
	}

	public Ext getExt() 
	{
		return ext;
	}

	public void setExt(Ext ext) 
	{
		this.ext = ext;
	}

	public String getMessageId() 
	{
		return messageId;
	}

	public void setMessageId(String messageId) 
	{
		this.messageId = messageId;
	}

	/**
	 * Returns null rather than an empty list when there are no opportunities, so check it before
	 * iterating.
	 */
	public List<PlacementOpportunity> getOppies() 
	{
		return oppies;
	}

	public void setOppies(List<PlacementOpportunity> oppies) 
	{
		this.oppies = oppies;
	}

	public List<Service> getServices() 
	{
		return services;
	}

	public void setServices(List<Service> services) 
	{
		this.services = services;
	}

	public String getSystem() 
	{
		return system;
	}

	public void setSystem(String system) 
	{
		this.system = system;
	}

	public SystemContext getSystemContext() 
	{
		return systemContext;
	}

	public void setSystemContext(SystemContext systemContext) 
	{
		this.systemContext = systemContext;
	}

	public String getVersion() 
	{
		return version;
	}

	public void setVersion(String version) 
	{
		this.version = version;
	}

}
