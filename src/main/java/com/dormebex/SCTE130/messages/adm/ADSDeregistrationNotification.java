/*
 * Represents a deregistration notification that names the registration being withdrawn, and
 * converts it between a DOM element and a SOAP element. Parsing reads six named attributes, sorts
 * all others into a map, and passes each child element through the factory located for it. It
 * keeps the InitiatorData, StatusCode and Ext objects that come back. getSOAPElement writes the
 * same data back out, and equals compares it field by field, logging the first mismatch. The
 * layout mirrors the acknowledgement class, with resend and registrationRef in place of
 * messageRef.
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

public class ADSDeregistrationNotification implements MessageInterface,
											 TopLevelMessage {
	
    private String messageId = null;
    /**
     * Survives parsing unless the element carries its own version. No setter exists, so built
     * instances always report 1.0.
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String resend = null;
    private String registrationRef = null;
    /**
     * Collects every attribute not listed in namedAttributes. Parsing replaces this map;
     * addAnyAttribute adds to it.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    private InitiatorData initData = null;
    private StatusCode statusCode = null;
    private Ext ext = null;
    
    public static final String ELE_ADS_DEREGISTRATION_NOTIFICATION = "ADSDeregistrationNotification";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_RESEND = "resend";
    private static final String ATTR_REGISTRATION_REF = "registrationRef";
    /**
     * Listing a name here keeps it out of anyAttributes on parse, so each entry must also be
     * handled explicitly by the constructor and getSOAPElement.
     */
    private String [] namedAttributes = {
	ADSDeregistrationNotification.ATTR_MESSAGE_ID,
	ADSDeregistrationNotification.ATTR_VERSION,
	ADSDeregistrationNotification.ATTR_IDENTITY,
	ADSDeregistrationNotification.ATTR_SYSTEM,
	ADSDeregistrationNotification.ATTR_RESEND,
	ADSDeregistrationNotification.ATTR_REGISTRATION_REF	
    };
    
    
    
    public ADSDeregistrationNotification(Element notification)  throws Exception {
    	// Absent attributes come back from DOM getAttribute as empty strings rather than null.
    	// Version alone is checked with hasAttribute, so its default is not overwritten with an
    	// empty string.
    	messageId = notification.getAttribute(ATTR_MESSAGE_ID);
    	if (notification.hasAttribute(ATTR_VERSION)) {
    	   version = notification.getAttribute(ATTR_VERSION);
    	}
    	system = notification.getAttribute(ATTR_SYSTEM);
    	identity = notification.getAttribute(ATTR_IDENTITY);
    	resend = notification.getAttribute(ATTR_RESEND);
    	registrationRef = notification.getAttribute(ATTR_REGISTRATION_REF);
    	anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, notification.getAttributes());    	
    	NodeList childNodes = notification.getChildNodes();
    	// Non-element nodes such as whitespace text are skipped. Each element is allocated by the
    	// factory chosen for that element, and failures there abort construction with the thrown
    	// exception.
    	for (int indx = 0; indx < childNodes.getLength(); indx++) {
    		Node childNode = childNodes.item(indx);
    		if (childNode instanceof Element) {
    			Element element = (Element) childNode;
    			SCTE130MessageFactory msgFactory = SCTE130MessageFactoryLocator.getMessageFactory(element);
    				Object message = msgFactory.allocateSCTE130Message(element);
    				// Objects of other types are discarded. If a child type appears twice, the
    				// later one replaces the earlier, so the last InitiatorData, StatusCode or Ext
    				// is kept.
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
    
    public ADSDeregistrationNotification() {}
    
    /**
     * Takes system before identity, the reverse of the acknowledgement's constructor; both are
     * Strings, so swapped arguments still compile. resend and initData stay null, and version
     * stays 1.0.
     */
    public ADSDeregistrationNotification(String messageId,
    									 String system,
    									 String identity,
    									 String registrationRef,
    									 StatusCode statusCode,
    									 Ext ext) {
		this.messageId = messageId;
		this.system = system;
		this.identity = identity;
		this.registrationRef = registrationRef;
		this.statusCode = statusCode;
		this.ext = ext;
    }

    /**
     * Checks messageId, system, resend, identity, registrationRef, initData, statusCode and ext in
     * that order. It returns false at the first difference after logging which field failed.
     * Version and the extra attributes play no part. The argument is cast without a check, so it
     * must be an ADSDeregistrationNotification.
     */
    public boolean equals(MessageInterface obj)	{
    
    	ADSDeregistrationNotification other = (ADSDeregistrationNotification) obj;
	    SCTE130Utils dUtils = SCTE130Utils.getInstance();
	    if (!SCTE130Utils.stringsEqual(this.getMessageId(),other.getMessageId())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    				  "Ids don't match.");
	    	return false;
	    } 
	    else if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
 		 	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
			 			  "Systems don't match.");
		 	return false;
	    }
	    else if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    			      "Resends don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.stringsEqual(this.getIdentity(),other.getIdentity())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    				  "Identities don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.stringsEqual(this.getRegistrationRef(), other.getRegistrationRef()))  {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    			 	  "RegistrationRefs don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.objectsEqual(this.getInitData(),other.getInitData())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    			      "InitiatorData don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.objectsEqual(this.getStatusCode(),other.getStatusCode())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    				  "StatusCodes don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.objectsEqual(this.getExt(),other.getExt())) {
	    	dUtils.devLog("ADSDeregistrationNotification equality check failed. " +
	    				  "Exts don't match.");
	    	return false;
	    }
	    else {
	    	return true;
	    }    
    }

    /**
     * Creates a fresh adm-prefixed element on each call, so the result does not follow later
     * changes to this object. Attributes are written first, then the extra attributes, then the
     * InitiatorData, StatusCode and Ext children in that fixed order.
     */
    public SOAPElement  getSOAPElement() throws SOAPException  {
    	
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory soapFactory = SOAPFactory.newInstance();
    	SOAPElement notification = soapFactory.createElement(ELE_ADS_DEREGISTRATION_NOTIFICATION, "adm", nameSpaces.getURIForName("adm"));
    	nameSpaces.populateNamespace(notification, "adm");

    	SCTE130Utils.setAttribute(notification, ATTR_MESSAGE_ID, this.getMessageId());
    	SCTE130Utils.setAttribute(notification, ATTR_VERSION, this.getVersion());
    	SCTE130Utils.setAttribute(notification, ATTR_IDENTITY, this.getIdentity());
    	SCTE130Utils.setAttribute(notification,  ATTR_SYSTEM, this.getSystem());
    	SCTE130Utils.setAttribute(notification,  ATTR_RESEND, this.getResend());
    	SCTE130Utils.setAttribute(notification, ATTR_REGISTRATION_REF, this.getRegistrationRef());
    	SCTE130Utils.addOtherAttributes(notification, this.anyAttributes);

    	SCTE130Utils.addChildElement(notification, this.getInitData());
    	SCTE130Utils.addChildElement(notification, this.getStatusCode());

    	SCTE130Utils.addChildElement(notification, this.getExt());

    	return notification;
    }

	/**
	 * Puts into the sorted extra-attribute map, overwriting any value already stored for that
	 * name.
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

	public String getResend() {
		return resend;
	}

	public void setResend(String resend) {
		this.resend = resend;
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

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public String getIdentity() {
		return identity;
	}

	public String getRegistrationRef() {
		return registrationRef;
	}

	public String getSystem() {
		return system;
	}

	public String getVersion()	{
		return version;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setRegistrationRef(String registrationRef) {
		this.registrationRef = registrationRef;
	}
	public void setSystem(String system) {
		this.system = system;
	}	
}
