/*
 * Holds one ListContentNotificationRegistrationResponse message in the cis namespace, which
 * carries a status code and zero or more ContentNotificationRegistrationRequest items alongside
 * the usual identifying attributes. The Element constructor reads the modeled attributes, gathers
 * the others into anyAttributes, and builds each child element through the factory that
 * SCTE130MessageFactoryLocator returns. It then sorts the results by type into the single-valued
 * fields or the item list. getSOAPElement reverses this, emitting attributes and then children in
 * a fixed order. The other constructors and the setters fill the same fields directly, and equals
 * compares them field by field, stopping at the first difference.
 */
package com.dormebex.SCTE130.messages.cis;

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
 * Represents ListContentNotificationRegistrationResponse message 
 */

public class ListContentNotificationRegistrationResponse implements MessageInterface, TopLevelMessage {

	//
	// Private members.
	//
	private String messageId = null ;
	/**
	 * Defaults to 1.0 and has no setter, so only a version attribute seen by the parsing
	 * constructor can change it.
	 */
	private String version = "1.0" ;
	private String identity = null ;
	private String system = null ;
	private String messageRef = null ;
	/**
	 * Unmodeled attributes in sorted name order; a repeated name keeps only the last value. The
	 * parsing constructor replaces this map with the result of locateOtherAttributes.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>() ;			
	private InitiatorData initData = null ;
	private StatusCode statusCode = null ;
	/**
	 * Starts as null rather than an empty list and stays null until an item is parsed or set, so
	 * code reading it must handle null.
	 */
	private List<ContentNotificationRegistrationRequest> registrationItems = null ;
	private Ext ext = null ;
	
	//
	// Constants.
	//
	public static final String ELE_LIST_CONTENT_NOTIFICATION_REGISTRATION_RESPONSE = "ListContentNotificationRegistrationResponse" ;
    /**
     * These names are shared by parsing and serialization; any new modeled attribute also belongs
     * in namedAttributes so that it is not treated as an extra one.
     */
    private static final String ATTR_MESSAGE_ID = "messageId" ;	
    private static final String ATTR_IDENTITY = "identity" ;
    private static final String ATTR_VERSION = "version" ;
    private static final String ATTR_SYSTEM = "system" ;
    private static final String ATTR_MESSAGE_REF = "messageRef" ;
    
    //
    // Pre-defined attributes.
    //
    private String[] namedAttributes = 
    												{ATTR_MESSAGE_ID,
    												 ATTR_VERSION,
    												 ATTR_IDENTITY,
    												 ATTR_SYSTEM,
    												 ATTR_MESSAGE_REF} ;    	
    
    /**
     * Construct based on input element.
     * 
     * @param ele
     * @throws Exception
     */    
    
    public ListContentNotificationRegistrationResponse(Element ele) throws Exception {
    	
    	messageId = ele.getAttribute(ATTR_MESSAGE_ID) ;
    	// Guarded so that a missing version keeps 1.0. The unguarded reads around it overwrite
    	// their null defaults even when the attribute is absent.
    	if (ele.hasAttribute(ATTR_VERSION)) {
    	   version = ele.getAttribute(ATTR_VERSION);
    	}
    	identity = ele.getAttribute(ATTR_IDENTITY) ;
    	system = ele.getAttribute(ATTR_SYSTEM) ;
    	messageRef = ele.getAttribute(ATTR_MESSAGE_REF) ;
    	
		// At the end, pickup other attributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ele.getAttributes()) ;	
    	
    	// Process the node list.
		
		NodeList childNodes = ele.getChildNodes() ;
		
		// Non-element children, such as whitespace text, fail the instanceof test and are ignored.
		for (int indx = 0 ; indx < childNodes.getLength() ; indx++) {
			
			Node node = childNodes.item(indx) ;
			
			// Get the interested node.
			if (node instanceof Element) {
			
				Element child = (Element) node ;
				
				// Allocate the specific message.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child) ;				
				// Each result is matched against the known types. A result of any other type is
				// dropped, and for the single-valued fields a later child replaces an earlier one.
				Object obj = factory.allocateSCTE130Message(child) ;
				
				if (obj instanceof InitiatorData)
					initData = (InitiatorData) obj ;
				
				if (obj instanceof StatusCode)
					statusCode = (StatusCode) obj ;
				
				// Unlike the other children, registration items accumulate in document order, so
				// three item children give a list of size three in that same order.
				if (obj instanceof ContentNotificationRegistrationRequest) {
					
					// Created lazily, so a response without items keeps a null list rather than an
					// empty one.
					if (registrationItems == null) 
						registrationItems = new ArrayList<ContentNotificationRegistrationRequest>() ;
					
					registrationItems.add((ContentNotificationRegistrationRequest)obj) ;
				}				
				
				if (obj instanceof Ext)
					ext = (Ext) obj ;
			}				
		}      	
    }
    
    /**
     * Construct empty.
     */    
    public ListContentNotificationRegistrationResponse() {   	
    	// Intentionally blank.
    }       
    
    /**
     * Construct with external information.
     * 
     * @param messageId
     * @param identity
     * @param system
     * @param messageRef
     * @param statusCode
     * @param registrationItems
     * @param ext
     */       
    public ListContentNotificationRegistrationResponse(String messageId, 
    												   String identity,
    												   String system,
    												   String messageRef,
    												   StatusCode statusCode,
    												   List<ContentNotificationRegistrationRequest> registrationItems,
    												   Ext ext) {
    	
    	// initData and anyAttributes are left as they are and version stays 1.0. The list
    	// reference is stored as given, so later changes the caller makes to it show up in this
    	// message.
    	this.messageId = messageId ;
    	this.identity = identity ;
    	this.system = system ;
    	this.statusCode = statusCode ;
    	this.messageRef = messageRef ;
    	this.registrationItems = registrationItems ;
    	this.ext = ext ;
    }    
    
    /**
     * Check equality with another object.
     * 
     * @param obj
     * @return
     */    
    public boolean equals(MessageInterface obj) {
    	
    	// This is an overload, not an override of Object.equals. The argument must be this class,
    	// since any other type fails this cast and null fails at the first getter.
    	ListContentNotificationRegistrationResponse other = (ListContentNotificationRegistrationResponse)obj ;
    	
    	SCTE130Utils dUtils = SCTE130Utils.getInstance() ;
    	
    	// Comparison follows a fixed order and returns at the first logged mismatch. Version and
    	// anyAttributes take no part, so messages differing only there are equal.
    	if(!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. MessageIds don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. Identities don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. Systems don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getMessageRef(), other.getMessageRef())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. MessageRefs don't match.");
    		return false ;
    	}    	    	
    	
    	if(!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. InitiatorData don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.objectsEqual(this.getStatusCode(), other.getStatusCode())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. StatusCodes don't match.");
    		return false ;
    	}
    	
    	// Either side's item list may be null here, since the list only exists once an item is
    	// parsed or set.
    	if(!SCTE130Utils.listsEqual(this.getRegistrationItems(), other.getRegistrationItems())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. Registration Items don't match.");
    		return false ;
    	}
    	
    	if(!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
    		dUtils.devLog(ListContentNotificationRegistrationResponse.class.getSimpleName() + " equality check failed. Exts don't match.");
    		return false ;
    	}    	
    	
    	return true ;
    }      	
    
	/**
	 * Construct element for mutual inclusion in a parent element.
	 * 
	 * @return
	 * @throws SOAPException
	 */
    
	public SOAPElement getSOAPElement() throws SOAPException {
		
		// A new SOAPFactory and element are made on every call, so each call returns an
		// independent tree under the cis prefix.
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance() ;
		SOAPFactory factory = SOAPFactory.newInstance() ;
		SOAPElement response = factory.createElement(ELE_LIST_CONTENT_NOTIFICATION_REGISTRATION_RESPONSE, 
				    							    "cis", 
				    							    nameSpaces.getURIForName("cis")) ;		
		
		nameSpaces.populateNamespace(response, "cis") ;
		
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, this.getMessageId()) ;
		SCTE130Utils.setAttribute(response, ATTR_VERSION, this.getVersion()) ;		
		SCTE130Utils.setAttribute(response, ATTR_IDENTITY, this.getIdentity()) ;
		SCTE130Utils.setAttribute(response, ATTR_SYSTEM, this.getSystem()) ;
		SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF, this.getMessageRef()) ;
		// Extra attributes follow the modeled ones. The children then follow in this fixed order:
		// initiator data, status code, the registration items, and then Ext.
		SCTE130Utils.addOtherAttributes(response, anyAttributes) ;
		SCTE130Utils.addChildElement(response, this.getInitData()) ;
		SCTE130Utils.addChildElement(response, this.getStatusCode()) ;
		SCTE130Utils.addChildElementList(response, this.getRegistrationItems()) ;
		SCTE130Utils.addChildElement(response, this.getExt()) ;		
		
		return response ;    	
	}
	
	/**
	 * Add other attributes beyond the ones 
	 * that are already modeled.
	 * 
	 * @param attributeName
	 * @param attributeValue
	 */	
	public void addAnyAttribute(String attributeName, String attributeValue) {
		
		// Same TreeMap rules apply: a repeated name overwrites its value, and a null name throws
		// NullPointerException.
		anyAttributes.put(attributeName, attributeValue) ;		
	}    	
		
	// Accessors for convenience.
	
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

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this message
	 * and its later SOAP output. It may be null.
	 */
	public List<ContentNotificationRegistrationRequest> getRegistrationItems() {
		return registrationItems;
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

	/**
	 * Stores the caller's list reference without copying it; null is allowed and matches the state
	 * of a message with no items.
	 */
	public void setRegistrationItems(List<ContentNotificationRegistrationRequest> registrationItems) {
		this.registrationItems = registrationItems;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public void setSystem(String system) {
		this.system = system;
	}
}
