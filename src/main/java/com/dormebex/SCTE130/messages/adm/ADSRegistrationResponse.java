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

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class for representing the ADSRegistrationResponse message
 * 
 * 
 */
public class ADSRegistrationResponse implements MessageInterface, TopLevelMessage{
	/**
	 * messageId attribute
	 */
	private String messageId = null;
	
	/**
	 * version attribute, defaults to 1.0, can't be set
	 */
	private String version = "1.0";
	
	/**
	 * identity attribute
	 */
	private String identity = null;
	
	/**
	 * system attribute
	 */
	private String system = null;
	
	/**
	 * messageRef attribute
	 */
	private String messageRef = null;
	
	/**
	 * InitiatorData element
	 */
	private InitiatorData initData = null;
	
	/**
	 * StatusCode element
	 */
	private StatusCode statusCode = null;
	
	/**
	 * Callout element
	 */
	private List<Callout> callouts = null;
	
    /**
     * Ext element
     */
	private Ext ext = null;
	
	/**
	 * Constant for the ADSRegistrationResponse element
	 */
	public static final String ELE_ADS_REGISTRATION_RESPONSE ="ADSRegistrationResponse";
	
	/**
	 * Constant indicating the name of the messageId attribute
	 * 
	 */
	private static final String ATTR_MESSAGE_ID = "messageId";
	
	/**
	 * Constant indicating the name of the version attribute
	 * 
	 */
	private static final String ATTR_VERSION = "version";

	/**
	 * Constant indicating the name of the identity attribute
	 * 
	 */
	private static final String ATTR_IDENTITY = "identity";
	
	/**
	 * Constant indicating the name of the system attribute
	 * 
	 */
	private static final String ATTR_SYSTEM = "system";
	
	/**
	 * Constant indicating the name of the MessageRef attribute
	 * 
	 */
	private static final String ATTR_MESSAGE_REF = "messageRef";
	
	/**
	 * Constructor for class ADSRegistrationResponse, allowing construction from a DOM Element
	 * 
	 * @param e the DOM Element representing this object.
	 * @throws Exception If a child element can't be allocated.
	 */
	public ADSRegistrationResponse(Element e) throws Exception{
		// DOM getAttribute returns an empty string, not null, for a missing attribute. A parsed
		// message therefore holds "" where a constructed one may hold null. Only version is
		// guarded, so it keeps its "1.0" default when the attribute is absent.
		messageId = e.getAttribute(ATTR_MESSAGE_ID);
		if (e.hasAttribute(ATTR_VERSION)) {
			version = e.getAttribute(ATTR_VERSION);
		}
		identity = e.getAttribute(ATTR_IDENTITY);
		system = e.getAttribute(ATTR_SYSTEM);
		messageRef = e.getAttribute(ATTR_MESSAGE_REF);
		NodeList childNodes = e.getChildNodes();
		// Only element children are read; text, whitespace and comment nodes are skipped. Any
		// exception from locating a factory or allocating a child ends construction.
		for (int indx = 0; indx < childNodes.getLength(); indx++) {
			Node node = childNodes.item(indx);
			if (node instanceof Element) {
				Element ele = (Element)node;
				SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(ele);
				Object messageObject =  messageFactory.allocateSCTE130Message(ele);
				// A repeated InitiatorData, StatusCode or Ext child replaces the earlier one, so
				// the last occurrence wins. Children of any other type are dropped.
				if (messageObject instanceof InitiatorData) {
					initData = (InitiatorData)messageObject;
				}
				if (messageObject instanceof StatusCode) {
					statusCode = (StatusCode)messageObject;
				}
				if (messageObject instanceof Ext) { 
					ext = (Ext)messageObject;
				}
				if (messageObject instanceof Callout) {
					// The list is created on the first Callout, so it stays null when no Callout
					// is present. Callouts keep document order.
					if (callouts == null) {callouts = new ArrayList<Callout>();}
					callouts.add((Callout)messageObject);
				}
			}
		}
	}
	
	/**
	 * Constructor for class ADSRegistrationResponse.
	 */
	public ADSRegistrationResponse(){
		super();
	}
	
	/**
	 * Constructor for class ADSRegistrationResponse.
	 * 
	 * @param messageId The message's Message Id
	 * @param identity The message's identity
	 * @param system The system attribute
	 * @param messageRef The messageRef attribute
	 * @param statusCode StatusCode data element
	 * @param callouts Callout data elements
	 * @param ext Ext data element
	 */
	public ADSRegistrationResponse(String messageId, String identity, String system, String messageRef, StatusCode statusCode, List<Callout> callouts, Ext ext){
		// InitiatorData is left null and version stays "1.0". The callouts list is kept by
		// reference, so later changes the caller makes to it show up in this message.
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		this.statusCode = statusCode;
		this.callouts = callouts;
		this.ext = ext;
	}
	
	/**
	 * Override of the functionality of the standard Object Equals
	 * 
	 * @param o A reference to the ADSRegistrationResponse object for comparison
	 */
	@Override
	public boolean equals(MessageInterface o) {
		// The argument must be an ADSRegistrationResponse, or the cast throws ClassCastException.
		// A null argument passes the cast and then throws NullPointerException. Checks stop at the
		// first mismatch and log which field differed. Version is not compared.
		ADSRegistrationResponse toCompare = (ADSRegistrationResponse)o;
		SCTE130Utils dUtils  = SCTE130Utils.getInstance(); 
		
		if (!SCTE130Utils.stringsEqual(getMessageId(), toCompare.getMessageId())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Message Ids don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getIdentity(), toCompare.getIdentity())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Message identities don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getSystem(), toCompare.getSystem())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Systems don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getMessageRef(), toCompare.getMessageRef())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. MessageRefs don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getInitData(), toCompare.getInitData())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. InitiatorData don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getStatusCode(), toCompare.getStatusCode())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Status Codes don't match.");
			return false;
		}
		if (!SCTE130Utils.listsEqual(getCallouts(), toCompare.getCallouts())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Callout items don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getExt(), toCompare.getExt())) {
			dUtils.devLog("ADSRegistrationResponse equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the DOM Element of the class as currently set.
	 * 
	 * @return The DOM Element of the class.
	 * @throws SOAPException If the element can't be created.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException{
		SCTE130Namespaces nms = SCTE130Namespaces.getInstance();
		// A new element is built on every call, so changes made to a returned element do not flow
		// back into this object.
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement adsRegistrationResponse = factory.createElement(ELE_ADS_REGISTRATION_RESPONSE,
				"adm",nms.getURIForName("adm"));
		nms.populateNamespace(adsRegistrationResponse, "adm");
		
		SCTE130Utils.setAttribute(adsRegistrationResponse, ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(adsRegistrationResponse, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(adsRegistrationResponse, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(adsRegistrationResponse, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(adsRegistrationResponse, ATTR_MESSAGE_REF, getMessageRef());
		
		// Children are always written in this order: InitiatorData, StatusCode, Callouts, Ext. The
		// order they were parsed in does not matter.
		SCTE130Utils.addChildElement(adsRegistrationResponse, getInitData());
		SCTE130Utils.addChildElement(adsRegistrationResponse, getStatusCode());
		SCTE130Utils.addChildElementList(adsRegistrationResponse, getCallouts());
		SCTE130Utils.addChildElement(adsRegistrationResponse, getExt());
		
		return adsRegistrationResponse;
	}
	
	/**
	 * @return the initData
	 */
	public InitiatorData getInitData() {
		return initData;
	}

	/**
	 * @param initData the initData to set
	 */
	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	/**
	 * @return the ext
	 */
	public Ext getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * @return the statusCode
	 */
	public StatusCode getStatusCode() {
		return statusCode;
	}
	
	/**
	 * @return the messageRef
	 */
	public String getMessageRef() {
		return messageRef;
	}
	
	/**
	 * @return the system
	 */
	public String getSystem() {
		return system;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @param messageRef the messageRef to set
	 */
	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @param system the system to set
	 */
	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * @return the identity
	 */
	public String getIdentity() {
		return identity;
	}

	/**
	 * @param identity the identity to set
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * @return the callouts
	 */
	public List<Callout> getCallouts() {
		// Returns the internal list, not a copy. It is null when no Callouts were parsed or set.
		return callouts;
	}

	/**
	 * @param callouts the callouts to set
	 */
	public void setCallouts(List<Callout> callouts) {
		this.callouts = callouts;
	}
	
}
