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
 * An Asset may hold a Metadata, a Content and a list of nested Assets, so one Asset can describe a
 * tree.
 */
public class Asset implements MessageInterface {
	
	private Metadata metadata = null;
	
	private Content content = null;
	
	// The list of one or more assets that may exist at this level
	private List<Asset> assets = null;

	// Element name used when serializing the message
	public static final String ELE_ASSET = "Asset";

	/**
	 * Constructor that parses the Asset
	 * @param ele
	 * @throws Exception
	 */
	public Asset(Element ele) throws Exception {
		NodeList nodes = ele.getChildNodes();

		// Parse each child of the Asset portion of the message and allocate 
		// the "child" pieces of the Asset message.
		for (int indx = 0; indx < nodes.getLength(); indx++) {
			Node node = nodes.item(indx);
			
			if (node instanceof Element) {
				Element childElement = (Element)node;
				
				// Allocate the SCTE130 message component given its namespace and tag				
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childElement);
				// Every element child is allocated through the factory, but only Asset, Metadata
				// and Content results are kept. Any other result is dropped.
				Object child = factory.allocateSCTE130Message(childElement);

				// The partial list of objects that can exist at this level is handled here
				if (child instanceof Asset) {
					// If the asset list doesn't exist yet, create it
					if (assets == null)
						assets = new ArrayList<Asset>();

					// Nested assets keep document order.
					assets.add((Asset)child);
				} else if (child instanceof Metadata) {
					// A repeated Metadata or Content child overwrites the earlier one, so the last
					// wins.
					metadata = (Metadata)child;
				} else if (child instanceof Content) {
					content = (Content)child;
				}
			}
		}
	}
	
	/**
	 * Constructor that builds an Asset object from data that is
	 * build from application code.
	 * @param metaData the metadata for this object
	 * @param content  the content for this object
	 * @param assets   a list of the assets for this object
	 */
	
	public Asset(Metadata metaData, Content content, List<Asset> assets) {
		this.metadata = metaData;
		this.content = content;
		// The list is stored as given, not copied.
		this.assets = assets;
	}

	/**
	 * Function that compares two asset objects to see if they match
	 * @param msg the other Asset object to compare
	 * @return a boolean value to see if the objects match
	 */
	
	@Override	
	public boolean equals(MessageInterface msg) {
		// msg must be a non-null Asset; other types throw ClassCastException. Metadata, Content
		// and nested Assets are compared in that order.
		Asset asset = (Asset)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.objectsEqual(getMetadata(), asset.getMetadata())) {
			dUtils.devLog("Asset equality check failed. Metadata items don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getContent(), asset.getContent())) {
			dUtils.devLog("Asset equality check failed. Content items don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(getAssets(), asset.getAssets())) {
			dUtils.devLog("Asset equality check failed. Assets don't match.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Function to take Asset data and build a new SOAP element
	 * @return a SOAP element that represents the fields for this object
	 */
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// Output order is always Metadata, Content, then nested Assets, whatever order the input
		// used.
		SOAPElement soapElement = factory.createElement(ELE_ASSET,
				"adi",
				nameSpaces.getURIForName("adi"));

		nameSpaces.populateNamespace(soapElement, "adi");

		// Add the metadata child object if it exists
		SCTE130Utils.addChildElement(soapElement, getMetadata());
		
		// Add the content child object if it exists
		SCTE130Utils.addChildElement(soapElement, getContent());

		// Add each of the assets at this level
		SCTE130Utils.addChildElementList(soapElement, getAssets());

		return soapElement;
	}
	
	public Content getContent() {
		return content;
	}

	public List<Asset> getAssets() {
		return assets;
	}

	public Metadata getMetadata() {
		return metadata;
	}
}
