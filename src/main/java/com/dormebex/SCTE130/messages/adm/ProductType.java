/*
 * Wraps the text content of an adm ProductType element together with any attributes it carries.
 * The Element constructor keeps the element's text and every attribute, and getSOAPElement writes
 * them back as an adm element. equals compares the text only.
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

public class ProductType
	implements MessageInterface
{
	private String type = null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Empty, so locateOtherAttributes treats every attribute of the element as an extra one.
	 */
	private String[] namedAttributes = new String[]
	{
	};
	
	public static final String ELE_PRODUCT_TYPE = "ProductType";
	
	public ProductType(Element element)
	{
		anyAttributes = SCTE130Utils.locateOtherAttributes(
			namedAttributes, 
			element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		// Each Text child, including CDATA sections, overwrites type, so the last text node wins.
		// With no text children, type stays null.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Text)
			{
				type = ((Text) node).getData();
			}
		}
	}

	public ProductType() {}
	
	public ProductType(final String type)
	{
		this.type = type;
	}

	/**
	 * obj must be a ProductType or the cast throws ClassCastException. Attributes are not
	 * compared.
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		ProductType other = (ProductType) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(other.getType(), getType()))
		{
			dUtils.devLog("ProductType equality check failed. Types don't match.");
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
		
		SOAPElement productType = factory.createElement(ELE_PRODUCT_TYPE, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(productType, "adm");
		
		SCTE130Utils.addOtherAttributes(
			productType, 
			anyAttributes);
		
		productType.addTextNode(getType());
				
		return productType;
	}

	/**
	 * Putting a name that is already present replaces its value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
