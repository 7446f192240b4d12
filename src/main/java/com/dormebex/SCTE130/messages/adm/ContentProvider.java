package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class for representing the ContentProvider.
 * 
 * 
 */
public class ContentProvider implements MessageInterface {
	/**
	 * ContentProvider providerId
	 */
	private String providerId = null;
	
	/**
	 * A TreeMap representing any attributes not defined in this class.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/**
	 * ContentDataModel element
	 */
	private ContentDataModel contentDataModel = null;
	
	/**
	 * Constant for the ContentProvider element
	 */
	public static final String ELE_CONTENT_PROVIDER ="ContentProvider";
	
	/**
	 * Constant indicating the name of the providerID attribute
	 * 
	 */
	private static final String ATTR_PROVIDER_ID = "providerID";
	
	/**
	 * A String array used to help with locating attributes not defined in this class.
	 */
	private String[] namedAttributes = new String[]{ATTR_PROVIDER_ID};
	
	
	/**
	 * Constructor for class ContentProvider, allowing construction from a DOM Element.
	 * 
	 * @param xml the DOM Element representing this object.
	 * @throws Exception If a child element can't be allocated.
	 */
	public ContentProvider(Element xml) throws Exception{
		this.providerId = xml.getAttribute(ATTR_PROVIDER_ID);
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, xml.getAttributes());
		NodeList childNodes = xml.getChildNodes();
		for (int indx = 0; indx < childNodes.getLength(); indx++) {
			Node node = childNodes.item(indx);
			if (node instanceof Element) {
				Element n = (Element)node;
				SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(n);
				Object messageObject =  messageFactory.allocateSCTE130Message(n);
				if (messageObject instanceof ContentDataModel) {
					contentDataModel = (ContentDataModel)messageObject;
				}
			}
		}
	}
	
	/**
	 * Constructor for class ContentProvider.
	 */
	public ContentProvider(){
	
	}
	
	/**
	 * Constructor for class ContentProvider.
	 * 
	 * @param providerId The providerID attribute.
	 * @param contentDataModel The ContentDataModel data element.
	 */
	public ContentProvider(String providerId, ContentDataModel contentDataModel){
		this.providerId = providerId;
		this.contentDataModel = contentDataModel;
	}
	
	/**
	 * Override of the functionality of the standard Object Equals
	 * 
	 * @param o A reference to the ContentProvider object for comparison
	 */
	@Override
	public boolean equals(MessageInterface o) {
		ContentProvider toCompare = (ContentProvider)o;
		SCTE130Utils dUtils  = SCTE130Utils.getInstance(); 
		
		if (!SCTE130Utils.stringsEqual(getProviderId(), toCompare.getProviderId())) {
			dUtils.devLog("Provider equality check failed. providerIds don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getContentDataModel(), toCompare.getContentDataModel())) {
			dUtils.devLog("Provider equality check failed. DataModels don't match.");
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
		SOAPElement providerElement = factory.createElement(ELE_CONTENT_PROVIDER,
				"adm",nms.getURIForName("adm"));
		nms.populateNamespace(providerElement, "adm");
		
		SCTE130Utils.setAttribute(providerElement, ATTR_PROVIDER_ID, getProviderId());
		SCTE130Utils.addOtherAttributes(providerElement, anyAttributes);

		SCTE130Utils.addChildElement(providerElement, getContentDataModel());
		
		return providerElement;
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
	 * @return the contentDataModel
	 */
	public ContentDataModel getContentDataModel() {
		return contentDataModel;
	}

	/**
	 * @param contentDataModel the contentDataModel to set
	 */
	public void setContentDataModel(ContentDataModel contentDataModel) {
		this.contentDataModel = contentDataModel;
	}

	/**
	 * @return the providerId
	 */
	public String getProviderId() {
		return providerId;
	}

	/**
	 * @param providerId the providerId to set
	 */
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
