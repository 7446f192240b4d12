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
 * <b><u>SCTE 130-4 Specifications:</u></b>
 * <p>
 * Used to restrict a subscription to a particular service area
 * or region.
 * <p>
 * Allows for the subscription to specify a Zone value to restrict the
 * scope of a particular subscription.  The use is convenient because
 * it allows for the subscription to be sent to all services and if it
 * does not match with his or her zone it will be ignored. However, it
 * should be used sparingly because of the overalaod of individual
 * subscriptions.
 * 
 */
public class Zone implements MessageInterface 
{
	// ---------------------------------------------------------------------
	// ------------------------------ Instance Members ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * the identifier
	 * </p>
	 */
	private String zone = null;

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
	public static final String ELE_ZONE = "Zone";

	// ---------------------------------------------------------------------
	// ---------------------------------- Names of Attributes ----------------
	// ---------------------------------------------------------------------

	/** XML attributes */
	private String namedAttributes[] = {  };

	// ---------------------------------------------------------------------
	// ------------------------------ Constructors -------------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Constructor from a DOM <CODE>Element</CODE>.
	 * <p>
	 * 	<p>
	 * <p>
	 * 
	 * @param element
	 *            the DOM Element
	 * 
	 */
	public Zone(Element element)
	{
		// locate and store any other attribute associated
		// with this element
		anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());

		// locate the text data
		NodeList list = element.getChildNodes();
		// namedAttributes is empty, so every attribute of the element ends up in anyAttributes.
		// Unlike TargetCode, every Text child is appended in document order, CDATA sections
		// included. For example, "North", then a comment, then "East" give "NorthEast". An element
		// with no text children leaves zone null.
		for (int indx = 0; indx < list.getLength(); indx++) 
		{
			Node node = list.item(indx);
			if (node instanceof Text) 
			{
				// The null check starts the first piece from an empty string. Without it, Java
				// string concatenation would put the text "null" in front of the data.
				this.zone = (this.zone == null ? "" : this.zone) + ((Text) node).getData();
			}
		}
	}

	/**
	 * <p>
	 * Default constructor.
	 * </p>
	 */
	public Zone() 
	{
		// do nothing
	}

	/**
	 * <p>
	 * Constructor with name
	 * </p>
	 * 
	 * @param zoneStr
	 *            the name of the zone
	 */
	public Zone(String zoneStr) 
	{
		this.zone = zoneStr;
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
		// Only the zone text is compared, and extra attributes are ignored. The cast throws
		// ClassCastException for any other MessageInterface type, and this overload does not
		// override Object.equals.
		Zone other = (Zone) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// check the names		
		if (!SCTE130Utils.stringsEqual(this.getZone(), other.getZone())) 
		{
			dUtils.devLog("Zone equality check failed. Zones don't match.");
			return false;
		}
		
		// everything check out.
		return true;
	}

	/**
	 * <p>
	 * Return the SOAP element representing this object.
	 * </p>
	 * 
	 * @return an SOAP conforming element based on the content of this object.
	 * 
	 * @throws SOAPException
	 *             if something goes wrong.
	 */
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();

		// Zone has no named attributes, so every attribute kept in anyAttributes is written back.
		// The zone text becomes a single text child, however many pieces it was joined from.
		SOAPElement zoneElement = factory.createElement(ELE_ZONE,
				"adm",
				nameSpaces.getURIForName("adm"));

		// add any namespaces
		nameSpaces.populateNamespace(zoneElement, "adm");

		// add any other attributes
		SCTE130Utils.addOtherAttributes(zoneElement, this.anyAttributes); 

		// add the text
		zoneElement.addTextNode(this.getZone());

		// done, returned constructed source
		return zoneElement;
	}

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
		// TreeMap keeps names sorted, so extra attributes come out in name order. A repeated name
		// replaces its earlier value, and a null name throws NullPointerException.
		anyAttributes.put(attributeName, attributeValue);
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Accessor Methods ---------------------
	// ---------------------------------------------------------------------


	/**
	 * <p>
	 * get the name of the zone.
	 * </p>
	 * 
	 * @return the value
	 * 
	 */
	public String getZone()
	{
		return zone;
	}

	/**
	 * <P>
	 * Set the value of the zone.
	 * </p>
	 * 
	 * @param zone
	 *            the zone to set
	 */
	public void setZone(String zone)
	{
		this.zone = zone;
	}
}
