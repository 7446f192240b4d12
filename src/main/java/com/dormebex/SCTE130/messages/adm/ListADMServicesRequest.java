/*
 * Represents the top-level adm ListADMServicesRequest message: five header attributes, any extra
 * attributes, and optional InitiatorData and Ext children. The Element constructor reads the
 * header attributes and turns each child element into a message through the factory located for
 * it. getSOAPElement writes the same fields back into an adm-namespaced element. equals compares
 * the header strings and then the two child objects, logs the first difference and returns false
 * there.
 */
package com.dormebex.SCTE130.messages.adm;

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

public class ListADMServicesRequest implements MessageInterface,TopLevelMessage {
    private String messageId = null;
    /**
     * Defaults to "1.0". The Element constructor replaces it only when the attribute is present,
     * and this class has no setter for it, so the other two constructors always leave the default.
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String resend = null;
    private TreeMap<String,String> anyAttributes = new TreeMap<String, String>();
    private InitiatorData initData = null;
    private Ext ext = null;

    /**
     * Local name of the element that getSOAPElement builds under the adm prefix.
     */
    public static final String ELE_LIST_ADM_SERVICES_REQUEST = "ListADMServicesRequest";

    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_RESEND = "resend";

    /**
     * Attribute names excluded when collecting anyAttributes, so the header attributes are not
     * stored or written twice.
     */
    private String[]namedAttributes = {ATTR_MESSAGE_ID,ATTR_VERSION,ATTR_IDENTITY,ATTR_SYSTEM,ATTR_RESEND};

    public ListADMServicesRequest(Element element) throws Exception {
        this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
        if (element.hasAttribute(ATTR_VERSION)) {
            version = element.getAttribute(ATTR_VERSION);
        }

        // These are read without a presence check, unlike version. DOM getAttribute returns an
        // empty string for a missing attribute, so a parsed request holds empty strings where the
        // four-argument constructor leaves null.
        this.identity = element.getAttribute(ATTR_IDENTITY);
        this.system = element.getAttribute(ATTR_SYSTEM);
        this.resend = element.getAttribute(ATTR_RESEND);

        // Replaces the empty map set at declaration with the attributes not listed in
        // namedAttributes.
        this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());

        NodeList list = element.getChildNodes();
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            // Only element children are handled, each allocated through its own factory. A later
            // InitiatorData or Ext overwrites an earlier one, and any other result is dropped.
            if (node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);

                Object obj = factory.allocateSCTE130Message(child);
                if (obj instanceof InitiatorData) {
                    this.initData = (InitiatorData) obj;
                }
                if (obj instanceof Ext) {
                    this.ext = (Ext) obj;
                }

            }
        }

    }

    public ListADMServicesRequest() {
    }

    /**
     * Sets only these four fields: version stays "1.0", while resend and initData stay null until
     * their setters are called.
     */
    public ListADMServicesRequest(String messageId, String identity, String system, Ext ext) {
        this.messageId = messageId;
        this.identity = identity;
        this.system = system;
        this.ext = ext;
    }

    /**
     * The parameter is MessageInterface, so this overloads rather than overrides Object.equals,
     * and the cast throws ClassCastException for another message type. Version and anyAttributes
     * are not compared, so requests that differ only there count as equal.
     */
    public boolean equals(MessageInterface obj) {
        ListADMServicesRequest other = (ListADMServicesRequest)obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if (!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. Message Ids don't match.");
            return false;
        }
        if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. Message identities don't match.");
            return false;
        }
        if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. Systems don't match.");
            return false;
        }
        if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. Resend vales don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. InitiatorData don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
            dUtils.devLog("ListADMServicesRequest equality check failed. Exts don't match.");
            return false;

        }
        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement request = factory.createElement(ELE_LIST_ADM_SERVICES_REQUEST, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(request, "adm");



        // Attributes are written in a fixed order: messageId, version, identity, system and
        // resend, then the extra attributes sorted by name. InitiatorData is added before Ext.
        SCTE130Utils.setAttribute(request, ATTR_MESSAGE_ID, getMessageId());
        SCTE130Utils.setAttribute(request, ATTR_VERSION, getVersion());
        SCTE130Utils.setAttribute(request, ATTR_IDENTITY, getIdentity());
        SCTE130Utils.setAttribute(request, ATTR_SYSTEM, getSystem());
        SCTE130Utils.setAttribute(request, ATTR_RESEND, getResend());
        SCTE130Utils.addOtherAttributes(request, anyAttributes);
        SCTE130Utils.addChildElement(request, getInitData());
        SCTE130Utils.addChildElement(request, getExt());

        return request;
    }

    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    public InitiatorData getInitData() {
        return initData;
    }

    public void setInitData(InitiatorData initData) {
        this.initData = initData;
    }

    public String getResend() {
        return resend;
    }

    public void setResend(String resend) {
        this.resend = resend;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
