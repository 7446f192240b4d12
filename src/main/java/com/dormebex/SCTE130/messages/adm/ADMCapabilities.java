/*
 * Represents an adm ADMCapabilities element, which holds one boolean flag, an optional Ext child
 * and any extra attributes. The parsing constructor reads the flag and copies every other
 * attribute into anyAttributes. It then passes each child element to the message factory found for
 * it, and keeps the result only if it is an Ext. getSOAPElement does the reverse: it writes the
 * flag, the extra attributes and the Ext into a new SOAP element. equals compares only the flag
 * and the Ext, so two objects whose extra attributes differ can still be equal.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ADMCapabilities implements MessageInterface {
	/**
	 * Stays false when the element has no such attribute, or when the attribute is empty.
	 */
	private boolean											placementStatusOnlyRegistration	= false;
	/**
	 * Holds attributes whose names are not in namedAttributes; the parsing constructor replaces
	 * the whole map, and getSOAPElement writes it back out.
	 */
	private TreeMap<String, String>							anyAttributes					= new TreeMap<String, String>();
	private Ext												ext								= null;
	public static final String								ELE_ADM_CAPABILITIES			= "ADMCapabilities";
	private static final String								ATTR_PLACEMENT_STATUS_ONLY_REGISTRATION	= "placementStatusOnlyRegistration";

	/**
	 * These names are left out of anyAttributes, so the flag is not stored twice and is not
	 * written twice on output.
	 */
	private String[]										namedAttributes					= new String[] { ATTR_PLACEMENT_STATUS_ONLY_REGISTRATION };

	public ADMCapabilities(Element ce) throws Exception {

		String psorAttrib = ce.getAttribute(ATTR_PLACEMENT_STATUS_ONLY_REGISTRATION);
		// DOM getAttribute gives an empty string for a missing attribute, so the length check
		// keeps the default in that case; Boolean.parseBoolean is true only for "true" in any
		// letter case, so "1" or "yes" gives false.
		if (psorAttrib != null && psorAttrib.length() > 0) {
			placementStatusOnlyRegistration = Boolean.parseBoolean(psorAttrib);

		}
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ce.getAttributes());

		// Look for nested elements.
		NodeList nl = ce.getChildNodes();

		// Every child element is built through the factory, but only an Ext is kept; any other
		// result is dropped, and if there are several Ext children the last one wins.
		for (int indx = 0; indx < nl.getLength(); indx++) {
			Node child = nl.item(indx);
			if (child instanceof Element) {
				Element cIn = (Element) child;
				SCTE130MessageFactory msgFact = SCTE130MessageFactoryLocator.getMessageFactory(cIn);
				Object obj = msgFact.allocateSCTE130Message(cIn);
				if (obj instanceof Ext) {
					ext = (Ext) obj;
				}
			}
		}
	}

	public ADMCapabilities() {
	}

	public ADMCapabilities(boolean placementStatusOnlyRegistration, Ext ext) {
		super();
		this.placementStatusOnlyRegistration = placementStatusOnlyRegistration;
		this.ext = ext;
	}

	/**
	 * Takes a MessageInterface, so this overloads Object.equals rather than overriding it; obj
	 * must be an ADMCapabilities or the cast throws ClassCastException.
	 */
	public boolean equals(MessageInterface obj) {
		ADMCapabilities other = (ADMCapabilities) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (isPlacementStatusOnlyRegistration() != other.isPlacementStatusOnlyRegistration()) {
			dUtils.devLog("ADMCapabilities equality check failed. PlacementStatusOnlyRegistrations don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("ADMCapabilities equality check failed. Exts don't match.");
			return false;
		}
		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory sf = javax.xml.soap.SOAPFactory.newInstance();

		SOAPElement ie = sf.createElement(ELE_ADM_CAPABILITIES, "adm", nameSpaces
				.getURIForName("adm"));
		nameSpaces.populateNamespace(ie, "adm");
		
		// The flag is always written, so a default object still outputs
		// placementStatusOnlyRegistration="false".
		SCTE130Utils.setAttribute(ie, ATTR_PLACEMENT_STATUS_ONLY_REGISTRATION, Boolean.toString(isPlacementStatusOnlyRegistration()));

		// Add any other attributes
		SCTE130Utils.addOtherAttributes(ie, anyAttributes);

		// Ext is added after all attributes have been set.
		SCTE130Utils.addChildElement(ie, getExt());
		return ie;

	}

	/**
	 * Putting a name that already exists replaces its value; the TreeMap keeps the names in sorted
	 * order.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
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
	 * @return the placementStatusOnlyRegistration
	 */
	public boolean isPlacementStatusOnlyRegistration() {
		return placementStatusOnlyRegistration;
	}

	/**
	 * @param placementStatusOnlyRegistration the placementStatusOnlyRegistration to set
	 */
	public void setPlacementStatusOnlyRegistration(boolean placementStatusOnlyRegistration) {
		this.placementStatusOnlyRegistration = placementStatusOnlyRegistration;
	}

}
