/*
 * Represents an ADS registration request, which, unlike the two deregistration messages, carries
 * repeatable ServiceDescription and Callout children held in lists. The parsing constructor reads
 * five named attributes and puts the rest in a sorted map. It runs each child element through the
 * factory located for it, appending descriptions and callouts in document order and keeping single
 * InitiatorData and Ext objects. getSOAPElement emits those fields in a fixed order, and equals
 * compares them one by one, logging the first mismatch.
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

public class ADSRegistrationRequest implements MessageInterface,
											  TopLevelMessage {

    private String messageId = null;
    /**
     * Replaced only when the parsed element has a version attribute. The other constructors and
     * setters leave it at 1.0.
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String resend = null;
    /**
     * Attributes outside namedAttributes, sorted by name on output. Parsing swaps in a new map
     * from locateOtherAttributes.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    private InitiatorData initData = null;
    /**
     * Null until the first ServiceDescription child is parsed or a list is supplied. A request
     * with none therefore holds null rather than an empty list, and equals and getSOAPElement
     * receive that null as is.
     */
    private List<ServiceDescription> serviceDescriptions = null;
    private List<Callout> callouts = null;
    private Ext ext = null;
    
    public static final String ELE_ADS_REGISTRATION_REQUEST = "ADSRegistrationRequest";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_RESEND = "resend";
    /**
     * Parsing excludes these names from anyAttributes, so any name added here must also be read
     * and written explicitly.
     */
    private String [] namedAttributes = {
    ADSRegistrationRequest.ATTR_MESSAGE_ID,
    ADSRegistrationRequest.ATTR_VERSION,
    ADSRegistrationRequest.ATTR_IDENTITY,
    ADSRegistrationRequest.ATTR_SYSTEM,
    ADSRegistrationRequest.ATTR_RESEND
    };
    
	public ADSRegistrationRequest(Element request) throws Exception  {
    	// DOM getAttribute gives an empty string for an absent attribute, so missing fields read
    	// as empty, not null. Version alone is checked first, which keeps its default.
    	messageId = request.getAttribute(ATTR_MESSAGE_ID);
    	if (request.hasAttribute(ATTR_VERSION)) {
    	   version = request.getAttribute(ATTR_VERSION);
    	}
    	system = request.getAttribute(ATTR_SYSTEM);
    	identity = request.getAttribute(ATTR_IDENTITY);
    	resend = request.getAttribute(ATTR_RESEND);
    	anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, request.getAttributes());	    	
    	NodeList childNodes = request.getChildNodes();
    	// Only element children are processed; whitespace and other text nodes are skipped. An
    	// exception from the factory ends construction.
    	for (int indx = 0; indx < childNodes.getLength(); indx++) {
    		Node childNode = childNodes.item(indx);
    		if (childNode instanceof Element) {
    			Element element = (Element) childNode;
    			SCTE130MessageFactory msgFactory = SCTE130MessageFactoryLocator.getMessageFactory(element);
    			Object message = msgFactory.allocateSCTE130Message(element);
    			if (message instanceof InitiatorData) {
    				initData = (InitiatorData) message;
    			}
    			if (message instanceof ServiceDescription) {
    				// Each list is created on first use. For example, two ServiceDescription
    				// elements and no Callout yield a list of size two and a callouts field that
    				// stays null.
    				if (serviceDescriptions == null) {
    					serviceDescriptions = new ArrayList<ServiceDescription>();
    				}
    				serviceDescriptions.add((ServiceDescription) message);
    			}
    			if (message instanceof Callout) {
    				if (callouts == null) {
    					callouts = new ArrayList<Callout>();
    				}
    				callouts.add((Callout) message);
    			}
    			// Unlike the lists, a second Ext replaces the first; the same holds for
    			// InitiatorData.
    			if (message instanceof Ext) {
    				ext = (Ext) message;
    			}
    		}
    	}	    	
    }
    
    public ADSRegistrationRequest() {}
    
    /**
     * Stores the caller's lists by reference, so later changes to them show up in this request.
     * resend and initData stay null and version stays 1.0. identity precedes system here, as in
     * the acknowledgement but not the notification.
     */
    public ADSRegistrationRequest(String messageId,
								  String identity,
								  String system,
								  List<ServiceDescription> serviceDescriptions,
								  List<Callout> callouts,
								  Ext ext) {
		this.messageId = messageId;
		this.system = system;
		this.identity = identity;
		this.serviceDescriptions = serviceDescriptions;
		this.callouts = callouts;
		this.ext = ext;
    }

    /**
     * Compares messageId, system, identity and resend, then both lists through listsEqual, then
     * initData and ext, stopping at the first difference after logging it. The argument is cast
     * directly, so it must be an ADSRegistrationRequest. Version and the extra attributes are not
     * compared.
     */
    public boolean equals(MessageInterface obj)	{
		 
	    ADSRegistrationRequest other = (ADSRegistrationRequest) obj;
	    SCTE130Utils dUtils = SCTE130Utils.getInstance();
	    if (!SCTE130Utils.stringsEqual(this.getMessageId(),other.getMessageId()))	{
	     	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	     				  "Message Ids don't match.");
			return false;
	    } 
	    else if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
			dUtils.devLog("ADSRegistrationRequest equality check failed. " +
							"Systems don't match.");
			return false;
	    }
	    else if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
	     	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	     				  "Identities don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
	    	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	    				  "Resends don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.listsEqual(this.getServiceDescriptions(),other.getServiceDescriptions())) {
	    	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	    				  "ServiceDescription items don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.listsEqual(this.getCallouts(),other.getCallouts())) {
	    	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	    				  "Callout items don't match.");
	    	return false;
	    }
	    else if (!SCTE130Utils.objectsEqual(this.getInitData(),other.getInitData())) {
	    	dUtils.devLog("ADSRegistrationRequest equality check failed. " +
	    				  "InitiatorData don't match.");
	    	return false;
	    }
	     else if (!SCTE130Utils.objectsEqual(this.getExt(),other.getExt())) {
		     dUtils.devLog("ADSRegistrationRequest equality check failed. " +
			 			   "Exts don't match.");
		     return false;
	     }
	    else {
	    	return true;
	    }
    }

	/**
	 * Writes the named attributes, then the extra ones, then InitiatorData, every
	 * ServiceDescription, every Callout and last Ext. A parsed request whose descriptions and
	 * callouts were interleaved therefore comes back grouped by type.
	 */
	public SOAPElement  getSOAPElement() throws SOAPException  {
    	
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory soapFactory = SOAPFactory.newInstance();
    	SOAPElement request = soapFactory.createElement(ELE_ADS_REGISTRATION_REQUEST, "adm", nameSpaces.getURIForName("adm"));
    	nameSpaces.populateNamespace(request, "adm");

    	SCTE130Utils.setAttribute(request, ATTR_MESSAGE_ID, this.getMessageId());
    	SCTE130Utils.setAttribute(request, ATTR_VERSION, this.getVersion());
    	SCTE130Utils.setAttribute(request, ATTR_IDENTITY, this.getIdentity());
    	SCTE130Utils.setAttribute(request, ATTR_SYSTEM, this.getSystem());
    	SCTE130Utils.setAttribute(request, ATTR_RESEND, this.getResend());
    	SCTE130Utils.addOtherAttributes(request, this.anyAttributes);

    	SCTE130Utils.addChildElement(request, this.getInitData());
    	SCTE130Utils.addChildElementList(request, this.getServiceDescriptions());
    	SCTE130Utils.addChildElementList(request, this.getCallouts());

    	SCTE130Utils.addChildElement(request, this.getExt());

    	return request;
    }

	/**
	 * Adds or replaces an extra attribute that getSOAPElement will emit after the named ones.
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

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes to it alter what getSOAPElement
	 * emits. It is null when no Callout was parsed or set.
	 */
	public List<Callout> getCallouts() {
		return callouts;
	}

	public void setCallouts(List<Callout> callouts) {
		this.callouts = callouts;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Returns the live list or null. Appending to it changes both the serialized output and the
	 * result of equals.
	 */
	public List<ServiceDescription> getServiceDescriptions() {
		return serviceDescriptions;
	}

	public void setServiceDescriptions(List<ServiceDescription> serviceDescriptions) {
		this.serviceDescriptions = serviceDescriptions;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}
}
