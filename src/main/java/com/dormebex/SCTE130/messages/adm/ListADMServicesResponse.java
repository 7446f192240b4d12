/*
 * Holds one ListADMServicesResponse message and converts it between DOM and SOAP form. The Element
 * constructor copies five header attributes and keeps any others in a sorted map. It then hands
 * each child element to the factory the locator picks and files the returned object by its type.
 * getSOAPElement works the other way, writing attributes first and then children in a fixed order.
 * equals compares the message part by part, stopping and logging at the first difference.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Callout;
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

/**
 * Represents the ListADMServicesResponse element.
 */
public class ListADMServicesResponse implements MessageInterface, TopLevelMessage {

	private String messageId = null;
	/**
	 * Starts as "1.0" and is replaced only when a parsed element carries a version attribute;
	 * there is no setter, so a message built in code keeps "1.0".
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String messageRef = null;

	/**
	 * A TreeMap keeps the extra attributes ordered by name, and a repeated name keeps only its
	 * last value. Parsing replaces this map with the one locateOtherAttributes returns.
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
	private InitiatorData 						initData 				= null;
	private StatusCode 							statusCode 				= null;
	private ADMCapabilities 						capabilities 		= null;
	/**
	 * Both lists stay null until the first matching child is parsed or a list is set, so a message
	 * without such children reports null, not an empty list.
	 */
	private List<ServiceDescription> 			serviceDescriptions 	= null;
	private List<Callout> 							callouts 				= null;
	private Ext 								ext 					= null;
	
	public static final String ELE_LIST_ADM_SERVICES_RESPONSE		= "ListADMServicesResponse";
	
	private static final String ATTR_MESSAGE_ID 	= "messageId";
	private static final String ATTR_VERSION 		= "version";
	private static final String ATTR_IDENTITY 		= "identity";
	private static final String ATTR_SYSTEM 		= "system";
	private static final String ATTR_MESSAGE_REF 	= "messageRef";
	
	/**
	 * The names this class reads and writes itself, handed to locateOtherAttributes together with
	 * the element's attributes.
	 */
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };
	
	public ListADMServicesResponse( Element element ) throws Exception {
		
		// DOM getAttribute returns an empty string for a missing attribute, so absent header
		// attributes parse as "" rather than null. Version alone is guarded by hasAttribute so
		// that it keeps its default.
		messageId = element.getAttribute( ATTR_MESSAGE_ID );
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute( ATTR_IDENTITY );
		system = element.getAttribute( ATTR_SYSTEM );
		messageRef = element.getAttribute( ATTR_MESSAGE_REF );
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		// parse child elements
		Node child;
		NodeList children = element.getChildNodes();
		Object obj;
		SCTE130MessageFactory factory;
		// Children may come in any order, because each one is placed by its parsed type, not by
		// its position. An object whose type is not tested below is allocated and then dropped.
		for ( int indx = 0; indx < children.getLength(); indx++ ) {
			
			// child nodes may be text, comments, or other stuff irrelevant to parsing the message
			child = children.item(indx);
			if ( child instanceof Element ) {
				
				// retrieve the correct factory to use
				factory = SCTE130MessageFactoryLocator.getMessageFactory((Element) child);
				
				// allocate the correct object
				obj = factory.allocateSCTE130Message((Element) child);
				
				// attach to parent instance of this object
				if ( obj instanceof InitiatorData ) {
					// Single-valued fields take the last matching child, so a repeated
					// InitiatorData, StatusCode, ADMCapabilities or Ext element overwrites the
					// earlier one.
					this.initData = (InitiatorData) obj;
				}
				if ( obj instanceof StatusCode ) {
					this.statusCode = (StatusCode) obj;
				}
				if ( obj instanceof ADMCapabilities ) {
					this.capabilities = (ADMCapabilities) obj;
				}
				if ( obj instanceof Callout ) {
					// Created on the first Callout, so three Callout children give a list of three
					// in document order.
					if ( callouts == null ) {
						callouts = new ArrayList<Callout>();
					}
					callouts.add((Callout) obj);
				}
				if ( obj instanceof ServiceDescription ) {
					if ( serviceDescriptions == null ) {
						serviceDescriptions = new ArrayList<ServiceDescription>();
					}
					serviceDescriptions.add((ServiceDescription) obj);
				}
				if ( obj instanceof Ext ) {
					this.ext = (Ext) obj;
				}
			}
		}
	}
	
	/**
	 * Leaves version at "1.0", anyAttributes empty and every other field null.
	 */
	public ListADMServicesResponse() {}
	
	public ListADMServicesResponse(	String messageId, 
									String identity, 
									String system, 
									String messageRef, 
									StatusCode statusCode,
									ADMCapabilities capabilities,
									List<ServiceDescription> serviceDescriptions,
									List<Callout> callouts,
									Ext ext) {
		
		// Lists are stored as given, not copied, so later changes to the caller's list show up
		// here. initData is not a parameter and stays null.
		this.messageId = messageId;
		this.system = system;
		this.messageRef = messageRef;
		this.identity = identity;
		this.statusCode = statusCode;
		this.capabilities = capabilities;
		this.serviceDescriptions = serviceDescriptions;
		this.callouts = callouts;
		this.ext = ext;
	}
	
	@Override
	public boolean equals( MessageInterface obj ) {
		
		// The unchecked cast requires obj to be a ListADMServicesResponse; any other type throws
		// ClassCastException, and null fails at the first getter call.
		ListADMServicesResponse other = (ListADMServicesResponse) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// Version and anyAttributes take no part in the comparison.
		if (!SCTE130Utils.stringsEqual( this.getMessageId(), other.getMessageId())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. Message Ids don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getIdentity(), other.getIdentity())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. Message identities don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getSystem(), other.getSystem())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. Systems don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getMessageRef(), other.getMessageRef())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. MessageRefs don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getInitData(), other.getInitData())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. InitiatorData don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getStatusCode(), other.getStatusCode())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. StatusCodes don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getCapabilities(), other.getCapabilities())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. ADMCapabilities don't match." );
			return false;
		}
		
		if (!SCTE130Utils.listsEqual( this.getCallouts(), other.getCallouts())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. Callouts don't match." );
			return false;
		}
		
		if (!SCTE130Utils.listsEqual( this.getServiceDescriptions(), other.getServiceDescriptions())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. ServiceDescription items don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getExt(), other.getExt())) {
			
			dUtils.devLog( "ListADMServicesResponse equality check failed. Exts don't match." );
			return false;
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		// A new factory and a new element are made on each call, so repeated calls return separate
		// trees.
		SOAPFactory factory = SOAPFactory.newInstance();

		SOAPElement response = factory.createElement( ELE_LIST_ADM_SERVICES_RESPONSE, "adm", nameSpaces.getURIForName("adm") );
		nameSpaces.populateNamespace( response, "adm" );
		
		// Attributes are written in namedAttributes order and the extra attributes after them.
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, this.getMessageId() );
		SCTE130Utils.setAttribute(response, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(response, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(response, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF, this.getMessageRef());
		
		SCTE130Utils.addOtherAttributes(response, anyAttributes);
		
		// Children go out as InitiatorData, StatusCode, ADMCapabilities, the ServiceDescription
		// list, the Callout list, then Ext, whatever order they were parsed in.
		SCTE130Utils.addChildElement(response, this.getInitData());
		SCTE130Utils.addChildElement(response, this.getStatusCode());
		SCTE130Utils.addChildElement(response, this.getCapabilities());
		SCTE130Utils.addChildElementList(response, this.getServiceDescriptions());
		SCTE130Utils.addChildElementList(response, this.getCallouts());
		SCTE130Utils.addChildElement(response, this.getExt());
		
		return response;
	}
	
	/**
	 * Add an item to the anyAttributes collection
	 * 
	 * @param attributeName
	 * @param attributeValue
	 */
	public void addAnyAttribute( String attributeName, String attributeValue ) {
		
		// put replaces an earlier value for the same name; a null name throws NullPointerException
		// because the TreeMap uses natural ordering.
		this.anyAttributes.put(attributeName, attributeValue);
	}
	
	/**
	 * @return the InitiatorData object
	 */
	public InitiatorData getInitData() {
		return initData;
	}

	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	public List<Callout> getCallouts() {
		// Returns the stored list itself, or null; changes to it change this message.
		return callouts;
	}

	public void setCallouts(List<Callout> callouts) {
		this.callouts = callouts;
	}

	public ADMCapabilities getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(ADMCapabilities capabilities) {
		this.capabilities = capabilities;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public String getMessageRef() {
		return messageRef;
	}

	public String getSystem() {
		return system;
	}

	public String getVersion() {
		return version;
	}

	public String getMessageId() {
		return messageId;
	}

	public List<ServiceDescription> getServiceDescriptions() {
		// Like getCallouts, this returns the stored list itself, or null when none was parsed or
		// set.
		return serviceDescriptions;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	public void setServiceDescriptions( List<ServiceDescription> serviceDescriptions ) {
		this.serviceDescriptions = serviceDescriptions;
	}
	
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public void setSystem(String system) {
		this.system = system;
	}
	
}
