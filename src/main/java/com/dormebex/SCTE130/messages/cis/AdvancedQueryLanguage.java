/*
 * Holds one query-language name as a part of a "cis" SCTE 130 message. The name can come from the
 * text of a DOM element, from a string, or be left unset. Two instances are compared by that
 * string. The name is written back out as the text of a cis-prefixed AdvancedQueryLanguage SOAP
 * element. XPATH and XQUERY are two named values for that string.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class AdvancedQueryLanguage implements MessageInterface {
    private String language = null;

    public static final String ELE_ADVANCED_QUERY_LANGUAGE = "AdvancedQueryLanguage";
    public static final String XPATH = "XPath";
    public static final String XQUERY = "XQuery";

    public AdvancedQueryLanguage(Element ele) throws Exception {
        NodeList list = ele.getChildNodes();

        // Each Text child overwrites language, so if an element has several text nodes the last
        // one wins; with no text child, language stays null.
        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if(node instanceof Text) {
                Text text = (Text) node;
                this.language = text.getData();
            }
        }
    }

    public AdvancedQueryLanguage() {
        super();
    }

    public AdvancedQueryLanguage(String language) {
        this.language = language;
    }

    public boolean equals(MessageInterface msg) {
        // The cast assumes msg is an AdvancedQueryLanguage; passing any other MessageInterface
        // type throws ClassCastException instead of returning false.
        AdvancedQueryLanguage queryLang = (AdvancedQueryLanguage) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        // The whole result rests on this one string comparison, so two instances with the same
        // name are equal.
        if(!SCTE130Utils.stringsEqual(getLanguage(), queryLang.getLanguage())) {
            dUtils.devLog("AdvancedQueryLanguage equality check failed. Languages don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        // The element is built in the cis namespace, whose URI comes from the shared
        // SCTE130Namespaces instance under the name "cis".
        SOAPElement lang = factory.createElement(ELE_ADVANCED_QUERY_LANGUAGE, "cis",
                                                 nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(lang, "cis");
        // The text node holds whatever getLanguage returns at call time, so a later setLanguage
        // changes the next serialization, not this one.
        lang.addTextNode(getLanguage());
        return lang;
    }

    /**
     * @return Returns the language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language The language to set.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

}
