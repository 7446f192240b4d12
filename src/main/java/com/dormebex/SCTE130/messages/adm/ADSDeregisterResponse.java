/*
 * Represents the top-level adm ADSDeregisterResponse message: five string attributes, optional
 * InitiatorData, StatusCode and Ext children, and any extra attributes. The parsing constructor
 * reads the named attributes, collects the rest into anyAttributes, and builds each child element
 * through the factory located for it. Each child is stored in the field that matches its runtime
 * type. getSOAPElement writes the named attributes, then the extra attributes, then InitiatorData,
 * StatusCode and Ext in that order. equals compares every field except version and anyAttributes;
 * unlike the request class, it does include initData.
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

public class ADSDeregisterResponse implements MessageInterface, TopLevelMessage {
	private String										messageId					= null;
	/**
	 * Defaults to "1.0" and has no setter, so only the parsing constructor can change it.
	 */
	private String										version						= "1.0";
	private String										identity					= null;
	private String										system						= null;
	private String										messageRef					= null;
	private TreeMap<String, String>						anyAttributes				= new TreeMap<String, String>();
	private InitiatorData								initData					= null;
	private StatusCode									statusCode					= null;
	private Ext											ext							= null;
	public static final String							ELE_ADS_DEREGISTER_RESPONSE	= "ADSDeregisterResponse";
	private static final String							ATTR_MESSAGE_ID				= "messageId";
	private static final String							ATTR_VERSION				= "version";
	private static final String							ATTR_IDENTITY				= "identity";
	private static final String							ATTR_SYSTEM					= "system";
	private static final String							ATTR_MESSAGE_REF			= "messageRef";

	/**
	 * Attributes with these names go into their own fields and are kept out of anyAttributes.
	 */
	private String[]									namedAttributes				= new String[] { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };

	public ADSDeregisterResponse(Element ce) throws Exception {
		// A missing attribute comes back from DOM getAttribute as "", so a parsed response holds
		// empty strings where a response built in code holds null.
		messageId = ce.getAttribute(ATTR_MESSAGE_ID);
		// hasAttribute keeps the "1.0" default when version is absent, while an empty version
		// attribute replaces it with "".
		if (ce.hasAttribute(ATTR_VERSION)) {
			version = ce.getAttribute(ATTR_VERSION);
		}
		identity = ce.getAttribute(ATTR_IDENTITY);
		system = ce.getAttribute(ATTR_SYSTEM);
		messageRef = ce.getAttribute(ATTR_MESSAGE_REF);
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ce.getAttributes());

		// Look for nested elements.
		NodeList nl = ce.getChildNodes();

		// Each child is tested against all three types independently. Only InitiatorData,
		// StatusCode and Ext results are kept; a later child of the same type overwrites an
		// earlier one, and other results are discarded.
		for (int indx = 0; indx < nl.getLength(); indx++) {
			Node child = nl.item(indx);
			if (child instanceof Element) {
				Element cIn = (Element) child;
				SCTE130MessageFactory msgFact = SCTE130MessageFactoryLocator.getMessageFactory(cIn);
				Object obj = msgFact.allocateSCTE130Message(cIn);
				if (obj instanceof InitiatorData) {
					initData = (InitiatorData) obj;
				}

				if (obj instanceof StatusCode) {
					statusCode = (StatusCode) obj;
				}

				if (obj instanceof Ext) {
					ext = (Ext) obj;
				}
			}
		}
	}

	public ADSDeregisterResponse() {
	}

	/**
	 * initData is not a parameter here and stays null; version keeps "1.0".
	 */
	public ADSDeregisterResponse(String messageId, String identity, String system, String messageRef, StatusCode statusCode, Ext ext) {
		super();
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		this.statusCode = statusCode;
		this.ext = ext;
	}

	/**
	 * obj must be an ADSDeregisterResponse or the cast throws ClassCastException. Checks run from
	 * messageId through ext, and the first mismatch logs its reason and returns false without
	 * looking at the later fields.
	 */
	public boolean equals(MessageInterface obj) {
		ADSDeregisterResponse other = (ADSDeregisterResponse) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. Message Ids don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. Message identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. Systems don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. MessageRefs don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. StatusCodes don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("ADSDeregisterResponse equality check failed. Exts don't match.");
			return false;
		}
		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory sf = javax.xml.soap.SOAPFactory.newInstance();

		SOAPElement ie = sf.createElement(ELE_ADS_DEREGISTER_RESPONSE, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(ie, "adm");
		// Attributes are set in a fixed order; values that are null are still handed to
		// setAttribute.
		SCTE130Utils.setAttribute(ie, ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(ie, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(ie, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(ie, ATTR_SYSTEM, getSystem());

		SCTE130Utils.setAttribute(ie, ATTR_MESSAGE_REF, getMessageRef());

		// Add any other attributes
		SCTE130Utils.addOtherAttributes(ie, anyAttributes);
		// This child order is kept in the output: InitiatorData, then StatusCode, then Ext.
		SCTE130Utils.addChildElement(ie, getInitData());
		SCTE130Utils.addChildElement(ie, getStatusCode());
		SCTE130Utils.addChildElement(ie, getExt());
		return ie;

	}

	/**
	 * Re-adding an existing name replaces its value; the names are kept sorted by the TreeMap.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the initData
	 */
	public InitiatorData getInitData() {
		return initData;
	}

	/**
	 * @param initData
	 *            the initData to set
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
	 * @param ext
	 *            the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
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
		// With no setter, a response built in code always reports "1.0" here.
		return version;
	}

	/**
	 * @param messageRef the messageRef to set
	 */
	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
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
	 * @param identity
	 *            the identity to set
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

}
