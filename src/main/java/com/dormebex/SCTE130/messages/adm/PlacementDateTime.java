package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The PlacementDateTime is used to specify when an opportunity should be exercised.
 */
public class PlacementDateTime implements MessageInterface {
	
	/**
	 * Placement Date and Time
	 */
	private Date time = null;
	
	/**
	 * Replaced wholesale by the parsing constructor, so entries exist only from parsed attributes
	 * or addAnyAttribute.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Empty, so every attribute on a parsed element lands in anyAttributes and is written back out
	 * unchanged.
	 */
	private String[] namedAttributes = {};
	
	
	/**
	 * Factory Constructor
	 * @param placementDateTime
	 * @throws Exception
	 */
	public PlacementDateTime(Element placementDateTime) throws Exception {
		String remoteTime = null;
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, placementDateTime.getAttributes());
		// Locate Child Elements
		NodeList list = placementDateTime.getChildNodes();
		// With several text children, each non-empty one is parsed in turn and the last one
		// decides the time.
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			
			if(node instanceof Text){
				remoteTime = ((Text)node).getData();
				// Empty text is skipped, so an element with no text leaves time null.
				if(remoteTime!=null && remoteTime.length()>0){
					time = DateUtils.parseXSDDateTime(remoteTime);
				}
			}

		}//end for each child element (including text node)
		
	}//end constructor: PlacementDateTime

	public PlacementDateTime(){
		
	}
	
	/**
	 * @param time
	 */
	public PlacementDateTime(Date time) {
		super();
		this.time = time;
	} //end constructor(1-arg): PlacementDateTime

	/**
	 * COMPARES TWO PLACEMENTDATETIME MESSAGES
	 */
	public boolean equals(MessageInterface base) {
		// Throws ClassCastException if base is another message type. Only the time is compared;
		// extra attributes are ignored.
		PlacementDateTime obj = (PlacementDateTime)base;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if(!SCTE130Utils.datesEqual(obj.getTime(), getTime())){
			dUtils.devLog("PlacementDateTime equality check failed. Dates don't match.");
			return false;
		}
		
		return true;
	}//end: equals
	
	
	static final public String ELE_PLACEMENT_DATE_TIME = "PlacementDateTime";

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement dateTime = factory.createElement(ELE_PLACEMENT_DATE_TIME, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(dateTime, "adm");
			
		SCTE130Utils.addOtherAttributes(dateTime, anyAttributes);

		// The text is always formatted from the Date, so a parsed value is not echoed back
		// character for character.
		dateTime.addTextNode(getTimeAsStr());
		return dateTime;
	}//end: getSOAPElement

	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}//end: addAnyAttribute
	
	///////////////////////////////////
	// GETTERS and SETTERS
	///////////////////////////////////
	/**
	 * @return the time
	 */
	public Date getTime() {
		return time;
	}//end: getTime
	/**
	 * @return Formatted time
	 */
	public String getTimeAsStr() {
		return DateUtils.formatXSDDateTime(time);
	}//end: getTimeAsStr

	/**
	 * @param time the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}//end: setTime

}
