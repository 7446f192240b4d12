/*
 * Converts a ContentNotificationDeregisterResponse between a parsed DOM element and a SOAP
 * element, and compares two such responses. The element constructor copies five named attributes
 * and gathers the others into a sorted map. It builds each child element through the factory that
 * SCTE130MessageFactoryLocator returns for it, and keeps only InitiatorData, StatusCode and Ext
 * results. getSOAPElement then writes a cis-prefixed element with named attributes, extra
 * attributes, and those three children in a fixed order. Apart from the root element name and
 * constructor argument order, its fields and logic match the acknowledgement message.
 */
package com.dormebex.SCTE130.messages.cis;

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
 * Represents a ContentNotificationDeregisterResponse message.
 */
public class ContentNotificationDeregisterResponse implements MessageInterface,
        TopLevelMessage{

    /*
     * Actual attributes.
     */
    private String messageId = null;
    /**
     * Keeps "1.0" unless parsing finds a version attribute; with no setter, the other constructors
     * never change it.
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String messageRef = null;

    /*
     * Wrapped attributes.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /*
     * Elements.
     */
    private InitiatorData initData = null;
    private StatusCode statusCode = null;
    private Ext ext = null;

    /**
     * Local name of the root element built by getSOAPElement in the cis namespace.
     */
    public static final String ELE_CONTENT_NOTIFICATION_DEREGISTER_RESPONSE =
            "ContentNotificationDeregisterResponse";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_MESSAGE_REF = "messageRef";

    /**
     * Names read one by one in the element constructor. locateOtherAttributes uses this list to
     * keep them out of the wrapped attributes, so any attribute newly read by name needs adding
     * here too.
     */
    private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION,
            ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };



    /**
     * @param element A DOM fragment containing a ContentNotificationDeregisterResponse
     * @throws Exception An Exception
     */
    public ContentNotificationDeregisterResponse(final Element element) throws Exception {
        // getAttribute returns "" for a missing attribute, so after parsing these fields are never
        // null, while the value constructor may leave them null.
        messageId = element.getAttribute(ATTR_MESSAGE_ID);
        // Without this test a response lacking version would overwrite the "1.0" default with an
        // empty string.
        if (element.hasAttribute(ATTR_VERSION)) {
            version = element.getAttribute(ATTR_VERSION);
        }
        identity = element.getAttribute(ATTR_IDENTITY);
        system = element.getAttribute(ATTR_SYSTEM);
        messageRef = element.getAttribute(ATTR_MESSAGE_REF);
        // The map built here replaces the empty one from the field initializer and holds every
        // attribute not in namedAttributes.
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();

        // Only Element children are used; whitespace text and other node types in the list are
        // skipped.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if (node instanceof Element) {
                Element child = (Element) node;
                // Each element child is built by the factory the locator selects. Results of any
                // other type are thrown away, and a later child of a kind already seen replaces
                // the earlier one.
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);
                if (obj instanceof InitiatorData) {
                    initData = (InitiatorData) obj;
                }
                if (obj instanceof StatusCode) {
                    statusCode = (StatusCode) obj;
                }
                if (obj instanceof Ext) {
                    ext = (Ext) obj;
                }
            }
        }
    }

    /**
     * Null Constructor
     */
    public ContentNotificationDeregisterResponse() {

    }

    /**
     * @param messageId A string containing the messageId for this message.
     * @param identity A string containing the identity for this message.
     * @param system A string containing the system for this message.
     * @param messageRef A string containing the messageRef for this message.
     * @param statusCode A StatusCode representing the status code for this message.
     * @param ext Optional extension elements.
     */
    public ContentNotificationDeregisterResponse(String messageId, String identity, String system, String messageRef, StatusCode statusCode, Ext ext){
        // Argument order differs from the acknowledgement: messageRef comes before statusCode
        // here. version stays "1.0" and initData stays null.
        this.messageId = messageId;
        this.identity = identity;
        this.system = system;
        this.messageRef = messageRef;
        this.statusCode = statusCode;
        this.ext = ext;
    }

    @Override
    public boolean equals(MessageInterface obj) {
        // The cast requires a ContentNotificationDeregisterResponse; passing any other
        // MessageInterface throws ClassCastException.
        ContentNotificationDeregisterResponse other =
                (ContentNotificationDeregisterResponse) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // The first differing field ends the check and is the only one logged. version and the
        // wrapped attributes are not part of the comparison.
        if (! SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. MessageIds don't match.");
            return false;
        }
        if (! SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()) ) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. Identities don't match.");
            return false;
        }
        if (! SCTE130Utils.stringsEqual(getSystem(), other.getSystem()) ) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. Systems don't match.");
            return false;
        }
        if (! SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef())) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. MessageRefs don't match.");
            return false;
        }
        // Children are compared through objectsEqual, so their own equality rules apply.
        if (! SCTE130Utils.objectsEqual(getInitData(), other.getInitData()) ) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. InitiatorData don't match.");
            return false;
        }
        if (! SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode()) ) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. StatusCodes don't match.");
            return false;
        }
        if (! SCTE130Utils.objectsEqual(getExt(), other.getExt()) ) {
            dUtils.devLog("ContentNotificationDeregisterResponse equality check failed. Exts don't match.");
            return false;
        }
        return true;
    }



    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

        // Each call builds a new factory and root element from the fields as they are at that
        // moment.
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement response =
                factory.createElement(ELE_CONTENT_NOTIFICATION_DEREGISTER_RESPONSE,
                        "cis", nameSpaces.getURIForName("cis"));

        // The namespace is populated on the root before attributes and children are attached.
        nameSpaces.populateNamespace(response, "cis");

        // Named attributes are set first in this order, then the wrapped ones from anyAttributes.
        SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, getMessageId());
        SCTE130Utils.setAttribute(response, ATTR_VERSION, getVersion());
        SCTE130Utils.setAttribute(response, ATTR_IDENTITY, getIdentity());
        SCTE130Utils.setAttribute(response, ATTR_SYSTEM, getSystem());
        SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF, getMessageRef());
        SCTE130Utils.addOtherAttributes(response, anyAttributes);

        // Children are appended as initiator data, status code, extension, whatever their order in
        // the parsed input.
        SCTE130Utils.addChildElement(response, getInitData());
        SCTE130Utils.addChildElement(response, getStatusCode());
        SCTE130Utils.addChildElement(response, getExt());

        return response;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dormebex.SCTE130.messages.MessageInterface#
     * addAnyAttribute(java.lang.String, java.lang.String)
     */
    public void addAnyAttribute(final String attributeName,
            final String attributeValue) {
        // An existing name gets its value overwritten; the TreeMap keeps names sorted.
        anyAttributes.put(attributeName, attributeValue);
    }

    /**
     * @return the initData
     */
    public InitiatorData getInitData() {
        return initData;
    }

    /**
     * @param initData
     *            the initData to set
     */
    public void setInitData(final InitiatorData initData) {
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
    public void setIdentity(final String identity) {
        this.identity = identity;
    }

    /**
     * @return the ext
     */
    public Ext getExt() {
        return ext;
    }

    /**
     * @param ext
     *            the ext to set
     */
    public void setExt(final Ext ext) {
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
        // Either the "1.0" default or the parsed value, since nothing else assigns it.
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
    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    /**
     * @param messageRef the messageRef to set
     */
    public void setMessageRef(final String messageRef) {
        this.messageRef = messageRef;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(final StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(final String system) {
        this.system = system;
    }
}
