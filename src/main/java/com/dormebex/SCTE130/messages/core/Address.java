/*
 * Models a core Address element whose URL is the element's text content, with a type attribute and
 * any further attributes kept in a map. It can be built empty, from a URL and type, or by reading
 * a DOM element. getSOAPElement writes the URL, type and extra attributes back into a SOAP element
 * in the core namespace.
 */
package com.dormebex.SCTE130.messages.core;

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

public class Address implements MessageInterface {

	private String URL = null;
	private String type = null;
	/**
	 * Extra attributes beyond type, kept sorted by name; parsing replaces this map with the one
	 * read from the element.
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
		
	public final static String ELE_ADDRESS = "Address";
	private final static String ATTR_TYPE = "type";
	
	/**
	 * Names handled explicitly, passed to locateOtherAttributes so they are kept apart from the
	 * extra attributes.
	 */
	private String[] namedAttributes = {ATTR_TYPE};
	
	public static final String ADDRESS_TYPE_SOAP = "SOAP";
	public static final String ADDRESS_TYPE_HTTP = "HTTP";
	public static final String ADDRESS_TYPE_SOCKET = "SOCKET";
	
	public Address(Element element){
		// DOM getAttribute yields an empty string, not null, when the attribute is absent.
		type = element.getAttribute(ATTR_TYPE);
		anyAttributes =  SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		// If several text children exist, the last one becomes the URL; with none, URL stays null.
		for(int indx=0;indx<list.getLength();indx++){
			Node node = list.item(indx);
			if(node instanceof Text)
				URL = ((Text) node).getData();
		}
		
	}
	
    public Address(){
    }
    public Address(String URL,String type){
    	this.URL = URL;
    	this.type = type;
    }
    
    @Override
    public boolean equals(MessageInterface obj){
    	Address other = (Address)obj;
    	SCTE130Utils dUtils = SCTE130Utils.getInstance();
    	if(!SCTE130Utils.stringsEqual(other.getURL(),this.getURL())){
    		dUtils.devLog("Address equality check failed. URLs don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.stringsEqual(other.getType(),this.getType())){
    		dUtils.devLog("Address equality check failed. Types don't match.");
    		return false;
    	}
    	return true;
    }
	
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement addr = factory.createElement(ELE_ADDRESS,"core",nameSpaces.getURIForName("core"));
		
		nameSpaces.populateNamespace(addr,"core");
		
		addr.addTextNode(getURL());
		SCTE130Utils.setAttribute(addr, ATTR_TYPE, getType());
		SCTE130Utils.addOtherAttributes(addr, anyAttributes);
		
		return addr;
	}
	
	public void addAnyAttribute(String attributeName,String attributeValue){
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public void setURL(String url) {
		URL = url;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getURL() {
		return URL;
	}
	public String getType() {
		return type;
	}

}
