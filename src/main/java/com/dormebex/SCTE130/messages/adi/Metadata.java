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
 * Groups one AMS with any number of App_Data entries.
 */
public class Metadata implements MessageInterface {


	private AMS ams = null;
	
	private List<App_Data> appData = null;

	// Element name used when serializing the message

	public static final String ELE_METADATA = "Metadata";
	
	/**
	 * Constructor that parses out the Metadata section from 
	 * the incoming SOAP element for processing.
	 * @param ele the SOAP Eleemnt that will be used to parse out the Metadata object
	 * @throws Exception
	 */
	
	public Metadata(Element ele) throws Exception {
		NodeList nodes = ele.getChildNodes();
		
		// Parse each child of the Metadata portion of the message
		for (int indx = 0; indx < nodes.getLength(); indx++) {
			Node node = nodes.item(indx);
			if (node instanceof Element) {
				Element childElement = (Element)node;
		
				// Allocate the SCTE130 message component given its namespace and tag				
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childElement);
				// Every element child is allocated, but only App_Data and AMS results are kept.
				Object message = factory.allocateSCTE130Message(childElement);

				// The partial list of objects that can exist at this level is handled here
				if (message instanceof App_Data) {
					// App_Data entries keep document order. The list stays null when there are
					// none.
					if (appData == null)
						appData = new ArrayList<App_Data>();
					appData.add((App_Data)message);
				} else if (message instanceof AMS){
					// A second AMS child replaces the first.
					ams = (AMS)message;
				}
			}
		}
	}
	/**
	 * Constructor that builds the Metadata object from
	 * information from application code.
	 * @param ams     the AMS subcomponent for the Metadata object
	 * @param appData the application data for the object
	 */
	
	public Metadata(AMS ams, List<App_Data> appData) {
		this.ams = ams;
		this.appData = appData;
	}

	/**
	 * Function that is used to check to see if two Metadata objects are the same
	 * @param msg the other metadata object
	 */
	
	@Override
	public boolean equals(MessageInterface msg) { 
		// msg must be a non-null Metadata; other types throw ClassCastException. AMS is compared
		// before the App_Data list.
		Metadata md = (Metadata)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.objectsEqual(getAms(), md.getAms())) {
			dUtils.devLog("Metadata equality check failed. AMS sections don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(getAppData(), md.getAppData())) {
			dUtils.devLog("Metadata equality check failed. App Data items don't match.");
			return false;
		}

		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// Output always puts the AMS before the App_Data entries, whatever the input order.
		SOAPElement soapElement = factory.createElement(ELE_METADATA, 
				"adi",
				nameSpaces.getURIForName("adi"));
		
		nameSpaces.populateNamespace(soapElement, "adi");

		// Add the ams child object if it exists
		SCTE130Utils.addChildElement(soapElement, getAms());

		// Add all of the App_Data objects to the Metadata section
		SCTE130Utils.addChildElementList(soapElement, getAppData());
		
		return soapElement;
	}

	public AMS getAms() {
		return ams;
	}

	public List<App_Data> getAppData() {
		return appData;
	}
}
