package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * The <strong>FilterElement</strong> message specifies a filter.
 *
 * <br><br>
 *
 * See the XSD documentation for information on all the fields.
 */
public class FilterElement implements MessageInterface {
	/**
	 * The name
	 */
	private String name = null;

	/**
	 * The value
	 */
	private String value = null;

	/**
	 * The valueIsRegex
	 */
	private boolean valueIsRegex = false;

	/**
	 * The XML element constant for a FilterElement.
	 */
	public static final String ELE_FILTER_ELEMENT = "FilterElement";

	/**
	 * The XSD attribute ATTR_NAME
	 */
	private static final String ATTR_NAME = "name";

	/**
	 * The XSD attribute ATTR_VALUE
	 */
	private static final String ATTR_VALUE = "value";

	/**
	 * The XSD attribute ATTR_VALUE_IS_REGEX
	 */
	private static final String ATTR_VALUE_IS_REGEX = "valueIsRegex";

	/**
	 * Allocate org.w3c.dom.Element into its java beans.
	 * 
	 * @param element
	 * @throws Exception
	 */
	public FilterElement(Element element) throws Exception {
		name = element.getAttribute(ATTR_NAME);
		value = element.getAttribute(ATTR_VALUE);
		String remoteValueIsRegex = element.getAttribute(ATTR_VALUE_IS_REGEX);
		if (remoteValueIsRegex != null && remoteValueIsRegex.length() > 0) {
			valueIsRegex = Boolean.parseBoolean(remoteValueIsRegex);
		}
	}

	/**
	 * Allocate a FilterElement.
	 */
	public FilterElement() {
	}

	/**
	 * Allocate a FilterElement with the following attribute fields.
	 * 
	 * @param name         See XSD documentation.
	 * @param value        See XSD documentation.
	 * @param valueIsRegex See XSD documentation.
	 */
	public FilterElement(String name, String value, boolean valueIsRegex) {
		this.name = name;
		this.value = value;
		this.valueIsRegex = valueIsRegex;
	}

	/**
	 * Returns true if this object and the passed in object are equal.
	 * 
	 * @param obj The object to compare.
	 * @return Returns true if this object and the passed in object are equal.
	 */
	public boolean equals(MessageInterface obj) {
		FilterElement other = (FilterElement) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(getName(), other.getName())) {
			dUtils.devLog("FilterElement equality check failed. Names don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getValue(), other.getValue())) {
			dUtils.devLog("FilterElement equality check failed. Values don't match.");
			return false;
		}

		if (isValueIsRegex() != other.isValueIsRegex()) {
			dUtils.devLog("FilterElement equality check failed. ValueIsRegex flags don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Allocates java beans fields into org.w3c.dom.Element
	 * 
	 * @return Allocates java beans fields into org.w3c.dom.Element
	 * @throws SOAPException
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement filterElement = factory.createElement(ELE_FILTER_ELEMENT, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(filterElement, "cis");
		filterElement.setAttribute(ATTR_NAME, getName());
		filterElement.setAttribute(ATTR_VALUE, getValue());
		filterElement.setAttribute(ATTR_VALUE_IS_REGEX, Boolean.toString(isValueIsRegex()));
		return filterElement;
	}

	/**
	 * Get the name.
	 * 
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the value.
	 * 
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set the name.
	 * 
	 * @param name The name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set the value.
	 * 
	 * @param value The value.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns true if the value of the element is conformed to regular expression.
	 * 
	 * @return Returns true if the value of the element is conformed to regular
	 *         expression.
	 */
	public boolean isValueIsRegex() {
		return valueIsRegex;
	}

	/**
	 * Set the valueIsRegex.
	 * 
	 * @param valueIsRegex The valueIsRegex.
	 */
	public void setValueIsRegex(boolean valueIsRegex) {
		this.valueIsRegex = valueIsRegex;
	}
}
