/*
 * Models a SystemContext message that groups up to six optional parts (a service group, network,
 * channel, zone, session and Ext) and has no named attributes of its own. The element constructor
 * keeps the element's attributes as extra attributes, passes each child element to the factory
 * that SCTE130MessageFactoryLocator picks, and stores the result in the field that matches its
 * type. getSOAPElement writes the extra attributes and then the parts in a fixed order. equals
 * checks the six parts in a different order and ignores the extra attributes.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SystemContext is a complex type containing the following elements:
 * 	- ServiceGroup 
 *  - Channel
 *  - Network
 *  - Zone 
 *  - Session
 *  - Ext
 *  
 */
public class SystemContext implements MessageInterface {

	private TreeMap<String,String> anyAttributes  = new TreeMap<String,String>();
	/**
	 * Empty, so no attribute is set aside as named when anyAttributes is filled from the element.
	 */
	private String namedAttributes[] = {};
		
	/**
	 * Each part stays null until a constructor or setter sets it, or when the parsed element has
	 * no matching child.
	 */
	private ServiceGroup serviceGroup = null;
	private Network network = null;
	private Channel channel = null;
	private Zone zone = null;
	private Session session = null;
	private Ext ext = null;	
	
	
	public final static String ELE_SYSTEM_CONTEXT = "SystemContext";

	/**
	 * Instantiate an empty SystemContext
	 */
    public SystemContext () {
    }
    
    /**
     * Instantiate a populated SystemContext
     */
    public SystemContext (ServiceGroup serviceGroup, Network network, Channel channel, Zone zone, Session session, Ext ext) {
    	// The order of these assignments does not matter, but callers must pass arguments in the
    	// signature order: serviceGroup, network, channel, zone, session, ext.
    	this.serviceGroup = serviceGroup;
    	this.network = network;
    	this.session = session;
    	this.channel = channel;
    	this.zone = zone;
    	this.ext = ext;
    }

	/**
	 * Builds the parts from a parsed DOM element. Exceptions from the factory locator or from
	 * allocation pass on to the caller.
	 */
	public SystemContext(Element element) throws Exception {
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		NodeList children = element.getChildNodes();
    	for (int i=0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		// Only Element children are considered, so whitespace text between them is skipped.
    		if (child instanceof Element) {
    			Element ele = (Element) child;
    			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(ele);
    			// Each child is allocated even when it matches none of the six types, and such a
    			// result is dropped.
    			Object obj = factory.allocateSCTE130Message(ele);

    			// When a child type repeats, each match overwrites the field, so the last
    			// occurrence is kept.
    			if (obj instanceof ServiceGroup) {
    				serviceGroup = (ServiceGroup) obj;
    			}
    			if (obj instanceof Session) {
    				session = (Session) obj;
    			}
    			if (obj instanceof Zone) {
    				zone = (Zone) obj;
    			}
    			if (obj instanceof Channel) {
    				channel = (Channel) obj;
    			}
    			if (obj instanceof Network) {
    				network = (Network) obj;
    			}
    			if (obj instanceof Ext) {
    				ext = (Ext) obj;
    			}
    		}
    	}
	}
	
	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	public boolean equals(MessageInterface obj) {
		// obj must be a SystemContext; any other type makes this cast throw ClassCastException.
		SystemContext oSysCtx = (SystemContext) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		// The comparison stops at the first differing part and logs which one it was; extra
		// attributes are not compared.
		if (!SCTE130Utils.objectsEqual(getServiceGroup(), oSysCtx.getServiceGroup())) {
			dUtils.devLog("SystemContext equality check failed. ServiceGroups don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getSession(), oSysCtx.getSession())) {
			dUtils.devLog("SystemContext equality check failed. Sessions don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getZone(), oSysCtx.getZone())) {
			dUtils.devLog("SystemContext equality check failed. Zones don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getChannel(), oSysCtx.getChannel())) {
			dUtils.devLog("SystemContext equality check failed. Channels don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getNetwork(), oSysCtx.getNetwork())) {
			dUtils.devLog("SystemContext equality check failed. Networks don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getExt(), oSysCtx.getExt())) {
			dUtils.devLog("SystemContext equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory =  SOAPFactory.newInstance();
		SOAPElement systemContext =  factory.createElement(ELE_SYSTEM_CONTEXT, "adm",
				nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(systemContext, "adm");
		
		SCTE130Utils.addOtherAttributes(systemContext, anyAttributes);	
		
	    // Children are written in the order ServiceGroup, Network, Channel, Zone, Session, Ext,
	    // whatever order they had in the parsed element.
	    SCTE130Utils.addChildElement(systemContext, getServiceGroup());
	    SCTE130Utils.addChildElement(systemContext, getNetwork());
	    SCTE130Utils.addChildElement(systemContext, getChannel());
	    SCTE130Utils.addChildElement(systemContext, getZone());
	    SCTE130Utils.addChildElement(systemContext, getSession());
	    SCTE130Utils.addChildElement(systemContext, getExt());
		
		return systemContext;	
	}
	
	/**
	 * Add the specified unqualified other attribute
	 * @param attributeName The name of the attribute
	 * @param attributeValue The value of the attribute
	 * @see MessageInterface.addAnyAttribute(String attributeName, String attributeValue)
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// A repeated name replaces the earlier value because anyAttributes is a map keyed by name.
		anyAttributes.put(attributeName, attributeValue);

	}

	/**
	 * @return the channel
	 */
	public Channel getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(Channel channel) {
		this.channel = channel;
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
	 * @return the network
	 */
	public Network getNetwork() {
		return network;
	}

	/**
	 * @param network the network to set
	 */
	public void setNetwork(Network network) {
		this.network = network;
	}

	/**
	 * @return the serviceGroup
	 */
	public ServiceGroup getServiceGroup() {
		return serviceGroup;
	}

	/**
	 * @return the session
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * @return the zone
	 */
	public Zone getZone() {
		return zone;
	}

	/**
	 * @param serviceGroup the serviceGroup to set
	 */
	public void setServiceGroup(ServiceGroup serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	/**
	 * @param session the session to set
	 */
	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * @param zone the zone to set
	 */
	public void setZone(Zone zone) {
		this.zone = zone;
	}
}
