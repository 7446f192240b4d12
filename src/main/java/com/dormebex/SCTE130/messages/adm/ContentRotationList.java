package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class for representing the ContentRotationList.
 * 
 * 
 */
public class ContentRotationList implements MessageInterface {
	/**
	 * ContentRotationList items 
	 */
	private List<Content> content = null;
	
	/**
	 * A TreeMap representing any attributes not defined in this class.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/**
	 * A String array used to help with locating attributes not defined in this class.
	 */
	private String[] namedAttributes = new String[0];
	
	
	/**
	 * Constant for the ContentRotationList element
	 */
	public static final String ELE_CONTENT_ROTATION_LIST ="ContentRotationList";
	
	
	/**
	 * Constructor for class ContentRotationList, allowing construction from a DOM Element.
	 * 
	 * @param xml the DOM Element representing this object.
	 * @throws Exception If a child element can't be allocated.
	 */
	public ContentRotationList(Element xml) throws Exception{
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, xml.getAttributes());
		NodeList childNodes = xml.getChildNodes();
		for (int indx = 0; indx < childNodes.getLength(); indx++) {
			Node node = childNodes.item(indx);
			if (node instanceof Element) {
				Element n = (Element)node;
				SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(n);
				Object messageObject =  messageFactory.allocateSCTE130Message(n);
				if (messageObject instanceof Content) {
					if (content == null) {content = new ArrayList<Content>();}
					content.add((Content)messageObject);
				}
			}
		}
	}
	
	/**
	 * Constructor for class ContentRotationList.
	 */
	public ContentRotationList(){}
	
	/**
	 * Constructor for class ContentRotationList.
	 * 
	 * @param content The Content data element.
	 */
	public ContentRotationList(List<Content> content){
		this.content = content;
	}

	/**
	 * Override of the functionality of the standard Object Equals
	 * 
	 * @param o A reference to the ContentRotationList object for comparison
	 */
	@Override
	public boolean equals(MessageInterface o) {
		ContentRotationList toCompare = (ContentRotationList)o;
		SCTE130Utils dUtils  = SCTE130Utils.getInstance(); 
		
		if (!SCTE130Utils.listsEqual(getContent(), toCompare.getContent())) {
			dUtils.devLog("ContentRotationList equality check failed. Content items don't match.");
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the DOM Element of the class as currently set.
	 * 
	 * @return The DOM Element of the class.
	 * @throws SOAPException If the element can't be created.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nms = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement rotationElement = factory.createElement(ELE_CONTENT_ROTATION_LIST,
				"adm",nms.getURIForName("adm"));
		nms.populateNamespace(rotationElement, "adm");
		
		SCTE130Utils.addOtherAttributes(rotationElement, anyAttributes);
		
		SCTE130Utils.addChildElementList(rotationElement, getContent());
		
		return rotationElement;
	}
	
	/**
	 * Adds an attribute that is not defined by this class to the object.
	 * 
	 * @param attributeName The attribute name
	 * @param attributeValue The associated attribute value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue){
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the content
	 */
	public List<Content> getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(List<Content> content) {
		this.content = content;
	}
}
