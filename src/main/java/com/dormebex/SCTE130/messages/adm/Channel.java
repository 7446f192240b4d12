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

/**
 * A class for representing the Channel element.
 * 
 * 
 */
public class Channel implements MessageInterface {
	/**
	 * The channel text.
	 */
	private String channel = null;

	/**
	 * A TreeMap representing any attributes not defined in this class.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	/**
	 * A String array used to help with locating attributes not defined in this class.
	 */
	private String[] namedAttributes = new String[0];

	/**
	 * Constant for the Channel element
	 */
	public static final String ELE_CHANNEL ="Channel";

	/**
	 * Constructor for class Channel, allowing construction from a DOM Element.
	 * 
	 * @param xml the DOM Element representing this object.
	 */
	public Channel(Element xml){
		// namedAttributes is empty, so every attribute on the element is kept as an extra
		// attribute and written back out.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, xml.getAttributes());

		NodeList childNodes = xml.getChildNodes();
		for (int indx = 0; indx < childNodes.getLength(); indx++) {
			Node node = childNodes.item(indx);
			
			// Each Text node, CDATA sections included, overwrites the value, so only the last text
			// piece is kept. With no text the channel stays null.
			if (node instanceof Text) {
				channel = ((Text)node).getData();
			}
		}
	}

	/**
	 * Constructor for class Channel.
	 */
	public Channel(){
		super();
	}

	/**
	 * Constructs a Channel using the channel parameter
	 * 
	 * @param channel The channel identifier name 
	 */
	public Channel(String channel){
		// No extra attributes are set here, so the element is written with its text only.
		this.channel = channel;
	}
	
	/**
	 * Override of the default equals method for this class.
	 * 
	 * @param o An instance of Channel
	 * @return A boolean indicating whether the object's values are equal.
	 */
	@Override
	public boolean equals(MessageInterface o) {
		Channel toCompare = (Channel)o;
		SCTE130Utils dUtils  = SCTE130Utils.getInstance(); 

		// Only the channel text is compared; extra attributes are ignored.
		if (!SCTE130Utils.stringsEqual(toCompare.getChannel(), getChannel())) {
			dUtils.devLog("Channel equality check failed. Channels don't match.");
			return false;
		}
		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nms = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement channelElement = factory.createElement(ELE_CHANNEL,
				"adm",nms.getURIForName("adm"));
		nms.populateNamespace(channelElement, "adm");

		SCTE130Utils.addOtherAttributes(channelElement, anyAttributes);
		
		channelElement.addTextNode(getChannel());
		
		return channelElement;
	}

	/**
	 * Adds an attribute that is not defined by this class to the object.
	 * 
	 * @param attributeName The attribute name
	 * @param attributeValue The associated attribute value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue){
		// A repeated name replaces the earlier value. TreeMap rejects a null name with
		// NullPointerException.
		anyAttributes.put(attributeName, attributeValue);
	}
	
	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

}
