package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.Tracking;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Spot is a complex type containing the following elements:
 * - Tracking
 * - Content
 * - SpotNPT
 * - Ext
 */
public class Spot implements MessageInterface {
	
	private Tracking tracking = null;
	private Content content = null;
	private SpotNPT npt = null;
	private Ext ext = null;
	
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();	
	private String namedAttributes[] = {};
	
	public final static String ELE_SPOT = "Spot";
	
	/**
	 * Each child element is turned into a message object by the factory found for it, and the
	 * result is kept by its type. Text and other non-element nodes are skipped, and any exception
	 * from a factory aborts construction.
	 */
	public Spot(Element element) throws Exception {
		// With no named attributes, every attribute of the element is kept here and written back
		// by getSOAPElement.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		NodeList children = element.getChildNodes();
    	for (int i=0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		if (child instanceof Element) {
    			Element ele = (Element) child;
    			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(ele);
    			Object obj = factory.allocateSCTE130Message(ele);

    			// These are plain ifs rather than else-if. A repeated child type replaces the
    			// earlier one, so the last occurrence wins, and a child of any other type is
    			// dropped.
    			if (obj instanceof Tracking) {
    				tracking = (Tracking) obj;
    			}
    			if (obj instanceof Content) {
    				content = (Content) obj;
    			}
    			if (obj instanceof SpotNPT) {
    				npt = (SpotNPT) obj;
    			}
    			if (obj instanceof Ext) {
    				ext = (Ext) obj;
    			}
    		}
    	}
	}
	
	
	/**
	 * Instantiate an empty Spot message
	 */
    public Spot () {
    	
    }
    
    /**
     * Instantiate a populated Spot message
     */
    public Spot (Tracking tracking, Content content, SpotNPT npt, Ext ext) {
    	this.tracking = tracking;
    	this.content = content;
    	this.npt = npt;
    	this.ext = ext;
    }
	
	/* (non-Javadoc)
	 * @see MessageInterface.equals(MessageInterface obj)
	 */
	public boolean equals(MessageInterface obj) {
		// This takes a MessageInterface, so it overloads Object.equals rather than overriding it.
		// A non-Spot argument throws ClassCastException and a null one throws
		// NullPointerException. Other attributes are not compared.
		Spot oSpot = (Spot) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (!SCTE130Utils.objectsEqual(getTracking(), oSpot.getTracking())) {
			dUtils.devLog("Spot equality check failed. Tracking don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getContent(), oSpot.getContent())) {
			dUtils.devLog("Spot equality check failed. Contents don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getSpotNPT(), oSpot.getSpotNPT())) {
			dUtils.devLog("Spot equality check failed. SpotNPTs don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(getExt(), oSpot.getExt())) {
			dUtils.devLog("Spot equality check failed. Exts don't match.");
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see MessageInterface.getSOAPElement()
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
    	SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory =  SOAPFactory.newInstance();
		SOAPElement spot =  factory.createElement(ELE_SPOT, "adm",
				nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(spot, "adm");
		
		SCTE130Utils.addOtherAttributes(spot, anyAttributes);

		// Children are written in this fixed order, whatever their order was in a parsed element.
		SCTE130Utils.addChildElement(spot, getTracking());
		SCTE130Utils.addChildElement(spot, getContent());
		SCTE130Utils.addChildElement(spot, getSpotNPT());
		SCTE130Utils.addChildElement(spot, getExt());
		
		return spot;
	}
	
	/**
	 * Add the specified unqualified other attribute
	 * @param attributeName The name of the attribute
	 * @param attributeValue The value of the attribute
	 * @see MessageInterface.addAnyAttribute(String attributeName, String attributeValue)
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// Putting an existing name replaces its value, and the TreeMap rejects a null name with
		// NullPointerException.
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the tracking
	 */
	public Tracking getTracking() {
		return tracking;
	}

	/**
	 * @param tracking the tracking to set
	 */
	public void setTracking(Tracking tracking) {
		this.tracking = tracking;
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
	 * @return the content
	 */
	public Content getContent() {
		return content;
	}


	/**
	 * @return the spotNPT
	 */
	public SpotNPT getSpotNPT() {
		return npt;
	}


	/**
	 * @param npt the npt to set
	 */
	public void setNPT(SpotNPT npt) {
		this.npt = npt;
	}


	/**
	 * @param content the content to set
	 */
	public void setContent(Content content) {
		this.content = content;
	}

}
