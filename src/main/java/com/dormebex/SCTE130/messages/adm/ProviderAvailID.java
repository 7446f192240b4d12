/*
 * Wraps the text of an adm ProviderAvailID element plus any attributes on it. Parsing from an
 * Element, writing back with getSOAPElement and comparing with equals follow the same pattern as
 * ProductType, with the identifier as the only compared value.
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

public class ProviderAvailID
	implements MessageInterface
{
	private String providerAvailId = null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Empty, so every attribute on the element ends up in anyAttributes.
	 */
	private String[] namedAttributes = new String[]
	{
	};
		
	public static final String ELE_PROVIDER_AVAIL_ID = "ProviderAvailID";
	
	public ProviderAvailID(Element element)
	{
		anyAttributes = SCTE130Utils.locateOtherAttributes(
			namedAttributes, 
			element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		// A later Text or CDATA child overwrites an earlier one. An element whose text is split by
		// a comment keeps only the last piece, and one with no text leaves the id null.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Text)
			{
				providerAvailId = ((Text) node).getData();
			}
		}
	}

	public ProviderAvailID() {}
	
	public ProviderAvailID(final String providerAvailId)
	{
		this.providerAvailId = providerAvailId;
	}

	/**
	 * Casts obj, so passing another message type throws ClassCastException. Extra attributes are
	 * ignored.
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		ProviderAvailID other = (ProviderAvailID) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(other.getProviderAvailId(), getProviderAvailId()))
		{
			dUtils.devLog("ProviderAvailID equality check failed. AvailIds don't match.");
			return false;
		}
		
		return true;
	}

	@Override
	public SOAPElement getSOAPElement()
		throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		
		SOAPElement availId = factory.createElement(ELE_PROVIDER_AVAIL_ID, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(availId, "adm");
		
		SCTE130Utils.addOtherAttributes(
			availId, 
			anyAttributes);
		
		// The identifier text goes in after the extra attributes have been set.
		availId.addTextNode(getProviderAvailId());
				
		return availId;
	}

	/**
	 * Replaces the value if the name is already present.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public String getProviderAvailId() {
		return providerAvailId;
	}

	public void setProviderAvailId(String providerAvailId) {
		this.providerAvailId = providerAvailId;
	}
}
