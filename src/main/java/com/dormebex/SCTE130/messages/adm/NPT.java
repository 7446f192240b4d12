/*
 * Represents an NPT element, a Normal Play Time string carried as the element's text, together
 * with a scale attribute and any further attributes. An instance is built from a parsed DOM
 * element, or from values through the constructors and setters. getSOAPElement writes it back out
 * as an adm-namespace element. equals compares only the time string and the scale. getNptFrame
 * reduces a range or a fractional time to its first whole-second part.
 */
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
 * NPT
 * <pre>
 * <xs:attribute name="scale" type="xs:double" default="1.0"/>
 * <xs:element name="NPT" type="adm:Extension_type"/>
 *- The value of NPT is a Normal Play Time in an HH:MM:SS.FFF or an HH:MM:SS:FF format.
 * This attribute is used to request the scale of an NPT value in those cases where scale is negotiated during session setup through the SDP or other means.
 * It applies only to Stream Event execute or cancel requests.
 *
 * </pre>
 */
public class NPT implements MessageInterface {
    private String npt = null;
    /**
     * Stays 1.0 when the parsed element has no scale attribute. It is always written on output, so
     * an element read without scale is serialized with scale 1.0.
     */
    private double scale = 1.0;
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    public static final String ELE_NPT = "NPT";
    private static final String ATTR_SCALE = "scale";

    private String[] namedAttributes = { ATTR_SCALE };

    public NPT(Element element) {
        // getAttribute gives an empty string for a missing attribute, and the length test treats
        // that as no value. A non-numeric value makes parseDouble throw NumberFormatException.
        String remoteScale = element.getAttribute(ATTR_SCALE);
        if (remoteScale != null
                && remoteScale.length() > 0) {
            scale = Double.parseDouble(remoteScale);
        }
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
        NodeList list = element.getChildNodes();
 
        // Each Text child overwrites npt, so if the content is split over several text nodes, only
        // the last one is kept. Element children are ignored.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if (node instanceof Text) {
                npt = ((Text)node).getData();
            }
        }
    }

    public NPT()
    {}

    public NPT(String npt, double scale)
    {
        this.npt = npt;
        this.scale = scale;
    }

    public boolean equals(MessageInterface obj)
    {
        // obj must be an NPT, or the cast throws ClassCastException. Extra attributes take no part
        // in the comparison.
        NPT other = (NPT) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if (!SCTE130Utils.stringsEqual(other.getNpt(), getNpt()))
        {
            dUtils.devLog("NPT equality check failed. NPT values don't match.");
            return false;
        }
        if (other.getScale() != getScale())
        {
            dUtils.devLog("NPT equality check failed. Scales don't match.");
            return false;
        }
        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory =  SOAPFactory.newInstance();
        SOAPElement nptVal = factory.createElement(ELE_NPT, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(nptVal, "adm");
        SCTE130Utils.setAttribute(nptVal,ATTR_SCALE, getScaleAsStr());
        SCTE130Utils.addOtherAttributes(nptVal, anyAttributes);
        nptVal.addTextNode(getNpt());
        return nptVal;
    }

    public void addAnyAttribute(String attributeName, String attributeValue)
    {
        anyAttributes.put(attributeName, attributeValue);
    }

    public String getNpt() {
        return npt;
    }
    public void setNpt(String npt) {
        this.npt = npt;
    }
    public String getNptFrame()
    {
        // Takes the part before the first hyphen, then drops everything from the first dot. For
        // 00:01:10.500-00:02:00 the split gives 00:01:10.500, and the result is 00:01:10. Assumes
        // npt is non-null.
        String[] npts = npt.split("-");
        String firstNpt = null;
        if(npts != null && npts.length > 0)
        {
            firstNpt = npts[0];
        }
        else
            firstNpt = npt;
        if(firstNpt.indexOf('.') != -1)
        {
            String[] values = firstNpt.split("\\.");
            return values[0];
        }
        return firstNpt;

    }
    public void setScale(double scale) {
        this.scale = scale;
    }
    public double getScale() {
        return scale;
    }
    public String getScaleAsStr()
    {
        // Concatenation uses Double.toString, so 0.5 becomes 0.5 and ten million becomes 1.0E7.
        return "" + scale;
    }
}
