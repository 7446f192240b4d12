package com.dormebex.SCTE130.messages.adi;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the optional Metadata and the Asset children of an ADI_11 element.
 */
public class ADI_11 implements MessageInterface {
	private Metadata metadata = null;
	
	private List<Asset> assets = null;
		
	public static final String ELE_ADI = "ADI_11"; 

	/**
	 * Constructor that will allocate an ADI object based on
	 * a SOAP element that was sent into the application.
	 * @param ele the SOAP element to parse into an ADI object
	 * @throws Exception
	 */
	
	public ADI_11(Element ele) throws Exception {
		// Text, whitespace and comment nodes are skipped. Every element child is still allocated
		// through the factory, but only Asset and Metadata results are kept.
		NodeList nodes = ele.getChildNodes();
		
		// Parse each child of the ADI portion of the message
		for (int indx = 0; indx < nodes.getLength(); indx++) {
			Node node = nodes.item(indx);
			if (node instanceof Element) {
				Element childElement = (Element)node;
				
				// Allocate the SCTE130 message component given its namespace and tag
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childElement);
				Object message = factory.allocateSCTE130Message(childElement);
				
				// The partial list of objects that can exist at this level is handled here
				if (message instanceof Asset) {
					// The list is created only on the first Asset, so a message without assets
					// keeps null rather than an empty list.
					if (assets == null)
						assets = new ArrayList<Asset>();
					assets.add((Asset)message);
				}
				
				if (message instanceof Metadata) {
					// If several Metadata children appear, the last one wins.
					metadata = (Metadata)message;
				}
			}
		}
	}

	/**
	 * Constructor that allocates the message component 
	 * when it is created from application code.
	 * @param metaData the metadata component of this message
	 * @param assets the assets for this message
	 */
	
	public ADI_11(Metadata metaData, List<Asset> assets) {
		this.metadata = metaData;
		// The caller's list is stored as given, not copied, so later changes to it show up here.
		this.assets = assets;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument or a non-message object is simply unequal.
		if (object instanceof MessageInterface)
			return equals((MessageInterface)object);
		
		return false;
	}
	
	@Override	
	public boolean equals(MessageInterface msg) { 
		// Any other message type is unequal rather than failing a cast.
		if (!(msg instanceof ADI_11))
			return false;
		ADI_11 adi = (ADI_11)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.listsEqual(getAssets(), adi.getAssets())) {
			dUtils.devLog("ADI_11 equality check failed. Assets don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getMetadata(), adi.getMetadata())) {
			dUtils.devLog("ADI_11 equality check failed. Metadata items don't match.");
			return false;
		}
		
		return true;
	}
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// Children are always written with the metadata first and then the assets in list order,
		// whatever order they were parsed in.
		SOAPElement soapElement = factory.createElement(ELE_ADI, 
				"adi", 
				nameSpaces.getURIForName("adi"));
			
		nameSpaces.populateNamespace(soapElement, "adi");
	
		// Add the metadata child object if it exists
		SCTE130Utils.addChildElement(soapElement, getMetadata());
		
		// Add each of the assets at this level
		SCTE130Utils.addChildElementList(soapElement, getAssets());
		
		return soapElement;
	}

	public List<Asset> getAssets() {
		return assets;
	}

	public Metadata getMetadata() {
		return metadata;
	}
}
