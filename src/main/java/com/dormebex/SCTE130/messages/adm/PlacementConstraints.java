/*
 * Holds the constraint children of a placement (duration, effective start and end, scope,
 * extension) and converts them between a DOM element, Java fields and a SOAP element. The Element
 * constructor gathers the element's attributes into anyAttributes and routes each child element
 * through its located factory into the field of the matching type. getSOAPElement writes
 * anyAttributes and the children back in a fixed order. The element reads no attributes by name,
 * and equals compares only the five child objects.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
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
 * PlacementConstraints element of the "adm" namespace: duration, effective start and end, scope and extension
 * data that modify a Placement.
 */

public class PlacementConstraints implements MessageInterface {
    /**
     * Replaced as a whole by the Element constructor; addAnyAttribute adds to whichever map is
     * current.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    /**
     * Empty because this element reads no attribute into a field; the parsed element's full
     * attribute set goes to locateOtherAttributes along with this list.
     */
    private String[] namedAttributes = new String[0];
    
    private Duration duration = null;
    private EffectiveStartDateTime effectiveStart = null;
    private EffectiveEndDateTime effectiveEnd = null;
    private Scope scope = null;
    private Ext ext = null;
    
    public static final String ELE_PLACEMENT_CONSTRAINTS = "PlacementConstraints";

    /**
     * Builds the PlacementConstraints from its parsed XML element, including its child elements.
     */
    public PlacementConstraints(Element element) throws Exception {
        this.anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());
        
        NodeList list = element.getChildNodes();
        
        // Non-element children such as whitespace are skipped, and a factory is located per child.
        // A later child of a type already seen replaces the earlier one. Children whose object is
        // none of the five types are discarded, so they do not reappear in getSOAPElement.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element)node;
                
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                
                Object obj = factory.allocateSCTE130Message(child);
                
                if (obj instanceof EffectiveStartDateTime) {
                    this.effectiveStart = (EffectiveStartDateTime)obj;
                }
                
                if (obj instanceof EffectiveEndDateTime) {
                    this.effectiveEnd = (EffectiveEndDateTime)obj;
                }
                
                if (obj instanceof Scope) {
                    this.scope = (Scope)obj;
                }
                
                if (obj instanceof Duration) {
                    this.duration = (Duration)obj;
                }
                
                if (obj instanceof Ext) {
                    this.ext = (Ext)obj;
                }
            }
        }
    }

    /**
     * Simple constructor for the PlacementConstraints data element.
     */
    public PlacementConstraints() {
    }
    
    /**
     * Constructor that also allows for outside entities to populate the data.
     * @param duration
     * @param effectiveStart
     * @param effectiveEnd
     * @param scope
     * @param ext
     */
    public PlacementConstraints(Duration duration, EffectiveStartDateTime effectiveStart, 
            EffectiveEndDateTime effectiveEnd, Scope scope, Ext ext) {
        this.duration = duration;
        this.effectiveStart = effectiveStart;
        this.effectiveEnd = effectiveEnd;
        this.scope = scope;
        this.ext = ext;
    }
    
    /**
     * The argument must be a PlacementConstraints or the cast throws ClassCastException. Checks
     * run start, end, scope, duration, Ext and stop with false at the first difference after
     * logging it. anyAttributes take no part, so instances differing only in extra attributes
     * compare equal.
     */
    public boolean equals(MessageInterface obj) {
        PlacementConstraints placementConstraints = (PlacementConstraints)obj;
        
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        
        if (!SCTE130Utils.objectsEqual(this.getEffectiveStart(), placementConstraints.getEffectiveStart())) {
            dUtils.devLog("PlacementConstraints equality check failed. EffectiveStartDateTimes don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getEffectiveEnd(), placementConstraints.getEffectiveEnd())) {
            dUtils.devLog("PlacementConstraints equality check failed. EffectiveEndDateTimes don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getScope(), placementConstraints.getScope())) {
            dUtils.devLog("PlacementConstraints equality check failed. Scope don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getDuration(), placementConstraints.getDuration())) {
            dUtils.devLog("PlacementConstraints equality check failed. Duration don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getExt(), placementConstraints.getExt())) {
            dUtils.devLog("Constraints equality check failed. Exts don't match.");
            return false;
        }
        
        return true;
    }
    
    /**
     * Children are appended as duration, start, end, scope, Ext, which differs from the order
     * equals checks them in. A new element is built on every call, so changes made through the
     * setters show in the next result.
     */
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement constraints = factory.createElement(ELE_PLACEMENT_CONSTRAINTS, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(constraints, "adm");
        
        SCTE130Utils.addOtherAttributes(constraints, this.anyAttributes);
        
        SCTE130Utils.addChildElement(constraints, this.getDuration());
        SCTE130Utils.addChildElement(constraints, this.getEffectiveStart());
        SCTE130Utils.addChildElement(constraints, this.getEffectiveEnd());
        SCTE130Utils.addChildElement(constraints, this.getScope());
        SCTE130Utils.addChildElement(constraints, this.getExt());
        
        return constraints;
    }
    
    public void addAnyAttribute(String attributeName, String attributeValue) {
        // A repeated name overwrites its earlier value, and the TreeMap keeps names in sorted
        // order.
        this.anyAttributes.put(attributeName, attributeValue);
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

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
