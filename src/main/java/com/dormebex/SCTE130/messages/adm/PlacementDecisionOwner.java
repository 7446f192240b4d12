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
 * Optional, used to identify the owner of the <b>PlacementDecision</b> messages for a given
 * <b>PlacementOpportunity</b>
 */
public class PlacementDecisionOwner implements MessageInterface {
	
	/**
	 * The owner of the placement decisions.
	 */
	private String owner = null;
	
	/**
	 * Replaced wholesale by the parsing constructor, so entries exist only from parsed attributes
	 * or addAnyAttribute.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Empty, so every attribute on a parsed element is kept in anyAttributes.
	 */
	private String[] namedAttributes = {};
	
	
	/**
	 * Factory Constructor
	 * @param entity
	 */
	public PlacementDecisionOwner(Element entity){
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, entity.getAttributes());
		// Locate Child Elements
		NodeList list = entity.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			// Unlike PlacementDateTime, empty and whitespace-only text is not skipped. Each text
			// node overwrites owner, so the last one wins. With no text child, owner stays null.
			if(node instanceof Text){
				owner = ((Text)node).getData();
			}

		}//end for each child element (including text node)
		
	}//end constructor: PlacementDecisionOwner

	public PlacementDecisionOwner(){
		
	}
	
	/**
	 * @param owner
	 */
	public PlacementDecisionOwner(String owner) {
		super();
		this.owner = owner;
	} //end constructor(1-arg): PlacementDecisionOwner


	/**
	 * COMPARES TWO PLACEMENTDECISIONOWNER MESSAGES
	 */
	public boolean equals(MessageInterface base) {
		// Throws ClassCastException if base is another message type. Only owner is compared; extra
		// attributes are ignored.
		PlacementDecisionOwner obj = (PlacementDecisionOwner)base;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if(!SCTE130Utils.stringsEqual(obj.getOwner(),getOwner())){
			dUtils.devLog("PlacementDecisionOwner equality check failed. Owners don't match.");
			return false;
		}
		return true;
	}//end: equals
	
	
	
	static final public String ELE_PLACEMENT_DECISION_OWNER = "PlacementDecisionOwner";

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement owner = factory.createElement(ELE_PLACEMENT_DECISION_OWNER, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(owner, "adm");
			
		SCTE130Utils.addOtherAttributes(owner, anyAttributes);

		// The owner string is written exactly as stored, including any surrounding whitespace kept
		// from parsing.
		owner.addTextNode(getOwner());
		
		return owner;

	}//end: getSOAPElement
	
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}//end: addAnyAttribute
	
	////////////////////////////////////
	// GETTERS AND SETTERS
	////////////////////////////////////
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	
	

}
