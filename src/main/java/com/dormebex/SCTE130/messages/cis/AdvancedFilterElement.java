/*
 * Holds one advanced filter for a CIS query: an identifier, a query-language label and the query
 * text, read from or written to a cis-namespaced XML element. The Element constructor reads the
 * two attributes and gathers the query from the element's text children. getSOAPElement writes the
 * same three values back as attributes plus one CDATA child, so a parsed element and its rebuilt
 * SOAP form can be compared field by field through equals.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class AdvancedFilterElement implements MessageInterface {
    private String queryId = null;
    private String ql = null;
    private String query = null;

    public static final String ELE_ADVANCED_FILTER_ELEMENT = "AdvancedFilterElement";
    private static final String ATTR_QUERY_ID = "queryId";
    private static final String ATTR_QL = "ql";

    public AdvancedFilterElement(Element ele) throws Exception {
        String remoteQL = ele.getAttribute(ATTR_QL);

        // DOM getAttribute returns an empty string for a missing attribute, so ql stays null
        // unless the attribute has text, whereas queryId below becomes "" when the attribute is
        // absent.
        if(remoteQL != null && remoteQL.length() > 0)
            ql = remoteQL;

        queryId = ele.getAttribute(ATTR_QUERY_ID);

        NodeList list = ele.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            // CDATASection is a subtype of Text, so CDATA chunks pass this test too; child
            // elements and comments are skipped. For children "\n  ", CDATA "a<b" and "\n", only
            // the CDATA node is appended and query becomes "a<b"; if no node qualifies, query
            // stays null.
            if(node instanceof Text) {
                Text text = (Text) node;
                // Whitespace around the CDATA section is indentation; the text may come in several nodes.
                if(node instanceof CDATASection || text.getData().trim().length() > 0)
                    query = (query == null ? "" : query) + text.getData();
            }
        }
    }

    public AdvancedFilterElement() {
        super();
    }

    public AdvancedFilterElement(String queryId, String ql, String query) {
        this.queryId = queryId;
        this.ql = ql;
        this.query = query;
    }

    /**
     * Callers must pass an AdvancedFilterElement, since the unchecked cast throws
     * ClassCastException for any other message type. Fields are compared in the order id,
     * language, query, and the first mismatch is logged and returns false.
     */
    public boolean equals(MessageInterface msg) {
        AdvancedFilterElement afltEle = (AdvancedFilterElement) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if(!SCTE130Utils.stringsEqual(getQueryId(), afltEle.getQueryId())) {
            dUtils.devLog("AdvancedFilterElement equality check failed. Query Ids don't match.");

            return false;
        }

        if(!SCTE130Utils.stringsEqual(getQl(), afltEle.getQl())) {
            dUtils.devLog("AdvancedFilterElement equality check failed. QLs don't match.");

            return false;
        }

        if(!SCTE130Utils.stringsEqual(getQuery(), afltEle.getQuery())) {
            dUtils.devLog("AdvancedFilterElement equality check failed. Querys don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement filterElement = factory.createElement(ELE_ADVANCED_FILTER_ELEMENT, "cis",
                                                            nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(filterElement, "cis");

        Document doc = filterElement.getOwnerDocument();
        // The query goes into a CDATA section so markup characters in it are written without
        // escaping; the section is created by the new element's own owner document so that it can
        // be appended to it.
        CDATASection cdata = doc.createCDATASection(getQuery());

        filterElement.setAttribute(ATTR_QUERY_ID, getQueryId());
        filterElement.setAttribute(ATTR_QL, getQl());
        filterElement.appendChild(cdata);

        return filterElement;
    }

    /**
     * @return Returns the queryId.
     */
    public String getQueryId() {
        return queryId;
    }

    /**
     * @param queryId The queryId to set.
     */
    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    /**
     * @return Returns the ql.
     */
    public String getQl() {
        return ql;
    }

    /**
     * @return Returns the query.
     */
    public String getQuery() {
        return query;
    }

    /**
     * @param ql The ql to set.
     */
    public void setQl(String ql) {
        this.ql = ql;
    }

    /**
     * @param query The query to set.
     */
    public void setQuery(String query) {
        this.query = query;
    }

}
