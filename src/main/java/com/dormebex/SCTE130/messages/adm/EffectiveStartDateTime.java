/*
 * Holds a start date and time as a Date and turns it to and from an adm EffectiveStartDateTime
 * SOAP element whose text is an XSD dateTime. Reading goes through DateUtils.parseXSDDateTime,
 * while writing and comparing both go through DateUtils.formatXSDDateTime. Attributes other than
 * the named ones are kept from the element and written back out.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EffectiveStartDateTime implements MessageInterface {
	/**
	 * Stays null when nothing sets it or no text parses; a failed parse never clears a date
	 * already read.
	 */
	private Date					dateTime			= null;
	private TreeMap<String,String>	anyAttributes		= new TreeMap<String,String>();
	private String[]				namedAttributes		= new String[] {};

	public static final String		ELE_EFFECTIVE_START_DATE_TIME	= "EffectiveStartDateTime";

	public EffectiveStartDateTime(Element element) {
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++ ) {
			Node node = list.item(indx);
			if (node instanceof Text) {
				Text dataNode = (Text)node;
				// Every text child is tried; a parse exception is logged and ignored, so
				// construction goes on and the last text that parses gives the date.
				String remoteDateTime = dataNode.getData();
				try {
					dateTime = DateUtils.parseXSDDateTime(remoteDateTime);
				}
				catch (Exception e) {
					// It won't be set, that's OK. Just keep going.
					SCTE130Utils.getInstance().devLog("Failed to parse effective date time from remote source.");
				}
			}
		}
	}

	// Empty constructor
	public EffectiveStartDateTime() {
	}

	public EffectiveStartDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	// /////////////////////////////////////////////////////////////////////////
	// //Unique implementations for the base interface.
	// /////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(MessageInterface obj) {
		EffectiveStartDateTime other = (EffectiveStartDateTime)obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Equality rests on the formatted text, not on the Date objects, so dates that format
		// alike are equal here; attributes play no part.
		if (SCTE130Utils.stringsEqual(other.getDateTimeAsStr(), this.getDateTimeAsStr()) == false) {
			dUtils.devLog("EffectiveStartDateTime equality check failed. Dates don't match.");
			return false;
		}

		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement dateTimeElement = factory.createElement(ELE_EFFECTIVE_START_DATE_TIME, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(dateTimeElement, "adm");

		// Add any other attributes
		SCTE130Utils.addOtherAttributes(dateTimeElement, anyAttributes);

		dateTimeElement.addTextNode(getDateTimeAsStr());

		return dateTimeElement;
	}

	// An attribute with no defined namespace.
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// ////////////////Getter and Setters for EffectiveStartDateTime fields.
	// ///////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////
	public Date getDateTime() {
		return dateTime;
	}

	public String getDateTimeAsStr() {
		return DateUtils.formatXSDDateTime(dateTime);
	}

	public void setDateTime(Date dateTime) {
		// Stores the caller's Date object itself, not a copy, so changing that object afterwards
		// changes this value.
		this.dateTime = dateTime;
	}

}
