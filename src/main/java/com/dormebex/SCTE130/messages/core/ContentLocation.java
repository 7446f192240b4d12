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

/**
 * The ContentLocation information will indicate the location of the
 * content and its availability status.
 */
public class ContentLocation implements MessageInterface {
    private String                   location                    = null;
    private boolean                  mediaAvailable              = false;
    private TreeMap<String, String>  anyAttributes               = new TreeMap<String, String>();

    /* Standard Definitions for ContentLocation */
    public static final String       ELE_CONTENT_LOCATION        = "ContentLocation";
    private static final String      ATTR_MEDIA_AVAILABLE        = "mediaAvailable";

    private String[]                 namedAttributes             = {ATTR_MEDIA_AVAILABLE};

    /**
     * Translatory constructor
     * @param element From which to build a ContentLocation object
     */
    public ContentLocation(Element element) {
        String remoteMediaAvailable = element.getAttribute(ContentLocation.ATTR_MEDIA_AVAILABLE);
        if((remoteMediaAvailable!=null) && (remoteMediaAvailable.length()>0)) {
            mediaAvailable = Boolean.parseBoolean(remoteMediaAvailable);
        }
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();
        for(int indx=0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if(node instanceof Text) {
                location = ((Text) node).getData();
            }
        }
    }

    /**
     * Empty constructor
     */
    public ContentLocation() {
    }

    /**
     * Constructor for creating a ContentLocation object 
     * @param location       Specifies the location of the content for use in asset management.
     * @param mediaAvailable Indicates whether the content is available at the location.
     */
    public ContentLocation(String location, boolean mediaAvailable) {
        this.location = location;
        this.mediaAvailable = mediaAvailable;
    }

    /*********************************************************************************
    * (Partial) Equality Methods
    *********************************************************************************/
    /**
     * Method for determining equality based on object contents
     */ 
    @Override
    public boolean equals(MessageInterface obj) {
        ContentLocation other = (ContentLocation) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        /* Check components */
        if(!SCTE130Utils.stringsEqual(other.getLocation(), getLocation())) {
            dUtils.devLog("ContentLocation equality check failed. Locations don't match.");
            return false;
        }
        if(isMediaAvailable()!=other.isMediaAvailable()) {
            dUtils.devLog("ContentLocation equality check failed. MediaAvailable flags don't match.");
            return false;
        }
        
        return true;
    }

    /**
     * Method for generating a SOAPElement in the correct namespace based on object contents
     * @return A SOAPElement pre-pendable into a SOAP Message
     */ 
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement contentLoc = factory.createElement(
            ContentLocation.ELE_CONTENT_LOCATION,
            "core",
            nameSpaces.getURIForName("core")
        );
        nameSpaces.populateNamespace(contentLoc, "core");

        SCTE130Utils.setAttribute(contentLoc, ATTR_MEDIA_AVAILABLE, Boolean.toString(isMediaAvailable()));
        SCTE130Utils.addOtherAttributes(contentLoc, anyAttributes);
        
        contentLoc.addTextNode(getLocation());

        return contentLoc;
    }

    /**
     * Method for adding any attributes to the content location tag
     * @param attributeName  Name of the attribute
     * @param attributeValue Value of the attribute
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    /*********************************************************************************
     * Getters and Setters
     ********************************************************************************/
    /**
     * @return the mediaAvailable
     */
    public boolean isMediaAvailable() {
        return mediaAvailable;
    }

    /**
     * @param mediaAvailable the mediaAvailable to set
     */
    public void setMediaAvailable(boolean mediaAvailable) {
        this.mediaAvailable = mediaAvailable;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
