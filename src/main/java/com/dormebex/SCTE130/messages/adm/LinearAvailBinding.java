/*
 * Adds a splice event ID, a list of ProviderAvailID messages and a Window to the opportunity
 * fields of OpportunityBinding. The Element constructor lets the superclass read its part first,
 * then parses spliceEventID. It then turns each child element into a message through its located
 * factory, collecting ProviderAvailIDs in order and keeping the last Window. getSOAPElement writes
 * the inherited opportunity attributes alongside the splice ID, and equals checks the superclass
 * fields before its own.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LinearAvailBinding extends OpportunityBinding implements MessageInterface {
    private List<ProviderAvailID> providerAvailIds = null;
    private Window window = null;
    /**
     * Holds an unsigned 32-bit value in a signed int: parsing "4294967295" stores -1, and
     * getSpliceEventIDAsStr turns -1 back into "4294967295". It stays 0 when the attribute is
     * absent or empty.
     */
    private int spliceEventID;

    public static final String ELE_LINEAR_AVAIL_BINDING = "LinearAvailBinding";
    private static final String ATTR_SPLICE_EVENT_ID = "spliceEventID";

    public LinearAvailBinding(Element element) throws Exception {
        super(element);
        String remoteSpliceEventId = element.getAttribute(ATTR_SPLICE_EVENT_ID);
        if (remoteSpliceEventId != null && remoteSpliceEventId.length() > 0) {
            // parseUnsignedInt throws NumberFormatException for a leading minus sign, a non-digit
            // or a value above 4294967295, and that exception propagates out of the constructor.
            this.spliceEventID = Integer.parseUnsignedInt(remoteSpliceEventId);
        }

        NodeList list = element.getChildNodes();
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            // Only element children are handled. Any child that yields neither a ProviderAvailID
            // nor a Window is dropped, and when there are several Window children the last one is
            // kept.
            if (node instanceof Element) {
                Element child = (Element) node;
                Object obj = SCTE130MessageFactoryLocator.getMessageFactory(child).allocateSCTE130Message(child);
                if (obj instanceof ProviderAvailID) {
                    if (this.providerAvailIds == null) {
                        this.providerAvailIds = new ArrayList<ProviderAvailID>();
                    }
                    this.providerAvailIds.add((ProviderAvailID) obj);
                }
                if (obj instanceof Window) {
                    this.window = (Window) obj;
                }
            }
        }
    }


    public LinearAvailBinding() {
    }

    /**
     * The list is kept as the same reference the caller passed, not a copy.
     */
    public LinearAvailBinding(String opportunityType, int opportunityNumber, int opportunitiesExpected, int spliceEventID,
                              List<ProviderAvailID> providerAvailIds, Window window) {
        super(opportunityType, opportunityNumber, opportunitiesExpected);
        this.providerAvailIds = providerAvailIds;
        this.window = window;
        this.spliceEventID = spliceEventID;
    }

    public  boolean equals(MessageInterface obj) {
        // The superclass check runs first, so a mismatch in the opportunity fields returns before
        // any of this class's fields are looked at.
        if (!super.equals(obj)) {
            return false;
        }
        LinearAvailBinding other = (LinearAvailBinding)obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if (!SCTE130Utils.listsEqual(other.getProviderAvailIds(),getProviderAvailIds())) {
            dUtils.devLog("LinearAvailBinding equality check failed. LinearAvailBinding ProviderAvailIds don't match.");
            return false;
        }
        if (! SCTE130Utils.objectsEqual(other.getWindow(),getWindow())) {
            dUtils.devLog("LinearAvailBinding equality check failed. LinearAvailBinding Windows don't match.");
            return false;
        }
        // Comparing the raw ints gives the same result as comparing the unsigned values, because
        // each int maps to exactly one unsigned value.
        if ( getSpliceEventID() != other.getSpliceEventID()) {
            dUtils.devLog("LinearAvailBinding equality check failed. SpliceEventIDs don't match.");
            return false;
        }
        return true;
    }

    public  SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement linear = factory.createElement(ELE_LINEAR_AVAIL_BINDING, "adm", nameSpaces.getURIForName("adm"));

        nameSpaces.populateNamespace(linear, "adm");

        SCTE130Utils.setAttribute(linear, ATTR_OPPORTUNITY_TYPE, getOpportunityType());
        SCTE130Utils.setAttribute(linear, ATTR_OPPORTUNITY_NUMBER, getOpportunityNumberAsStr());
        SCTE130Utils.setAttribute(linear, ATTR_OPPORTUNITY_EXPECTED, getOpportunitiesExpectedAsStr());
        SCTE130Utils.setAttribute(linear,ATTR_SPLICE_EVENT_ID,getSpliceEventIDAsStr());
        // anyAttributes is declared in the superclass, and nothing in this class adds to it.
        SCTE130Utils.addOtherAttributes(linear,anyAttributes);
        // Children follow the attributes: the provider avail IDs in list order, then the Window.
        SCTE130Utils.addChildElementList(linear, getProviderAvailIds());
        SCTE130Utils.addChildElement(linear, getWindow());

        return linear;
    }

    public List<ProviderAvailID> getProviderAvailIds() {
        return providerAvailIds;
    }

    public void setProviderAvailIds(List<ProviderAvailID> providerAvailIds) {
        this.providerAvailIds = providerAvailIds;
    }

    public Window getWindow() {
        return window;
    }
    public void setWindow(Window window) {
        this.window = window;
    }

    public int getSpliceEventID() {
        return spliceEventID;
    }

    public String getSpliceEventIDAsStr() {
        return Integer.toUnsignedString(spliceEventID);
    }

    public void setSpliceEventID(int spliceEventID) {
        this.spliceEventID = spliceEventID;
    }
}
