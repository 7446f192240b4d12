/*
 * Groups a Content, an EntertainmentNPT and an Ext under an adm Entertainment SOAP element, each
 * optional and null when absent. The Element constructor hands each child element to the message
 * factory the locator picks for it and keeps the result by its type. getSOAPElement writes any
 * extra attributes, then the three as children in the order Content, NPT, Ext, and equals compares
 * them in that same order.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Entertainment implements MessageInterface {
	private Content					content		= null;
	private EntertainmentNPT		npt		 	= null;
	private Ext						ext			= null;

	private TreeMap<String,String>	anyAttributes			= new TreeMap<String,String>();
	/**
	 * Names of the attributes this element defines itself, passed to locateOtherAttributes; it is
	 * empty here.
	 */
	private String[]				namedAttributes			= new String[] {};

	public static final String		ELE_ENTERTAINMENT		= "Entertainment";

	public Entertainment(Element element) throws Exception {
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		// Only Element children are read, so whitespace text between them is skipped; exceptions
		// from the locator or the factory pass out of the constructor.
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++ ) {
			Node node = list.item(indx);
			if (node instanceof Element) {
				Element child = (Element)node;

				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				// The factory builds the message object for the child; its type alone decides
				// which field it fills, and a later child of the same type replaces an earlier
				// one.
				Object obj = factory.allocateSCTE130Message(child);

				if (obj instanceof Content) {
					content = (Content)obj;
				}

				if (obj instanceof EntertainmentNPT) {
					npt = (EntertainmentNPT) obj;
				}

				if (obj instanceof Ext) {
					ext = (Ext)obj;
				}

				// Don't care what else we get here, ignore.
			}
		}
	}

	// Empty constructor
	public Entertainment() {
	}

	public Entertainment(Content content, EntertainmentNPT npt, Ext ext) {
		this.content = content;
		this.npt = npt;
		this.ext = ext;
	}

	// /////////////////////////////////////////////////////////////////////////
	// //Unique implementations for the base interface.
	// /////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(MessageInterface obj) {
		Entertainment other = (Entertainment)obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Checks Content, then NPT, then Ext, logging and returning false at the first that
		// differs; attributes are not compared.
		if (SCTE130Utils.objectsEqual(getContent(), other.getContent()) == false) {
			dUtils.devLog("Entertainment equality check failed. Contents don't match.");
			return false;
		}

		if (SCTE130Utils.objectsEqual(getNPT(), other.getNPT()) == false) {
			dUtils.devLog("Entertainment equality check failed. NPTs don't match.");
			return false;
		}

		if (SCTE130Utils.objectsEqual(getExt(), other.getExt()) == false) {
			dUtils.devLog("Entertainment equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement entertainmentElement = factory.createElement(Entertainment.ELE_ENTERTAINMENT, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(entertainmentElement, "adm");

		SCTE130Utils.addOtherAttributes(entertainmentElement, anyAttributes);
		// Children are added in this fixed order, so the output lists Content before NPT before
		// Ext whatever order they were read in.
		SCTE130Utils.addChildElement(entertainmentElement, getContent());
		SCTE130Utils.addChildElement(entertainmentElement, getNPT());
		SCTE130Utils.addChildElement(entertainmentElement, getExt());

		return entertainmentElement;
	}

	// An attribute with no defined namespace.
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	public Content getContent() {
		return content;
	}
	public void setContent(Content content) {
		this.content = content;
	}

	public Ext getExt() {
		return ext;
	}
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public EntertainmentNPT getNPT() {
		return npt;
	}
	public void setNPT(EntertainmentNPT npt) {
		this.npt = npt;
	}
}
