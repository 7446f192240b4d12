/*
 * Holds one ad-type text value plus any extra attributes for the core AdType element, and converts
 * it both ways between a parsed DOM element and a core-namespace SOAP element. The DOM constructor
 * fills the value and attributes, getSOAPElement writes them back with the text last, and equality
 * looks only at the text value.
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

public class AdType implements MessageInterface {

	private String type = null;
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
		
	public final static String ELE_AD_TYPE = "AdType";
		
	private String[] namedAttributes = new String[0];
	
	public AdType(Element element){
		// namedAttributes is empty, so no attribute goes into a dedicated field; the map the
		// helper builds replaces the initial empty one.
		anyAttributes =  SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		for(int indx=0;indx<list.getLength();indx++){
			Node node = list.item(indx);
			// Each Text child overwrites type, and DOM treats CDATA sections as Text too. With
			// several text nodes the last one wins, and with none type stays null.
			if(node instanceof Text)
				type = ((Text) node).getData();
		}
		
	}
	
    public AdType(){
    }
    public AdType(String type){
    	this.type = type;
    }
    
    @Override
    public boolean equals(MessageInterface obj){
    	// The argument must be an AdType or the cast throws; anyAttributes is not compared, so two
    	// AdTypes that differ only in extra attributes are equal.
    	AdType other = (AdType)obj;
    	SCTE130Utils dUtils = SCTE130Utils.getInstance();
    	if(!SCTE130Utils.stringsEqual(other.getType(),this.getType())){
    		dUtils.devLog("AdType equality check failed. Types don't match.");
    		return false;
    	}
    	return true;
    }
	
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement adType = factory.createElement(ELE_AD_TYPE,"core",nameSpaces.getURIForName("core"));
		
		nameSpaces.populateNamespace(adType,"core");
		
		SCTE130Utils.addOtherAttributes(adType, anyAttributes);
		
		adType.addTextNode(getType());
		return adType;
	}
	
	public void addAnyAttribute(String attributeName,String attributeValue){
		anyAttributes.put(attributeName, attributeValue);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
