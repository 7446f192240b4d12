package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Ext;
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
 * A class for representing the Client element
 * 
 * 
 */
public class Client implements MessageInterface{
	/**
	 * CurrentDateTime element.
	 */
	private CurrentDateTime currentTime = null;
	
	/**
	 * TerminalAddress element.
	 */
	private TerminalAddress terminalAddress = null;
	
	/**
	 * TargetCode objects.
	 */
	private List<TargetCode> targetCodes = null;
	
	/**
	 * A TreeMap representing any attributes not defined in this class.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/**
	 * A String array used to help with locating attributes not defined in this class.
	 */
	private String[] namedAttributes = new String[0];
	
	
    /**
     * Ext element
     */
	private Ext ext = null;
	
	/**
	 * Constant for the Client element
	 */
	public static final String ELE_CLIENT ="Client";
	
	/**
	 * Constructor for class Client, allowing construction from a DOM Element.
	 * 
	 * @param xml the DOM Element representing this object.
	 * @throws Exception If a child element can't be allocated.
	 */
	public Client(Element xml) throws Exception{
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, xml.getAttributes());
		NodeList childNodes = xml.getChildNodes();
		for (int indx = 0; indx < childNodes.getLength(); indx++) {
			Node node = childNodes.item(indx);
			if (node instanceof Element) {
				Element n = (Element)node;
				SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(n);
				Object messageObject =  messageFactory.allocateSCTE130Message(n);
				if (messageObject instanceof CurrentDateTime) {
					currentTime = (CurrentDateTime)messageObject;
				}
				
				if (messageObject instanceof TargetCode) {
					if (targetCodes == null) {targetCodes = new ArrayList<TargetCode>();}
					targetCodes.add((TargetCode)messageObject);
				}
				
				if (messageObject instanceof TerminalAddress) {
					terminalAddress = (TerminalAddress)messageObject;
				}
				
				if (messageObject instanceof Ext) {
					ext = (Ext)messageObject;
				}
			}
		}
	}
	
	/**
	 * Constructor for class Client.
	 */
	public Client(){
	
	}
	
	/**
	 * Constructor for class Client.
	 * 
	 * @param currentTime The CurrentTime data element.
	 * @param targetCodes The TargetCode data element(s). 
	 * @param terminalAddress TerminalAddress data element
	 * @param ext Ext data element
	 */
	public Client(CurrentDateTime currentTime, List<TargetCode> targetCodes, TerminalAddress terminalAddress, Ext ext){
		this.currentTime = currentTime;
		this.targetCodes = targetCodes;
		this.terminalAddress = terminalAddress;
		this.ext = ext;
	}

	/**
	 * Override of the functionality of the standard Object Equals
	 * 
	 * @param o A reference to the Client object for comparison
	 */
	@Override
	public boolean equals(MessageInterface o) {
		Client toCompare = (Client)o;
		SCTE130Utils dUtils  = SCTE130Utils.getInstance(); 
		
		if (!SCTE130Utils.objectsEqual(getCurrentTime(), toCompare.getCurrentTime())) {
			dUtils.devLog("Client equality check failed. CurrentTimes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.listsEqual(getTargetCodes(), toCompare.getTargetCodes())) {
			dUtils.devLog("Client equality check failed. Targeting codes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getTerminalAddress(), toCompare.getTerminalAddress())) {
			dUtils.devLog("Client equality check failed. TerminalAddresses don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(getExt(), toCompare.getExt())) {
			dUtils.devLog("Client equality check failed. Exts don't match.");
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
		SOAPElement clientElement = factory.createElement(ELE_CLIENT,
				"adm",nms.getURIForName("adm"));
		nms.populateNamespace(clientElement, "adm");
		
		SCTE130Utils.addOtherAttributes(clientElement, anyAttributes);
		
		SCTE130Utils.addChildElement(clientElement, getCurrentTime());
		SCTE130Utils.addChildElement(clientElement, getTerminalAddress());
		SCTE130Utils.addChildElementList(clientElement, getTargetCodes());
		SCTE130Utils.addChildElement(clientElement, getExt());
		
		return clientElement;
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
	 * @return the ext
	 */
	public Ext getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * @param targetCodes the targetCodes to set
	 */
	public void setTargetCodes(List<TargetCode> targetCodes) {
		this.targetCodes = targetCodes;
	}

	/**
	 * @return the currentTime
	 */
	public CurrentDateTime getCurrentTime() {
		return currentTime;
	}

	/**
	 * @return the targetCodes
	 */
	public List<TargetCode> getTargetCodes() {
		return targetCodes;
	}

	/**
	 * @return the terminalAddress
	 */
	public TerminalAddress getTerminalAddress() {
		return terminalAddress;
	}

	/**
	 * @param currentTime the currentTime to set
	 */
	public void setCurrentTime(CurrentDateTime currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * @param terminalAddress the terminalAddress to set
	 */
	public void setTerminalAddress(TerminalAddress terminalAddress) {
		this.terminalAddress = terminalAddress;
	}
}
