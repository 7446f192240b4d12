/*
 * Maps an adm ServiceDescription element to an object holding a SystemContext, a list of Services,
 * an Ext and any attributes, and back again. The Element constructor puts the attributes into
 * anyAttributes, then hands each child element to a factory looked up for that child and files the
 * result by runtime type. getSOAPElement writes the attributes, then the children. equals compares
 * the services, the system context and the ext in that order, logging the first mismatch.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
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

public class ServiceDescription implements MessageInterface {

    private TreeMap <String,String>   anyAttributes  = new TreeMap<String,String>();
    private String[]                  namedAttributes= new String[] { }; // No named attributes.

    // The following are all child objects that we know about
    private SystemContext               systemContext = null;
    /**
     * Stays null, not empty, when the input has no Service child, so callers of getServices must
     * allow for null.
     */
    private List<Service>               services = null; // Created when the first Service is found
    private Ext                         ext = null;


    public static final String ELE_SERVICE_DESCRIPTION = "ServiceDescription";

    public ServiceDescription(Element elemToUnmarshall) throws Exception {

        // Locate any other attributes
        this.anyAttributes = SCTE130Utils.locateOtherAttributes( namedAttributes, elemToUnmarshall.getAttributes() );

        // Next loop find our child objects
        NodeList list = elemToUnmarshall.getChildNodes();
        // Non-Element nodes are skipped; each Element child becomes an object through the factory
        // the locator returns for it.
        for ( int indx = 0; indx < list.getLength(); indx++ ) {

            Node    node = list.item( indx );
            if ( node instanceof Element ) {

                Element elem = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory( elem );
                Object object = factory.allocateSCTE130Message( elem );

                // SystemContext and Ext keep the last matching child, while every Service is
                // appended in document order. Example: children Service A, Ext, Service B give
                // services [A, B].
                if ( object instanceof SystemContext ) {
                    this.systemContext = (SystemContext) object;
                }
                
                if ( object instanceof Service ) {
                    if ( this.services == null ) {
                        this.services = new ArrayList<Service>();
                    }
                    this.services.add( (Service) object );
                }
                if ( object instanceof Ext ) {
                    this.ext = (Ext) object;
                }
            }
        }

    }

    public ServiceDescription() {

    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this object and its
     * serialized form.
     */
    public ServiceDescription(List<Service> services, SystemContext systemContext, Ext ext) {
        this.services = services;
        this.systemContext = systemContext;
        this.ext = ext;
    }

    public boolean equals(MessageInterface obj) {

        // The cast is unchecked, so any argument other than a ServiceDescription throws
        // ClassCastException.
        ServiceDescription  rhs = (ServiceDescription) obj;

        SCTE130Utils    dUtils = SCTE130Utils.getInstance();
        // listsEqual decides how two service lists compare, including when either is null.
        if ( ! SCTE130Utils.listsEqual(  this.getServices(),  rhs.getServices() ) ) {
            dUtils.devLog("ServiceDescription equality check failed. Services don't match." );
            return false;
        }
        // Check the system context for equality
        if ( ! SCTE130Utils.objectsEqual( this.getSystemContext() ,  rhs.getSystemContext() )) {
            dUtils.devLog("ServiceDescription equality check failed. SystemContexts don't match." );
            return false;
        }
        // Check the ext for equality
        if ( ! SCTE130Utils.objectsEqual( this.getExt() ,  rhs.getExt() )) {
            dUtils.devLog("ServiceDescription equality check failed. Exts don't match." );
            return false;
        }

        return true;
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException {

        // Allocate global instances of helper classes
        SCTE130Namespaces   nameSpaces = SCTE130Namespaces.getInstance();

        // Create the ServiceDescription element
        SOAPFactory factory = SOAPFactory.newInstance();
        // A fresh element named ServiceDescription is built in the adm namespace on each call.
        SOAPElement description = factory.createElement( ELE_SERVICE_DESCRIPTION, "adm", nameSpaces.getURIForName("adm") );
        nameSpaces.populateNamespace( description, "adm" );

        // Add any attributes
        SCTE130Utils.addOtherAttributes( description, this.anyAttributes );

        // Add the child objects
        SCTE130Utils.addChildElement( description, this.getSystemContext() );
        // Output order is SystemContext, each Service in list order, then Ext, regardless of the
        // order in a parsed input.
        SCTE130Utils.addChildElementList( description, this.getServices() );
        SCTE130Utils.addChildElement( description, this.getExt() );

        return description;

    }

    public void addAnyAttribute( String attributeName, String attributeValue ) {
        this.anyAttributes.put( attributeName, attributeValue );
    }


    public Ext getExt() {
        return ext;
    }


    public void setExt(Ext ext) {
        this.ext = ext;
    }


    public List<Service> getServices() {
        return services;
    }


    public void setServices(List<Service> services) {
        this.services = services;
    }

    public SystemContext getSystemContext() {
        return systemContext;
    }


    public void setSystemContext(SystemContext systemContext) {
        this.systemContext = systemContext;
    }

}
