package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Objects;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Class implementation for the EntertainmentNPT element of a SCTE130 message. EntertainmentNPT defines the
 * absolute during-entertainment value of the NPT clock for the event being undertaken. Any attributes not
 * already in the schema are considered 'other' and therefore optional.
 * The namespace should also be considered when running schema validation.
 * 
 * XSD Element:
 * 
 * <xsd:element name="EntertainmentNPT" type="NPTtype" abstract="true" substitutionGroup="Event-ext" />
 * 
 */
public class EntertainmentNPT implements MessageInterface {
	
	/**
	 * Raw NPT text, kept exactly as received or set. getNptFrame is the only place that interprets
	 * it.
	 */
	private String npt = null;
	/**
	 * Stays at 1.0 when the parsed element has no scale attribute.
	 */
	private double scale = 1.0;
	
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/** SCTE130 EntertainmentNPT string constant. */
	public static final String ELE_ENTERTAINMENT_NPT = "EntertainmentNPT";
	
	private static final String ATTR_SCALE = "scale";
	
	private String[] namedAttributes = {ATTR_SCALE};
		
	
	/**
	 * Constructor that accepts a DOM Element and populated fields based on its contents.
	 * @param element A valid DOM Element to parse.
	 */
	public EntertainmentNPT(Element element) {
		
		// DOM returns an empty string for a missing attribute, so the length test is what keeps
		// the 1.0 default. A non-numeric value throws NumberFormatException out of this
		// constructor.
		String remoteScale = element.getAttribute(ATTR_SCALE);
		if (remoteScale != null && remoteScale.length() > 0) {		
			scale = Double.parseDouble(remoteScale);
		}
		
		// scale is listed as a named attribute, so it never lands in anyAttributes and is not
		// written twice.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		NodeList list = element.getChildNodes();

		// Each Text node, CDATA included, overwrites npt. When the content is split across several
		// nodes, only the last fragment is kept.
		for (int indx = 0; indx < list.getLength(); indx++) {

			Node node = list.item(indx);

			if (node instanceof Text) {
				npt = ((Text) node).getData();
			}
		}
	}

	public EntertainmentNPT() {
	}

	/**
	 * Constructor that accepts the various elements and strings associated with the SCTE130 EntertainmentNPT
	 * element.
	 */
	public EntertainmentNPT(String npt, double scale) {
		this.npt = npt;
		this.scale = scale;
	}
	
	/**
	 * Overloads Object.equals rather than overriding it. obj must be a non-null EntertainmentNPT
	 * or the cast throws. Scale uses exact double comparison, and other attributes are not
	 * compared.
	 */
	public boolean equals(MessageInterface obj) {
		
		EntertainmentNPT other = (EntertainmentNPT) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!Objects.equals(other.getNpt(), this.getNpt())) {
			dUtils.devLog("EntertainmentNPT equality check failed. NPT values don't match.");
			return false;
		}
		
		if (other.getScale() != this.getScale()) {
			dUtils.devLog("EntertainmentNPT equality check failed. Scales don't match.");
			return false;
		}

		return true;
	}	

	/**
	 * Marshals the current object into an SOAPElement so it may be serialized and appended to an SOAPMessage
	 * by an SOAPMessageSerializer.
	 * 
	 * @return This element as an SOAPElement.
	 * @throws SOAPException 
	 */
	public SOAPElement getSOAPElement() throws SOAPException {

		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory factory = SOAPFactory.newInstance();
    	SOAPElement nptVal = factory.createElement(ELE_ENTERTAINMENT_NPT, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(nptVal, "adm");
		
		// scale is always written, even at the default, for example as "1.0".
		SCTE130Utils.setAttribute(nptVal, ATTR_SCALE, getScaleAsStr());
		
		SCTE130Utils.addOtherAttributes(nptVal, anyAttributes);
				
		nptVal.addTextNode(this.getNpt());
		
		return nptVal;
	}
	
	/**
	 * Method for adding an arbitrary attribute to this element. Since there is no enforcement on attribute
	 * when dealing with 'other', the attributes can simple be added to an internal TreeMap to be added to
	 * the element when a SOAP message is sent.
	 * 
	 * @param attributeName The name of the attribute to add.
	 * @param attributeValue The value of the attribute to add.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	public String getNpt() {
		return this.npt;
	}
	
	public void setNpt(String npt) {
		this.npt = npt;
	}
	
	/**
	 * Returns the whole-unit part of the first NPT in a range: "10.5-20.0" gives "10", and "7"
	 * gives "7". npt must be non-null. When the text is only dashes, split returns an empty array
	 * and the full text is used instead.
	 */
	public String getNptFrame() {
		String[] npts = this.npt.split("-");
		String firstNpt = null;
		String nptFrame = null;
		
		if(npts != null && npts.length > 0) {
			firstNpt = npts[0];
		}else{
			firstNpt = this.npt;
		}
		
		if(firstNpt.indexOf('.') != -1) {
			String[] values = firstNpt.split("\\.");
			nptFrame = values[0];
		}else{
			nptFrame = firstNpt;
		}
		
		return nptFrame;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}
	
	/**
	 * Concatenation uses Double.toString, so 1.0 becomes "1.0" and 1.0E7 stays in exponent form.
	 */
	public String getScaleAsStr() {
		return ("" + this.scale);
	}
}
