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
 * Class that represents a MaxPlacementCount data element.
 *
 */
public class MaxPlacementCount implements MessageInterface {
	
	/**
	 * The number of placements for this object.
	 */
	private int placements;

	/**
	 * Placeholder for cataloging any/all attributes.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/**
	 * Placeholder for cataloging any named attributes.
	 * <p>
	 * This tag doesn't have named attributes. So this is empty.
	 * </p>
	 */
	private String[] namedAttributes = {};
	
	/**
	 * The element name of this data element.
	 */
	public final static String ELE_MAX_PLACEMENT_COUNT	= "MaxPlacementCount";
	
	/**
	 * Used when instantiating this class from an XML document.
	 * 
	 * @param theElement The Element tag for this field.
	 */
	public MaxPlacementCount(Element theElement) {
		
		String remotePlacement = null;
		
		// Load attributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, theElement.getAttributes());
		
		// Load text
		NodeList listOfEles = theElement.getChildNodes();
		// Every non-blank Text child overwrites the count, so the last one wins; CDATA sections
		// are Text nodes too. Blank or missing text leaves placements at 0.
		for(int indx=0; indx<listOfEles.getLength(); indx++) {
			Node theNode = listOfEles.item(indx);
			if (theNode instanceof Text) {
				// Trimming lets the value sit on its own line inside the element.
				remotePlacement = ((Text) theNode).getData().trim();
				if (remotePlacement != null && remotePlacement.length() > 0) {
					// Throws NumberFormatException for text that is not an int, such as "3.0".
					// There is no range check, so "-1" gives -1.
					this.placements = Integer.parseInt(remotePlacement);
				}
			}
		}  // for indx
		
	} // MaxPlacementCount(Element)
	
	/**
	 * Default no-arg constructor.
	 */
	public MaxPlacementCount() {
		// Intentionally blank.
	}
	
	/**
	 * Constructor for instantiating a MaxPlacementCount object
	 * programmatically.
	 * 
	 * @param thePlacements The number of placements.
	 */
	public MaxPlacementCount(int thePlacements) {
		this.placements = thePlacements;
	} // MaxPlacementCount(int)

	/**
	 * This overloads rather than overrides Object.equals. Only placements are compared; attributes
	 * are ignored. theObj must be a non-null MaxPlacementCount, or the cast or the call throws.
	 */
	@Override
	public boolean equals(MessageInterface theObj) {
		MaxPlacementCount that = (MaxPlacementCount) theObj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// Check for similar values.
		if (this.getPlacements() != that.getPlacements()) {
			dUtils.devLog(ELE_MAX_PLACEMENT_COUNT + " equality check failed. Placements don't match.");
			return false;
		}
		
		// All is good on the equality front.
		return true;
		
	} // equals(MessageInterface)
	
	@Override
	/**
	 *  Forms and returns the SOAPElement for this data element and any 
	 *  sub-elements.  
	 * @return A SOAPElement version of this MaxPlacementCount.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory soapFactory = SOAPFactory.newInstance();
		SOAPElement count = soapFactory.createElement(
				ELE_MAX_PLACEMENT_COUNT, "adm",
				 nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(count, "adm");
		SCTE130Utils.addOtherAttributes(count, this.anyAttributes);
		// Written as a decimal integer, which is 0 when never set.
		count.addTextNode(this.getPlacementsAsStr());
		return count;
	}

	/**
	 * TreeMap keeps attributes sorted by name, and a repeated name replaces the earlier value.
	 */
	public void addAnyAttribute(String theName, String theValue) {
		this.anyAttributes.put(theName, theValue);
	}
	
	/**
	 * Returns the number of placements as a string.
	 * 
	 * @return The number of placements as a string.
	 */
	public String getPlacementsAsStr() {
		return "" + this.placements;
	} // getPlacementsAsStr()
	

	/**
	 * Returns the number of placements as an integer.
	 * 
	 * @return The number of placements as an integer.
	 */
	public int getPlacements() {
		return this.placements;
	} // getPlacements()

	/**
	 * Sets the number of placements.
	 * @param placements The number of placements for this object.
	 */
	public void setPlacements(int placements) {
		this.placements = placements;
	}

} // class MaxPlacementCount
