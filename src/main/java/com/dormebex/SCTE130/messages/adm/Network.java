/*
 * Models the SCTE 130 ADM Network element: a single string value plus any extra attributes, held
 * in a sorted map. An instance is built from a parsed DOM element, from a string, or empty and
 * filled through the setter. getSOAPElement turns it back into an "adm"-prefixed SOAP element
 * carrying the stored attributes and the text. Equality compares only the network string.
 */
package com.dormebex.SCTE130.messages.adm;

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

/**
 * Network
 * <pre>
 * <xs:element name="Network" type="xs:string"/>
 * </pre>
 */
public class Network implements MessageInterface {
	private String network = null;
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /**
     * No attribute names are passed to locateOtherAttributes as known ones.
     */
    private String[] namedAttributes = {};
    public static final String ELE_NETWORK = "Network";

    public Network(Element element)
    {
        // Replaces the default empty map with whatever locateOtherAttributes returns for this
        // element.
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();

        // Each Text child overwrites network, so when the text is split across several nodes only
        // the last node's data is kept. With no text child, network stays null.
        for (int indx = 0; indx < list.getLength(); indx++) {

            Node node = list.item(indx);

            if (node instanceof Text) {
                network = ((Text)node).getData();
            }
        }
    }

    public Network()
    {}

    public Network(String network)
    {
        this.network = network;
    }

    public boolean equals(MessageInterface obj)
    {
        // Callers must pass a Network, since the cast is unchecked.
        Network other = (Network) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // anyAttributes take no part in the check, so two Networks that differ only in extra
        // attributes compare equal.
        if (!SCTE130Utils.stringsEqual(other.getNetwork(), getNetwork()))
        {
            dUtils.devLog("Network equality check failed. Netorks don't match.");
            return false;
        }
        return true;
    }

    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory =  SOAPFactory.newInstance();
        SOAPElement netw = factory.createElement(ELE_NETWORK, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(netw, "adm");
        SCTE130Utils.addOtherAttributes(netw, anyAttributes);
        netw.addTextNode(getNetwork());
        return netw;
    }

    public void addAnyAttribute(String attributeName, String attributeValue)
    {
    	// TreeMap keeps names sorted, and a repeated name replaces its earlier value.
    	anyAttributes.put(attributeName, attributeValue);
    }

	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
}
