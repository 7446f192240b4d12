/*
 * Converts a ContentNotificationDeregisterRequest between a parsed DOM element and a SOAP element,
 * and compares two such requests. The element constructor copies six named attributes and puts all
 * others into a sorted map. It then builds each child element through the factory that
 * SCTE130MessageFactoryLocator selects, keeping only InitiatorData and Ext results. getSOAPElement
 * rebuilds a cis-prefixed element from the current fields: named attributes, extra attributes,
 * then the two children. Unlike the response and acknowledgement messages, this one carries no
 * status code but has resend and registrationRef attributes.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a ContentNotificationDeregisterRequest message.
 */
public class ContentNotificationDeregisterRequest implements MessageInterface,
        TopLevelMessage{

    /*
     * Actual attributes.
     */
    private String messageId = null;
    /**
     * Default kept unless a parsed element supplies a version; there is no setter, so the other
     * two constructors always leave "1.0".
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    /**
     * Only the element constructor and setResend assign this; the value constructor leaves it
     * null.
     */
    private String resend = null;
    private String registrationRef = null;

    /*
     * Wrapped attributes.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /*
     * Elements.
     */
    private InitiatorData initData = null;
    private Ext ext = null;

    /**
     * Local name of the root element that getSOAPElement creates in the cis namespace.
     */
    public static final String ELE_CONTENT_NOTIFICATION_DEREGISTER_REQUEST =
            "ContentNotificationDeregisterRequest";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_RESEND = "resend";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_REGISTRATION_REF = "registrationRef";

    /**
     * The names read individually by the constructor. locateOtherAttributes takes this list to
     * separate them from the rest, so a newly parsed attribute name should be added here as well.
     */
    private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION,
            ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND, ATTR_REGISTRATION_REF };


    /**
     * @param element A DOM fragment representing a ContentNotificationDeregisterRequest
     * @throws Exception An exception.
     */
    public ContentNotificationDeregisterRequest(final Element element) throws Exception {
        // For an absent attribute, DOM getAttribute yields "" rather than null. A parsed request
        // and one built from Java values can then differ on a missing field, for example ""
        // against null for resend.
        messageId = element.getAttribute(ATTR_MESSAGE_ID);
        // hasAttribute guards the "1.0" default; without it an element lacking version would store
        // an empty string.
        if (element.hasAttribute(ATTR_VERSION)) {
            version = element.getAttribute(ATTR_VERSION);
        }
        system = element.getAttribute(ATTR_SYSTEM);
        resend = element.getAttribute(ATTR_RESEND);
        identity = element.getAttribute(ATTR_IDENTITY);
        registrationRef = element.getAttribute(ATTR_REGISTRATION_REF);
        // Replaces the initially empty map with every attribute whose name is not in
        // namedAttributes.
        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();

        // Child nodes include text and other non-element nodes, which are skipped.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if (node instanceof Element) {
                Element child = (Element) node;
                // Each element child is turned into an object by the factory chosen for it.
                // Results other than InitiatorData and Ext are discarded, and a repeated kind
                // overwrites the earlier one, so the last child of each kind is kept.
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);
                if (obj instanceof InitiatorData) {
                    initData = (InitiatorData) obj;
                }
                if (obj instanceof Ext) {
                    ext = (Ext) obj;
                }
            }
        }
    }

    /**
     * Null constructor.
     */
    public ContentNotificationDeregisterRequest() {

    }

    /**
     * @param messageId A string containing the messageId for this message.
     * @param system A string containing the system for this message.
     * @param identity A string containing the identity for this message.
     * @param registrationRef A string containing the registrationRef for this message.
     * @param ext Optional Extension elements.
     */
    public ContentNotificationDeregisterRequest(String messageId, String system, String identity, String registrationRef, Ext ext){
        // resend and initData are not parameters and stay null; version stays "1.0".
        this.messageId = messageId;
        this.system = system;
        this.identity = identity;
        this.registrationRef = registrationRef;
        this.ext = ext;

    }

    @Override
    public boolean equals(MessageInterface obj) {
        // The argument must be a ContentNotificationDeregisterRequest; any other implementation of
        // MessageInterface causes a ClassCastException at this cast.
        ContentNotificationDeregisterRequest other =
                (ContentNotificationDeregisterRequest) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // Fields are checked in this order and the method returns on the first difference, logging
        // just that one. version and the wrapped attributes are left out of the comparison.
        if (! SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. MessageIds don't match.");
            return false;
        }

        if (! SCTE130Utils.stringsEqual(getSystem(), other.getSystem()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. Systems don't match.");
            return false;
        }

        // Because resend is never set by the value constructor, a built request with resend null
        // and a parsed one with resend "" compare equal only if stringsEqual treats those as the
        // same.
        if (! SCTE130Utils.stringsEqual(getResend(), other.getResend()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. Resends don't match.");
            return false;
        }

        if (! SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. Identities don't match.");
            return false;
        }

        if (! SCTE130Utils.stringsEqual(getRegistrationRef(), other.getRegistrationRef()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. RegistrationRefs don't match.");
            return false;
        }

        // The two child messages are compared with objectsEqual, leaving the comparison to their
        // own equality rules.
        if (! SCTE130Utils.objectsEqual(getInitData(), other.getInitData()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. InitiatorData don't match.");
            return false;
        }

        if (! SCTE130Utils.objectsEqual(getExt(), other.getExt()) ) {
            dUtils.devLog("ContentNotificationDeregisterRequest equality check failed. Exts don't match.");
            return false;
        }

        return true;
    }



    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

        // A fresh factory and root element are created per call, so each call returns a new
        // element reflecting the fields at that moment.
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement deregister =
                factory.createElement(ELE_CONTENT_NOTIFICATION_DEREGISTER_REQUEST,
                        "cis", nameSpaces.getURIForName("cis"));

        // Namespaces are set on the root before its attributes and children are added.
        nameSpaces.populateNamespace(deregister, "cis");

        // Named attributes come first in this order, followed by the wrapped attributes from
        // anyAttributes.
        SCTE130Utils.setAttribute(deregister, ATTR_MESSAGE_ID, getMessageId());
        SCTE130Utils.setAttribute(deregister, ATTR_VERSION, getVersion());
        SCTE130Utils.setAttribute(deregister, ATTR_IDENTITY, getIdentity());
        SCTE130Utils.setAttribute(deregister, ATTR_SYSTEM, getSystem());
        SCTE130Utils.setAttribute(deregister, ATTR_RESEND, getResend());
        SCTE130Utils.setAttribute(deregister, ATTR_REGISTRATION_REF,
                getRegistrationRef());

        SCTE130Utils.addOtherAttributes(deregister, anyAttributes);

        // Children are always emitted as initiator data then extension, regardless of their order
        // in the parsed source.
        SCTE130Utils.addChildElement(deregister, getInitData());
        SCTE130Utils.addChildElement(deregister, getExt());

        return deregister;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dormebex.SCTE130.messages.MessageInterface#
     * addAnyAttribute(java.lang.String, java.lang.String)
     */
    public void addAnyAttribute(final String attributeName,
            final String attributeValue) {
        // Putting a name that is already present overwrites its old value; names stay sorted in
        // the TreeMap.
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
     * @return the resend
     */
    public String getResend() {
        return resend;
    }

    /**
     * @param resend
     *            the resend to set
     */
    public void setResend(final String resend) {
        this.resend = resend;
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
     * @return the identity
     */
    public String getIdentity() {
        return identity;
    }


    /**
     * @return the registrationRef
     */
    public String getRegistrationRef() {
        return registrationRef;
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
        // Returns "1.0" or the parsed version, since no setter exists.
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
     * @param identity the identity to set
     */
    public void setIdentity(final String identity) {
        this.identity = identity;
    }

    /**
     * @param registrationRef the registrationRef to set
     */
    public void setRegistrationRef(final String registrationRef) {
        this.registrationRef = registrationRef;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(final String system) {
        this.system = system;
    }
}
