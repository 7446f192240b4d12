/*
 * Represents an adm ADMData element, which carries free text plus any attributes. Because
 * namedAttributes is empty, the parsing constructor puts every attribute into anyAttributes, then
 * keeps the text of the element's text-node children. getSOAPElement writes the attributes back
 * and adds the text only when it is not null. equals compares the text alone.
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

public class ADMData implements MessageInterface {
	private String									otherData			= null;
	private TreeMap<String, String>					anyAttributes		= new TreeMap<String, String>();
	/**
	 * Empty, so no attribute is treated as named and every attribute goes into anyAttributes.
	 */
	private String[]								namedAttributes		= new String[] {};
	public static final String						ELE_ADM_DATA		= "ADMData";

	public ADMData(Element ce) throws Exception {

		// Load any other attributes
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ce.getAttributes());
		
		// Look for text nodes; the last one found is kept.
		NodeList nl = ce.getChildNodes();

		// Child elements are ignored; if the text is split into several Text nodes, for example by
		// an embedded child element, only the last piece is kept. CDATA sections are Text nodes,
		// so they are included.
		for (int indx = 0; indx < nl.getLength(); indx++) {
			Node child = nl.item(indx);
			if (child instanceof Text) {
				Text cIn = (Text) child;
				otherData = cIn.getData();
			}
		}
	}

	public ADMData() {
	}

	public ADMData(String otherData) {
		super();
		this.otherData = otherData;
	}

	/**
	 * obj must be an ADMData or the cast throws; anyAttributes is not part of the comparison.
	 */
	public boolean equals(MessageInterface obj) {
		ADMData other = (ADMData) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (!SCTE130Utils.stringsEqual(getOtherData(), other.getOtherData())) {
			dUtils.devLog("ADMData equality check failed. Data don't match.");
			return false;
		}
		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory sf = javax.xml.soap.SOAPFactory.newInstance();

		SOAPElement ie = sf.createElement(ELE_ADM_DATA, "adm", nameSpaces
				.getURIForName("adm"));
		nameSpaces.populateNamespace(ie, "adm");

		// Add any other attributes
		SCTE130Utils.addOtherAttributes(ie, anyAttributes);

		// When otherData is null the element gets no text node at all.
		if (getOtherData() != null)
			ie.addTextNode(getOtherData());
		return ie;
	}

	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the otherData
	 */
	public String getOtherData() {
		return otherData;
	}

	/**
	 * @param otherData the otherData to set
	 */
	public void setOtherData(String otherData) {
		this.otherData = otherData;
	}

}
