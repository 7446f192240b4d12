package com.dormebex.SCTE130.messages.adi;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * This class represents the Content component of an ADI asset,
 * carried in its Value attribute.
 * 
 * @see Metadata
 * @see App_Data
 */

public class Content implements MessageInterface {
	/**
	 * The whole content is the Value attribute; no child elements are read or written.
	 */
	private String value = null;
	
	// Element name used when serializing the message
	public static final String ELE_CONTENT = "Content";
	
	// The different attributes that can be present in the 
	// Content data for the ADI portion of the overall messages
	public static final String ATTR_VALUE = "Value";

	/**
	 * Constructor used to parse out a Content object based on a
	 * SOAPElement that was received by the system.
	 * @param ele the SOAP element that is being mapped
	 * @throws Exception
	 */
	
	public Content(Element ele) throws Exception {
		// Parse out all of the properties from the message
		value = ele.getAttribute(ATTR_VALUE);
	}
	
	
	/**
	 * Constructor for the Content object used to build an object
	 * from properies that come from application code
	 * @param value the value for this constructor
	 */
	
	public Content(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(MessageInterface msg) { 
		// msg must be a non-null Content; any other type throws ClassCastException here.
		Content other = (Content)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getValue(), other.getValue())) {
			dUtils.devLog("Content equality check failed. Values don't match.");
			return false;
		}

		return true;
	}
	
	/**
	 * Function that uses a Content object to populate the attributes for
	 * a new SOAP element.
	 * @return the populate SOAP element 
	 * @throws SOAPException
	 */
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement soapElement = factory.createElement(ELE_CONTENT,
				"adi",
				nameSpaces.getURIForName("adi"));
		
		nameSpaces.populateNamespace(soapElement, "adi");

		// A Content parsed from an element without Value holds an empty string, so an empty Value
		// attribute is written back.
		soapElement.setAttribute(ATTR_VALUE, getValue());
		
		return soapElement;
	}
	
	public String getValue() {
		return value;
	}
}
