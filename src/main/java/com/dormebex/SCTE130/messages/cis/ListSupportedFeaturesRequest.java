/*
 * Holds one ListSupportedFeaturesRequest message in the cis namespace and converts it between a
 * DOM element and a SOAPElement. The Element constructor reads the modeled attributes and collects
 * the rest into anyAttributes. It then passes each child element to the factory chosen by
 * SCTE130MessageFactoryLocator, keeping InitiatorData and Ext results. getSOAPElement writes the
 * same data back as attributes followed by child elements. The other constructors and the setters
 * set the fields directly, and equals compares them in a fixed order.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a request to list supported features
 */

public class ListSupportedFeaturesRequest implements MessageInterface, TopLevelMessage {

	//
	// Private members.
	//
	private String messageId = null ;
	/**
	 * Stays 1.0 unless the parsing constructor finds a version attribute; no setter exists.
	 */
	private String version = "1.0" ;
	private String identity = null ;
	private String system = null ;
	private String resend = null ;
	/**
	 * Unmodeled attributes sorted by name, where a repeated name keeps the last value; replaced
	 * wholesale by the parsing constructor.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>() ;			
	private InitiatorData initData = null ;
	private Ext ext = null ;
	
	//
	// Constants.
	//
	public static final String ELE_LIST_SUPPORTED_FEATURES_REQUEST = "ListSupportedFeaturesRequest" ;
    /**
     * Shared by parsing and serialization; a new modeled attribute must also be listed in
     * namedAttributes so that it is not picked up as an extra one.
     */
    private static final String ATTR_MESSAGE_ID = "messageId" ;	
    private static final String ATTR_VERSION = "version" ;
    private static final String ATTR_IDENTITY = "identity" ;
    private static final String ATTR_SYSTEM = "system" ;
    private static final String ATTR_RESEND = "resend" ;
    
    //
    // Pre-defined attributes.
    //    
    private String[] namedAttributes = 
												{ATTR_MESSAGE_ID,										 
												 ATTR_VERSION,
												 ATTR_IDENTITY,
												 ATTR_SYSTEM,
												 ATTR_RESEND} ;		
    
    /**
     * Construct based on input element.
     * 
     * @param ele
     * @throws Exception
     */    
    public ListSupportedFeaturesRequest(Element ele) throws Exception {
    	
    	messageId = ele.getAttribute(ATTR_MESSAGE_ID) ;
    	// Only this read is guarded, so an absent version keeps 1.0. The other fields are
    	// overwritten by getAttribute even when their attribute is missing.
    	if (ele.hasAttribute(ATTR_VERSION)) {
    	   version = ele.getAttribute(ATTR_VERSION);
    	}
    	identity = ele.getAttribute(ATTR_IDENTITY) ;
    	system = ele.getAttribute(ATTR_SYSTEM) ;
    	resend = ele.getAttribute(ATTR_RESEND) ;
    	
		// At the end, pickup other attributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ele.getAttributes()) ;	
    	
    	// Process the node list.
		
		NodeList childNodes = ele.getChildNodes() ;
		
		// Non-element children such as whitespace text are skipped by the instanceof test.
		for (int indx = 0 ; indx < childNodes.getLength() ; indx++) {
			
			Node node = childNodes.item(indx) ;
			
			// Get the interested node.
			if (node instanceof Element) {
			
				Element child = (Element) node ;
				
				// Allocate the specific message.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child) ;				
				// Results other than InitiatorData and Ext are discarded. A repeated child type
				// overwrites the earlier one, so the last Ext wins.
				Object obj = factory.allocateSCTE130Message(child) ;
				
				if (obj instanceof InitiatorData)
					initData = (InitiatorData) obj ;
				
				if (obj instanceof Ext)
					ext = (Ext) obj ;
				
			}				
		}      	
    }
    
    /**
     * Construct empty.
     */    
    public ListSupportedFeaturesRequest() {   	
    	// Intentionally blank.
    }      
    
    /**
     * Construct with external information.
     * 
     * @param messageId
     * @param identity
     * @param system
     * @param ext
     */      
    public ListSupportedFeaturesRequest(String messageId, String identity, String system, Ext ext) {
    	
    	// resend and initData remain null and version remains 1.0; use the setters for the first
    	// two.
    	this.messageId = messageId ;
    	this.identity = identity ;
    	this.system = system ;
    	this.ext = ext ;
    }          
    
    /**
     * Check equality with another object.
     * 
     * @param obj
     * @return
     */    
    public boolean equals(MessageInterface obj) {
    	
    	// This overloads Object.equals rather than overriding it. The argument must be this class:
    	// another type fails this cast, and null fails at the first getter.
    	ListSupportedFeaturesRequest other = (ListSupportedFeaturesRequest)obj ;
    	
    	SCTE130Utils dUtils = SCTE130Utils.getInstance() ;
    	
    	// The first differing field is logged and ends the check. Version and anyAttributes are
    	// not compared, so messages differing only there count as equal.
    	if(!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. MessageIds don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Identities don't match.");
    		return false ;
    	}    	    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Systems don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Resends don't match.");
    		return false ;
    	}
    	
    	if(!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. InitatorData don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Exts don't match.");
    		return false ;
    	}    	    	
    	
    	return true ;
    }       

	/**
	 * Creates a new factory and element on every call, so each returned tree is independent of
	 * earlier ones.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {		
		
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance() ;
		SOAPFactory factory = SOAPFactory.newInstance() ;
		SOAPElement request = factory.createElement(ELE_LIST_SUPPORTED_FEATURES_REQUEST, 
				   									    "cis", 
				   									    nameSpaces.getURIForName("cis")) ;		
		
		nameSpaces.populateNamespace(request, "cis") ;
		
		SCTE130Utils.setAttribute(request, ATTR_MESSAGE_ID, this.getMessageId()) ;
		SCTE130Utils.setAttribute(request, ATTR_VERSION, this.getVersion()) ;		
		SCTE130Utils.setAttribute(request, ATTR_IDENTITY, this.getIdentity()) ;
		SCTE130Utils.setAttribute(request, ATTR_SYSTEM, this.getSystem()) ;
		SCTE130Utils.setAttribute(request, ATTR_RESEND, this.getResend()) ;
		// Extra attributes come after the modeled ones. The children follow in a fixed order, with
		// initiator data before Ext.
		SCTE130Utils.addOtherAttributes(request, anyAttributes) ;		
		SCTE130Utils.addChildElement(request, this.getInitData()) ;
		SCTE130Utils.addChildElement(request, this.getExt()) ;		
		
		return request ;	    	
	}
	
	//
	// Accessors for convenience.
	//

	/**
	 * Add other attributes beyond the ones 
	 * that are already modeled.
	 * @param attributeName
	 * @param attributeValue
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		
		// A repeated name replaces its value. A null name throws NullPointerException, because the
		// TreeMap orders keys naturally.
		anyAttributes.put(attributeName, attributeValue) ;		
	}    
	
	
	public InitiatorData getInitData() {
		return initData;
	}
	
	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}
	
	public String getResend() {
		return resend;
	}
	
	public void setResend(String resend) {
		this.resend = resend;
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
	
	public void setSystem(String system) {
		this.system = system;
	}
}
