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
import org.w3c.dom.NodeList;

/**
 * Represents a request to list supported features
 */

public class ListSupportedFeaturesRequest implements MessageInterface, TopLevelMessage {

	//
	// Private members.
	//
	private String messageId = null ;
	private String version = "1.0" ;
	private String identity = null ;
	private String system = null ;
	private String resend = null ;
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>() ;			
	private InitiatorData initData = null ;
	private Ext ext = null ;
	
	//
	// Constants.
	//
	public static final String ELE_LIST_SUPPORTED_FEATURES_REQUEST = "ListSupportedFeaturesRequest" ;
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
		
		for (int indx = 0 ; indx < childNodes.getLength() ; indx++) {
			
			org.w3c.dom.Node node = childNodes.item(indx) ;
			
			// Get the interested node.
			if (node instanceof Element) {
			
				Element interestedEle = (Element) node ;
				
				// Allocate the specific message.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(interestedEle) ;				
				Object farObjRef = factory.allocateSCTE130Message(interestedEle) ;
				
				if (farObjRef instanceof InitiatorData)
					initData = (InitiatorData) farObjRef ;
				
				if (farObjRef instanceof Ext)
					ext = (Ext) farObjRef ;
				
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
     * @param msgId
     * @param userId
     * @param sys
     * @param inputExt
     */      
    public ListSupportedFeaturesRequest(String msgId, String userId, String sys, Ext inputExt) {
    	
    	messageId = msgId ;
    	identity = userId ;
    	system = sys ;
    	ext = inputExt ;
    }          
    
    /**
     * Check equality with another object.
     * 
     * @param obj
     * @return
     */    
    public boolean equals(MessageInterface obj) {
    	
    	ListSupportedFeaturesRequest mmy = (ListSupportedFeaturesRequest)obj ;
    	
    	SCTE130Utils dUtils = SCTE130Utils.getInstance() ;
    	
    	if(!SCTE130Utils.stringsEqual(this.getMessageId(), mmy.getMessageId())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. MessageIds don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getIdentity(), mmy.getIdentity())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Identities don't match.");
    		return false ;
    	}    	    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getSystem(), mmy.getSystem())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Systems don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.stringsEqual(this.getResend(), mmy.getResend())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Resends don't match.");
    		return false ;
    	}
    	
    	if(!SCTE130Utils.objectsEqual(this.getInitData(), mmy.getInitData())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. InitatorData don't match.");
    		return false ;
    	}    	
    	
    	if(!SCTE130Utils.objectsEqual(this.getExt(), mmy.getExt())) {
    		dUtils.devLog(ListSupportedFeaturesRequest.class.getSimpleName() + " equality check failed. Exts don't match.");
    		return false ;
    	}    	    	
    	
    	return true ;
    }       

	public SOAPElement getSOAPElement() throws SOAPException {		
		
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance() ;
		SOAPFactory factory = SOAPFactory.newInstance() ;
		SOAPElement listFeatReq = factory.createElement(ELE_LIST_SUPPORTED_FEATURES_REQUEST, 
				   									    "cis", 
				   									    nameSpaces.getURIForName("cis")) ;		
		
		nameSpaces.populateNamespace(listFeatReq, "cis") ;
		
		SCTE130Utils.setAttribute(listFeatReq, ATTR_MESSAGE_ID, this.getMessageId()) ;
		SCTE130Utils.setAttribute(listFeatReq, ATTR_VERSION, this.getVersion()) ;		
		SCTE130Utils.setAttribute(listFeatReq, ATTR_IDENTITY, this.getIdentity()) ;
		SCTE130Utils.setAttribute(listFeatReq, ATTR_SYSTEM, this.getSystem()) ;
		SCTE130Utils.setAttribute(listFeatReq, ATTR_RESEND, this.getResend()) ;
		SCTE130Utils.addOtherAttributes(listFeatReq, anyAttributes) ;		
		SCTE130Utils.addChildElement(listFeatReq, this.getInitData()) ;
		SCTE130Utils.addChildElement(listFeatReq, this.getExt()) ;		
		
		return listFeatReq ;	    	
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
