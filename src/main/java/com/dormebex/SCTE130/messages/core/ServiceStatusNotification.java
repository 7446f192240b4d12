/*
 * Converts a ServiceStatusNotification XML element to an object and back. The Element constructor
 * copies the five named attributes and keeps any others in anyAttributes. It then passes each
 * child element to the factory found for it, keeping the InitiatorData, StatusCode and Ext objects
 * that come back. getSOAPElement reverses this under the core namespace, writing the attributes
 * first and then those three children in a fixed order. equals compares the fields one by one,
 * logs the first mismatch and stops there.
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

public class ServiceStatusNotification implements MessageInterface, TopLevelMessage
{
	/*
	 * ATTRIBUTES
	 */

	//top-level message attributes
	private String messageId = null;
	/**
	 * This default survives parsing when the element has no version attribute, and it is what
	 * getSOAPElement passes on for objects built by the other two constructors unless setVersion
	 * changes it.
	 */
	private String version = "1.0"; //there is a default value
	private String identity = null;
	private String system = null;
	private String resend = null;
	/**
	 * Holds the attributes not listed in namedAttributes, sorted by name, so getSOAPElement adds
	 * them in a stable order.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	//end top-level message attributes

	private InitiatorData initData = null;
	private StatusCode statusCode = null;
	private Ext ext = null;

	public static final String ELE_SERVICE_STATUS_NOTIFICATION = "ServiceStatusNotification";

	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_RESEND = "resend";

	/**
	 * Names read into their own fields, so locateOtherAttributes leaves them out of anyAttributes.
	 */
	private String[] namedAttributes =
	{ ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND };

	/*
	 * END ATTRIBUTES
	 */


	/*
	 * CONSTRUCTORS
	 */

	public ServiceStatusNotification(Element element) throws Exception
	{
		// The DOM getAttribute call returns an empty string rather than null for an absent
		// attribute, so these fields are non-null after parsing.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// hasAttribute is checked so that a missing version keeps the "1.0" default instead of
		// being replaced by an empty string.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.system = element.getAttribute(ATTR_SYSTEM);
		this.resend = element.getAttribute(ATTR_RESEND);
		// Replaces the map set up by the field initializer, so attributes added before
		// construction cannot exist here.
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,
				element.getAttributes());

		NodeList list = element.getChildNodes();
		// Visits child nodes in document order and skips text, comments and other non-element
		// nodes. Each element is built by the factory the locator returns for that child.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Element)
			{
				Element child = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				// The three type checks are independent. A repeated child of one type therefore
				// overwrites the earlier one, and a result of any other type is discarded.
				if (obj instanceof InitiatorData)
				{
					this.initData = (InitiatorData) obj;
				}
				if (obj instanceof StatusCode)
				{
					this.statusCode = (StatusCode) obj;
				}
				if (obj instanceof Ext)
				{
					this.ext = (Ext) obj;
				}
			}
		}
	}

	public ServiceStatusNotification()
	{
	}

	/**
	 * resend and initData stay null and version keeps "1.0"; use the setters to fill them.
	 */
	public ServiceStatusNotification(String messageId, String identity, String system,
			StatusCode statusCode, Ext ext)
	{
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.statusCode = statusCode;
		this.ext = ext;
	}

	/*
	 * END CONSTRUCTORS
	 */


	/*
	 * METHODS
	 */

	public boolean equals(MessageInterface obj)
	{
		// The cast has no type check, so the argument must be a ServiceStatusNotification. version
		// and anyAttributes take no part in the comparison.
		ServiceStatusNotification other = (ServiceStatusNotification) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. Message Ids don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. Message identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. Systems don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. Resends don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(this.getStatusCode(), other.getStatusCode()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. StatusCodes don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt()))
		{
			dUtils.devLog("ServiceStatusNotification equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		// A new factory and element are created on every call, so each call returns a separate
		// tree.
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement statusNote = factory.createElement(ELE_SERVICE_STATUS_NOTIFICATION,
				"core", nameSpaces.getURIForName("core"));
		nameSpaces.populateNamespace(statusNote, "core");
		SCTE130Utils.setAttribute(statusNote, ATTR_MESSAGE_ID, this.getMessageId());
		SCTE130Utils.setAttribute(statusNote, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(statusNote, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(statusNote, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(statusNote, ATTR_RESEND, this.getResend());
		SCTE130Utils.addOtherAttributes(statusNote, anyAttributes);
		// Children are always added as InitiatorData, StatusCode, Ext, whatever order they had in
		// the parsed input.
		SCTE130Utils.addChildElement(statusNote, this.getInitData());
		SCTE130Utils.addChildElement(statusNote, this.getStatusCode());
		SCTE130Utils.addChildElement(statusNote, this.getExt());

		return statusNote;
	}

	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		// put replaces any earlier value stored under the same name.
		this.anyAttributes.put(attributeName, attributeValue);
	}

	/*
	 * END METHODS
	 */


	/*
	 * GETTERS AND SETTERS
	 */

	public InitiatorData getInitData()
	{
		return initData;
	}

	public void setInitData(InitiatorData initData)
	{
		this.initData = initData;
	}

	public String getResend()
	{
		return resend;
	}

	public void setResend(String resend)
	{
		this.resend = resend;
	}

	public String getIdentity()
	{
		return identity;
	}

	public void setIdentity(String identity)
	{
		this.identity = identity;
	}

	public Ext getExt()
	{
		return ext;
	}

	public void setExt(Ext ext)
	{
		this.ext = ext;
	}

	public StatusCode getStatusCode()
	{
		return statusCode;
	}

	public String getSystem()
	{
		return system;
	}

	public String getVersion()
	{
		return version;
	}

	public String getMessageId()
	{
		return messageId;
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	public void setStatusCode(StatusCode statusCode)
	{
		this.statusCode = statusCode;
	}

	public void setSystem(String system)
	{
		this.system = system;
	}

	// has a default value (1.0)
	public void setVersion(String version)
	{
		this.version = version;
	}

	/*
	 * END GETTERS AND SETTERS
	 */

}
