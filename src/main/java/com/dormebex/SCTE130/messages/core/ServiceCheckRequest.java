/*
 * Models a core-namespace ServiceCheckRequest message that can be built empty, built from fields,
 * or parsed from a DOM element, and is turned back into a SOAPElement by getSOAPElement. Parsing
 * reads the named attributes into fields and keeps any other attributes in a sorted map. Each
 * child element goes to the factory that SCTE130MessageFactoryLocator picks for it, and only
 * InitiatorData and Ext results are kept. Serialization writes the same attributes, then the extra
 * ones, then InitiatorData and Ext as children. equals compares field by field and stops at the
 * first difference.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceCheckRequest implements MessageInterface, TopLevelMessage {
	private String messageId =null;
	/**
	 * Defaults to "1.0". This class has no setVersion, so only the Element constructor changes it,
	 * and only when the element carries the attribute.
	 */
	private String version ="1.0";
	private String identity = null;
	private String system = null;
	private String resend =null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	private InitiatorData initData =null;
	private Ext ext = null;
	
	public static final String ELE_SERVICE_CHECK_REQUEST = "ServiceCheckRequest";
	
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_RESEND = "resend";
	
	
	/**
	 * Lists the attributes read into dedicated fields. It is handed to locateOtherAttributes with
	 * the element's attribute map to build anyAttributes, so a newly parsed attribute must be
	 * added here too.
	 */
	private String[] namedAttributes = {
			ATTR_MESSAGE_ID,
			ATTR_VERSION,
			ATTR_IDENTITY,
			ATTR_SYSTEM,
			ATTR_RESEND
		};
	
	
	public ServiceCheckRequest(Element element) throws Exception {
		// DOM getAttribute returns an empty string for an absent attribute. So messageId,
		// identity, system and resend end up empty rather than null when missing, while version is
		// guarded so its "1.0" default survives.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.system = element.getAttribute(ATTR_SYSTEM);
		this.resend = element.getAttribute(ATTR_RESEND);
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		// Child nodes include text and comment nodes, which the instanceof check skips, and each
		// element child gets its own factory lookup. An object that is neither InitiatorData nor
		// Ext is discarded, and a second child of the same type overwrites the first.
		NodeList list = element.getChildNodes();
		for(int indx=0;indx<list.getLength();indx++) {
			Node node = list.item(indx);
			if(node instanceof Element) {
				Element child = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				if(obj instanceof InitiatorData) this.initData = (InitiatorData) obj;
				if(obj instanceof Ext) this.ext = (Ext) obj;
			}
		}
	}


	/**
	 * Leaves every field null except version ("1.0") and the empty anyAttributes map.
	 */
	public ServiceCheckRequest() {
		
	}
	
	/**
	 * resend and initData stay null, and version keeps its "1.0" default.
	 */
	public ServiceCheckRequest(String messageId, String identity, String system, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.ext = ext;
	}

	@Override
	public boolean equals(MessageInterface obj) {
		// The cast throws ClassCastException for any other message type, and a null argument fails
		// at the first getter call. version and anyAttributes take no part in the comparison.
		ServiceCheckRequest other = (ServiceCheckRequest) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// Checks run in a fixed order and return on the first mismatch, so devLog records only
		// that first difference.
		if(!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. Ids don't match.");
			return false;
		}
		if(!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. Identities don't match.");
			return false;
		}
		if(!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. Systems don't match.");
			return false;
		}
		if(!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. Resends don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. InitiatorData don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
			dUtils.devLog("ServiceCheckRequest equality check failed. Exts don't match.");
			return false;
		}
		return true;
	}


	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		// A new SOAPFactory is obtained on every call. The element is created with the "core"
		// prefix and the URI that SCTE130Namespaces maps to that name.
		SOAPFactory factory = SOAPFactory.newInstance();
		
		SOAPElement serviceCheck = factory.createElement(ELE_SERVICE_CHECK_REQUEST,
				"core",nameSpaces.getURIForName("core"));
		nameSpaces.populateNamespace(serviceCheck, "core");
		SCTE130Utils.setAttribute(serviceCheck, ATTR_MESSAGE_ID, this.getMessageId());
		SCTE130Utils.setAttribute(serviceCheck, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(serviceCheck, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(serviceCheck, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(serviceCheck, ATTR_RESEND, this.getResend());
		// Extra attributes are written after the named ones, in TreeMap key order.
		SCTE130Utils.addOtherAttributes(serviceCheck, this.anyAttributes);
		
		// Children are appended with InitiatorData first, then Ext.
		SCTE130Utils.addChildElement(serviceCheck, this.getInitData());
		SCTE130Utils.addChildElement(serviceCheck, this.getExt());
		
		return serviceCheck;
	}
	
	/**
	 * The TreeMap keeps names sorted, so a repeated name replaces the earlier value and a null
	 * name throws NullPointerException.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		this.anyAttributes.put(attributeName, attributeValue);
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



	public void setMessageId(String messageId) {
		this.messageId = messageId;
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

	/**
	 * Has the same effect as setMessageId.
	 */
	public void setId(String messageId) {
		this.messageId = messageId;
	}


	public void setSystem(String system) {
		this.system = system;
	}

	
}
