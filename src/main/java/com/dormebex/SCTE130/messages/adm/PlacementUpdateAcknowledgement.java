/*
 * Represents an ADM placement update acknowledgement and converts it both ways between XML and
 * objects. The Element constructor reads the fixed attributes and keeps the remaining attributes
 * in a sorted map. It passes each child element to the factory found for it and keeps the result
 * by type. The other constructors and setters build the same state directly. getSOAPElement writes
 * that state back out as an adm-prefixed SOAP element, and equals compares two instances field by
 * field, logging the first mismatch.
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

public class PlacementUpdateAcknowledgement implements MessageInterface, TopLevelMessage {
	private String                      messageId = null;
	/**
	 * Defaults to "1.0"; only the Element constructor can change it, since the class has no setter
	 * for it.
	 */
	private String                      version = "1.0";
	private String                      identity = null;
	private String                      system = null;
	private String                      messageRef = null;
	/**
	 * Attributes outside the named set, keyed by name; a TreeMap keeps the names sorted and throws
	 * NullPointerException on a null name.
	 */
	private TreeMap<String, String>     anyAttributes = new TreeMap<String, String>();
	private InitiatorData               initData = null;
	private StatusCode                  statusCode = null;
	private Ext                         ext = null;
	
	public static final String ELE_PLACEMENT_UPDATE_ACKNOWLEDGEMENT = "PlacementUpdateAcknowledgement";
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_MESSAGE_REF = "messageRef";

	/**
	 * The known attribute names, handed to locateOtherAttributes so they can be told apart from
	 * the extra attributes collected into anyAttributes.
	 */
	private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, 
										ATTR_SYSTEM, ATTR_MESSAGE_REF};

	public PlacementUpdateAcknowledgement(Element element) throws Exception {
		// DOM getAttribute returns an empty string, not null, for a missing attribute, so a parsed
		// message holds "" where the field constructor leaves null; version alone is guarded by
		// hasAttribute so it keeps its default.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.system = element.getAttribute(ATTR_SYSTEM);
        this.messageRef = element.getAttribute(ATTR_MESSAGE_REF);

		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());        
		NodeList list = element.getChildNodes();
		// Only Element children are used; whitespace text and comment nodes are skipped. If a type
		// appears twice, the later child replaces the earlier one, and objects of any other type
		// are dropped.
		for(int indx = 0; (indx < list.getLength()); indx++) {
			Node node = list.item(indx);
            if (node instanceof Element) {
				Element child = (Element) node;

				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				if (obj instanceof InitiatorData) 	{this.initData = (InitiatorData) obj;}
				if (obj instanceof StatusCode) 		{this.statusCode = (StatusCode) obj;}
				if (obj instanceof Ext) 			{this.ext = (Ext) obj;}
			}
		}
	}

	public PlacementUpdateAcknowledgement() {
	} 

	/**
	 * Sets no initiator data or extra attributes, and version stays "1.0".
	 */
	public PlacementUpdateAcknowledgement(String     		messageId, 
                                          String     		identity, 
                                          String     		system, 
                                          String     		messageRef, 
                                          StatusCode 		statusCode, 
                                          Ext        		ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.messageRef = messageRef;
		this.statusCode = statusCode;
		this.ext = ext;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and hashCode never use
	 * it. The argument must be a PlacementUpdateAcknowledgement or the cast throws
	 * ClassCastException. Checks stop at the first differing field after logging it, and version
	 * and anyAttributes are not compared.
	 */
	public boolean equals(MessageInterface obj) {
		PlacementUpdateAcknowledgement other = (PlacementUpdateAcknowledgement) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId()))      {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. Message Ids don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity()))        {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. Message identities don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getSystem(),    other.getSystem()))         {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. Systems don't match.");return false;}
		if (!SCTE130Utils.stringsEqual(this.getMessageRef(),other.getMessageRef()))     {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. MessageRefs don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData()))        {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. InitiatorData don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getStatusCode(), other.getStatusCode()))    {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. StatusCodes don't match.");return false;}
		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt()))                  {dUtils.devLog("PlacementUpdateAcknowledgement equality check failed. Exts don't match.");return false;}
		return true;
	}

	/**
	 * Builds a new element on every call. Named attributes go first, then the extra ones, then
	 * children in the fixed order initiator data, status code, ext, whatever order they had in
	 * parsed input.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement acknowledgement = factory.createElement(ELE_PLACEMENT_UPDATE_ACKNOWLEDGEMENT, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(acknowledgement, "adm");
		
		SCTE130Utils.setAttribute(acknowledgement, ATTR_MESSAGE_ID, this.getMessageId());
		SCTE130Utils.setAttribute(acknowledgement, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(acknowledgement, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(acknowledgement, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(acknowledgement, ATTR_MESSAGE_REF, this.getMessageRef());
        SCTE130Utils.addOtherAttributes(acknowledgement, this.anyAttributes);

		SCTE130Utils.addChildElement(acknowledgement, this.getInitData());
		SCTE130Utils.addChildElement(acknowledgement, this.getStatusCode());
		SCTE130Utils.addChildElement(acknowledgement, this.getExt());

		return acknowledgement;
	}
    
    /**
     * A name already present has its value replaced; a null name throws NullPointerException from
     * the TreeMap.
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
	public void setMessageId(String messageId) {
		this.messageId = messageId;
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
