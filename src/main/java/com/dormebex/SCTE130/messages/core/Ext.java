package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Container for embedding non-SCTE namespace elements
 */
public class Ext implements MessageInterface {
    private List<MessageInterface>          others                  = null;
    private TreeMap<String, String>         anyAttributes           = new TreeMap<String, String>();

    /* Standard Definitions for Ext */
    public static final String              ELE_EXT                 = "Ext";

    private String[]                        namedAttributes         = {};

    /**
     * Translatory constructor
     * @param element From which to build an Ext object
     */
    public Ext(Element element) throws Exception {
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
        NodeList list = element.getChildNodes();

        for(int indx=0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);

            if(node instanceof Element) {
                Element child = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
                Object obj = factory.allocateSCTE130Message(child);

                if(others == null) others = new ArrayList<MessageInterface>();
                others.add((MessageInterface) obj);
            }
        }
    }

    /**
     * Empty constructor
     */
    public Ext() {
    }

    /**
     * Constructor to populate the Ext with values.
     * @param others List of other namespace MessageInterface objects to encapsulate.
     */
    public Ext(List<MessageInterface> others) {
        this.others = others;
    }

    /********************************************************************************* 
    * (Partial) Equality Methods 
    *********************************************************************************/
    /**
     * Method for determining equality based on object contents
     */
    @Override
    public boolean equals(MessageInterface obj) {
        Ext other = (Ext) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        /* Check contents */
        if(!SCTE130Utils.listsEqual(getOthers(), other.getOthers())) {
            dUtils.devLog("Ext equality check failed. Others don't match.");
            return false;
        }
        return true;
    }

    /**
     * Method for generating a SOAPElement in the correct namespace based on object contents
     * @return A SOAPElement pre-pendable into a SOAP Message
     */ 
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement extEle = factory.createElement(
            Ext.ELE_EXT,
            "core",
            nameSpaces.getURIForName("core")
        );
        nameSpaces.populateNamespace(extEle, "core");

        SCTE130Utils.addOtherAttributes(extEle, anyAttributes);

        // Add all of the non-SCTE130 (other) object here.
        SCTE130Utils.addChildElementList(extEle, getOthers());

        return extEle;
    }

    /**
     * Method for adding any attributes to the ext tag
     * @param attributeName  Name of the attribute
     * @param attributeValue Value of the attribute
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    /*********************************************************************************
    * Getters and Setters
    *********************************************************************************/
    /**
     * @return the others
     */
    public List<MessageInterface> getOthers() {
        return others;
    }

    /**
     * @param others the others to set
     */
    public void setOthers(List<MessageInterface> others) {
        this.others = others;
    }
}
