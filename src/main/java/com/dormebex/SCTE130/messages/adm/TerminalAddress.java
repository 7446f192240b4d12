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
 * <CODE>TerminalAddress</CODE> is used by all of the
 * elements derived from the <CODE>Event</CODE> class. It is used to
 * indicate the network address of the ADC associated with 
 * the Event.
 * <p>
 * <b><u>SCTE 130-4 Specifications:</u></b>
 * <p>
 * Used to indicate how the receiver is addressed by
 * the transmitter on the network.
 * <ul>
 * <li>adm:TerminalAddress/@type - the type e.g. "MAC", "IPv4", "IPv6"</li>
 * <li>adm:TerminalAddress - the terminal address</li>
 * </ul>
 */
public class TerminalAddress implements MessageInterface 
{
	// ---------------------------------------------------------------------
	// ------------------------------ Instance Members ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * The address used by the receivers on the network
	 * </p>
	 */
	private String address = null;

	/**
	 * <p>
	 * Describes the Type of address that is being used. e.g. "MAC", "IPv4",
	 * "IPv6"
	 * </p>
	 */
	private String type = null;

	/**
	 * <p>
	 * Storage of any other attributes.
	 * </p>
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();

	// ---------------------------------------------------------------------
	// -------------------------------- Class Members ----------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * The name of the element.
	 * </p>
	 */
    public static final String ELE_TERMINAL_ADDRESS = "TerminalAddress";

	/**
	 * <p>
	 * Type of address for the terminal e.g. "MAC".
	 * </p>
	 */
	public static final String TERMINAL_TYPE_MAC = "MAC";
	public static final String TERMINAL_TYPE_IPV4 = "IPv4";
	public static final String TERMINAL_TYPE_IPV6 = "IPv6";

	// ---------------------------------------------------------------------
	// ---------------------------------- Names of Attributes ----------------
	// ---------------------------------------------------------------------

	/** XML attribute name for Type */
	private static final String ATTR_TYPE = "type";
	private String namedAttributes[] = { ATTR_TYPE };

	// ---------------------------------------------------------------------
	// ------------------------------ Constructors -------------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Constructor from a DOM <CODE>Element</CODE>.
	 * <p>
	 * 
	 * @param element
	 *            the DOM Element
	 */
	public TerminalAddress(Element element) 
	{
		// retrieve data for this part of the element.
		this.type = element.getAttribute(ATTR_TYPE);

		// locate and store any other attribute associated
		// with this element
		anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());

		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) 
		{
			Node node = list.item(indx);
			if (node instanceof Text) 
			{
				this.address = ((Text) node).getData();
			}
		}
	}

	/**
	 * <p>
	 * Default constructor.
	 * </p>
	 */
	public TerminalAddress() 
	{
		// do nothing else yet
	}

	/**
	 * <p>
	 * Constructor with address and type.
	 * </p>
	 * 
	 * @param address
	 *            the address
	 * @param type
	 *            type of address e.g. "MAC" .. see TERMINAL_TYPE... constants
	 */
	public TerminalAddress(String address, String type) 
	{
		this.address = address;
		this.type = type;
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Support Methods --- ------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Is the current element equal to the one passed in based on internal
	 * date.
	 * </p>
	 * <p>
	 * This is often needed in testing the content of a message against some
	 * template data.
	 * </p>
	 * 
	 * @param obj
	 *            the object to compare the current object to.
	 * 
	 * @return true if the two objects match, false if they don't
	 */
	public boolean equals(MessageInterface obj) 
	{
		TerminalAddress other = (TerminalAddress) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!(SCTE130Utils.stringsEqual(other.getAddress(), this.getAddress()))) 
		{
			dUtils.devLog("TerminalAddress equality check failed. Addresses don't match.");
			return false;
		}

		if (!(SCTE130Utils.stringsEqual(other.getType(),this.getType()))) 
		{
			dUtils.devLog("TerminalAddress equality check failed. Types don't match.");
			return false;
		}

		return true;
	}

	/**
	 * <p>
	 * Return the SOAP element representing this object.
	 * </p>
	 * 
	 * @return an SOAP conforming elemets based on the content of this object.
	 * 
	 * @throws SOAPException
	 *             if something goes wrong.
	 */
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();

		SOAPElement addr = factory.createElement(ELE_TERMINAL_ADDRESS,
				"adm",
				nameSpaces.getURIForName("adm"));

		// add any namesspaces
		nameSpaces.populateNamespace(addr, "adm");
		
		// add any other attributes
		SCTE130Utils.addOtherAttributes(addr, this.anyAttributes); 
		
		// add the text
		addr.addTextNode(this.getAddress());
		
		// set the values
		addr.setAttribute(ATTR_TYPE, this.getType());

		// done, returned constructed source
		return addr;
	}

	// ------------------------------ Support Methods ---------------------

	/**
	 * <p>
	 * Add an "any" attribute, that isn't well known.
	 * </p>
	 * 
	 * @param attributeName
	 *            The name of the attribute
	 * @param attributeValue
	 *            The value of the attribute to store
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) 
	{
		anyAttributes.put(attributeName, attributeValue);
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Accessor Methods ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Get the address.
	 * </p>
	 * 
	 * @return The value of the address
	 * 
	 */
	public String getAddress() 
	{
		return address;
	}

	/**
	 * <p>
	 * Get the type.
	 * </p>
	 * 
	 * @return The value of the type e.g. "MAC"
	 * 
	 */
	public String getType() 
	{
		return type;
	}

	/**
	 * <p>
	 * Set the type.
	 * </p>
	 * 
	 * @param type
	 *            typle of terminal address e.g. "MAC"
	 * 
	 */
	public void setType(String type) 
	{
		this.type = type;
	}

	/** 
	 * <p>
	 * Set the address.
	 * </p>
	 * 
	 * @param address
	 *            the address
	 * 
	 */
	public void setAddress(String address) 
	{
		this.address = address;
	}
}
