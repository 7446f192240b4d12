/*
 * Holds one ListADSRegistrationResponse message, whose body is a status, a list of
 * ADSRegistrationRequest entries and optional InitiatorData and Ext, and converts it between DOM
 * and SOAP form. Parsing reads five attributes, keeps the others in a sorted map and builds each
 * child element through the factory the locator picks, sorting the results by type. getSOAPElement
 * writes attributes, extra attributes and children in a fixed order under the "adm" prefix. equals
 * compares the headers, status, registrations and Ext, stopping at the first difference.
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

/**
 * Represents the ListADSRegistrationResponse element.
 */
public class ListADSRegistrationResponse implements MessageInterface, TopLevelMessage {

	private String messageId = null;
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String messageRef = null;

	/**
	 * Extra attributes ordered by name; a repeated name keeps its last value, and parsing replaces
	 * the map with the one locateOtherAttributes returns.
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
	
	private InitiatorData 						initData 				= null;
	private StatusCode 							statusCode 				= null;
	/**
	 * Each entry is a whole ADSRegistrationRequest object. The list is null until the first one is
	 * parsed or a list is set.
	 */
	private List<ADSRegistrationRequest> 		registrations 			= null;
	
	private Ext 								ext 					= null;
	
	public static final String ELE_LIST_ADS_REGISTRATION_RESPONSE		= "ListADSRegistrationResponse";
	
	private static final String ATTR_MESSAGE_ID 	= "messageId";
	private static final String ATTR_VERSION 		= "version";
	private static final String ATTR_IDENTITY 		= "identity";
	private static final String ATTR_SYSTEM 		= "system";
	private static final String ATTR_MESSAGE_REF 	= "messageRef";
	
	/**
	 * Names read and written explicitly, passed with the element's attributes to
	 * locateOtherAttributes when parsing.
	 */
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };
	
	public ListADSRegistrationResponse( Element element) throws Exception {
		
		// getAttribute yields "" for a missing attribute, so absent headers parse as empty
		// strings; version keeps "1.0" unless the attribute is present.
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
		// Children are placed by type, not position. For example, children StatusCode, request A,
		// request B and Ext set statusCode, fill registrations with A then B, and set ext; a
		// second StatusCode would replace the first.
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
					this.initData = (InitiatorData) obj;
				}
				if ( obj instanceof StatusCode ) {
					this.statusCode = (StatusCode) obj;
				}
				if ( obj instanceof ADSRegistrationRequest ) {
					// Created on the first registration, so a response without any keeps the field
					// null rather than holding an empty list.
					if ( this.registrations == null ) {
						this.registrations = new ArrayList<ADSRegistrationRequest>();
					}
					this.registrations.add((ADSRegistrationRequest) obj);
				}
				if ( obj instanceof Ext ) {
					this.ext = (Ext) obj;
				}
			}
		}		
	}
	
	/**
	 * Leaves version "1.0", an empty attribute map and all other fields null.
	 */
	public ListADSRegistrationResponse() {}
	
	public ListADSRegistrationResponse(	String messageId, 
										String identity,
										String system,
										String messageRef, 
										StatusCode statusCode, 
										List<ADSRegistrationRequest> registrations, 
										Ext ext ) {
		
		// initData is not a parameter and stays null. The list is stored as given, not copied, so
		// later edits to the caller's list show up here.
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.statusCode = statusCode;
		this.messageRef = messageRef;
		this.registrations = registrations;
		this.ext = ext;
	}
	
	@Override
	public boolean equals(MessageInterface obj) {
		
		// obj must be a ListADSRegistrationResponse, or the cast throws ClassCastException; a null
		// obj fails at the first getter call.
		ListADSRegistrationResponse other = (ListADSRegistrationResponse) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// The first mismatch is logged and ends the check. Version, anyAttributes and initData are
		// not compared, so messages that differ only in InitiatorData count as equal.
		if (!SCTE130Utils.stringsEqual( this.getMessageId(), other.getMessageId())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Message Ids don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getIdentity(), other.getIdentity())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Message identities don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getSystem(), other.getSystem())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Systems don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getMessageRef(), other.getMessageRef())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. MessageRefs don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getStatusCode(), other.getStatusCode())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Status Codes don't match." );
			return false;
		}
		
		if (!SCTE130Utils.listsEqual( this.getRegistrations(), other.getRegistrations())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Registrations don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getExt(), other.getExt())) {
			
			dUtils.devLog( "ListADSRegistrationResponse equality check failed. Exts don't match." );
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
		
		SOAPFactory factory = SOAPFactory.newInstance();

		// A new factory and element in the "adm" namespace are made on each call, so repeated
		// calls return separate trees.
		SOAPElement response = factory.createElement( ELE_LIST_ADS_REGISTRATION_RESPONSE, "adm", nameSpaces.getURIForName("adm") );
		nameSpaces.populateNamespace( response, "adm" );
		
		// Attributes are written in namedAttributes order, and the extra attributes follow them.
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, this.getMessageId() );
		SCTE130Utils.setAttribute(response, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(response, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(response, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF, this.getMessageRef());
		
		SCTE130Utils.addOtherAttributes(response, anyAttributes);
		
		// Children go out as InitiatorData, StatusCode, each registration in list order, then Ext,
		// whatever order they were parsed in.
		SCTE130Utils.addChildElement(response, this.getInitData());
		SCTE130Utils.addChildElement(response, this.getStatusCode());
		SCTE130Utils.addChildElementList(response, this.getRegistrations());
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
		
		// A repeated name replaces the earlier value; a null name throws NullPointerException in
		// the TreeMap.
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

	public List<ADSRegistrationRequest> getRegistrations() {
		// Returns the stored list itself, or null when none was parsed or set; edits to it change
		// this message.
		return registrations;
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
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	public void setRegistrations(List<ADSRegistrationRequest> registrations) {
		this.registrations = registrations;
	}
	
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public void setSystem(String system) {
		this.system = system;
	}

}
