/*
 * Models the acknowledgement that answers an ADS deregistration, and converts it in both
 * directions between a DOM element and a SOAP element. The parsing constructor reads the named
 * attributes and collects every other attribute into a sorted map. It then hands each child
 * element to a factory located for that element, keeping the InitiatorData, StatusCode and Ext
 * results. getSOAPElement writes the same fields back out in a fixed order, and equals compares
 * them one by one, logging the first mismatch.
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

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ADSDeregistrationAcknowledgement implements MessageInterface,
							     TopLevelMessage {
	
    private String messageId = null;
    /**
     * Kept when the parsed element has no version attribute. Neither non-parsing constructor sets
     * it and there is no setter, so only parsing can change it.
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    
    private String messageRef = null;
    /**
     * Holds attributes other than the five named ones. Being a TreeMap, they serialize sorted by
     * name. The parsing constructor replaces this map wholesale.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    private InitiatorData initData = null;
    private StatusCode statusCode = null;
    private Ext ext = null;
		 
			 
    
    public static final String ELE_ADS_DEREGISTRATION_ACKNOWLEDGEMENT = "ADSDeregistrationAcknowledgement";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_MESSAGE_REF = "messageRef";
    /**
     * Names left out when gathering the extra attributes. A name added here must also be read and
     * written explicitly, or that attribute is lost in both directions.
     */
    private String [] namedAttributes = {
	ADSDeregistrationAcknowledgement.ATTR_MESSAGE_ID,
	ADSDeregistrationAcknowledgement.ATTR_VERSION,
	ADSDeregistrationAcknowledgement.ATTR_IDENTITY,
	ADSDeregistrationAcknowledgement.ATTR_SYSTEM,
	ADSDeregistrationAcknowledgement.ATTR_MESSAGE_REF
    };
				
    public ADSDeregistrationAcknowledgement(Element acknowledgement) throws Exception  {
    	
    	// DOM getAttribute returns an empty string for an absent attribute, so these fields are
    	// empty rather than null after parsing. Only version is guarded with hasAttribute, so its
    	// 1.0 default survives.
    	messageId = acknowledgement.getAttribute(ATTR_MESSAGE_ID);
    	if (acknowledgement.hasAttribute(ATTR_VERSION)) {
    	   version = acknowledgement.getAttribute(ATTR_VERSION);
    	}
    	identity = acknowledgement.getAttribute(ATTR_IDENTITY);
    	system = acknowledgement.getAttribute(ATTR_SYSTEM);
    	messageRef = acknowledgement.getAttribute(ATTR_MESSAGE_REF);
    	anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, acknowledgement.getAttributes());
    	NodeList childNodes = acknowledgement.getChildNodes();
    	// Only element children are handled; whitespace text between tags is skipped. Any
    	// exception thrown by the factory propagates out of the constructor.
    	for (int indx = 0; indx < childNodes.getLength(); indx++) {
    		Node childNode = childNodes.item(indx);
    		if (childNode instanceof Element) {
    			Element element = (Element) childNode;
    			SCTE130MessageFactory msgFactory = SCTE130MessageFactoryLocator.getMessageFactory(element);
    			Object message = msgFactory.allocateSCTE130Message(element);
    			// Results of any other type are dropped. A repeated child type overwrites the
    			// earlier one, so the last InitiatorData, StatusCode or Ext wins.
    			if (message instanceof InitiatorData) {
    				initData = (InitiatorData) message;
    			}
    			if (message instanceof StatusCode) {
    				statusCode = (StatusCode) message;
    			}
    			if (message instanceof Ext) {
    				ext = (Ext) message;
    			}	
   		}
    	}	    	
    }
    
    public ADSDeregistrationAcknowledgement() {}
    
    /**
     * Leaves initData null and version at 1.0; call setInitData afterward if one is needed.
     */
    public ADSDeregistrationAcknowledgement(String messageId,
					    String identity,
					    String system,
					    String messageRef,
					    StatusCode statusCode,
					    Ext ext) {
	this.messageId = messageId;
	this.identity = identity;
	this.system = system;
	this.messageRef = messageRef;
	this.statusCode = statusCode;
	this.ext = ext;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is picked only when the argument's
     * static type is MessageInterface. The argument is cast directly, so it must be an
     * ADSDeregistrationAcknowledgement. Version and the extra attributes are not compared.
     */
    public boolean equals(MessageInterface obj) 	{
	 
	 ADSDeregistrationAcknowledgement other = (ADSDeregistrationAcknowledgement) obj;
	 SCTE130Utils dUtils = SCTE130Utils.getInstance();
	 if (!SCTE130Utils.stringsEqual(this.getMessageId(),other.getMessageId())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"Message Ids don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.stringsEqual(this.getIdentity(),other.getIdentity())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"Message identities don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"Systems don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.stringsEqual(this.getMessageRef(), other.getMessageRef())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"MessageRefs don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.objectsEqual(this.getInitData(),other.getInitData())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"InitiatorData don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.objectsEqual(this.getStatusCode(),other.getStatusCode())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"StatusCode don't match.");
		 return false;
	 }
	 else if (!SCTE130Utils.objectsEqual(this.getExt(),other.getExt())) {
		 dUtils.devLog("ADSDeregistrationAcknowledgement equality check failed. " +
			 		"Exts don't match.");
		 return false;
	 }
	 else {
		 return true;
	 }
    }

    /**
     * Builds a new element on each call. Named attributes come first, then the extra ones, then
     * children as InitiatorData, StatusCode, Ext, whatever their order was in a parsed input.
     */
    public SOAPElement  getSOAPElement() throws SOAPException  {
    	
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory soapFactory = SOAPFactory.newInstance();
    	SOAPElement acknowledgement  = soapFactory.createElement(ELE_ADS_DEREGISTRATION_ACKNOWLEDGEMENT, "adm", nameSpaces.getURIForName("adm"));
    	nameSpaces.populateNamespace(acknowledgement, "adm");

    	SCTE130Utils.setAttribute(acknowledgement, ATTR_MESSAGE_ID, this.getMessageId());
    	SCTE130Utils.setAttribute(acknowledgement, ATTR_VERSION, this.getVersion());
    	SCTE130Utils.setAttribute(acknowledgement, ATTR_IDENTITY, this.getIdentity());
    	SCTE130Utils.setAttribute(acknowledgement, ATTR_SYSTEM, this.getSystem());
    	SCTE130Utils.setAttribute(acknowledgement, ATTR_MESSAGE_REF, this.getMessageRef());
    	SCTE130Utils.addOtherAttributes(acknowledgement, this.anyAttributes);

    	SCTE130Utils.addChildElement(acknowledgement, this.getInitData());
    	SCTE130Utils.addChildElement(acknowledgement, this.getStatusCode());

    	SCTE130Utils.addChildElement(acknowledgement, this.getExt());

    	return acknowledgement;
    }

	/**
	 * Adds an extra attribute emitted by getSOAPElement, replacing any earlier value stored under
	 * the same name.
	 */
	public void addAnyAttribute(String name, String value) {
		this.anyAttributes.put(name, value);
	}

	public InitiatorData getInitData() {
		return initData;
	}

	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}
	public String getMessageId() {
        return messageId;
    }
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
	
	public StatusCode getStatusCode()	{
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

	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
