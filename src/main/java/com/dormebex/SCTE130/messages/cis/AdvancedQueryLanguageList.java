/*
 * Holds an ordered list of AdvancedQueryLanguage entries under an AdvancedQueryLanguageList
 * element in the cis namespace. On parsing, each child element goes to the message factory located
 * for it, and only results that are AdvancedQueryLanguage are kept. On serializing, the cis
 * element is built and the list is appended to it through SCTE130Utils.addChildElementList.
 * Equality compares the two lists with SCTE130Utils.listsEqual. getQueryLanguages and getLanguages
 * return the same stored list.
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

public class AdvancedQueryLanguageList implements MessageInterface {
    /**
     * Stays null until the first accepted child is parsed or a list is set, so an element with no
     * AdvancedQueryLanguage children leaves it null rather than empty.
     */
    private List<AdvancedQueryLanguage> languages = null;

    public static final String ELE_ADVANCED_QUERY_LANGUAGE_LIST = "AdvancedQueryLanguageList";

    public AdvancedQueryLanguageList(Element ele) throws Exception {
        NodeList list = ele.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            // Non-element children, such as whitespace text between tags, are skipped and never
            // reach the factory.
            if(node instanceof Element) {
                Element childEle = (Element) node;
                // The factory is looked up again for each child, so different children may be
                // allocated by different factories.
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(childEle);
                Object obj = factory.allocateSCTE130Message(childEle);

                // Results of any other type are dropped silently; for example, two
                // AdvancedQueryLanguage children plus one other element give a list of two.
                if(obj instanceof AdvancedQueryLanguage) {
                    if(languages == null)
                        languages = new ArrayList<AdvancedQueryLanguage>();

                    languages.add((AdvancedQueryLanguage) obj);
                }
            }
        }
    }

    public AdvancedQueryLanguageList() {
        super();
    }

    public AdvancedQueryLanguageList(List<AdvancedQueryLanguage> languages) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show up here too.
        this.languages = languages;
    }

    public boolean equals(MessageInterface msg) {
        // The cast assumes msg is an AdvancedQueryLanguageList; any other type throws
        // ClassCastException.
        AdvancedQueryLanguageList queryLangList = (AdvancedQueryLanguageList) msg;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        if(!SCTE130Utils.listsEqual(getQueryLanguages(), queryLangList.getQueryLanguages())) {
            dUtils.devLog("AdvancedQueryLanguageList equality check failed. Languages don't match.");

            return false;
        }

        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement languageList = factory.createElement(ELE_ADVANCED_QUERY_LANGUAGE_LIST, "cis",
                                                         nameSpaces.getURIForName("cis"));
        nameSpaces.populateNamespace(languageList, "cis");

        // The stored list is passed as is, which may be null when nothing was parsed or set.
        SCTE130Utils.addChildElementList(languageList, getQueryLanguages());

        return languageList;
    }

    /**
     * @return Returns the queryLanguages.
     */
    public List<AdvancedQueryLanguage> getQueryLanguages() {
        // Returns the same list object as getLanguages, not a copy.
        return languages;
    }

    /**
     * @return Returns the languages.
     */
    public List<AdvancedQueryLanguage> getLanguages() {
        return languages;
    }

    /**
     * @param languages The languages to set.
     */
    public void setLanguages(List<AdvancedQueryLanguage> languages) {
        this.languages = languages;
    }

}
