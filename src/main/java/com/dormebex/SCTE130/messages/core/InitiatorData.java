/*
 * Wraps a core-namespace InitiatorData XML element that carries free text and any extra
 * attributes, and converts it in both directions. The Element constructor fills the data string
 * and the anyAttributes map from a parsed DOM node. getSOAPElement builds a new SOAP element from
 * those same two pieces of state. equals looks only at the text, so two instances whose extra
 * attributes differ still count as equal.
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

public class InitiatorData implements MessageInterface
{

    /**
     * Stays null until it is set or a Text child is read; the Element constructor relies on null
     * to tell the first text chunk from later ones.
     */
    private String data = null;

    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    public static final String ELE_INIT_DATA = "InitiatorData";

    private String[] namedAttributes =
    {};

    public InitiatorData(Element element)
    {
        // The returned map replaces the field's initial TreeMap; namedAttributes is empty for this
        // element.
        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes,
                                                   element.getAttributes());

        NodeList list = element.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++)
        {
            Node node = list.item(indx);
            if(node instanceof Text)
            {
                // Text children are joined in document order, and CDATA sections count because
                // they are Text nodes: children "ab", a comment, then "cd" give "abcd". With no
                // text child, data stays null.
                data = (data == null ? "" : data) + ((Text) node).getData();
            }
        }
    }

    public InitiatorData()
    {

    }

    public InitiatorData(String data)
    {
        this.data = data;
    }

    public boolean equals(final MessageInterface obj)
    {
        // obj must be an InitiatorData or this cast throws ClassCastException; a null obj fails at
        // getData below.
        InitiatorData other = (InitiatorData) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        if(SCTE130Utils.stringsEqual(other.getData(), getData()) == false)
        {
            dUtils.devLog("InitiatorData equality check failed. "
                    + "Data don't match.");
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

        SOAPElement initData =
                factory.createElement(ELE_INIT_DATA,
                                      "core",
                                      nameSpaces.getURIForName("core"));
        nameSpaces.populateNamespace(initData, "core");

        // Extra attributes are added before the text node, so the element holds every attribute
        // before it gets any content.
        SCTE130Utils.addOtherAttributes(initData, anyAttributes);
        initData.addTextNode(getData());

        return initData;
    }

    public void addAnyAttribute(final String attributeName,
                                final String attributeValue)
    {
        anyAttributes.put(attributeName, attributeValue);
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}
