/*
 * Models an adm PlacementStatusNotification as an object that can be parsed from a DOM element,
 * built in code, and written back as a SAAJ SOAPElement. Parsing copies five named attributes and
 * gathers all others into a sorted map. It passes each child element to a factory picked by the
 * locator, keeping InitiatorData, Ext and every PlayData. getPlacementStatusEvents walks the
 * PlayData list to pull out the PlacementStatusEvent entries. equals compares the fields one by
 * one through SCTE130Utils.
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
 * SCTE 130 adm PlacementStatusNotification message.
 */

public class PlacementStatusNotification implements MessageInterface, TopLevelMessage {

    /**
     * After parsing, an absent attribute holds an empty string, as DOM getAttribute returns, while
     * the value constructor leaves resend and other unset fields null.
     */
    private String messageId = null;
    // Not read from the element; always 1.0
    private String version = "1.0";
    private String identity = null;
    private String system = null;
    private String resend = null;
    // Any Attributes as TreeMap
    private TreeMap<String,String> anyAttributes = new TreeMap<String,String>(); 

    private InitiatorData initData = null;
    /**
     * Unlike the single children, repeated PlayData children all accumulate here in document
     * order.
     */
    private List<PlayData> playData = null;
    private Ext ext = null;

    // Element
    public static final String ELE_PLACEMENT_STATUS_NOTIFICATION = "PlacementStatusNotification";
    // Attributes
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_IDENTITY = "identity";
    private static final String ATTR_SYSTEM = "system";
    private static final String ATTR_RESEND = "resend";
    
    /**
     * Names left out when collecting extra attributes, so these five, resend included, are not
     * written a second time by getSOAPElement.
     */
    private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND};
    
    /**
     * Constructor - Parse PlacementStatusNotification Element.
     * @param ele the element to parse
     * @throws Exception if a child element cannot be allocated
     */
    public PlacementStatusNotification(Element ele) throws Exception {
                
        messageId = ele.getAttribute(ATTR_MESSAGE_ID);
        // The field is overwritten only when the attribute is present; otherwise it keeps its
        // initial 1.0.
        if (ele.hasAttribute(ATTR_VERSION)) {
            version = ele.getAttribute(ATTR_VERSION);
        }
        identity = ele.getAttribute(ATTR_IDENTITY);
        system = ele.getAttribute(ATTR_SYSTEM);
        resend = ele.getAttribute(ATTR_RESEND);

        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, ele.getAttributes());
        
        // Build nested tree
        NodeList children = ele.getChildNodes();
        // Text and comment nodes between tags are skipped; only Element nodes reach the factory.
        for(int indx = 0; indx < children.getLength(); indx++) {
            Node node = children.item(indx);
            if (node instanceof Element) {
                Element childElement = (Element) node;
                SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(childElement);
                // Any exception from the locator or factory propagates out of the constructor.
                // Children of other types are built and then dropped. For Ext and InitiatorData,
                // the last child of that type wins.
                Object testObj = messageFactory.allocateSCTE130Message(childElement);
                if(testObj instanceof PlayData) {
                    // The list is created lazily, so a notification with no PlayData child leaves
                    // playData null rather than empty, and readers of the field must handle null.
                    if(playData == null) {
                        playData = new ArrayList<PlayData>();
                    }
                    playData.add((PlayData) testObj);
                }
                if(testObj instanceof Ext) {
                    ext = (Ext) testObj;
                }
                if(testObj instanceof InitiatorData) {
                    initData = (InitiatorData) testObj;
                }
        	}
        }
    }
    
    /**
     * Empty Constructor
     */
    public PlacementStatusNotification() {
        
    }

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through;
	 * initData and resend stay null and version stays 1.0.
	 */
	public PlacementStatusNotification(String messageId, String identity,
			String system, List<PlayData> playData, Ext ext) {
		super();
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.playData = playData;
		this.ext = ext;
	}

	/* (non-Javadoc)
	 * @see com.dormebex.SCTE130.messages.MessageInterface#equals(com.dormebex.SCTE130.messages.MessageInterface)
	 */
	@Override
    public boolean equals(MessageInterface messageInterface) {
	    
	    // Precondition: the argument must be a non-null PlacementStatusNotification, or the cast
	    // or the first getter call throws.
	    PlacementStatusNotification testObj = (PlacementStatusNotification) messageInterface;
	    SCTE130Utils dUtils = SCTE130Utils.getInstance();
	    // Returns at the first mismatch, so only one reason is logged; version and anyAttributes
	    // are not compared.
	    if(!SCTE130Utils.stringsEqual(this.getMessageId(), testObj.getMessageId())) {
	        dUtils.devLog("PlacementStatusNotification equality check failed. Message Ids don't match.");
	        return false;
	    }
        if(!SCTE130Utils.stringsEqual(this.getIdentity(), testObj.getIdentity())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. Message identities don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(this.getSystem(), testObj.getSystem())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. Systems don't match.");
            return false;
        }
        if(!SCTE130Utils.stringsEqual(this.getResend(), testObj.getResend())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. Resend don't match.");
            return false;
        }
        if(!SCTE130Utils.listsEqual(this.getPlayData(), testObj.getPlayData())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. PlayData items don't match.");
            return false;
        }
        if(!SCTE130Utils.objectsEqual(this.getInitData(), testObj.getInitData())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. InitatorData don't match.");
            return false;
        }
        if(!SCTE130Utils.objectsEqual(this.getExt(), testObj.getExt())) {
            dUtils.devLog("PlacementStatusNotification equality check failed. Exts don't match.");
            return false;
        }
        return true;
    }

    /**
     * getSOAPElement
     * @return SOAPElement
     * @throws SOAPException
     * 
     * @see com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
     */
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory fac = SOAPFactory.newInstance();
        // A new SOAPFactory and a new element are created on every call rather than cached.
        SOAPElement soapElement = fac.createElement(ELE_PLACEMENT_STATUS_NOTIFICATION, "adm",
                nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(soapElement, "adm");
        
        // Add Attributes
        SCTE130Utils.setAttribute(soapElement, ATTR_MESSAGE_ID, this.getMessageId());
        SCTE130Utils.setAttribute(soapElement, ATTR_VERSION, this.getVersion());
        SCTE130Utils.setAttribute(soapElement, ATTR_IDENTITY, this.getIdentity());
        SCTE130Utils.setAttribute(soapElement, ATTR_SYSTEM, this.getSystem());
        SCTE130Utils.setAttribute(soapElement, ATTR_RESEND, this.getResend());
        // Extra attributes follow the named ones in the TreeMap's key order.
        SCTE130Utils.addOtherAttributes(soapElement, anyAttributes);
        
        // Add children
        SCTE130Utils.addChildElement(soapElement, this.getInitData());
        SCTE130Utils.addChildElementList(soapElement, this.getPlayData());
        SCTE130Utils.addChildElement(soapElement, this.getExt());

		return soapElement;
    }
    
    /**
     * Used to get a list of PlacementStatusEvents if they exist.
     * @return List<PlacementStatusEvent>
     */
    public List<PlacementStatusEvent> getPlacementStatusEvents() {
    	// A new list is built on each call and is empty rather than null when there is no
    	// PlayData.
    	ArrayList<PlacementStatusEvent> pdEvents = new ArrayList<PlacementStatusEvent>();
    	if(playData == null) {
    		return pdEvents;
    	}
    	for(PlayData pd : playData) {
    		// Each PlayData must return non-null events, or this throws NullPointerException. Only
    		// PlacementStatusEvent instances are kept, in PlayData order and then event order.
    		// Example: PlayData lists [A placement, B other] and [C placement] give [A, C].
    		List<Event> events = pd.getEvents().getEvents();
    		for(Event event : events) {
    			if(event instanceof PlacementStatusEvent) {
    				pdEvents.add((PlacementStatusEvent) event);
    			}
    		}
    	}
    	return pdEvents;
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
     * @return the resend
     */
    public String getResend() {
        return resend;
    }

    /**
     * @param resend the resend to set
     */
    public void setResend(String resend) {
        this.resend = resend;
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
     * @return the playData
     */
    public List<PlayData> getPlayData() {
        // Returns the stored list itself, so changes the caller makes to it alter this message.
        return playData;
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
     * @param playData the playData to set
     */
    public void setPlayData(List<PlayData> playData) {
        this.playData = playData;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(String system) {
        this.system = system;
    }
    
}
