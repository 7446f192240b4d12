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
 * Names the data model (type and URL) that the content metadata follows.
 */
public class ContentDataModel implements MessageInterface {
    private String                   type                    = null;
    private String                   URL                     = null;
    private TreeMap<String, String>  anyAttributes           = new TreeMap<String, String>();

    /* Standard Definitions for ContentDataModel */
    public static final String       ELE_CONTENT_DATA_MODEL  = "ContentDataModel";
    private static final String      ATTR_TYPE               = "type";

    private String[]                 namedAttributes         = {ATTR_TYPE};
    
    /* Types of ContentDataModel which implementers can choose from */
    public static final String       CLADI_11                = "CLADI_1.1";
    public static final String       CLADI_20                = "CLADI_2.0";
    public static final String       SCTE_2021               = "SCTE2021";

    public static final String       CLADI_11_URL            = "http://www.cablelabs.com/<date>/ADI1.1";
    public static final String       CLADI_20_URL            = "http://www.cablelabs.com/<date>/ADI2.0";
    public static final String       SCTE_2021_URL           = "http://www.scte.org/schemas/2021/2007";

    /**
     * Translatory constructor
     * @param element From which to build a ContentDataModel object
     */
    public ContentDataModel(Element element) throws Exception {
        type = element.getAttribute(ContentDataModel.ATTR_TYPE);
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();
        for(int indx=0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if(node instanceof Text) {
                URL = ((Text) node).getData();
            }
        }
    }

    /**
     * Empty constructor
     */
    public ContentDataModel() {
    }

    /**
     * Constructor for creating a ContentDataModel object 
     * @param type Type of the content data model to validate against
     * @param URL of where to get the content data model
     */
    public ContentDataModel(String type, String URL) {
        this.type = type;
        this.URL  = URL;
    }

    /*********************************************************************************
    * (Partial) Equality Methods
    *********************************************************************************/
    /**
     * Method for determining equality based on object contents
     */ 
    @Override
    public boolean equals(MessageInterface obj) {
        ContentDataModel other = (ContentDataModel) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        /* Check components */
        if(!SCTE130Utils.stringsEqual(getType(), other.getType())) {
            dUtils.devLog("ContentDataModel equality check failed. Types don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(getURL(), other.getURL())) {
            dUtils.devLog("ContentDataModel equality check failed. URLs don't match.");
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
        SOAPElement mod = factory.createElement(
            ContentDataModel.ELE_CONTENT_DATA_MODEL,
            "core",
            nameSpaces.getURIForName("core")
        );
        nameSpaces.populateNamespace(mod, "core");

        SCTE130Utils.setAttribute(mod, ATTR_TYPE, getType());
        SCTE130Utils.addOtherAttributes(mod, anyAttributes);

        mod.addTextNode(getURL());
        return mod;
    }

    /**
     * Method for adding any attributes to the content data model tag
     * @param attributeName  Name of the attribute
     * @param attributeValue Value of the attribute
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    /*********************************************************************************
    * Getters and Setters
    *********************************************************************************/
    /**
     * Get the URL of the ContentDataModel
     * @return URL of the ContentDataModel
     */
    public String getURL() {
        return URL;
    }

    /**
     * Set the URL for the ContentDataModel
     * @param URL Location to retrieve the ContentDataModel from
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Getter for the type of ContentDataModel
     * @return type of ContentDataModel
     */
    public String getType() {
        return type;
    }

    /**
     * Setter for the ContentDataModel type
     * @param type The type of ContentDataModel being sought
     */
    public void setType(String type) {
        this.type = type;
    }
}
