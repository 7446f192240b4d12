/*
 * Models the SCTE130 core ExternalStatusCode element and converts it between a parsed DOM element
 * and a SOAP element. The DOM constructor reads the source and detail attributes, hands the
 * remaining attributes to SCTE130Utils, and collects the Note children built by the message
 * factory. getSOAPElement writes these back out as attributes first, then the notes as child
 * elements. Equality checks source, detail and notes, but not the extra attributes.
 */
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

public class ExternalStatusCode implements MessageInterface
{

    private String source = null;

    private String detail = null;

    /**
     * The TreeMap keeps extra attributes in key order, so they are written out in sorted order;
     * the DOM constructor replaces this map outright.
     */
    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /**
     * Stays null until a Note child is found, so an element without notes yields null rather than
     * an empty list.
     */
    private List<Note> notes = null;

    public static final String ELE_EXTERNAL_STATUS_CODE = "ExternalStatusCode";

    private static final String ATTR_SOURCE = "source";

    private static final String ATTR_DETAIL = "detail";

    /**
     * Names excluded from anyAttributes, so source and detail are not duplicated when the element
     * is written out.
     */
    private String[] namedAttributes =
    { ATTR_SOURCE, ATTR_DETAIL };

    public ExternalStatusCode(Element element) throws Exception
    {
        // DOM getAttribute returns an empty string for a missing attribute, so an absent source or
        // detail becomes "" here, not null.
        source = element.getAttribute(ATTR_SOURCE);
        detail = element.getAttribute(ATTR_DETAIL);

        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes,
                                                   element.getAttributes());

        NodeList list = element.getChildNodes();
        for(int indx = 0; indx < list.getLength(); indx++)
        {
            Node node = list.item(indx);
            if(node instanceof Element)
            {
                Element child = (Element) node;
                SCTE130MessageFactory factory =
                        SCTE130MessageFactoryLocator.getMessageFactory(child);
                // Each element child goes to whichever factory the locator returns; results that
                // are not Note are discarded, so other child elements are lost.
                Object obj = factory.allocateSCTE130Message(child);
                if(obj instanceof Note)
                {
                    if(notes == null)
                    {
                        notes = new ArrayList<Note>();
                    }

                    notes.add((Note) obj);
                }
            }
        }
    }

    public ExternalStatusCode()
    {

    }

    public ExternalStatusCode(String source, String detail, List<Note> notes)
    {
        this.source = source;
        this.detail = detail;
        // Keeps the caller's list reference, so later changes to that list show up in this object.
        this.notes = notes;
    }

    public boolean equals(final MessageInterface obj)
    {
        // Throws ClassCastException for any other message type; this overload does not override
        // Object.equals.
        ExternalStatusCode other = (ExternalStatusCode) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // Checks run in order and stop at the first mismatch, which is logged.
        if(SCTE130Utils.stringsEqual(getSource(), other.getSource()) == false)
        {
            dUtils.devLog("ExternalStatusCode equality check failed. "
                    + "Sources don't match.");
            return false;
        }
        else if(SCTE130Utils.stringsEqual(getDetail(), other.getDetail()) == false)
        {
            dUtils.devLog("ExternalStatusCode equality check failed. "
                    + "Details don't match.");
            return false;
        }
        else if(SCTE130Utils.listsEqual(getNotes(), other.getNotes()) == false)
        {
            dUtils.devLog("ExternalStatusCode equality check failed. "
                    + "Notes don't match.");
            return false;
        }
        else
            return true;
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement extStatusCode =
                factory.createElement(ELE_EXTERNAL_STATUS_CODE,
                                      "core",
                                      nameSpaces.getURIForName("core"));
        nameSpaces.populateNamespace(extStatusCode, "core");

        SCTE130Utils.setAttribute(extStatusCode, ATTR_SOURCE, getSource());
        SCTE130Utils.setAttribute(extStatusCode, ATTR_DETAIL, getDetail());
        // Extra attributes follow source and detail, and notes are appended last as children.
        SCTE130Utils.addOtherAttributes(extStatusCode, anyAttributes);
        SCTE130Utils.addChildElementList(extStatusCode, getNotes());

        return extStatusCode;
    }

    public void addAnyAttribute(final String attributeName,
                                final String attributeValue)
    {
        // Overwrites any existing value for the same name; a null name makes TreeMap throw
        // NullPointerException.
        anyAttributes.put(attributeName, attributeValue);
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public List<Note> getNotes()
    {
        return notes;
    }

    public void setNotes(List<Note> notes)
    {
        this.notes = notes;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

}
