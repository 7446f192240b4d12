/*
 * Collects advanced query results under a single cis list element. The Element constructor hands
 * each child element to the message factory that SCTE130MessageFactoryLocator finds for it, and
 * keeps only the objects that come back as AdvancedQueryResult, in document order. getSOAPElement
 * writes the held list back as children, and equals compares the lists through
 * SCTE130Utils.listsEqual.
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

public class AdvancedQueryResultList implements MessageInterface {
    private List<AdvancedQueryResult> queryResults = null;

    public static final String ELE_ADVANCED_QUERY_RESULT_LIST = "AdvancedQueryResultList";

    public AdvancedQueryResultList(Element ele) throws Exception {
        NodeList list = ele.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if(node instanceof Element) {
                Element childEle = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childEle);
                Object obj = factory.allocateSCTE130Message(childEle);

                // Children that allocate to any other type are ignored. The list is created only
                // on the first match, so an element with no AdvancedQueryResult children leaves
                // queryResults null rather than empty.
                if(obj instanceof AdvancedQueryResult) {
                    if(queryResults == null)
                        queryResults = new ArrayList<AdvancedQueryResult>();

                    queryResults.add((AdvancedQueryResult) obj);
                }
            }
        }
    }

    public AdvancedQueryResultList() {
        super();
    }

    public AdvancedQueryResultList(List<AdvancedQueryResult> queryResults) {
        this.queryResults = queryResults;
    }

    public boolean equals(MessageInterface msg) {
        // Callers must pass an AdvancedQueryResultList; the cast throws ClassCastException for any
        // other type.
        AdvancedQueryResultList queryResultList = (AdvancedQueryResultList) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if(!SCTE130Utils.listsEqual(getQueryResults(), queryResultList.getQueryResults())) {
            dUtils.devLog("AdvancedQueryResultList equality check failed. QueryResults don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement resultList = factory.createElement(ELE_ADVANCED_QUERY_RESULT_LIST, "cis",
                                                        nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(resultList, "cis");

        SCTE130Utils.addChildElementList(resultList, getQueryResults());

        return resultList;
    }

    /**
     * @return Returns the queryResults.
     */
    public List<AdvancedQueryResult> getQueryResults() {
        // Returns the held list itself, not a copy, so changes made through it alter this message.
        return queryResults;
    }

    /**
     * @param queryResults The queryResults to set.
     */
    public void setQueryResults(List<AdvancedQueryResult> queryResults) {
        this.queryResults = queryResults;
    }

}
