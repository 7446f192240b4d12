/*
 * Serializes an Event as a SOAP element named SystemEvent in the adm namespace. Parsing and the
 * stored values come from Event; this class supplies only the element name and the output layout.
 * getSOAPElement writes the six named attributes, then the extra attributes, then the children
 * from the getters getStatusCode through getExt in the order listed.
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
 * SystemEvent is a complex type containing the following elements:
 * 	-SystemContext 
 * 	-Client
 * 	-Entertainment 
 *  -Spot 
 *  -NPT 
 *  -Ext
 *  
 * SystemEvent has attributes:
 *  -type
 *  -time
 *  -identityADM
 *  -systemADM
 *  -identityADS
 *  -messageRef
 */
public class SystemEvent extends Event implements MessageInterface {
	
	public final static String ELE_SYSTEM_EVENT = "SystemEvent";
	
	/**
	 * Instantiate an empty SystemEvent
	 */
    public SystemEvent() {
    	
    }
    
    /**
     * Instantiate a populated SystemEvent message class
     */
    public SystemEvent(String type, Date time, String identityADM, String systemADM, 
    		String identityADS, String messageRef, StatusCode statusCode, 
    		SystemContext sysCtx, Client client, Entertainment ent, Spot spot, NPT npt, Ext ext) {
    	// Two argument positions receive null, one after ent and one after spot, so an event built
    	// this way starts without those parts.
    	super(type, time, identityADM, systemADM, identityADS, messageRef, statusCode, sysCtx, client, 
    			ent, null, spot, null, npt, ext);
    }
    
	public SystemEvent(Element element) throws Exception {
    	// Event's constructor does all reading of attributes and children, and any exception it
    	// throws passes through.
    	super(element);
	}
	
	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory =  SOAPFactory.newInstance();
    	
		SOAPElement event =  factory.createElement(ELE_SYSTEM_EVENT, "adm",
				nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(event, "adm");
		// Named attributes come before anyAttributes, and the children below follow a fixed order
		// whatever the order in a parsed element.
		SCTE130Utils.setAttribute(event, ATTR_TYPE, getType());
		SCTE130Utils.setAttribute(event, ATTR_TIME, getTimeAsStr());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADM, getIdentityADM());
		SCTE130Utils.setAttribute(event, ATTR_SYSTEM_ADM, getSystemADM());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADS, getIdentityADS());
		SCTE130Utils.setAttribute(event, ATTR_MESSAGE_REF,  getMessageRef());
		
		SCTE130Utils.addOtherAttributes(event, anyAttributes); 
		
		SCTE130Utils.addChildElement(event, getStatusCode());
		SCTE130Utils.addChildElement(event, getSystemContext());
		SCTE130Utils.addChildElement(event, getClient());

		SCTE130Utils.addChildElement(event, getEntertainment());
		SCTE130Utils.addChildElement(event, getEntertainmentNPT());
		
		SCTE130Utils.addChildElement(event, getSpot());
		SCTE130Utils.addChildElement(event, getSpotNPT());
		
		SCTE130Utils.addChildElement(event, getNpt());
	
		SCTE130Utils.addChildElement(event, getExt());

		return event;
	}
}
