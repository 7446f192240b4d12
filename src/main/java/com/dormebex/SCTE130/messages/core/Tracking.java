/*
 * Holds a Tracking element whose content is one text tag. No attribute is named, so parsing keeps
 * every attribute in anyAttributes and takes the tag from the element's text nodes. getSOAPElement
 * writes those attributes and the tag back under the core namespace. equals compares only the tag.
 */
package com.dormebex.SCTE130.messages.core;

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

public class Tracking implements MessageInterface
{
	/*
	 * ATTRIBUTES
	 */

	private String tag = null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	/**
	 * Empty, so locateOtherAttributes treats every attribute as extra.
	 */
	private String[] namedAttributes =
	{};

	public static final String ELE_TRACKING = "Tracking";
	/*
	 * END ATTRIBUTES
	 */


	/*
	 * CONSTRUCTORS
	 */

	public Tracking(Element element)
	{
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,
				element.getAttributes());

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			// Each Text node overwrites the one before it. If the content is split across several
			// nodes, for example around a comment or in CDATA sections (which are Text too), only
			// the last piece is kept.
			if (node instanceof Text)
			{
				this.tag = ((Text) node).getData();
			}
		}
	}

	public Tracking()
	{
	}

	public Tracking(String tag)
	{
		this.tag = tag;
	}

	/*
	 * END CONSTRUCTORS
	 */


	/*
	 * METHODS
	 */

	public boolean equals(MessageInterface obj)
	{
		Tracking other = (Tracking) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(other.getTag(), this.getTag()))
		{
			dUtils.devLog("Tracking equality check failed. Tags don't match.");
			return false;
		}

		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement tracking = factory.createElement(ELE_TRACKING, "core",
				nameSpaces.getURIForName("core"));
		nameSpaces.populateNamespace(tracking, "core");
		SCTE130Utils.addOtherAttributes(tracking, anyAttributes);
		// The tag becomes the text content, added after the attributes.
		tracking.addTextNode(this.getTag());

		return tracking;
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

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	/*
	 * END GETTERS AND SETTERS
	 */
}
