/*
 * Models an OpportunityConstraints element: a group of optional constraints on ad type, duration,
 * placement count, effective time window and scope, plus an extension and any attributes. Each
 * kind of constraint is held in its own single field. The parsing constructor sends every element
 * child through the message factory located for it and stores the result in the field whose type
 * matches. getSOAPElement writes the extra attributes, then the children in the schema's sequence
 * order, whatever order they arrived in. equals compares the thirteen child fields one at a time,
 * and setters allow building an instance by hand.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.Duration;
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
 * Opportunity Constraints
 * <pre>
 * <element name="OpportunityConstraints" type="adm:OpportunityConstraints_type"/>
 * <complexType name="OpportunityConstraints_type">
 * <sequence>
 * <element ref="adm:AdType" minOccurs="0" maxOccurs="unbounded"/>
 * <element ref="adm:MaxDuration" minOccurs="0"/>
 * <element ref="adm:MinDuration" minOccurs="0"/>
 * <element ref="adm:DesiredDuration" minOccurs="0"/>
 * <element ref="adm:Duration" minOccurs="0" maxOccurs="unbounded"/>
 * <element ref="adm:MaxPlacementCount" minOccurs="0"/>
 * <element ref="adm:MinPlacementCount" minOccurs="0"/>
 * <element ref="adm:DesiredPlacementCount" minOccurs="0"/>
 * <element ref="adm:PlacementCount" minOccurs="0" maxOccurs="unbounded"/>
 * <element ref="adm:EffectiveStartDateTime" minOccurs="0"/>
 * <element ref="adm:EffectiveEndDateTime" minOccurs="0"/>
 * <element ref="adm:Scope" minOccurs="0"/>
 * <element ref="core:Ext" minOccurs="0" maxOccurs="unbounded"/>
 * </sequence>
 * <anyAttribute namespace="##other" processContents="lax"/>
 * </complexType>
 * - Duration element expresses an interval in one of two formats: a normal play time (NPT) range or an SMPTE timecode range.
 * If only the start of the range is provided then the value specifies a duration starting at that point.
 *
 * Only the last occurrence of each child element is kept.
 * </pre>
 */
public class OpportunityConstraints implements MessageInterface {
    //child elements
    private AdType adType = null;
    /**
     * All child fields start null and stay so unless a matching child is parsed or a setter fills
     * them.
     */
    private MinDuration minDuration = null;
    private MaxDuration maxDuration = null;
    private DesiredDuration desiredDuration = null;
    /**
     * This is the core package Duration type; MinDuration, MaxDuration and DesiredDuration are
     * classes of this package.
     */
    private Duration duration;
    private MaxPlacementCount maxPlacementCount = null;
    private MinPlacementCount minPlacementCount = null;
    private DesiredPlacementCount desiredPlacementCount = null;
    private PlacementCount placementCount = null;
    private EffectiveStartDateTime effectiveStart = null;
    private EffectiveEndDateTime effectiveEnd = null;
    private Scope scope = null;
    private Ext ext = null;

    /**
     * With namedAttributes empty, no attribute is read by name. All of them go through
     * locateOtherAttributes, and the result is kept here, sorted by name.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /**
     * Empty because the schema gives this element no attributes of its own, only anyAttribute.
     */
    private String[] namedAttributes = {  };

    //define element name
    public static final String ELE_CONSTRAINTS = "OpportunityConstraints";

    /**
     * Declares throws Exception because allocation through the message factory can fail. A failure
     * propagates, so the caller gets no partly built instance.
     */
    public OpportunityConstraints(Element element) throws Exception
    {
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();

        // Each element child is allocated through the factory located for it; text and comment
        // nodes are skipped. A result that matches none of the types below is dropped.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);
                // The tests are separate ifs rather than else-ifs, so an object that is an
                // instance of several of these types fills every matching field.
                if(obj instanceof EffectiveStartDateTime) //0 or 1
                {
                    effectiveStart = (EffectiveStartDateTime) obj;
                }
                if(obj instanceof EffectiveEndDateTime) //0 or 1
                {
                    effectiveEnd = (EffectiveEndDateTime) obj;
                }
                // AdType, Duration, PlacementCount and Ext may repeat in the schema, but each has
                // one field, so a later occurrence replaces an earlier one. For example, two
                // AdType children leave only the second.
                if(obj instanceof AdType)
                {
                    adType = (AdType) obj;
                }
                if(obj instanceof Scope) //0 or 1
                {
                    scope = (Scope) obj;
                }
                if(obj instanceof MinDuration) //0 or 1
                {
                    minDuration = (MinDuration) obj;
                }
                if(obj instanceof MaxDuration) //0 or 1
                {
                    maxDuration = (MaxDuration) obj;
                }
                if(obj instanceof DesiredDuration) //0 or 1
                {
                    desiredDuration = (DesiredDuration) obj;
                }
                if(obj instanceof Duration)
                {
                    duration = (Duration) obj;
                }
                if(obj instanceof MaxPlacementCount) //0 or 1
                {
                    maxPlacementCount = (MaxPlacementCount) obj;
                }
                if(obj instanceof MinPlacementCount) //0 or 1
                {
                    minPlacementCount = (MinPlacementCount) obj;
                }
                if(obj instanceof DesiredPlacementCount) //0 or 1
                {
                    desiredPlacementCount = (DesiredPlacementCount) obj;
                }
                if(obj instanceof PlacementCount)
                {
                    placementCount = (PlacementCount) obj;
                }
                if(obj instanceof Ext)
                {
                    ext = (Ext) obj;
                }
            }
        }
    }

    /**
     * Leaves every child null and anyAttributes empty. Fill it through the setters and
     * addAnyAttribute before serializing.
     */
    public OpportunityConstraints()
    {}

    public boolean equals(MessageInterface obj)
    {
        // obj must be an OpportunityConstraints, or the cast throws ClassCastException. The
        // thirteen fields are compared in a fixed order, and the first mismatch logs its name and
        // returns false. Extra attributes take no part.
        OpportunityConstraints other = (OpportunityConstraints) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if (!SCTE130Utils.objectsEqual(getEffectiveStart(), other.getEffectiveStart()))
        {
            dUtils.devLog("Constraints equality check failed. EffectiveStartDateTimes don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(getEffectiveEnd(), other.getEffectiveEnd()))
        {
            dUtils.devLog("Constraints equality check failed. EffectiveEndDateTimes don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getAdType(), other.getAdType()))
        {
            dUtils.devLog("Constraints equality check failed. AdTypes don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getScope(), other.getScope()))
        {
            dUtils.devLog("Constraints equality check failed. Scope don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getMaxDuration(), other.getMaxDuration()))
        {
            dUtils.devLog("Constraints equality check failed. MaxDurations don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getMinDuration(), other.getMinDuration()))
        {
            dUtils.devLog("Constraints equality check failed. MinDurations don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getMaxPlacementCount(), other.getMaxPlacementCount()))
        {
            dUtils.devLog("Constraints equality check failed. MaxPlacements don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getMinPlacementCount(), other.getMinPlacementCount()))
        {
            dUtils.devLog("Constraints equality check failed. MinPlacements don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getDesiredDuration(), other.getDesiredDuration()))
        {
            dUtils.devLog("Constraints equality check failed. DesiredDuration don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(getDesiredPlacementCount(), other.getDesiredPlacementCount()))
        {
            dUtils.devLog("Constraints equality check failed. DesiredPlacement counts don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(getDuration(), other.getDuration()))
        {
            dUtils.devLog("Constraints equality check failed. Duration don't match.");
            return false;
        }
        if (!SCTE130Utils.objectsEqual(getPlacementCount(), other.getPlacementCount()))
        {
            dUtils.devLog("Constraints equality check failed. Placement counts don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
        {
            dUtils.devLog("Constraints equality check failed. Exts don't match.");
            return false;
        }
        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory =  SOAPFactory.newInstance();
        // Each call creates a new element from a new SOAPFactory, so repeated calls return
        // separate trees.
        SOAPElement constraints = factory.createElement(ELE_CONSTRAINTS, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(constraints, "adm");
        // Attributes are set before any child is appended.
        SCTE130Utils.addOtherAttributes(constraints, anyAttributes);
        //add child elements
        SCTE130Utils.addChildElement(constraints, getAdType());
        SCTE130Utils.addChildElement(constraints, getMaxDuration());
        SCTE130Utils.addChildElement(constraints, getMinDuration());
        SCTE130Utils.addChildElement(constraints, getDesiredDuration());
        SCTE130Utils.addChildElement(constraints, getDuration());
        SCTE130Utils.addChildElement(constraints, getMaxPlacementCount());
        SCTE130Utils.addChildElement(constraints, getMinPlacementCount());
        SCTE130Utils.addChildElement(constraints, getDesiredPlacementCount());
        SCTE130Utils.addChildElement(constraints, getPlacementCount());
        SCTE130Utils.addChildElement(constraints, getEffectiveStart());
        SCTE130Utils.addChildElement(constraints, getEffectiveEnd());
        SCTE130Utils.addChildElement(constraints, getScope());
        // Ext comes last, as in the schema sequence.
        SCTE130Utils.addChildElement(constraints, getExt());

        return constraints;
    }

    /**
     * Adds one extra attribute, or replaces an existing one of the same name. getSOAPElement
     * writes these before the children.
     */
    public void addAnyAttribute(String attributeName, String attributeValue)
    {
        anyAttributes.put(attributeName, attributeValue);
    }
    /**
     * The getter and setter pairs below read or replace one field each, with no checks. equals and
     * getSOAPElement read the fields through these getters, so they see whatever a setter stored.
     */
    public Duration getDuration() {
        return duration;
    }
    public void setDuration(Duration duration) {
        this.duration = duration;
    }
    public PlacementCount getPlacementCount() {
        return placementCount;
    }
    public void setPlacementCount(PlacementCount placementCount) {
        this.placementCount = placementCount;
    }
    public EffectiveEndDateTime getEffectiveEnd() {
        return effectiveEnd;
    }
    public void setEffectiveEnd(EffectiveEndDateTime effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }
    public EffectiveStartDateTime getEffectiveStart() {
        return effectiveStart;
    }
    public void setEffectiveStart(EffectiveStartDateTime effectiveStart) {
        this.effectiveStart = effectiveStart;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
    public DesiredDuration getDesiredDuration() {
        return desiredDuration;
    }
    public void setDesiredDuration(DesiredDuration desiredDuration) {
        this.desiredDuration = desiredDuration;
    }


    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public MaxDuration getMaxDuration() {
        return maxDuration;
    }


    public void setMaxDuration(MaxDuration maxDuration) {
        this.maxDuration = maxDuration;
    }

    public MaxPlacementCount getMaxPlacementCount() {
        return maxPlacementCount;
    }
    public void setMaxPlacementCount(MaxPlacementCount maxPlacementCount) {
        this.maxPlacementCount = maxPlacementCount;
    }
    public MinDuration getMinDuration() {
        return minDuration;
    }
    public void setMinDuration(MinDuration minDuration) {
        this.minDuration = minDuration;
    }
    public MinPlacementCount getMinPlacementCount() {
        return minPlacementCount;
    }
    public void setMinPlacementCount(MinPlacementCount minPlacementCount) {
        this.minPlacementCount = minPlacementCount;
    }
    public DesiredPlacementCount getDesiredPlacementCount() {
        return desiredPlacementCount;
    }
    public void setDesiredPlacementCount(DesiredPlacementCount desiredPlacementCount) {
        this.desiredPlacementCount = desiredPlacementCount;
    }

    /**
     * Scope is emitted after the effective start and end times and before Ext, following the
     * schema sequence.
     */
    public Scope getScope() {
        return scope;
    }
    public void setScope(Scope scope) {
        this.scope = scope;
    }

}
