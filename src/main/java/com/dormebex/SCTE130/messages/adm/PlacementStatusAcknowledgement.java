/*
 * Models an adm PlacementStatusAcknowledgement message as an object that can be parsed from a DOM
 * element, built in code, and written out as a SAAJ SOAPElement. The parsing constructor copies
 * five named attributes and collects all other attributes into a sorted map. It then hands each
 * child element to a factory chosen by the locator, keeping the result only when it is an
 * InitiatorData, StatusCode or Ext. getSOAPElement reverses this: named attributes first, then the
 * extra ones, then the children in a fixed order. equals compares the fields one by one through
 * SCTE130Utils and logs the first mismatch.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SCTE 130 adm PlacementStatusAcknowledgement message.
 */

public class PlacementStatusAcknowledgement implements MessageInterface, TopLevelMessage {

    /**
     * After parsing, an absent attribute holds an empty string, since DOM getAttribute returns
     * that rather than null, while the value constructor leaves unset fields null.
     */
    private String messageId = null;
    // Not read from the element; always 1.0
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String messageRef = null;
    // Any Attributes as TreeMap
    private TreeMap<String,String> anyAttributes = new TreeMap<String,String>(); 

    /**
     * Child messages; after parsing each holds the last child of its type, and any of them may
     * stay null.
     */
    private InitiatorData initData = null;
    private StatusCode statusCode = null;
    private Ext ext = null;

    // Element
    public static final String ELE_PLACEMENT_STATUS_ACKNOWLEDGEMENT = "PlacementStatusAcknowledgement";
    // Attributes
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_MESSAGE_REF = "messageRef";


    /**
     * Names left out when collecting extra attributes, so these five never land in anyAttributes
     * and are not written a second time by getSOAPElement.
     */
    private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF};
    

    /**
     * Constructor - Parse PlacementStatusAcknowledgement object.
     * @param ele the element to parse
     * @throws Exception if a child element cannot be allocated
     */
    public PlacementStatusAcknowledgement(Element ele) throws Exception {
                
        messageId = ele.getAttribute(ATTR_MESSAGE_ID);
        // The field is overwritten only when the attribute is present; otherwise it keeps its
        // initial 1.0.
        if (ele.hasAttribute(ATTR_VERSION)) {
            version = ele.getAttribute(ATTR_VERSION);
        }
        identity = ele.getAttribute(ATTR_IDENTITY);
        system = ele.getAttribute(ATTR_SYSTEM);
        messageRef = ele.getAttribute(ATTR_MESSAGE_REF);
        // Every attribute on the element that is not in namedAttributes ends up in this map, and
        // getSOAPElement writes it back after the named ones.
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ele.getAttributes());
        
        // Build nested tree
        NodeList children = ele.getChildNodes();
        // Child nodes include text and comment nodes, such as whitespace between tags; only
        // Element nodes are dispatched.
        for(int indx = 0; indx < children.getLength(); indx++) {
            Node node = children.item(indx);
            if (node instanceof Element) {
                Element childElement = (Element) node;
                // Any exception from the locator or the factory propagates out of this
                // constructor. A child of a type other than the three below is built and then
                // dropped. A repeated type overwrites the earlier one, so with two StatusCode
                // children the second is kept.
                SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(childElement);
                Object testObj = messageFactory.allocateSCTE130Message(childElement);
                if(testObj instanceof InitiatorData) {
                    initData = (InitiatorData) testObj;
                }
                if(testObj instanceof StatusCode) {
                    statusCode = (StatusCode) testObj;
                }
                if(testObj instanceof Ext) {
                    ext = (Ext) testObj;
                }
        	}
        }
    }
    
    /**
     * Empty constructor
     */
    public PlacementStatusAcknowledgement() {}
    
    /**
     * Builds a message directly: initData stays null, version stays 1.0, and anyAttributes stays
     * empty until addAnyAttribute is called.
     */
    public PlacementStatusAcknowledgement(String messageId, String identity, String system, String messageRef,
			StatusCode statusCode, Ext ext) {
		super();
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		this.statusCode = statusCode;
		this.ext = ext;
	}

	/* (non-Javadoc)
     * @see com.dormebex.SCTE130.messages.MessageInterface#equals(com.dormebex.SCTE130.messages.MessageInterface)
     */
    @Override
    public boolean equals(MessageInterface messageInterface) {
        
        // Precondition: the argument must be a non-null PlacementStatusAcknowledgement, or the
        // cast or the first getter call throws.
        PlacementStatusAcknowledgement testObj = (PlacementStatusAcknowledgement) messageInterface;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // Checks run in a fixed order and return at the first mismatch, so only one reason is
        // logged; version and anyAttributes take no part in the comparison.
        if(!SCTE130Utils.stringsEqual(this.getMessageId(), testObj.getMessageId())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. Message Ids don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(this.getIdentity(), testObj.getIdentity())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. Message identities don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(this.getSystem(), testObj.getSystem())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. Systems don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(this.getMessageRef(), testObj.getMessageRef())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. MessageRefs don't match.");
            return false;
        }
        if(!SCTE130Utils.objectsEqual(this.getInitData(), testObj.getInitData())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. InitiatorData Codes don't match.");
            return false;
        }
        if(!SCTE130Utils.objectsEqual(this.getStatusCode(), testObj.getStatusCode())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. Status Codes don't match.");
            return false;
        }
        if(!SCTE130Utils.objectsEqual(this.getExt(), testObj.getExt())) {
            dUtils.devLog("PlacementStatusAcknowledgement equality check failed. Exts don't match.");
            return false;
        }
        // Reached only when all seven compared fields match.
        return true;
    }


    /* (non-Javadoc)
     * @see com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
     */
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        // A new SOAPFactory and a new element are created on every call rather than cached.
        SOAPFactory fac = SOAPFactory.newInstance();
        SOAPElement soapElement = fac.createElement(ELE_PLACEMENT_STATUS_ACKNOWLEDGEMENT, "adm",
                nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(soapElement, "adm");
        
        // Add Attributes
        SCTE130Utils.setAttribute(soapElement, ATTR_MESSAGE_ID, this.getMessageId());
        SCTE130Utils.setAttribute(soapElement, ATTR_VERSION, this.getVersion());
        SCTE130Utils.setAttribute(soapElement, ATTR_IDENTITY, this.getIdentity());
        SCTE130Utils.setAttribute(soapElement, ATTR_SYSTEM, this.getSystem());
        SCTE130Utils.setAttribute(soapElement, ATTR_MESSAGE_REF, this.getMessageRef());
        // Extra attributes follow the named ones in the TreeMap's key order, not in the order they
        // were parsed or added.
        SCTE130Utils.addOtherAttributes(soapElement, anyAttributes);
        
        // Add children
        SCTE130Utils.addChildElement(soapElement, this.getInitData());
        // Children are appended in this order whatever their order in the parsed element, because
        // parsing matched them by type only.
        SCTE130Utils.addChildElement(soapElement, this.getStatusCode());
        SCTE130Utils.addChildElement(soapElement, this.getExt());
        
		return soapElement;
    }

	/**
	 * Adds an attribute besides the named ones.
	 * @param attributeName the attribute name
	 * @param attributeValue the attribute value
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// Because the attributes are keyed by name, adding an existing name replaces the earlier
		// value.
		this.anyAttributes.put(attributeName, attributeValue);
	}
	
    /**
     * @return the initData
     */
    public InitiatorData getInitData() {
        return initData;
    }

    /**
     * @param initData the initData to set
     */
    public void setInitData(InitiatorData initData) {
        this.initData = initData;
    }

    /**
     * @return the identity
     */
    public String getIdentity() {
        return identity;
    }

    /**
     * @param identity the identity to set
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * @return the ext
     */
    public Ext getExt() {
        return ext;
    }

    /**
     * @param ext the ext to set
     */
    public void setExt(Ext ext) {
        this.ext = ext;
    }

    /**
     * @return the statusCode
     */
    public StatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * @return the messageRef
     */
    public String getMessageRef() {
        return messageRef;
    }

    /**
     * @return the system
     */
    public String getSystem() {
        return system;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return the messageId
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @param messageId the messageId to set
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * @param messageRef the messageRef to set
     */
    public void setMessageRef(String messageRef) {
        this.messageRef = messageRef;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(String system) {
        this.system = system;
    }
    
}
