/*
 * Wraps the text of an adm Scope element along with its attributes. The text is read from the
 * element's Text children and written back as the element's text by getSOAPElement. It is the only
 * value equals compares.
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

public class Scope
	implements MessageInterface
{
	private String scope = null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Empty, so all attributes of the element land in anyAttributes.
	 */
	private String[] namedAttributes = new String[]
	{
	};
	
	/**
	 * Named scope values offered to callers. Neither the constructors nor setScope check a value
	 * against them, so any string is stored.
	 */
	public static final String SCOPE_NATIONAL = "National";
	public static final String SCOPE_REGIONAL = "Regional";
	public static final String SCOPE_LOCAL = "Local";
	public static final String SCOPE_PROVIDER = "Provider";
	public static final String SCOPE_DISTRIBUTOR = "Distributor";
		
	public static final String ELE_SCOPE = "Scope";
	
	public Scope(Element element)
	{
		anyAttributes = SCTE130Utils.locateOtherAttributes(
			namedAttributes, 
			element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		// Each Text child replaces scope, so the last one wins; with none, scope stays null.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Text)
			{
				scope = ((Text) node).getData();
			}
		}
	}

	public Scope() {}
	
	public Scope(String scope)
	{
		this.scope = scope;
	}

	/**
	 * obj must be a Scope, or the cast throws ClassCastException. Extra attributes are not
	 * compared.
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		Scope other = (Scope) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(other.getScope(), getScope()))
		{
			dUtils.devLog("Scope equality check failed. Scopes don't match.");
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
		
		SOAPElement scopeElement = factory.createElement(ELE_SCOPE, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(scopeElement, "adm");
		
		SCTE130Utils.addOtherAttributes(
			scopeElement, 
			anyAttributes);
		
		// The scope text is added after the extra attributes.
		scopeElement.addTextNode(getScope());
				
		return scopeElement;
	}

	/**
	 * A repeated name overwrites the earlier value in the map.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
