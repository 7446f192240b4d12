/*
 * Holds a status result made of an integer class, an integer detail code, optional Note children
 * and one ExternalStatusCode. Parsing reads the class and detail attributes as decimal integers
 * and keeps unknown attributes in anyAttributes. It turns child elements into objects through the
 * located factory. getSOAPElement writes the two numbers back as text attributes, followed by the
 * notes and then the external code. equals compares those same four parts. The public constants
 * name the class values and the detail values.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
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

public class StatusCode implements MessageInterface
{
	/*
	 * ATTRIBUTES
	 */

	private int statusClass;
	/**
	 * Filled from the detail attribute, not from an attribute called code. It stays 0, which is
	 * STATUS_CODE_RESERVED, when that attribute is absent or empty.
	 */
	private int statusCode;
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	/**
	 * Stays null, not an empty list, until a Note child is parsed or a list is supplied.
	 */
	private List<Note> notes = null;
	private ExternalStatusCode externalStatusCode = null;

	public static final String ELE_STATUS_CODE = "StatusCode";

	private static final String ATTR_CLASS = "class";
	private static final String ATTR_DETAIL = "detail";

	private String[] namedAttributes = { ATTR_CLASS, ATTR_DETAIL };

	/**
	 * Values stored in statusClass and written as the class attribute.
	 */
	public static final int CLASS_SUCCESS = 0;
	public static final int CLASS_ERROR = 1;
	public static final int CLASS_WARNING = 2;
	public static final int CLASS_INFORMATION = 3;

	/**
	 * Detail values: a general run from 0 to 17, then separate runs starting at 3001 and 4001.
	 */
	public static final int STATUS_CODE_RESERVED = 0;
	public static final int STATUS_CODE_INCOMPLETE_MESSAGE = 1;
	public static final int STATUS_CODE_MESSAGE_VALIDATION_FAILED = 2;
	public static final int STATUS_CODE_REGISTRATION_OVERLAP = 3;
	public static final int STATUS_CODE_QUERY_FAILED = 4;
	public static final int STATUS_CODE_AMBIGUOUS_DETAILS = 5;
	public static final int STATUS_CODE_UNSUPPORTED_PROTOCOL = 6;
	public static final int STATUS_CODE_NETWORK_ADDRESS_DOES_NOT_EXIST = 7;
	public static final int STATUS_CODE_NETWORK_ADDRESS_IN_USE = 8;
	public static final int STATUS_CODE_DUPLICATE_MESSAGE_ID = 9;
	public static final int STATUS_CODE_NETWORK_CONNECTION_LOST = 10;
	public static final int STATUS_CODE_RESOURCE_NOT_FOUND = 11;
	public static final int STATUS_CODE_NOT_SUPPORTED = 12;
	public static final int STATUS_CODE_NOT_AUTHORIZED = 13;
	public static final int STATUS_CODE_UNKNOWN_MESSAGE_REFERENCE = 14;
	public static final int STATUS_CODE_RESEND_FORCED_ABANDONMENT = 15;
	public static final int STATUS_CODE_OUT_OF_RESOURCES = 16;
	public static final int STATUS_CODE_TIMEOUT = 17;
	public static final int STATUS_CODE_PLACEMENT_DURATION_EXCEEDED_REQUEST = 3001;
	public static final int STATUS_CODE_PLACEMENT_DURATION_MISMATCH = 3002;
	public static final int STATUS_CODE_CONTENT_FAILED_ANALYSIS = 3003;
	public static final int STATUS_CODE_ABNORMAL_TERMINATION_OF_PLAYOUT = 3004;
	public static final int STATUS_CODE_ABNORMAL_TERMINATION_BETWEEN_SEGMENTS = 3005;
	public static final int STATUS_CODE_RESUMED_FROM_PAUSE = 3006;
	public static final int STATUS_CODE_SESSION_TERMINATED_ON_PAUSE = 3007;
	public static final int STATUS_CODE_SESSION_TERMINATED_BY_USER = 3008;
	public static final int STATUS_CODE_SESSION_RESOURCE_UNAVAILABLE = 3009;
	public static final int STATUS_CODE_SESSION_INADEQUATE_RESOURCES = 3010;
	public static final int STATUS_CODE_PLACEMENT_TERMINATED = 3011;
	public static final int STATUS_CODE_CURSOR_UNDEFINED = 4001;
	public static final int STATUS_CODE_CURSOR_ALREADY_EXISTS = 4002;

	/*
	 * END ATTRIBUTES
	 */


	/*
	 * CONSTRUCTORS
	 */

	public StatusCode(Element element) throws Exception
	{
		// An absent or empty attribute leaves its int field at 0. A bare element therefore parses
		// as CLASS_SUCCESS with detail 0. For example, class="1" detail="3002" gives statusClass 1
		// (CLASS_ERROR) and statusCode 3002.
		String remoteStatusClass = element.getAttribute(ATTR_CLASS);
		String remoteStatusCode = element.getAttribute(ATTR_DETAIL);
		if (remoteStatusClass != null && remoteStatusClass.length() > 0)
		{
			// parseInt accepts only decimal integer text. Input such as "1.0" throws
			// NumberFormatException, which propagates out of this constructor.
			this.statusClass = Integer.parseInt(remoteStatusClass);
		}
		if (remoteStatusCode != null && remoteStatusCode.length() > 0)
		{
			this.statusCode = Integer.parseInt(remoteStatusCode);
		}
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,
				element.getAttributes());

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Element)
			{
				Element child = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				// Notes are collected in document order. The list is created when the first Note
				// arrives, so an element without notes leaves it null.
				if (obj instanceof Note)
				{
					if (notes == null)
					{
						notes = new ArrayList<Note>();
					}
					notes.add((Note) obj);
				}
				// Only one external code is kept, and a later child replaces an earlier one.
				if (obj instanceof ExternalStatusCode)
				{
					this.externalStatusCode = (ExternalStatusCode) obj;
				}
			}
		}
	}

	public StatusCode()
	{
	}

	public StatusCode(int statusClass, int statusCode, List<Note> notes,
			ExternalStatusCode externalStatusCode)
	{
		this.statusClass = statusClass;
		this.statusCode = statusCode;
		// Stores the caller's list reference, so later changes the caller makes to that list show
		// through getNotes and getSOAPElement.
		this.notes = notes;
		this.externalStatusCode = externalStatusCode;
	}

	/*
	 * END CONSTRUCTORS
	 */


	/*
	 * METHODS
	 */

	public boolean equals(MessageInterface obj)
	{
		// The cast has no type check, so the argument must be a StatusCode. anyAttributes takes no
		// part in the comparison.
		StatusCode other = (StatusCode) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Compares the decimal string forms. These match exactly when the int values are equal, so
		// 3 and 3 match and 3 and 30 do not.
		if (!SCTE130Utils.stringsEqual(this.getStatusClassAsStr(), other.getStatusClassAsStr()))
		{
			dUtils.devLog("StatusCode equality check failed. Classes don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getStatusCodeAsStr(), other.getStatusCodeAsStr()))
		{
			dUtils.devLog("StatusCode equality check failed. Codes don't match.");
			return false;
		}

		if (!SCTE130Utils.listsEqual(this.getNotes(), other.getNotes()))
		{
			dUtils.devLog("StatusCode equality check failed. Notes don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(this.getExternalStatusCode(), other.getExternalStatusCode()))
		{
			dUtils.devLog("StatusCode equality check failed. ExternalStatusCodes don't match.");
			return false;
		}

		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement statusCodeElement = factory.createElement(ELE_STATUS_CODE, "core",
				nameSpaces.getURIForName("core"));
		nameSpaces.populateNamespace(statusCodeElement, "core");
		// Each int always has a string form, so class and detail always receive a value, "0" if
		// never set.
		SCTE130Utils.setAttribute(statusCodeElement, ATTR_CLASS, this.getStatusClassAsStr());
		SCTE130Utils.setAttribute(statusCodeElement, ATTR_DETAIL, this.getStatusCodeAsStr());
		SCTE130Utils.addOtherAttributes(statusCodeElement, anyAttributes);
		// Notes are written before the external code, in list order.
		SCTE130Utils.addChildElementList(statusCodeElement, this.getNotes());
		SCTE130Utils.addChildElement(statusCodeElement, this.getExternalStatusCode());

		return statusCodeElement;
	}

	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		this.anyAttributes.put(attributeName, attributeValue);
	}

	/*
	 * END METHODS
	 */


	/*
	 * GETTERS AND SETTERS
	 */

	public ExternalStatusCode getExternalStatusCode()
	{
		return externalStatusCode;
	}

	public void setExternalStatusCode(ExternalStatusCode externalStatusCode)
	{
		this.externalStatusCode = externalStatusCode;
	}

	public List<Note> getNotes()
	{
		return notes;
	}

	public void setNotes(List<Note> notes)
	{
		this.notes = notes;
	}

	public String getStatusClassAsStr()
	{
		// String concatenation gives the decimal form; for example, 3002 becomes "3002".
		return "" + statusClass;
	}

	public int getStatusClass()
	{
		return statusClass;
	}

	public void setStatusClass(int statusClass)
	{
		this.statusClass = statusClass;
	}

	public String getStatusCodeAsStr()
	{
		return "" + statusCode;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	/*
	 * END GETTERS AND SETTERS
	 */

}
