package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * SpotNPT is string type holding the time relative to data in the Spot information.  
 * 
 */
public class SpotNPT implements MessageInterface {
	
	private String npt = null;
	private double scale = 1.0;

	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();	
	public final static String ELE_SPOT_NPT = "SpotNPT";
	private final static String ATTR_SCALE = "scale";
	private String namedAttributes[] = { ATTR_SCALE };
	
	public SpotNPT(Element element) {
		// DOM getAttribute returns an empty string for a missing attribute, so the default scale
		// of 1.0 stays. A non-numeric value throws NumberFormatException out of this constructor.
		String remoteScale = element.getAttribute(ATTR_SCALE);
		if (remoteScale != null && remoteScale.length() > 0) {
			this.scale = Double.parseDouble(remoteScale);
		}

		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		NodeList children = element.getChildNodes();
    	for (int i=0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		// Each text node overwrites the previous one, so only the last is kept. CDATA sections
    		// are Text nodes too.
    		if (child instanceof Text) {
    			npt = ((Text) child).getData();
    		}
    	}
	}
	
	/**
	 * Instantiate an empty SpotNPT
	 */
    public SpotNPT () {
    }
    
    /**
     * Instantiate a populated SpotNPT message
     */
    public SpotNPT (String npt, double scale) {
    	this.npt = npt;
    	this.scale = scale;
    }
	
	/* (non-Javadoc)
	 * @see MessageInterface
	 */
	public boolean equals(MessageInterface obj) {
		SpotNPT oSpotNPT = (SpotNPT) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if (getNpt() == null ? oSpotNPT.getNpt() != null : !getNpt().equals(oSpotNPT.getNpt())) {
			dUtils.devLog("SpotNPT equality check failed. NPT values don't match.");
			return false;			
		}
		// Scales are compared as exact doubles, with no tolerance.
		if (oSpotNPT.getScale() != getScale()) {
			dUtils.devLog("SpotNPT equality check failed. Scales don't match.");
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
		SOAPElement nptVal =  factory.createElement(ELE_SPOT_NPT, "adm",
				nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(nptVal, "adm");
		// Scale is always written, so a parsed element that had no scale attribute gains
		// scale="1.0" on output.
		SCTE130Utils.setAttribute(nptVal, ATTR_SCALE, getScaleAsStr());
		
		SCTE130Utils.addOtherAttributes(nptVal, anyAttributes);
		nptVal.addTextNode(getNpt());
			
		return nptVal;
	}

	/**
	 * Add the specified unqualified other attribute
	 * @param attributeName The name of the attribute
	 * @param attributeValue The value of the attribute
	 * @see MessageInterface.addAnyAttribute(String attributeName, String attributeValue)
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the npt value
	 */
	public String getNpt() {
		return npt;
	}

	/**
	 * @param npt the NPT value to set
	 */
	public void setNpt(String npt) {
		this.npt = npt;
	}

	/**
	 * Returns frame portion of the NPT 
	 * @return The frame portion of the NPT
	 */
	public String getNptFrame() {
		// This takes the part before the first '-', then the part before the first '.'. For
		// example, "12.5-30" gives "12.5", then "12". A null npt throws NullPointerException.
		String npts[] = npt.split("-");
		String mytime = null;
		if (npts != null && npts.length > 0) {
			mytime = npts[0];
		} else {
			mytime = npt;
		}
		
		if (mytime.indexOf('.') != -1) {
			String values[] = mytime.split("\\.");
			return values[0];
		} else {
			return mytime;
		}
	}
	
	/**
	 * @param scale the scale to set
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}


	/**
	 * @return the scale
	 */
	public double getScale() {
		return scale;
	}
	
	/**
	 * @return the scale in string format
	 */
	public String getScaleAsStr() {
		// This uses the Double.toString form, so 1.0 gives "1.0" and 1.0E7 gives "1.0E7".
		return "" + scale;
	}

}
