package com.dormebex.SCTE130.messages.adi;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * One App, Name and Value triple attached to a Metadata block.
 */
public class App_Data implements MessageInterface {
	private String app = null;

	private String name = null;
	
	private String value = null;

	// Element name used when serializing the message

	public static final String ELE_APP_DATA = "App_Data";

	// The different attributes that can be present in the App_Data for the ADI
	// portion of the overall messages
	
	public static final String ATTR_APP = "App";
	public static final String ATTR_NAME = "Name";
	public static final String ATTR_VALUE = "Value";

	/**
	 * Constructor used to parse out an App_Data object
	 * based on a SOAP element sent into the system.
	 * @param ele the SOAP element to parse to produce an App_Data object
	 * @throws Exception
	 */
	
	public App_Data(Element ele) throws Exception {
		// Parse out all of the properties from the message
		app = ele.getAttribute(ATTR_APP);
		// Absent attributes come back from getAttribute as empty strings, not null.
		name = ele.getAttribute(ATTR_NAME);
		value = ele.getAttribute(ATTR_VALUE);
	}
	
	/**
	 * Constructor used to build an App_Data object when
	 * created in application code.
	 * @param app   the application for the App_Data object
	 * @param name  the name of the attribute being communicated
	 * @param value the value for the attribute being communicated
	 */
	
	public App_Data(String app, String name, String value) {
		this.app = app;
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Function to compare two App_Data objects to see if they match
	 * @param msg the other App_Data object to compare
	 */
	
	@Override
	public boolean equals(MessageInterface msg) { 
		// msg must be a non-null App_Data; any other type throws ClassCastException here. App,
		// Name and Value are compared in that order, and the first mismatch is logged.
		App_Data other = (App_Data)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getApp(), other.getApp())) {
			dUtils.devLog("App_Data equality check failed. Apps don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getName(), other.getName())) {
			dUtils.devLog("App_Data equality check failed. Names don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getValue(), other.getValue())) {
			dUtils.devLog("App_Data equality check failed. Values don't match.");
			return false;
		}

		return true;
	}
	
	/**
	 * Builds a SOAP element for our application, attaching the correct 
	 * attributes based on the object being mapped, including all of the 
	 * namespace values for the environment
	 * @return a populated SOAP element with attribute values
	 * @throws SOAPException
	 */
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement soapElement = factory.createElement(ELE_APP_DATA,
				"adi",
				nameSpaces.getURIForName("adi"));
		
		nameSpaces.populateNamespace(soapElement, "adi");

		// All three attributes are set on every call, including ones that were absent when parsed.
		soapElement.setAttribute(ATTR_APP, getApp());
		soapElement.setAttribute(ATTR_NAME, getName());
		soapElement.setAttribute(ATTR_VALUE, getValue());

		return soapElement;
	}

	public String getApp() {
		return app;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
