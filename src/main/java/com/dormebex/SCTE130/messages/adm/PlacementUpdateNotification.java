/*
 * Represents an ADM placement update notification and converts it both ways between XML and
 * objects. The Element constructor reads seven named attributes and keeps any others in a sorted
 * map. It hands each child element to the factory found for it and sorts the results by type into
 * single-valued fields or the service and decision lists. The field constructor and setters build
 * the same state by hand. getSOAPElement rebuilds an adm-prefixed SOAP element with attributes and
 * children in a fixed order. equals compares two instances field by field, stopping at and logging
 * the first difference.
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlacementUpdateNotification implements MessageInterface, TopLevelMessage {
	private String					messageId = null;
	/**
	 * Defaults to "1.0"; only the Element constructor can change it, since there is no setter.
	 */
	private String					version = "1.0";
	private String					identity = null;
	private String					system = null;
	/**
	 * Held and written as a plain string; no constructor parameter covers it, so it comes only
	 * from parsed XML or setResend.
	 */
	private String					resend = null;
	private String					messageRef = null;
	/**
	 * The class offers UPDATE_ACTION_REPLACE and UPDATE_ACTION_CANCEL as values, but the field
	 * stores whatever it is given without checking it against them.
	 */
	private String					updateAction = null;
	/**
	 * Attributes outside the named set; the TreeMap keeps names sorted and throws
	 * NullPointerException on a null name.
	 */
	private TreeMap<String, String>	anyAttributes = new TreeMap<String, String>();
	private InitiatorData			initData = null;
	private StatusCode				statusCode = null;
	private SystemContext			systemContext = null;
	/**
	 * Both lists stay null until the first matching child is parsed, so a parsed message without
	 * services or decisions returns null from the getters, not an empty list.
	 */
	private List<Service>			services = null;
	private Entertainment			entertainment = null;
	private Client					client = null;
	private ADMData					admData = null;
	private List<PlacementDecision> decisions = null;
	private Ext						ext = null;
	
	public static final String ELE_PLACEMENT_UPDATE_NOTIFICATION = "PlacementUpdateNotification";
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_RESEND = "resend";
	private static final String ATTR_MESSAGE_REF = "messageRef";
	private static final String ATTR_UPDATE_ACTION = "updateAction";

	/**
	 * The known attribute names, passed to locateOtherAttributes so they are set apart from the
	 * extra attributes gathered into anyAttributes.
	 */
	private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, 
										ATTR_SYSTEM, ATTR_RESEND, ATTR_MESSAGE_REF, 
										ATTR_UPDATE_ACTION};

	public static final String UPDATE_ACTION_REPLACE = "replace";
	public static final String UPDATE_ACTION_CANCEL = "cancel";

	public PlacementUpdateNotification(Element element) throws Exception {
		// DOM getAttribute yields an empty string for a missing attribute, so absent fields become
		// "" here but null in the field constructor; only version is checked with hasAttribute, so
		// it keeps "1.0" when absent.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.updateAction = element.getAttribute(ATTR_UPDATE_ACTION);
		this.system = element.getAttribute(ATTR_SYSTEM);
		this.resend = element.getAttribute(ATTR_RESEND);
        this.messageRef = element.getAttribute(ATTR_MESSAGE_REF);

		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());        
		NodeList list = element.getChildNodes();
		// Non-element nodes such as whitespace text and comments are skipped. Each element child
		// becomes an object through the factory matched to it, and the object's type decides where
		// it goes. Objects of types not listed below are discarded.
		for(int indx = 0; (indx < list.getLength()); indx++) {
			Node node = list.item(indx);
            if (node instanceof Element) {
				Element child = (Element) node;

				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				// Single-valued fields keep the last child of their type, so two StatusCode
				// children leave only the second.
				if (obj instanceof InitiatorData) 	{this.initData = (InitiatorData) obj;}
				if (obj instanceof StatusCode) 		{this.statusCode = (StatusCode) obj;}
				if (obj instanceof SystemContext) 	{this.systemContext = (SystemContext) obj;}
				// Repeated Service children add up in document order, unlike the single-valued
				// fields.
				if (obj instanceof Service) 		{
					if (this.services == null) {this.services = new ArrayList<Service>();}
					this.services.add((Service) obj);
				}
				if (obj instanceof Entertainment) 	{this.entertainment = (Entertainment) obj;}
				if (obj instanceof Client) 			{this.client = (Client) obj;}
				if (obj instanceof ADMData) 			{this.admData = (ADMData) obj;}
				// Decisions collect the same way as services, each PlacementDecision child added
				// in the order it appears.
				if (obj instanceof PlacementDecision) 		{
					if (this.decisions == null) {decisions = new ArrayList<PlacementDecision>();}
					this.decisions.add((PlacementDecision) obj);
				}
				if (obj instanceof Ext) 			{this.ext = (Ext) obj;}
			}
		}
	}

	public PlacementUpdateNotification() {
	} 

	/**
	 * The two lists are stored by reference, so later changes the caller makes to them show in
	 * this message and its XML. Initiator data, resend and extra attributes are not set here, and
	 * version stays "1.0".
	 */
	public PlacementUpdateNotification(String     				messageId, 
                                       String     				identity, 
                                       String     				system, 
                                       String     				messageRef,
                                       String     				updateAction, 
                                       StatusCode 				statusCode, 
                                       SystemContext 			systemContext, 
                                       List<Service> 			services, 
                                       Entertainment 			entertainment, 
                                       Client        			client, 
                                       ADMData       			admData, 
                                       List<PlacementDecision>  decisions,
                                       Ext        				ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		this.updateAction = updateAction;
		this.statusCode = statusCode;
		this.systemContext = systemContext;
		this.services = services;
		this.entertainment = entertainment;
		this.client = client;
		this.admData = admData;
		this.decisions = decisions;
		this.ext = ext;
	}

	/**
	 * This overloads rather than overrides Object.equals, so hash-based collections and hashCode
	 * never call it. A non-PlacementUpdateNotification argument makes the cast throw
	 * ClassCastException. Fields are checked in order, and the first mismatch is logged and
	 * returns false. Services and decisions go through listsEqual, and version and anyAttributes
	 * are never compared.
	 */
	public boolean equals(MessageInterface obj) {
		PlacementUpdateNotification other = (PlacementUpdateNotification) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId()))          {dUtils.devLog("PlacementUpdateNotification equality check failed. Message Ids don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity()))            {dUtils.devLog("PlacementUpdateNotification equality check failed. Message identities don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getResend(),    other.getResend()))             {dUtils.devLog("PlacementUpdateNotification equality check failed. Resends don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getSystem(),    other.getSystem()))             {dUtils.devLog("PlacementUpdateNotification equality check failed. Systems don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getMessageRef(),other.getMessageRef()))         {dUtils.devLog("PlacementUpdateNotification equality check failed. MessageRefs don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getUpdateAction(),other.getUpdateAction()))     {dUtils.devLog("PlacementUpdateNotification equality check failed. UpdateActions don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData()))            {dUtils.devLog("PlacementUpdateNotification equality check failed. InitiatorData don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getStatusCode(), other.getStatusCode()))        {dUtils.devLog("PlacementUpdateNotification equality check failed. StatusCodes don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getSystemContext(), other.getSystemContext()))  {dUtils.devLog("PlacementUpdateNotification equality check failed. System Contexts don't match.");return false;}
		if (!SCTE130Utils.listsEqual(this.getServices(), other.getServices()))              {dUtils.devLog("PlacementUpdateNotification equality check failed. Services don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getEntertainment(), other.getEntertainment()))  {dUtils.devLog("PlacementUpdateNotification equality check failed. Entertainment items don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getClient(), other.getClient()))                {dUtils.devLog("PlacementUpdateNotification equality check failed. Clients don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getAdmData(), other.getAdmData()))              {dUtils.devLog("PlacementUpdateNotification equality check failed. ADMData items don't match.");return false;}
		if (!SCTE130Utils.listsEqual(this.getDecisions(), other.getDecisions()))			{dUtils.devLog("PlacementUpdateNotification equality check failed. Placement Decisions don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt()))                      {dUtils.devLog("PlacementUpdateNotification equality check failed. Exts don't match.");return false;}
		return true;
	}

	/**
	 * Each call creates a new element from a new SOAPFactory. Named attributes are written before
	 * the extra ones. Children follow a fixed order: initiator data, status code, system context,
	 * services, entertainment, client, ADM data, decisions, ext. That order holds no matter how
	 * the children were ordered in parsed input.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement update = factory.createElement(ELE_PLACEMENT_UPDATE_NOTIFICATION, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(update, "adm");
		
		SCTE130Utils.setAttribute(update, ATTR_MESSAGE_ID, this.getMessageId());
		SCTE130Utils.setAttribute(update, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(update, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(update, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(update, ATTR_RESEND, this.getResend());
		SCTE130Utils.setAttribute(update, ATTR_MESSAGE_REF, this.getMessageRef());
		SCTE130Utils.setAttribute(update, ATTR_UPDATE_ACTION, this.getUpdateAction());
        SCTE130Utils.addOtherAttributes(update, this.anyAttributes);

		SCTE130Utils.addChildElement(update, this.getInitData());
		SCTE130Utils.addChildElement(update, this.getStatusCode());
		SCTE130Utils.addChildElement(update, this.getSystemContext());
		SCTE130Utils.addChildElementList(update, this.getServices());
		SCTE130Utils.addChildElement(update, this.getEntertainment());
		SCTE130Utils.addChildElement(update, this.getClient());
		SCTE130Utils.addChildElement(update, this.getAdmData());
		SCTE130Utils.addChildElementList(update, this.getDecisions());
		SCTE130Utils.addChildElement(update, this.getExt());

		return update;
	}

    /**
     * A name already present has its value overwritten; a null name throws NullPointerException
     * from the TreeMap.
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        this.anyAttributes.put(attributeName, attributeValue);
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
	public StatusCode getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
	public ADMData getAdmData() {
		return admData;
	}
	public void setAdmData(ADMData admData) {
		this.admData = admData;
	}
	public Client getClient() {
		return client;
	}
	public void setClient(Client client) {
		this.client = client;
	}
	public Entertainment getEntertainment() {
		return entertainment;
	}
	public void setEntertainment(Entertainment entertainment) {
		this.entertainment = entertainment;
	}
	public Ext getExt() {
		return ext;
	}
	public void setExt(Ext ext) {
		this.ext = ext;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageRef() {
		return messageRef;
	}
	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}
	/**
	 * Returns the stored list itself, so adding to it changes what getSOAPElement writes; it is
	 * null if no decisions were set or parsed.
	 */
	public List<PlacementDecision> getDecisions() {
		return decisions;
	}
	public void setDecisions(List<PlacementDecision> decisions) {
		this.decisions = decisions;
	}
	/**
	 * Returns the stored list itself, or null when no services were set or parsed.
	 */
	public List<Service> getServices() {
		return services;
	}
	public void setServices(List<Service> services) {
		this.services = services;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public SystemContext getSystemContext() {
		return systemContext;
	}
	public void setSystemContext(SystemContext systemContext) {
		this.systemContext = systemContext;
	}
	public String getUpdateAction() {
		return updateAction;
	}
	public void setUpdateAction(String updateAction) {
		this.updateAction = updateAction;
	}
	/**
	 * Read-only: the value comes from parsed XML or the "1.0" default.
	 */
	public String getVersion() {
		return version;
	}
}
