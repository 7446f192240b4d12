/*
 * Holds a wanted number of placements as an int and turns it to and from an adm
 * DesiredPlacementCount SOAP element whose text is that number in decimal. The Element constructor
 * reads the number from the element's text, getSOAPElement writes it back with any extra
 * attributes, and equals compares the number alone.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DesiredPlacementCount implements MessageInterface {
	/**
	 * Starts at 0 and stays 0 when the element has no number text or the empty constructor is
	 * used.
	 */
	private int placements;

	// A TreeMap of attributes and their values on the element that don't have
	// a namespace. A TreeMap so they are exported in sorted order.
	private TreeMap<String,String>	anyAttributes			= new TreeMap<String,String>();
	/**
	 * Names of the attributes this element defines itself, passed to locateOtherAttributes; it is
	 * empty here.
	 */
	private String[]				namedAttributes			= new String[] {};

	public static final String		ELE_DESIRED_PLACEMENT_COUNT		= "DesiredPlacementCount";

	public DesiredPlacementCount(Element element) {
		String remotePlacements = null;
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++ ) {
			Node node = list.item(indx);
			if (node instanceof Text) {
				Text dataNode = (Text)node;
				// Text is trimmed, and whitespace-only text nodes leave the count as it was; with
				// several non-blank nodes the last one wins, and text that is not an int makes
				// parseInt throw NumberFormatException out of the constructor.
				remotePlacements = dataNode.getData().trim();
				if ((remotePlacements != null) && (remotePlacements.length() > 0)) {
					placements = Integer.parseInt(remotePlacements);
				}
			}
		}
	}

	// Empty constructor
	public DesiredPlacementCount() {
	}

	public DesiredPlacementCount(int placements) {
		this.placements = placements;
	}

	// /////////////////////////////////////////////////////////////////////////
	// //Unique implementations for the base interface.
	// /////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(MessageInterface obj) {
		DesiredPlacementCount other = (DesiredPlacementCount)obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Only the counts are compared; attributes are not.
		if (getPlacements() != other.getPlacements()) {
			dUtils.devLog("DesiredPlacementCount equality check failed. Placements don't match.");
			return false;
		}

		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement count = factory.createElement(DesiredPlacementCount.ELE_DESIRED_PLACEMENT_COUNT, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(count, "adm");

		// Add any other attributes
		SCTE130Utils.addOtherAttributes(count, anyAttributes);

		count.addTextNode(getPlacementsAsStr());

		return count;
	}

	// An attribute with no defined namespace.
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// ////////////////Unique Getter and Setters for DesiredPlacementCount fields.
	// ///////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////
	public String getPlacementsAsStr() {
		// Decimal text of the count, such as "12" or "-1", written as the element text.
		return "" + placements;
	}

	public int getPlacements() {
		return placements;
	}

	public void setPlacements(int placements) {
		this.placements = placements;
	}
}
