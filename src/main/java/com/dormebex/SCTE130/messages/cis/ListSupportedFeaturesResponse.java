/*
 * Converts a ListSupportedFeaturesResponse message in the cis namespace between a parsed DOM
 * element and a SOAP element, and compares two such messages field by field. The Element
 * constructor reads the five named attributes and keeps any others in anyAttributes. It passes
 * each child element to the factory that SCTE130MessageFactoryLocator picks for that child, then
 * stores the result according to its runtime type. getSOAPElement writes the same attributes back
 * and then appends the children. The setters and the value constructor let a caller build the same
 * message without parsing.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.messages.core.StatusCode;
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

/**
 * ListSupportedFeatures - Response
 */
public class ListSupportedFeaturesResponse implements MessageInterface, TopLevelMessage {
    private String messageId = null;
    /**
     * Only the Element constructor overwrites this default, and only when the attribute is
     * present; there is no setter, so built messages always carry "1.0".
     */
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String messageRef = null;
    /**
     * Starts as an empty TreeMap so that addAnyAttribute works on instances made without parsing;
     * the Element constructor replaces it with whatever locateOtherAttributes returns.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    private InitiatorData initData = null;
    private StatusCode statusCode = null;
    /**
     * Stays null rather than empty when no Callout child was parsed or supplied, and is passed
     * as-is to listsEqual and addChildElementList.
     */
    private List<Callout> callouts = null;
    private DataModelList dataModels = null;
    private AdvancedQueryLanguageList languageList = null;
    private Ext ext = null;

    public static final String ELE_LIST_SUPPORTED_FEATURES_RESPONSE = "ListSupportedFeaturesResponse";
    //Attributes
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_MESSAGE_REF = "messageRef";
    //What attributes are we interested in slurping?
    private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };

    public ListSupportedFeaturesResponse(Element element) throws Exception {
        // DOM getAttribute returns an empty string for a missing attribute, so a parsed message
        // holds "" here, not null, when messageId, identity, system or messageRef is absent.
        this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
        // The hasAttribute test is needed because getAttribute would otherwise replace the "1.0"
        // default with "" when the attribute is missing.
        if (element.hasAttribute(ATTR_VERSION)) {
            version = element.getAttribute(ATTR_VERSION);
        }
        this.identity = element.getAttribute(ATTR_IDENTITY);
        this.system = element.getAttribute(ATTR_SYSTEM);
        this.messageRef = element.getAttribute(ATTR_MESSAGE_REF);

        this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();
        // getChildNodes also returns text and comment nodes; the instanceof Element test skips
        // them.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element) node;
                // Each child gets its own factory, and the result is tested against every expected
                // type in turn. Callouts accumulate in document order, a repeated single-valued
                // child keeps the last one seen, and objects of any other type are dropped.
                SCTE130MessageFactory smf = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = smf.allocateSCTE130Message(child);
                if (obj instanceof Callout) {
                    if (this.callouts == null)
                        this.callouts = new ArrayList<Callout>();
                    this.callouts.add((Callout) obj);
                }
                if (obj instanceof InitiatorData) {
                    this.initData = (InitiatorData) obj;
                }
                if (obj instanceof StatusCode) {
                    this.statusCode = (StatusCode) obj;
                }
                if (obj instanceof DataModelList) {
                    this.dataModels = (DataModelList) obj;
                }
                if (obj instanceof AdvancedQueryLanguageList) {
                    this.languageList = (AdvancedQueryLanguageList) obj;
                }
                if (obj instanceof Ext) {
                    this.ext = (Ext) obj;
                }
            }

        }
    }

    /**
     * Leaves every field null except version ("1.0") and the empty anyAttributes map.
     */
    public ListSupportedFeaturesResponse() {
    }

    /**
     * InitiatorData is not a parameter, so it stays null unless setInitData is called; the
     * callouts list is stored by reference.
     */
    public ListSupportedFeaturesResponse(String messageId, String identity, String system, String messageRef,
                                         StatusCode statusCode,
                                         List<Callout> callouts,
                                         DataModelList dataModels,
                                         AdvancedQueryLanguageList languageList,
                                         Ext ext) {
        this.messageId = messageId;
        this.identity = identity;
        this.system = system;
        this.statusCode = statusCode;
        this.callouts = callouts;
        this.messageRef = messageRef;
        this.dataModels = dataModels;
        this.languageList = languageList;
        this.ext = ext;
    }

    /**
     * Overloads rather than overrides Object.equals. The argument is cast without a type check, so
     * another message type throws ClassCastException. It returns false at the first differing
     * field and logs which one. version and anyAttributes are not compared.
     */
    public boolean equals(MessageInterface object) {
        ListSupportedFeaturesResponse obj = (ListSupportedFeaturesResponse) object;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        // Is the message id ok?
        if (!SCTE130Utils.stringsEqual(this.getMessageId(), obj.getMessageId())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Message Ids don't match.");
            return false;
        }


        // Is the identity ok?
        if (!SCTE130Utils.stringsEqual(this.getIdentity(), obj.getIdentity())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Identities Ids don't match.");
            return false;
        }

        //Is the system ok?
        if (!SCTE130Utils.stringsEqual(this.getSystem(), obj.getSystem())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Systems don't match.");
            return false;
        }

        //Is the messageRef ok?
        if (!SCTE130Utils.stringsEqual(this.getMessageRef(), obj.getMessageRef())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. MessageRefs don't match.");
            return false;
        }

        // Are the InitiatorData ok?
        if (!SCTE130Utils.objectsEqual(this.getInitData(), obj.getInitData())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. InitiatorData don't match.");
            return false;
        }

        // Are the Status Codes ok?
        if (!SCTE130Utils.objectsEqual(this.getStatusCode(), obj.getStatusCode())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Status Codes don't match.");
            return false;
        }

        // Are the languages ok?
        if (!SCTE130Utils.objectsEqual(this.getLanguageList(), obj.getLanguageList())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Languages don't match.");
            return false;
        }

        // Are the DataModels ok?
        if (!SCTE130Utils.objectsEqual(this.getDataModels(), obj.getDataModels())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Data Models don't match.");
            return false;
        }

        // Are the Exts ok?
        if (!SCTE130Utils.objectsEqual(this.getExt(), obj.getExt())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Exts don't match.");
            return false;
        }

        //Are the callouts ok?
        if (!SCTE130Utils.listsEqual(this.getCallouts(), obj.getCallouts())) {
            dUtils.devLog("ListSupportedFeaturesResponse equality check failed. Callouts don't match.");
            return false;
        }

        return true;
    }

    /**
     * A new SOAPFactory is obtained on every call, and the root element is created with the cis
     * prefix and the URI SCTE130Namespaces maps to that name.
     */
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces scte130NSM = SCTE130Namespaces.getInstance();

        SOAPFactory sf = SOAPFactory.newInstance();
        SOAPElement listResponse = sf.createElement(ELE_LIST_SUPPORTED_FEATURES_RESPONSE,
                "cis",
                scte130NSM.getURIForName("cis"));

        scte130NSM.populateNamespace(listResponse, "cis");

        // Values go to setAttribute exactly as held, which means null for unset fields of a built
        // message and "" for attributes missing from a parsed one.
        SCTE130Utils.setAttribute(listResponse, ATTR_MESSAGE_ID, getMessageId());
        SCTE130Utils.setAttribute(listResponse, ATTR_VERSION, getVersion());
        SCTE130Utils.setAttribute(listResponse, ATTR_IDENTITY, getIdentity());
        SCTE130Utils.setAttribute(listResponse, ATTR_SYSTEM, getSystem());
        SCTE130Utils.setAttribute(listResponse, ATTR_MESSAGE_REF, getMessageRef());
        // Extra attributes are written after the five named ones.
        SCTE130Utils.addOtherAttributes(listResponse, anyAttributes);

        //Elements
        SCTE130Utils.addChildElement(listResponse, getInitData());
        // Children are emitted in the order of these calls, not in the order they were parsed. A
        // parsed message whose status code came after its callouts is therefore written back with
        // the status code first.
        SCTE130Utils.addChildElement(listResponse, getStatusCode());
        SCTE130Utils.addChildElementList(listResponse, getCallouts());
        SCTE130Utils.addChildElement(listResponse, getDataModels());
        SCTE130Utils.addChildElement(listResponse, getLanguageList());
        SCTE130Utils.addChildElement(listResponse, getExt());

        return listResponse;
    }

    /**
     * put replaces any earlier value stored under the same name.
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    public InitiatorData getInitData() {
        return initData;
    }

    public void setInitData(InitiatorData initData) {
        this.initData = initData;
    }

    /**
     * Returns the live list or null, not a copy.
     */
    public List<Callout> getCallouts() {
        return callouts;
    }

    public void setCallouts(List<Callout> callouts) {
        this.callouts = callouts;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public AdvancedQueryLanguageList getLanguageList() {
        return languageList;
    }

    public DataModelList getDataModels() {
        return dataModels;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessageRef() {
        return messageRef;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setDataModels(DataModelList dataModels) {
        this.dataModels = dataModels;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setLanguageList(AdvancedQueryLanguageList languageList) {
        this.languageList = languageList;
    }

    public void setMessageRef(String messageRef) {
        this.messageRef = messageRef;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
