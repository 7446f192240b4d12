/*
 * Holds the text of a core-namespace Note element together with any extra attributes, read from a
 * DOM Element or set directly. getSOAPElement writes the text and the attribute map back out as a
 * SOAP element in the same namespace. Equality depends on the note text alone.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Note implements MessageInterface
{
    /**
     * Null means no text was given; a Note built with the no-argument constructor keeps it null
     * until setNote is called.
     */
    private String note = null;

    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    private String[] namedAttributes =
    {};

    public static final String ELE_NOTE = "Note";

    public Note(Element element)
    {
        // This assignment discards the initial empty map; with namedAttributes empty, the helper
        // receives no known names to skip.
        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes,
                                                   element.getAttributes());

        NodeList list = element.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++)
        {
            Node node = list.item(indx);
            if(node instanceof Text)
            {
                // Text and CDATA children are concatenated, so "x", a comment, then "y" give "xy";
                // if there is no text child the note stays null.
                note = (note == null ? "" : note) + ((Text) node).getData();
            }
        }
    }

    public Note()
    {

    }

    public Note(String note)
    {
        this.note = note;
    }

    public boolean equals(final MessageInterface obj)
    {
        // Callers must pass a Note; any other MessageInterface makes this cast throw, and null
        // fails at getNote.
        Note other = (Note) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if(SCTE130Utils.stringsEqual(getNote(), other.getNote()) == false)
        {
            dUtils.devLog("Note equality check failed. "
                    + "Notes don't match.");
            return false;
        }
        else
            return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement noteElement =
                factory.createElement(ELE_NOTE,
                                      "core",
                                      nameSpaces.getURIForName("core"));
        nameSpaces.populateNamespace(noteElement, "core");

        // The element is created fresh on each call, so repeated calls return separate elements
        // built from the current state.
        SCTE130Utils.addOtherAttributes(noteElement, anyAttributes);
        noteElement.addTextNode(getNote());

        return noteElement;
    }

    public void addAnyAttribute(final String attributeName,
                                final String attributeValue)
    {
        anyAttributes.put(attributeName, attributeValue);
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }
}
