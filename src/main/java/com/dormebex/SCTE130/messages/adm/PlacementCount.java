/*
 * Carries a single integer count of placements as the text content of an adm PlacementCount
 * element. The Element constructor parses the count from the element's text and gathers the
 * element's attributes into anyAttributes. getSOAPElement writes the attributes and the count back
 * as a text node, and equals compares the counts alone.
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

public class PlacementCount implements MessageInterface {
    private int placements;
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
    private String[] namedAttributes = new String[0];

    public static final String ELE_PLACEMENT_COUNT = "PlacementCount";
    
    /**
     * Builds the PlacementCount from its parsed XML element, reading the count from its text content.
     */
    public PlacementCount(Element element) {
        this.anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());
        
        NodeList list = element.getChildNodes();
        
        String remotePlacements = null;
        
        // Each non-empty Text child is trimmed, parsed and overwrites the previous value, so the
        // last one wins; CDATA sections are Text in DOM, so they count too. For text "  12 " the
        // count is 12. With no text the count stays 0. Non-numeric text makes parseInt throw
        // NumberFormatException, which is unchecked and so needs no throws clause.
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Text) {
                remotePlacements = ((Text)node).getData().trim();
                
                if ((remotePlacements != null) && (remotePlacements.length() > 0)) {
                    this.placements = Integer.parseInt(remotePlacements);
                }
            }
        }
    }
    
    /**
     * Simple constructor for PlacementCount data element.
     */
    public PlacementCount() {
    }
    
    /**
     * Constructor when the outside world would like to populate data object
     * @param placements
     */
    public PlacementCount(int placements) {
        this.placements = placements;
    }
    
    public boolean equals(MessageInterface obj) {
        // The argument must be a PlacementCount or the cast throws ClassCastException;
        // anyAttributes are not compared.
        PlacementCount other = (PlacementCount)obj;
        
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        
        if (this.getPlacements() != other.getPlacements()) {
            dUtils.devLog("PlacementCount equality check failed. Placements don't match.");
            return false;
        }
        
        return true;
    }
    
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement count = factory.createElement(ELE_PLACEMENT_COUNT, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(count, "adm");
        
        SCTE130Utils.addOtherAttributes(count, this.anyAttributes);
        
        // The count is always written, so a count never set appears as "0".
        count.addTextNode(this.getPlacementsAsStr());
        
        return count;
    }
    
    public void addAnyAttribute(String attributeName, String attributeValue) {
        this.anyAttributes.put(attributeName, attributeValue);
    }
    
    public String getPlacementsAsStr() {
        return (this.placements + "");
    }

    public int getPlacements() {
        return placements;
    }

    public void setPlacements(int placements) {
        this.placements = placements;
    }
}
