/*
 * Represents a core Callout element: a message attribute, a list of Address children, an optional
 * Ext child and extra attributes. The DOM constructor hands each child element to the factory
 * located for it and keeps the Address and Ext results. getSOAPElement rebuilds the element with
 * the message, the extra attributes, the addresses and then the ext. Equality covers message,
 * addresses and ext.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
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

public class Callout implements MessageInterface {
	private String message = null;
	/**
	 * Stays null until the first Address is parsed or a list is supplied; it is never set to an
	 * empty list when there are no addresses.
	 */
	private List<Address> addresses = null;
	private Ext ext = null;
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
		
	public final static String ELE_CALLOUT = "Callout";
	private final static String ATTR_MESSAGE = "message";
	
	private String[] namedAttributes = {ATTR_MESSAGE};
	
	public Callout(Element element) throws Exception{
		message = element.getAttribute(ATTR_MESSAGE);
		anyAttributes =  SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		for(int indx=0;indx<list.getLength();indx++){
			Node node = list.item(indx);
			// Only element children are dispatched; whitespace text between tags and comments are
			// skipped.
			if(node instanceof Element){
				Element child = (Element)node;
				// A factory is looked up for each child, and the allocated object's type decides
				// which field receives it; results of any other type are discarded.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				if(obj instanceof Address){
					if(addresses==null)
						addresses = new ArrayList<Address>();
					// Addresses are appended in document order. An element with two Ext children
					// keeps only the last one.
					addresses.add((Address)obj);
				}
				if(obj instanceof Ext)
					ext = (Ext)obj;
			}
		}
		
	}
	
    public Callout(){
    }
    
    public Callout(String message,List<Address> addresses,Ext ext){
    	this.message = message;
    	// The caller's list is stored by reference, so later changes to it show through
    	// getAddresses and getSOAPElement.
    	this.addresses = addresses;
    	this.ext = ext;
    }
    
    @Override
    public boolean equals(MessageInterface obj){
    	// The argument must be a Callout or the cast throws; checks stop at the first mismatch
    	// after logging it.
    	Callout other = (Callout)obj;
    	SCTE130Utils dUtils = SCTE130Utils.getInstance();
    	if(!SCTE130Utils.stringsEqual(getMessage(),other.getMessage())){
    		dUtils.devLog("Callout equality check failed. Messages don't match");
    		return false;
    	}
    	if(!SCTE130Utils.listsEqual(getAddresses(),other.getAddresses())){
    		dUtils.devLog("Callout equality check failed. Addresses don't match");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(getExt(),other.getExt())){
    		dUtils.devLog("Callout equality check failed. Exts don't match");
    		return false;
    	}    	
    	return true;
    }
	
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement callout = factory.createElement(ELE_CALLOUT,"core",nameSpaces.getURIForName("core"));
		
		nameSpaces.populateNamespace(callout,"core");
		
		SCTE130Utils.setAttribute(callout, ATTR_MESSAGE, getMessage());
		SCTE130Utils.addOtherAttributes(callout, anyAttributes);
		// Addresses are always emitted before the Ext, whatever order they had when parsed.
		SCTE130Utils.addChildElementList(callout, getAddresses());
		SCTE130Utils.addChildElement(callout, getExt());
		return callout;
	}
	
	public void addAnyAttribute(String attributeName,String attributeValue){
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public Ext getExt() {
		return ext;
	}
	public void setExt(Ext ext) {
		this.ext = ext;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<Address> getAddresses() {
		return addresses;
	}
	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
	}
}
