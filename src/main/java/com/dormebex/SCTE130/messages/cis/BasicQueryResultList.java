/*
 * Collects the Content entries returned by a basic CIS query under a cis list element. Parsing
 * resolves a message factory for each child element through SCTE130MessageFactoryLocator,
 * allocates the child and keeps it only when the result is a Content, preserving document order.
 * getSOAPElement writes the same list back as children of a new element, and equals hands the
 * comparison to SCTE130Utils.listsEqual.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BasicQueryResultList implements MessageInterface {
    private List<Content> contents = null;

    public static final String ELE_BASIC_QUERY_RESULT_LIST = "BasicQueryResultList";

    public BasicQueryResultList(Element ele) throws Exception {
        NodeList list = ele.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if(node instanceof Element) {
                Element childEle = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childEle);
                Object obj = factory.allocateSCTE130Message(childEle);

                // Non-Content children are skipped, and the list is created only on the first
                // match, so with no Content children contents stays null; listsEqual then receives
                // null rather than an empty list.
                if(obj instanceof Content) {
                    if(contents == null)
                        contents = new ArrayList<Content>();

                    contents.add((Content) obj);
                }
            }
        }
    }

    public BasicQueryResultList() {
        super();
    }

    public BasicQueryResultList(List<Content> contents) {
        this.contents = contents;
    }

    public boolean equals(MessageInterface msg) {
        // Callers must pass a BasicQueryResultList; the cast throws ClassCastException for any
        // other type.
        BasicQueryResultList queryResultList = (BasicQueryResultList) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if(!SCTE130Utils.listsEqual(getContents(), queryResultList.getContents())) {
            dUtils.devLog("BasicQueryResultList equality check failed. Contents don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement resultList = factory.createElement(ELE_BASIC_QUERY_RESULT_LIST, "cis",
                                                        nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(resultList, "cis");

        // The held list, null included, is passed as it is to SCTE130Utils.addChildElementList
        // along with the new element.
        SCTE130Utils.addChildElementList(resultList, getContents());

        return resultList;
    }

    /**
     * @return Returns the contents.
     */
    public List<Content> getContents() {
        // Returns the held list itself, not a copy, so changes made through it alter this message.
        return contents;
    }

    /**
     * @param contents The contents to set.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

}
