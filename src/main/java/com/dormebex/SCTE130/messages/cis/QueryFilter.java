/*
 * Holds a cis QueryFilter: an optional op attribute plus lists of FilterElement and
 * AdvancedFilterElement children. The Element constructor parses the children through a factory
 * located per child. getSOAPElement writes op, then every FilterElement, then every
 * AdvancedFilterElement. equals compares op and both lists.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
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

/**
 * QueryFilter
 */
public class QueryFilter implements MessageInterface {
    /**
     * Stays null when the parsed attribute is missing or empty; any string is accepted, not just
     * INCLUDE or EXCLUDE.
     */
    private String op = null;
    private List<FilterElement> filterElements = null;
    private List<AdvancedFilterElement> advancedFilterElements = null;

    public static final String ELE_QUERY_FILTER = "QueryFilter";
    private static final String ATTR_OP = "op";

    /**
     * Values offered for op; this class never checks op against them.
     */
    public static final String INCLUDE = "include";
    public static final String EXCLUDE = "exclude";

    public QueryFilter(Element element) throws Exception {
        String remoteOp = element.getAttribute(ATTR_OP);
        // Because getAttribute yields "" for a missing attribute, the length test is what keeps op
        // null. For example, op="" leaves null, while op="exclude" stores "exclude".
        if (null != remoteOp && remoteOp.length() > 0)
            this.op = remoteOp;

        NodeList list = element.getChildNodes();
        for (int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if (node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory smf = SCTE130MessageFactoryLocator.getMessageFactory(child);
                // Each list is created only when its first matching child arrives, so a kind with
                // no children stays null. Children keep document order within their own list, and
                // objects of other types are dropped.
                Object obj = smf.allocateSCTE130Message(child);
                if (obj instanceof FilterElement) {
                    if (this.filterElements == null)
                        this.filterElements = new ArrayList<FilterElement>();
                    this.filterElements.add((FilterElement) obj);
                }
                if (obj instanceof AdvancedFilterElement) {
                    if (this.advancedFilterElements == null)
                        this.advancedFilterElements = new ArrayList<AdvancedFilterElement>();
                    this.advancedFilterElements.add((AdvancedFilterElement) obj);
                }
            }
        }
    }


    public QueryFilter() {}

    /**
     * Sets only the plain filter list; advancedFilterElements stays null.
     */
    public QueryFilter(String op,
                       List<FilterElement> filterElements) {
        this.op = op;
        this.filterElements = filterElements;
    }

    /**
     * The boolean is never read. Without it this constructor and the one above would both erase to
     * (String, List) and could not coexist.
     */
    public QueryFilter(String op,
                       List<AdvancedFilterElement> advancedFilterElements,
                       boolean noOp) {
        this.op = op;
        this.advancedFilterElements = advancedFilterElements;
    }

    /**
     * The argument is cast without a type check, so a non-QueryFilter throws ClassCastException;
     * the lists may be null on either side when compared.
     */
    public boolean equals(MessageInterface object) {
    	QueryFilter obj = (QueryFilter) object;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        // Is the op ok?
        if (!SCTE130Utils.stringsEqual(this.getOp(), obj.getOp())) {
            dUtils.devLog("QueryFilter equality check failed. Ops don't match.");
            return false;
        }

        //Are the FilterElements ok?
        if (!SCTE130Utils.listsEqual(this.getFilterElements(), obj.getFilterElements())) {
            dUtils.devLog("QueryFilter equality check failed. FilterElements don't match.");
            return false;
        }

        //Are the AdvancedFilterElements ok?
        if (!SCTE130Utils.listsEqual(this.getAdvancedFilterElements(), obj.getAdvancedFilterElements())) {
            dUtils.devLog("QueryFilter equality check failed. AdvancedFilterElements don't match.");
            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces scte130NSM = SCTE130Namespaces.getInstance();
        SOAPFactory sf = SOAPFactory.newInstance();
        SOAPElement queryFilter = sf.createElement(ELE_QUERY_FILTER,
                                                   "cis",
                                                   scte130NSM.getURIForName("cis"));
        scte130NSM.populateNamespace(queryFilter, "cis");

        // op is passed as held, null when unset.
        SCTE130Utils.setAttribute(queryFilter, ATTR_OP, getOp());
        SCTE130Utils.addChildElementList(queryFilter, getFilterElements());
        // All advanced elements come after all plain ones, so input that interleaved the two kinds
        // is written back grouped.
        SCTE130Utils.addChildElementList(queryFilter, getAdvancedFilterElements());

        return queryFilter;
    }
    public List<FilterElement> getFilterElements() {
        return filterElements;
    }

    public String getOp() {
        return op;
    }

    public List<AdvancedFilterElement> getAdvancedFilterElements() {
        return advancedFilterElements;
    }

    public void setAdvancedFilterElements(List<AdvancedFilterElement> advancedFilterElements) {
        this.advancedFilterElements = advancedFilterElements;
    }

    public void setFilterElements(List<FilterElement> filterElements) {
        this.filterElements = filterElements;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
