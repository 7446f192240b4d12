/*
 * Holds an ADM placement response and converts it between a parsed DOM element and a SOAP element.
 * The Element constructor reads the named attributes into fields and leaves every other attribute
 * in anyAttributes. It then passes each child element to the factory found by
 * SCTE130MessageFactoryLocator and stores the returned object in the field matching its type: a
 * StatusCode, the context items, and any number of PlacementDecision entries. getSOAPElement
 * writes everything back out under the "adm" prefix in a fixed order. equals compares the fields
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
import com.dormebex.SCTE130.messages.core.StatusCode;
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

public class PlacementResponse implements MessageInterface, TopLevelMessage
{
	private String messageId = null;
	/**
	 * Because there is no setVersion, this default changes only when a parsed element supplies a
	 * version attribute.
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String messageRef = null;
	
	/**
	 * A sorted map holding attributes outside namedAttributes; a repeated name keeps only the last
	 * value, and parsing replaces the whole map.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	private InitiatorData initData = null;
	private StatusCode statusCode = null;
	private SystemContext systemContext = null;
	
	private List<Service> services = null;
	
	private Entertainment entertainment = null;
	private Client client = null;
	private ADMData admData = null;
	
	/**
	 * Stays null, not empty, until the first PlacementDecision child is parsed or a list is passed
	 * in.
	 */
	private List<PlacementDecision> placementDecisions = null;
	private Ext ext = null;
	
	public static final String ELE_PLACEMENT_RESPONSE = "PlacementResponse";
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_MESSAGE_REF = "messageRef";
	
	/**
	 * These names are excluded when locateOtherAttributes collects the extra attributes.
	 */
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };				  												   
	
	public PlacementResponse()
	{
		
	}
	
	/**
	 * DOM getAttribute returns "" for a missing attribute, so after parsing, messageId, identity,
	 * system and messageRef are empty strings rather than null. Objects built in code may hold
	 * null instead, which equals then compares. Exceptions from locating a factory or allocating a
	 * child propagate to the caller.
	 */
	public PlacementResponse(Element element) throws Exception
	{
		// Parse the attributes
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// Without this guard, a missing version would replace "1.0" with an empty string.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute(ATTR_IDENTITY);
		system = element.getAttribute(ATTR_SYSTEM);
		messageRef = element.getAttribute(ATTR_MESSAGE_REF);
		
		// Any unmatched attributes, add to the other attributes list
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		// Now for the sub nodes
		Node aNode = null;

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) { 
			 aNode = list.item(indx); 
			 // Only element children are processed; text and comment nodes are skipped.
			 if (aNode instanceof Element)
			 {
				 Element aChild = (Element)aNode;
				 
				 SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(aChild);
				 
				 Object inner = factory.allocateSCTE130Message(aChild);
				 // Each check is a separate if, so every child runs through all of them. A second
				 // StatusCode or Client child replaces the first, because single children keep
				 // only the last value.
				 if (inner instanceof InitiatorData)
					 initData = (InitiatorData)inner;
				 if (inner instanceof StatusCode)
					 statusCode = (StatusCode) inner;
				 if (inner instanceof SystemContext)
					 systemContext = (SystemContext)inner;
				 if (inner instanceof Service)
				 {
					 // The list is created on the first Service. For example, three Service
					 // children give a list of size 3 in document order.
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
				 if (inner instanceof PlacementDecision)
				 {
					 // The same lazy creation as services; decisions keep their document order.
					 if (placementDecisions == null)
						 placementDecisions = new ArrayList<PlacementDecision>();
					 placementDecisions.add((PlacementDecision)inner);
				 }					 
				 if (inner instanceof Ext)
					 ext = (Ext)inner;
			 }				
		}		
	}
	
	/**
	 * initData is not a parameter, so it stays null until setInitData is called, and version stays
	 * "1.0". The lists are kept by reference rather than copied into new lists.
	 */
	public PlacementResponse(String messageId, String identity, String system, String messageRef,
			                                       	StatusCode statusCode, SystemContext systemContext, List<Service> services,
			                                        Entertainment entertainment, Client client, ADMData admData, 
			                                        List<PlacementDecision> placementDecisions,                                             Ext ext)
	{
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		
		this.statusCode = statusCode;
		this.systemContext = systemContext;
		
		this.services = services;
		
		this.entertainment = entertainment;
		this.client = client;
		this.admData = admData;
		
		this.placementDecisions = placementDecisions;
		this.ext = ext;
	}
	
	/**
	 * obj must be a non-null PlacementResponse, because it is cast and used without a check.
	 * Version and anyAttributes are not part of the comparison.
	 */
	@Override
	public boolean equals(MessageInterface obj) 
	{
		PlacementResponse other = (PlacementResponse)obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
		    dUtils.devLog("PlacementResponse equality check failed. Message Ids don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
		    dUtils.devLog("PlacementResponse equality check failed. Message identities don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
		    dUtils.devLog("PlacementResponse equality check failed. Systems don't match.");
			return false;
		}
		
		// messageRef is compared like the other string attributes, so a response parsed with no
		// messageRef ("") will not match one built with null, depending on stringsEqual.
		if (!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef())) {
		    dUtils.devLog("PlacementResponse equality check failed. MessageRefs don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
		    dUtils.devLog("PlacementResponse equality check failed. InitiatorData don't match.");
			return false;				
		}
		
		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode())) {
		    dUtils.devLog("PlacementResponse equality check failed. StatusCodes don't match.");
			return false;				
		}			
			
		if (!SCTE130Utils.objectsEqual(getSystemContext(), other.getSystemContext())) {
		    dUtils.devLog("PlacementResponse equality check failed. SystemContexts don't match.");
			return false;				
		}
			
		// Services and decisions go through listsEqual so their items are compared, not just the
		// list objects.
		if (!SCTE130Utils.listsEqual(getServices(),other.getServices())) {
		    dUtils.devLog("PlacementResponse equality check failed. Services don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getEntertainment(), other.getEntertainment())) {
		    dUtils.devLog("PlacementResponse equality check failed. Entertainments don't match.");
			return false;				
		}		
		
		if (!SCTE130Utils.objectsEqual(getClient(), other.getClient())) {
		    dUtils.devLog("PlacementResponse equality check failed. Clients don't match.");
			return false;				
		}		
			
		if (!SCTE130Utils.objectsEqual(getAdmData(), other.getAdmData())) {
		    dUtils.devLog("PlacementResponse equality check failed. ADMData don't match.");
			return false;				
		}		
		
		if (!SCTE130Utils.listsEqual(getPlacementDecisions(), other.getPlacementDecisions())) {
		    dUtils.devLog("PlacementResponse equality check failed. PlacementDecision items don't match.");
			return false;
		}
	
		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
		    dUtils.devLog("PlacementResponse equality check failed. Exts don't match.");
			return false;				
		}		
	
		return true;
	}

	/**
	 * Creates a new SOAP element on every call, using the values held in the fields at that
	 * moment.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element takes the "adm" prefix and the namespace URI that SCTE130Namespaces maps to
		// that name.
		SOAPElement response = factory.createElement(PlacementResponse.ELE_PLACEMENT_RESPONSE, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(response, "adm");
		
		// Now the attributes
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, getMessageId());
		// The attributes follow the order of namedAttributes, and the extra ones from
		// anyAttributes are added after them.
		SCTE130Utils.setAttribute(response, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(response, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(response, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF, getMessageRef());
				
		SCTE130Utils.addOtherAttributes(response, anyAttributes);
				
		// The status code is written right after initiator data, ahead of the context and decision
		// children, regardless of parse order.
		SCTE130Utils.addChildElement(response, getInitData());
		SCTE130Utils.addChildElement(response, getStatusCode());
		SCTE130Utils.addChildElement(response, getSystemContext());
		
		SCTE130Utils.addChildElementList(response, getServices());
		
		SCTE130Utils.addChildElement(response, getEntertainment());
		SCTE130Utils.addChildElement(response, getClient());
		SCTE130Utils.addChildElement(response, getAdmData());		
		
		// Decisions are written in list order, after the ADM data and before ext.
		SCTE130Utils.addChildElementList(response, getPlacementDecisions());
		
		SCTE130Utils.addChildElement(response, getExt());
		
		return response;
	}

	/**
	 * Adds to the same sorted map as the parser; an existing name is overwritten.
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

	public ADMData getAdmData() 
	{
		return admData;
	}

	public void setAdmData(ADMData admData) 
	{
		this.admData = admData;
	}

	public Entertainment  getEntertainment() 
	{
		return entertainment;
	}

	public void setEntertainment(Entertainment  entertainment) 
	{
		this.entertainment = entertainment;
	}

	public Client getClient() 
	{
		return client;
	}

	public void setClient(Client client) 
	{
		this.client = client;
	}

	public String getIdentity() 
	{
		return identity;
	}

	public void setIdentity(String identity) 
	{
		this.identity = identity;
	}

	public List<Service> getServices() 
	{
		return services;
	}

	public void setServices(List<Service> services) 
	{
		this.services = services;
	}

	public SystemContext getSystemContext() 
	{
		return systemContext;
	}

	public void setSystemContext(SystemContext systemContext) 
	{
		this.systemContext = systemContext;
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

	public String getMessageRef() 
	{
		return messageRef;
	}

	public void setMessageRef(String messageRef) 
	{
		this.messageRef = messageRef;
	}

	/**
	 * Returns null rather than an empty list when the response has no decisions.
	 */
	public List<PlacementDecision> getPlacementDecisions() 
	{
		return placementDecisions;
	}

	public void setPlacementDecisions(List<PlacementDecision> placementDecisions) 
	{
		this.placementDecisions= placementDecisions;
	}

	public StatusCode getStatusCode() 
	{
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) 
	{
		this.statusCode = statusCode;
	}

	public String getSystem() 
	{
		return system;
	}

	public void setSystem(String system) 
	{
		this.system = system;
	}

	/**
	 * Returns "1.0" unless a parsed element supplied a version, since this class has no setter for
	 * it.
	 */
	public String getVersion() 
	{
		return version;
	}

}
