/*
 * Models an OpportunityBinding element, which ties a placement opportunity to a type string, a
 * position and an expected total, with an optional Ext child and extra attributes. The parsing
 * constructor reads the three attributes and collects the rest. It then hands each child element
 * to the message factory found for it, keeping only an Ext result. getSOAPElement writes the
 * attributes, the extra attributes and the Ext in that order. equals compares the three attribute
 * values and the Ext.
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
 * Opportunity Binding
 * <pre>
 * <element name="OpportunityBinding" type="adm:OpportunityBinding_type"/>
 * <complexType name="OpportunityBinding_type">
 *  <sequence>
 *    <element name="Ext" type="core:Ext_type"/>
 *  </sequence>
 *  <attribute name="opportunityType" type="xs:string"/>
 * <attribute name="opportunityNumber" type="xs:int"/>
 *  <attribute name="opportunitiesExpected" type="xs:int"/>
 *  <anyAttribute namespace="##other" processContents="lax"/>
 * </complexType>
 *- The opportunityNumber attribute shall be a 1 based count of the current placement opportunity number (n) out of total opportunitiesExpected (m).
 * An <Ext> element may be present as an extension mechanism for private advertising knowledge.
 *
 * </pre>
 */
public class OpportunityBinding implements MessageInterface {
	// attribute
	private String opportunityType = null;
	/**
	 * Both counts stay 0 when their attribute is missing or empty. Because they are always
	 * serialized, such an element is written back with the attribute set to 0.
	 */
	private int opportunityNumber;
	private int opportunitiesExpected;
	/**
	 * Attributes not listed in namedAttributes, kept sorted by name. The parsing constructor
	 * replaces this map wholesale.
	 */
	protected TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	//child elements
	private Ext ext = null;

	//this element of SCTE130 message
	public static final String ELE_OPPORTUNITY_BINDING = "OpportunityBinding";

	//attributes of this element
	protected static final String ATTR_OPPORTUNITY_TYPE = "opportunityType";
	protected static final String ATTR_OPPORTUNITY_NUMBER = "opportunityNumber";
	protected static final String ATTR_OPPORTUNITY_EXPECTED = "opportunitiesExpected";
	/**
	 * Attributes this class reads itself; the list is passed to locateOtherAttributes along with
	 * the element's attribute map.
	 */
	private String[] namedAttributes = {ATTR_OPPORTUNITY_TYPE, ATTR_OPPORTUNITY_NUMBER, ATTR_OPPORTUNITY_EXPECTED };

	//define some opportunity type
	public static final String OPPORTUNITY_TYPE_PREROLL = "PreRoll";
	/**
	 * Sample values for opportunityType; the constructors and the setter accept any string.
	 */
	public static final String OPPORTUNITY_TYPE_POSTROLL = "PostRoll";
	public static final String OPPORTUNITY_TYPE_INTERSTITIAL = "Interstitial";

    public OpportunityBinding(Element element) throws Exception
    {
    	// Integer.parseInt throws NumberFormatException on a non-integer value, and the
    	// constructor lets it propagate.
    	String remoteExpected = element.getAttribute(ATTR_OPPORTUNITY_EXPECTED);
        String remoteNumber = element.getAttribute(ATTR_OPPORTUNITY_NUMBER);
        if (remoteNumber != null
                && remoteNumber.length() > 0) {
            opportunityNumber = Integer.parseInt(remoteNumber);
        }
        if (remoteExpected != null
                && remoteExpected.length() > 0) {
            opportunitiesExpected = Integer.parseInt(remoteExpected);
        }
        // There is no emptiness check here, so a missing opportunityType reads as an empty string.
        // The no-argument constructor leaves it null instead, and equals compares the two through
        // stringsEqual.
        opportunityType = element.getAttribute(ATTR_OPPORTUNITY_TYPE);
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();

        // Every element child is allocated through the factory located for it, so any exception
        // from allocation aborts parsing. Results that are not Ext are dropped, and a later Ext
        // replaces an earlier one.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);
                if(obj instanceof Ext)
                {
                    ext = (Ext) obj;
                }
            }
        }
    }

    public OpportunityBinding()
    {}

    public OpportunityBinding(String opportunityType, int opportunityNumber, int opportunitiesExpected)
    {
        this.opportunityType = opportunityType;
        this.opportunityNumber = opportunityNumber;
        this.opportunitiesExpected = opportunitiesExpected;
    }

    public boolean equals(MessageInterface obj)
    {
        // obj must be an OpportunityBinding, or the cast throws ClassCastException. Checks run in
        // the order type, expected count, number, Ext, and the first mismatch is logged and ends
        // the comparison. Extra attributes are not compared.
        OpportunityBinding other = (OpportunityBinding) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if (!SCTE130Utils.stringsEqual(other.getOpportunityType(), getOpportunityType()))
        {
            dUtils.devLog("OpportunityBinding equality check failed. Opportunity types don't match.");
            return false;
        }
        if (!(getOpportunitiesExpected() == other.getOpportunitiesExpected()))
        {
            dUtils.devLog("OpportunityBinding equality check failed. OpportunitiesExpected don't match.");
            return false;
        }
        if (!(getOpportunityNumber() == other.getOpportunityNumber()))
        {
            dUtils.devLog("OpportunityBinding equality check failed. OpportunityNumbers don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
        {
            dUtils.devLog("OpportunityBinding equality check failed. Exts don't match.");
            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory =  SOAPFactory.newInstance();
        SOAPElement oppy = factory.createElement(ELE_OPPORTUNITY_BINDING, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(oppy, "adm");

        SCTE130Utils.setAttribute(oppy,ATTR_OPPORTUNITY_TYPE, getOpportunityType());
        // The int fields are written through their AsStr getters. For example, opportunityNumber 2
        // and opportunitiesExpected 3 become the strings 2 and 3.
        SCTE130Utils.setAttribute(oppy,ATTR_OPPORTUNITY_NUMBER, getOpportunityNumberAsStr());
        SCTE130Utils.setAttribute(oppy,ATTR_OPPORTUNITY_EXPECTED, getOpportunitiesExpectedAsStr());
        SCTE130Utils.addOtherAttributes(oppy, anyAttributes);

        SCTE130Utils.addChildElement(oppy, getExt());

        return oppy;
    }

    /**
     * Adds one extra attribute, or replaces an existing one of the same name. These are written
     * after the three named attributes.
     */
    public void addAnyAttribute(String attributeName, String attributeValue)
    {
    	anyAttributes.put(attributeName, attributeValue);
    }

    public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public int getOpportunitiesExpected() {
		return opportunitiesExpected;
	}

	public String getOpportunitiesExpectedAsStr()
	{
	    return "" + opportunitiesExpected;
	}
	public void setOpportunitiesExpected(int opportunitiesExpected) {
		this.opportunitiesExpected = opportunitiesExpected;
	}

	public int getOpportunityNumber() {
		return opportunityNumber;
	}

    public String getOpportunityNumberAsStr()
    {
        return "" + opportunityNumber;
    }

	public void setOpportunityNumber(int opportunityNumber) {
		this.opportunityNumber = opportunityNumber;
	}

	public String getOpportunityType() {
		return opportunityType;
	}
	public void setOpportunityType(String opportunityType) {
		this.opportunityType = opportunityType;
	}
}
