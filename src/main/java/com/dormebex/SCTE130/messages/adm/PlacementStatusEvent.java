/*
 * Represents an adm PlacementStatusEvent as a subclass of Event, which does all the parsing and
 * holds all the state. This class supplies only its own element name and serialization. Both value
 * constructors pass straight to Event. getSOAPElement writes the inherited fields as attributes
 * and child elements of a new PlacementStatusEvent element.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * SCTE 130 adm PlacementStatusEvent, an Event serialized as a PlacementStatusEvent element.
 **/
public class PlacementStatusEvent extends Event implements MessageInterface {
	
	
	// Element
	public static final String ELE_PLACEMENT_STATUS_EVENT = "PlacementStatusEvent";
	
	// Entities
	// type
	public static final String SESSION_TYPE_STATUS = "status";
	public static final String SESSION_TYPE_START_SEGMENT = "startSegment";
	public static final String SESSION_TYPE_END_SEGMENT = "endSegment";
	public static final String SESSION_TYPE_START_SESSION = "startSession";
	public static final String SESSION_TYPE_END_SESSION = "endSession";
	
	public static final String PLACEMENT_STATUS_EVENT_END_PLACEMENTS = "endPlacements";
	public static final String PLACEMENT_STATUS_EVENT_END_EVENTS = "endEvents";
	public static final String PLACEMENT_STATUS_EVENT_END_ALL = "endAll";
	

    /**
     * Constructor - Parses PlacementStatusEvent Element
     *
     * @param ele the element to parse
     * @throws Exception if the element cannot be parsed
     */
    public PlacementStatusEvent(Element ele) throws Exception {
    	// All attribute and child parsing is delegated to Event; nothing here checks that the
    	// element is actually named PlacementStatusEvent.
    	super(ele);
     }
 

    /**
     * Empty Constructor
     */
    public PlacementStatusEvent() {
    }
    
	public PlacementStatusEvent(String type, Date time, String identityADM,
			String systemADM, String identityADS, String messageRef,
			StatusCode statusCode, SystemContext systemContext, Client client,
			Entertainment entertainment, EntertainmentNPT entertainmentNPT,
			Spot spot, SpotNPT spotNPT, NPT npt, Ext ext) {
		// Argument order must match Event's constructor exactly: several adjacent parameters share
		// the String type, so a swap would still compile.
		super(type, time, identityADM, systemADM, identityADS, messageRef,
				statusCode, systemContext, client, entertainment,
				entertainmentNPT, spot, spotNPT, npt, ext);
	}
	
	/**
     * 
     * @see com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
     */
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory fac = SOAPFactory.newInstance();
        // A new element is built on each call, with the adm prefix and the URI that
        // SCTE130Namespaces holds for it.
        SOAPElement soapElement = fac.createElement(ELE_PLACEMENT_STATUS_EVENT, "adm",
                nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(soapElement, "adm");
        
        // Add Attributes
        SCTE130Utils.setAttribute(soapElement, ATTR_TYPE, this.getType());
        // Time is written through getTimeAsStr, so its text format is whatever Event produces from
        // the stored Date.
        SCTE130Utils.setAttribute(soapElement, ATTR_TIME, this.getTimeAsStr());
        SCTE130Utils.setAttribute(soapElement, ATTR_IDENTITY_ADM, this.getIdentityADM());
        SCTE130Utils.setAttribute(soapElement, ATTR_SYSTEM_ADM, this.getSystemADM());
        SCTE130Utils.setAttribute(soapElement, ATTR_IDENTITY_ADS, this.getIdentityADS());
        SCTE130Utils.setAttribute(soapElement, ATTR_MESSAGE_REF, this.getMessageRef());
        // The ATTR_ names and anyAttributes come from Event; the extra attributes follow the six
        // named ones.
        SCTE130Utils.addOtherAttributes(soapElement, anyAttributes);
        
        // Add children
        SCTE130Utils.addChildElement(soapElement, this.getStatusCode());
        SCTE130Utils.addChildElement(soapElement, this.getSystemContext());
        SCTE130Utils.addChildElement(soapElement, this.getClient());
        SCTE130Utils.addChildElement(soapElement, this.getEntertainment());
        SCTE130Utils.addChildElement(soapElement, this.getEntertainmentNPT());
        SCTE130Utils.addChildElement(soapElement, this.getSpot());
        SCTE130Utils.addChildElement(soapElement, this.getSpotNPT());
        SCTE130Utils.addChildElement(soapElement, this.getNpt());
        SCTE130Utils.addChildElement(soapElement, this.getExt());
        
		return soapElement;
    }

}
