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

/**
 * A URI element.
 *
 */
public class URI implements MessageInterface
{
	/** The URI value. */
	private String uri = null;
	/** Any attribute holder. */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	/** The named attributes. */
	private String[] namedAttributes =
	{};

	/** The element name. */
	public static final String ELE_URI = "URI";

	/**
	 * Instantiates a new uri.
	 * 
	 * @param element
	 *            the element
	 */
	public URI(Element element)
	{
		// namedAttributes is empty, so no attribute name is kept out of anyAttributes on its way
		// through locateOtherAttributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,
				element.getAttributes());

		// Locate the uri value.
		NodeList list = element.getChildNodes();
		// Each Text child overwrites uri, so only the last text fragment is kept. A value split
		// across several text nodes would lose its earlier parts. With no text child, uri stays
		// null.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Text)
			{
				uri = ((Text) node).getData();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dormebex.SCTE130.messages.MessageInterface#equals(com.dormebex.SCTE130
	 * .messages.MessageInterface)
	 */
	public boolean equals(MessageInterface obj)
	{
		// Only the URI text is compared, so differing attributes still count as equal. An argument
		// that is not a URI throws ClassCastException.
		URI other = (URI) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Test uri.
		if (!SCTE130Utils.stringsEqual(other.getUri(), getUri()))
		{
			dUtils.devLog("URI equality check failed. Uris don't match.");
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
	 */
	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		// Create the URI element.
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement uriElement = factory.createElement(URI.ELE_URI,
				"core",
				nameSpaces.getURIForName("core"));

		// The element is built in the "core" namespace, and its declaration is added here so the
		// element can be serialized on its own.
		nameSpaces.populateNamespace(uriElement, "core");

		// Other Attributes.
		SCTE130Utils.addOtherAttributes(uriElement, anyAttributes);

		// Add text node.
		uriElement.addTextNode(getUri());

		return uriElement;
	}

	/**
	 * Adds the any attribute.
	 * 
	 * @param attributeName
	 *            the attribute name
	 * @param attributeValue
	 *            the attribute value
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * Gets the Uri value.
	 * 
	 * @return the Uri
	 */
	public String getUri()
	{
		return uri;
	}

	/**
	 * Sets the Uri value.
	 * 
	 * @param Uri
	 *            the new Uri
	 */
	public void setUri(String Uri)
	{
		this.uri = Uri;
	}

	/**
	 * Instantiates a new uri.
	 */
	public URI()
	{
	}

	
	/**
	 * Instantiates a new uri.
	 * 
	 * @param uri
	 *            the uri
	 */
	public URI(String uri)
	{
		this.uri = uri;
	}
}
