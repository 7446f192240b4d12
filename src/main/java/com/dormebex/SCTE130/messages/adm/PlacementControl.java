/*
 * Models an adm PlacementControl: an id, an action, a numeric position, and optional content,
 * opportunity constraints, a placement date-time and an extension. Reading from a DOM element
 * takes the three named attributes and gathers the others into anyAttributes. It turns each child
 * element into an object through the factory SCTE130MessageFactoryLocator returns and stores it by
 * type. getSOAPElement writes the same data back under the adm namespace, and equals compares
 * position, id, action and the four child objects in turn.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlacementControl implements MessageInterface {
    private String id = null;
    private String action = null;
    /**
     * Defaults to 0 and is always emitted, so an unset position is written as "0".
     */
    private int position;
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    
    private Content content = null;
    private OpportunityConstraints constraints = null;
    private PlacementDateTime placementDateTime = null;
    private Ext ext = null;

    public static final String ELE_PLACEMENT_CONTROL = "PlacementControl";
    
    private static final String ATTR_ID = "id";
    private static final String ATTR_ACTION = "action";
    private static final String ATTR_POSITION = "position";
    
    /**
     * Passed to locateOtherAttributes with the element's attributes; field initializers run before
     * the constructor body, so the array is filled when that call happens.
     */
    private String[] namedAttributes = {ATTR_ID, ATTR_ACTION, ATTR_POSITION};
    
    /**
     * Action names defined for callers; nothing here checks action against them, so a parsed or
     * set action may hold any string.
     */
    public static final String ACTION_DELETE = "Delete";
    public static final String ACTION_FILL = "Fill";
    public static final String ACTION_FIXED = "Fixed";
    public static final String ACTION_REPLACE = "Replace";
    
    /**
     * Builds the PlacementControl from its parsed XML element, including its child elements.
     */
    public PlacementControl(Element element) throws Exception {
        // getAttribute gives an empty string for a missing attribute, which the length test turns
        // into the default 0. Text such as "two" makes parseInt throw NumberFormatException out of
        // the constructor.
        String remotePosition = element.getAttribute(ATTR_POSITION);
        
        if ((remotePosition != null) && (remotePosition.length() > 0)) {
            this.position = Integer.parseInt(remotePosition);
        }
        
        // id and action likewise become empty strings, not null, when their attributes are absent.
        this.id = element.getAttribute(ATTR_ID);
        this.action = element.getAttribute(ATTR_ACTION);
        
        this.anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());
        
        NodeList list = element.getChildNodes();
        
        // Only element children are converted, each with its own factory lookup. A later child of
        // a type already seen overwrites the earlier one, and a child whose object matches none of
        // the four types is dropped.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element)node;
                
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                
                Object obj = factory.allocateSCTE130Message(child);
                
                if (obj instanceof Content) {
                    this.content = (Content)obj;
                }
                
                if (obj instanceof OpportunityConstraints) {
                    this.constraints = (OpportunityConstraints)obj;
                }
                
                if (obj instanceof PlacementDateTime) {
                    this.placementDateTime = (PlacementDateTime)obj;
                }
                
                if (obj instanceof Ext) {
                    this.ext = (Ext)obj;
                }
            }
        }
    }
    
    /**
     * Simple constructor for the PlacementControl data element.
     */
    public PlacementControl() {
    }
    
    /**
     * Constructor that also allows for the outside world to populate the data
     * @param id
     * @param action
     * @param position
     * @param content
     * @param constraints
     * @param placementDateTime
     * @param ext
     */
    public PlacementControl(String id, String action, int position, Content content, OpportunityConstraints constraints, 
            PlacementDateTime placementDateTime, Ext ext) {
        // Stores the arguments as given; anyAttributes stays the empty map from its initializer
        // until addAnyAttribute is called.
        this.id = id;
        this.action = action;
        this.position = position;
        this.content = content;
        this.constraints = constraints;
        this.placementDateTime = placementDateTime;
        this.ext = ext;
    }
    
    /**
     * Overloads Object.equals instead of overriding it, so it is chosen only for a
     * MessageInterface-typed argument, which must be a PlacementControl or the cast fails. Fields
     * are checked as position, id, action, content, constraints, date-time, Ext; the first
     * difference is logged and returns false. anyAttributes are ignored.
     */
    public boolean equals(MessageInterface obj) {
        PlacementControl placementControl = (PlacementControl)obj;
        
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        
        if (placementControl.getPosition() != this.getPosition()) {
            dUtils.devLog("PlacementControl equality check failed. ONums don't match.");
            return false;
        }
        
        if (!SCTE130Utils.stringsEqual(placementControl.getId(), this.getId())) {
            dUtils.devLog("PlacementControl equality check failed. IDs don't match.");
            return false;
        }
        
        if (!SCTE130Utils.stringsEqual(placementControl.getAction(), this.getAction())) {
            dUtils.devLog("PlacementControl equality check failed. Actions don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getContent(), placementControl.getContent())) {
            dUtils.devLog("PlacementControl equality check failed. Contents don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getConstraints(), placementControl.getConstraints())) {
            dUtils.devLog("PlacementControl equality check failed. Constraints don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(this.getPlacementDateTime(), placementControl.getPlacementDateTime())) {
            dUtils.devLog("PlacementControl equality check failed. PlacementDateTimes don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getExt(), placementControl.getExt())) {
            dUtils.devLog("PlacementControl equality check failed. Exts don't match.");
            return false;
        }
        
        return true;
    }
    
    /**
     * Builds a new adm element on each call: id, position and action attributes, then
     * anyAttributes, then children in the order content, constraints, date-time, Ext.
     */
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement placementControl = factory.createElement(ELE_PLACEMENT_CONTROL, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(placementControl, "adm");
        
        SCTE130Utils.setAttribute(placementControl, ATTR_ID, this.getId());
        SCTE130Utils.setAttribute(placementControl, ATTR_POSITION, this.getPositionAsStr());
        SCTE130Utils.setAttribute(placementControl, ATTR_ACTION, this.getAction());
        
        SCTE130Utils.addOtherAttributes(placementControl, this.anyAttributes);
        
        SCTE130Utils.addChildElement(placementControl, this.getContent());
        SCTE130Utils.addChildElement(placementControl, this.getConstraints());
        SCTE130Utils.addChildElement(placementControl, this.getPlacementDateTime());
        SCTE130Utils.addChildElement(placementControl, this.getExt());

        return placementControl;
    }
    
    public void addAnyAttribute(String attributeName, String attributeValue) {
        // Adding an existing name replaces its value; a null name throws NullPointerException from
        // the TreeMap.
        this.anyAttributes.put(attributeName, attributeValue);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public OpportunityConstraints getConstraints() {
        return constraints;
    }

    public void setConstraints(OpportunityConstraints constraints) {
        this.constraints = constraints;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PlacementDateTime getPlacementDateTime() {
        return placementDateTime;
    }

    public void setPlacementDateTime(PlacementDateTime placementDateTime) {
        this.placementDateTime = placementDateTime;
    }

    public int getPosition() {
        return position;
    }
    
    public String getPositionAsStr() {
        // Decimal text of position for use as an attribute value; for example, 5 gives "5".
        return (position + "");
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
