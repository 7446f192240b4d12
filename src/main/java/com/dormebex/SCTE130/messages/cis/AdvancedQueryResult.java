/*
 * Carries one answer to an advanced query: a reference back to the query, a flag saying whether
 * media is available, and the result text. Parsing from a DOM element and building a SOAPElement
 * mirror each other, with the reference and flag as attributes and the result as CDATA text, so a
 * message rebuilt from its own XML compares equal. Two equals overloads let both plain Object
 * comparisons and MessageInterface comparisons reach the same field-by-field check.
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

public class AdvancedQueryResult implements MessageInterface {
    private String queryRef = null;
    private boolean mediaAvailable = false;
    private String result = null;

    public static final String ELE_ADVANCED_QUERY_RESULT = "AdvancedQueryResult";
    private static final String ATTR_QUERY_REF = "queryRef";
    private static final String ATTR_MEDIA_AVAILABLE = "mediaAvailable";

    public AdvancedQueryResult(Element ele) throws Exception {
        // A missing queryRef attribute comes back from DOM as "", not null.
        queryRef = ele.getAttribute(ATTR_QUERY_REF);

        String remoteMediaAvailable = ele.getAttribute(ATTR_MEDIA_AVAILABLE);

        // Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
        // give false; a missing or empty attribute leaves the default false.
        if(remoteMediaAvailable != null && remoteMediaAvailable.length() > 0)
            mediaAvailable = Boolean.parseBoolean(remoteMediaAvailable);

        NodeList list = ele.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            // Each CDATA chunk is appended as it is, while plain text counts only when it is not
            // all whitespace. With two CDATA nodes "ab" and "cd" the result is "abcd"; with no
            // qualifying node it stays null.
            if(node instanceof Text) {
                Text text = (Text) node;
                // Whitespace around the CDATA section is indentation; the text may come in several nodes.
                if(node instanceof CDATASection || text.getData().trim().length() > 0)
                    result = (result == null ? "" : result) + text.getData();
            }
        }
    }

    public AdvancedQueryResult() {
        super();
    }

    public AdvancedQueryResult(String queryRef, boolean mediaAvailable, String result) {
        this.queryRef = queryRef;
        this.mediaAvailable = mediaAvailable;
        this.result = result;
    }

    /**
     * Overrides Object.equals so collections and helpers that compare through Object use the same
     * field checks; any argument that is not a MessageInterface, including null, gives false.
     */
    @Override
    public boolean equals(Object msg) {
        if(msg instanceof MessageInterface)
            return equals((MessageInterface) msg);

        return false;
    }

    public boolean equals(MessageInterface msg) {
        // Any message that is not an AdvancedQueryResult, and null, gives false here before the
        // cast, so the comparison does not throw for a mismatched type.
        if(!(msg instanceof AdvancedQueryResult))
            return false;
        AdvancedQueryResult queryResult = (AdvancedQueryResult) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if(!SCTE130Utils.stringsEqual(getQueryRef(), queryResult.getQueryRef())) {
            dUtils.devLog("AdvancedQueryResult equality check failed. Query Refs don't match.");

            return false;
        }

        // The flag is compared after the reference and before the text; the first difference found
        // is logged and ends the check.
        if(isMediaAvailable() != queryResult.isMediaAvailable()) {
            dUtils.devLog("AdvancedQueryResult equality check failed. MediaAvailable flags don't match.");

            return false;
        }

        if(!SCTE130Utils.stringsEqual(getResult(), queryResult.getResult())) {
            dUtils.devLog("AdvancedQueryResult equality check failed. Results don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement queryResult = factory.createElement(ELE_ADVANCED_QUERY_RESULT, "cis",
                                                        nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(queryResult, "cis");

        Document doc = queryResult.getOwnerDocument();
        CDATASection cdata = doc.createCDATASection(getResult());

        queryResult.setAttribute(ATTR_QUERY_REF, getQueryRef());
        // The flag is always written, as "true" or "false", even when it was absent on parse, so a
        // default result gains mediaAvailable="false".
        queryResult.setAttribute(ATTR_MEDIA_AVAILABLE, Boolean.toString(isMediaAvailable()));
        queryResult.appendChild(cdata);

        return queryResult;
    }

    /**
     * @return Returns the mediaAvailable.
     */
    public boolean isMediaAvailable() {
        return mediaAvailable;
    }

    /**
     * @param mediaAvailable The mediaAvailable to set.
     */
    public void setMediaAvailable(boolean mediaAvailable) {
        this.mediaAvailable = mediaAvailable;
    }

    /**
     * @return Returns the queryRef.
     */
    public String getQueryRef() {
        return queryRef;
    }

    /**
     * @param queryRef The queryRef to set.
     */
    public void setQueryRef(String queryRef) {
        this.queryRef = queryRef;
    }

    /**
     * @return Returns the result.
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result The result to set.
     */
    public void setResult(String result) {
        this.result = result;
    }

}
