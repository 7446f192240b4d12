/*
 * Represents one adm Placement element as a mutable object that can be read from a DOM element,
 * built by hand, compared, and written back out as a SOAP element. Parsing reads the four named
 * attributes and collects the rest into anyAttributes. It hands each child element to the factory
 * found by SCTE130MessageFactoryLocator and keeps the result in whichever field matches its type.
 * getSOAPElement reverses this: it writes the named attributes, then anyAttributes, then the child
 * objects in a fixed order. equals walks the same fields one by one and logs the first mismatch.
 */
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

public class Placement implements MessageInterface {
    private String id = null;
    private String action = null;
    private String placementControlRef = null;
    /**
     * Initialized here so that hand-built instances can take addAnyAttribute calls; the Element
     * constructor replaces it with the map returned by locateOtherAttributes. As a TreeMap it
     * keeps names sorted and rejects a null name with NullPointerException.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    /**
     * Primitive, so it is 0 unless set, and getSOAPElement writes it in every case; a placement
     * built with the no-arg constructor gets position="0".
     */
    private int position;

    private Tracking tracking = null;
    private Content content = null;
    private ContentRotationList rotationList = null;
    private PlacementConstraints placementConstraints = null;
    private Ext ext = null;
    
    public static final String ELE_PLACEMENT = "Placement";
    
    private static final String ATTR_ID = "id";
    private static final String ATTR_PC_REF = "placementControlRef";
    private static final String ATTR_ACTION = "action";
    private static final String ATTR_POSITION = "position";
    
    
    /**
     * Instance field initializers run before any constructor body, so this array is already filled
     * when the Element constructor passes it to locateOtherAttributes with the element's
     * attributes.
     */
    private String[] namedAttributes = {ATTR_ID, ATTR_PC_REF, ATTR_ACTION, ATTR_POSITION};
    
    /**
     * Builds the Placement from its parsed XML element, including its child elements.
     */
    public Placement(Element element) throws Exception {
        // DOM getAttribute returns an empty string, not null, for an absent attribute, so the
        // length test is what leaves position at 0 when it is missing. A non-integer value such as
        // "1.5" makes parseInt throw NumberFormatException out of the constructor.
        String remotePosition = element.getAttribute(ATTR_POSITION);
        
        if ((remotePosition != null) && (remotePosition.length() > 0)) {
            this.position = Integer.parseInt(remotePosition);
        }
            
        // For the same reason, these three fields hold empty strings rather than null when their
        // attributes are missing, unlike the nulls a no-arg instance starts with.
        this.id = element.getAttribute(ATTR_ID);
        this.action = element.getAttribute(ATTR_ACTION);
        this.placementControlRef = element.getAttribute(ATTR_PC_REF);
        
        this.anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());
        
        NodeList list = element.getChildNodes();
        
        // Only Element children are handled; whitespace text and comments between them are
        // skipped. A factory is looked up per child. A later child producing an already-seen type
        // overwrites the earlier one, and objects of any type not tested below are dropped. Unlike
        // the constructors, parsing can set both content and rotationList.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element)node;
                
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                
                Object obj = factory.allocateSCTE130Message(child);
                
                // These are independent ifs rather than else-ifs, so an object that is an instance
                // of several of these types is stored in every matching field.
                if (obj instanceof Tracking) {
                    this.tracking = (Tracking)obj;
                }
                
                if (obj instanceof Content) {
                    this.content = (Content)obj;
                }
                
                if (obj instanceof ContentRotationList) {
                    this.rotationList = (ContentRotationList)obj;
                }
                
                if (obj instanceof PlacementConstraints) {
                    this.placementConstraints = (PlacementConstraints)obj;
                }
                
                if (obj instanceof Ext) {
                    this.ext = (Ext)obj;
                }
            }
        }
    }
    
    /**
     * Simple constructor for Placement data element.
     */
    public Placement() {
    }
    
    /**
     * Constructor that also allows for outside entities to populate the data, with a single content item.
     * @param id
     * @param action
     * @param placementControlRef
     * @param position
     * @param tracking
     * @param content
     * @param placementConstraints
     * @param ext
     */
    public Placement(String id, String action, String placementControlRef, int position, Tracking tracking,
            Content content, PlacementConstraints placementConstraints, Ext ext) {
        // The two field-populating constructors differ only in the sixth parameter's type, so a
        // call passing a bare null there is ambiguous and needs a cast to compile. This one stores
        // the single Content and leaves rotationList null.
        this.id = id;
        this.action = action;
        this.placementControlRef = placementControlRef;
        this.position = position;
        this.tracking = tracking;
        this.content = content;
        this.rotationList = null;
        this.placementConstraints = placementConstraints;
        this.ext = ext;
    }
    
    /**
     * Constructor that also allows for outside entities to populate the data, with a list of content items
     * to rotate over.
     * @param id
     * @param action
     * @param placementControlRef
     * @param position
     * @param tracking
     * @param rotationList
     * @param placementConstraints
     * @param ext
     */
    public Placement(String id, String action, String placementControlRef, int position, Tracking tracking,
            ContentRotationList rotationList, PlacementConstraints placementConstraints, Ext ext) {
        this.id = id;
        this.action = action;
        this.placementControlRef = placementControlRef;
        this.position = position;
        this.tracking = tracking;
        // Mirror of the single-content constructor: it stores the rotation list and sets content
        // to null, so the instance starts with only one of the two.
        this.content = null;
        this.rotationList = rotationList;
        this.placementConstraints = placementConstraints;
        this.ext = ext;
    }
    
    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is MessageInterface. The argument must be a Placement or the cast throws
     * ClassCastException. Checks run position, id, control ref, action, then the five child
     * objects, and return false at the first difference after logging it. anyAttributes are not
     * compared.
     */
    public boolean equals(MessageInterface obj) {
        Placement placement = (Placement)obj;
        
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        
        if (placement.getPosition() != this.getPosition()) {
            dUtils.devLog("Placement equality check failed. Positions don't match.");
            return false;
        }
        
        if (!SCTE130Utils.stringsEqual(placement.getId(), this.getId())) {
            dUtils.devLog("Placement equality check failed. IDs don't match.");
            return false;
        }
        
        if (!SCTE130Utils.stringsEqual(placement.getPlacementControlRef(), this.getPlacementControlRef())) {
            dUtils.devLog("Placement equality check failed. PlacementControlRefs don't match.");
            return false;
        }
        
        if (!SCTE130Utils.stringsEqual(placement.getAction(), this.getAction())) {
            dUtils.devLog("Placement equality check failed. Actions don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getTracking(), placement.getTracking())) {
            dUtils.devLog("Placement equality check failed. Tracking don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getContent(), placement.getContent())) {
            dUtils.devLog("Placement equality check failed. Contents don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(this.getRotationList(), placement.getRotationList())) {
            dUtils.devLog("Placement equality check failed. RotationLists don't match.");
            return false;
        }
        
        if (!SCTE130Utils.objectsEqual(this.getPlacementConstraints(), placement.getPlacementConstraints())) {
            dUtils.devLog("Placement equality check failed. PlacementConstraints don't match.");
            return false;
        }

        if (!SCTE130Utils.objectsEqual(this.getExt(), placement.getExt())) {
            dUtils.devLog("Placement equality check failed. Exts don't match.");
            return false;
        }
        
        return true;
    }
    
    /**
     * Builds a fresh element from the current field values on each call, under the adm prefix and
     * the URI SCTE130Namespaces maps to it. Children are appended as Tracking, Content, rotation
     * list, PlacementConstraints, Ext, whatever their order in a parsed source.
     */
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement placement = factory.createElement(ELE_PLACEMENT, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(placement, "adm");
        
        SCTE130Utils.setAttribute(placement, ATTR_ID, this.getId());
        SCTE130Utils.setAttribute(placement, ATTR_POSITION, this.getPositionAsStr());
        SCTE130Utils.setAttribute(placement, ATTR_ACTION, this.getAction());
        SCTE130Utils.setAttribute(placement, ATTR_PC_REF, this.getPlacementControlRef());
        
        SCTE130Utils.addOtherAttributes(placement, this.anyAttributes);
        
        SCTE130Utils.addChildElement(placement, this.getTracking());
        SCTE130Utils.addChildElement(placement, this.getContent());
        SCTE130Utils.addChildElement(placement, this.getRotationList());
        SCTE130Utils.addChildElement(placement, this.getPlacementConstraints());
        SCTE130Utils.addChildElement(placement, this.getExt());
        
        return placement;
    }
    
    /**
     * Adding a name that is already present replaces its earlier value; the attribute appears in
     * the next getSOAPElement result.
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        this.anyAttributes.put(attributeName, attributeValue);
    }

    public PlacementConstraints getPlacementConstraints() {
        return placementConstraints;
    }

    public void setPlacementConstraints(PlacementConstraints placementConstraints) {
        this.placementConstraints = placementConstraints;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public String getPlacementControlRef() {
        return placementControlRef;
    }

    public void setPlacementControlRef(String placementControlRef) {
        this.placementControlRef = placementControlRef;
    }

    public int getPosition() {
        return position;
    }
    
    public String getPositionAsStr() {
        // String concatenation gives the decimal form for setAttribute; for example, 12 becomes
        // "12" and -3 becomes "-3".
        return (position + "");
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ContentRotationList getRotationList() {
        return rotationList;
    }

    public void setRotationList(ContentRotationList rotationList) {
        this.rotationList = rotationList;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }
}
