/*
 * Specialises Event as the adm SessionEvent message. Event's Element constructor does all the
 * parsing, and the value constructor forwards to Event with two arguments fixed to null.
 * getSOAPElement writes Event's fields under the SessionEvent element name. It writes the type,
 * time, identity, system and message-reference attributes, then any extra attributes, then the
 * child objects in a fixed order.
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

public class SessionEvent extends Event implements MessageInterface {

    public static final String ELE_SESSION_EVENT = "SessionEvent";

    /**
     * Values meant for the type attribute. Nothing here checks that type is one of them, and the
     * value is written out unchanged.
     */
    public static final String SESSION_TYPE_STATUS        = "status";
    public static final String SESSION_TYPE_START_SEGMENT = "startSegment";
    public static final String SESSION_TYPE_END_SEGMENT   = "endSegment";
    public static final String SESSION_TYPE_START_SESSION = "startSession";
    public static final String SESSION_TYPE_END_SESSION   = "endSession";

    /**
     * All attribute and child parsing happens in Event.
     */
    public SessionEvent(Element elemToUnmarshall) throws Exception {
        super(elemToUnmarshall);
    }

    public SessionEvent() {

    }

    public SessionEvent(String type, Date time, String identityADM,
                        String systemADM, String identityADS,
                        String messageRef,
                        StatusCode statusCode,
                        SystemContext systemContext,
                        Client client,
                        Entertainment entertainment,
                        Spot spot,
                        NPT npt,
                        Ext ext) {
        // null fills the parameter slot after entertainment and the one after spot, so a
        // SessionEvent built this way supplies no value for either.
        super(type, time, identityADM, systemADM, identityADS, messageRef, statusCode, systemContext,
              client, entertainment, null, spot, null, npt, ext);
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException {

        // Allocate global instances of helper classes
        SCTE130Namespaces   nameSpaces = SCTE130Namespaces.getInstance();

        // Create the SessionEvent element
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement event = factory.createElement( ELE_SESSION_EVENT, "adm", nameSpaces.getURIForName("adm") );
        nameSpaces.populateNamespace( event, "adm" );

        // Add any attributes
        SCTE130Utils.setAttribute( event, ATTR_TYPE, getType() );
        // The time attribute takes the string from getTimeAsStr, not the stored Date itself.
        SCTE130Utils.setAttribute( event, ATTR_TIME, getTimeAsStr() );
        SCTE130Utils.setAttribute( event, ATTR_IDENTITY_ADM, getIdentityADM() );
        SCTE130Utils.setAttribute( event, ATTR_SYSTEM_ADM, getSystemADM() );
        SCTE130Utils.setAttribute( event, ATTR_IDENTITY_ADS, getIdentityADS() );
        SCTE130Utils.setAttribute( event, ATTR_MESSAGE_REF, getMessageRef() );
        // anyAttributes is inherited from Event and is written after the six named attributes.
        SCTE130Utils.addOtherAttributes( event, this.anyAttributes );

        // Add the various child objects
        SCTE130Utils.addChildElement( event, this.getStatusCode() );
        SCTE130Utils.addChildElement( event, this.getSystemContext() );
        SCTE130Utils.addChildElement( event, this.getClient() );
        SCTE130Utils.addChildElement( event, this.getEntertainment() );
        SCTE130Utils.addChildElement( event, this.getEntertainmentNPT() );
        SCTE130Utils.addChildElement( event, this.getSpot() );
        SCTE130Utils.addChildElement( event, this.getSpotNPT() );
        SCTE130Utils.addChildElement( event, this.getNpt() );
        SCTE130Utils.addChildElement( event, this.getExt() );

        return event;
    }
}
