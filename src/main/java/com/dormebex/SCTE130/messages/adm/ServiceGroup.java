/*
 * Maps an adm ServiceGroup element, whose content is a text value, to and from a String. Parsing
 * stores the element's attributes and its text, and getSOAPElement writes them back into a new adm
 * element, attributes first and then the text. equals compares only the text value.
 */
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

public class ServiceGroup implements MessageInterface {

    private TreeMap <String,String> anyAttributes = new TreeMap<String,String>();

    private String[]                namedAttributes= new String[] { };

    private String                  serviceGroup  = null;

    public static final String ELE_SERVICE_GROUP  = "ServiceGroup";

    /**
     * Declares no checked exception, since it builds no child objects through a factory.
     */
    public ServiceGroup(Element elemToUnmarshall) {

        // Get any other attributes
        this.anyAttributes = SCTE130Utils.locateOtherAttributes( namedAttributes, elemToUnmarshall.getAttributes() );

        NodeList list = elemToUnmarshall.getChildNodes();
        // Each Text child overwrites the previous value. CDATASection extends Text, so CDATA
        // content counts too. With several text nodes only the last one survives, and with none
        // serviceGroup stays null. The text is kept as-is, including surrounding whitespace.
        for ( int indx = 0; indx < list.getLength(); indx++ ) {

            Node    node = list.item( indx );
            if ( node instanceof Text ) {
                this.serviceGroup = ((Text)node).getData();
            }
        }
    }

    public ServiceGroup() {

    }

    public ServiceGroup(String serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public boolean equals(MessageInterface otherObj) {

        // The argument must be a ServiceGroup, or the cast throws ClassCastException.
        ServiceGroup  rhs = (ServiceGroup) otherObj;

        SCTE130Utils    dUtils = SCTE130Utils.getInstance();
        if ( ! SCTE130Utils.stringsEqual(  this.getServiceGroup(),  rhs.getServiceGroup() ) ) {
            dUtils.devLog("ServiceGroup equality check failed. ServiceGroups don't match." );
            return false;
        }

        return true;
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException {

        // Allocate global instances of helper classes
        SCTE130Namespaces   nameSpaces = SCTE130Namespaces.getInstance();

        // Create the ServiceGroup element
        SOAPFactory    factory = SOAPFactory.newInstance();
        SOAPElement    svcGrp = factory.createElement( ELE_SERVICE_GROUP, "adm", nameSpaces.getURIForName("adm") );
        nameSpaces.populateNamespace( svcGrp, "adm" );

        // Add any attributes
        SCTE130Utils.addOtherAttributes( svcGrp, this.anyAttributes );
        // The text is added after the attributes as the element's only child node.
        svcGrp.addTextNode( this.getServiceGroup() );

        return svcGrp;
    }

    public void addAnyAttribute( String attributeName, String attributeValue ) {
        this.anyAttributes.put( attributeName, attributeValue );
    }

    public String getServiceGroup() {
        return serviceGroup;
    }


    public void setServiceGroup(String serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

}
