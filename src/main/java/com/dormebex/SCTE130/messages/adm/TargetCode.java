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
 * <CODE>TargetCode</CODE> is a descendant of the <CODE>Target</CODE> class. It describes what 
 * information was used to target the advertisement in a targeted advertising
 * system.
 * <p>
 * <b><u>SCTE 130-4 Specifications:</u></b>
 * <p>
 * The receiver acts on the contents of targetInfo as appropriate.
 */
public class TargetCode implements MessageInterface 
{
	// ---------------------------------------------------------------------
	// ------------------------------ Instance Members ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * The key used in the <CODE>TargetCode</CODE> element
	 * </p>
	 */
	private String key = null;

	/**
	 * <p>
	 * The value (content) associated with the key.
	 * </p>
	 */
	private String value = null;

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
    public static final String ELE_TARGET_CODE = "TargetCode";

	// ---------------------------------------------------------------------
	// ---------------------------------- Names of Attributes ----------------
	// ---------------------------------------------------------------------

	/** XML attribute name for Key */
	private static final String ATTR_KEY = "key";

	/** XML attributes */
	private String namedAttributes[] = { ATTR_KEY };

	// 
	// ---------------------------------------------------------------------
	// ---------------------------------- Well Known Keys ------------------
	// ---------------------------------------------------------------------
	

	// zip plus four key to get the value of the Zip code and the 'four' extension
	public static final String TARGET_KEY_ZIPPLUS4_TYPE = "ZipPlus4";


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
	public TargetCode(Element element) 
	{
		// retrieve attribute values
		key = element.getAttribute(ATTR_KEY);

		// locate and store any other attribute associated
		// with this element
		anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());

		// locate the text data
		NodeList list = element.getChildNodes();
		// Every Text child is visited in document order, and CDATA sections count too because
		// CDATASection extends Text. An element with no text children leaves value null. A missing
		// key attribute reads as an empty string from DOM getAttribute, not as null.
		for (int indx = 0; indx < list.getLength(); indx++) 
		{
			Node node = list.item(indx);
			if (node instanceof Text) 
			{
				// Each match overwrites the one before it, so only the last Text child is kept.
				// For example, children "ab", then a comment, then "cd" give "cd". Zone joins its
				// pieces instead.
				value = ((Text) node).getData();
			}
		}
	}

	/**
	 * <p>
	 * Default constructor.
	 * </p>
	 */
	public TargetCode() 
	{
		// do nothing else yet
	}

	/**
	 * <p>
	 * Constructor with key and value.
	 * </p>
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value of the key
	 */
	public TargetCode(String key, String value) 
	{
		// Neither argument is checked against well-known keys such as TARGET_KEY_ZIPPLUS4_TYPE,
		// and null is stored as given.
		this.key = key;
		this.value = value;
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
		// The cast throws ClassCastException for any other MessageInterface type, and a null
		// argument fails with NullPointerException at getKey below. This method takes
		// MessageInterface rather than Object, so it overloads Object.equals without overriding
		// it, and hash-based collections still compare by identity.
		TargetCode other = (TargetCode) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Only key and value are compared. Extra attributes are ignored, so two codes that differ
		// only there compare equal.
		if (!(SCTE130Utils.stringsEqual(other.getKey(), this.getKey()))) 
		{
			dUtils.devLog("TargetCode equality check failed. Keys don't match.");
			return false;
		}

		if (!(SCTE130Utils.stringsEqual(other.getValue(),this.getValue()))) 
		{
			dUtils.devLog("TargetCode equality check failed. Values don't match.");
			return false;
		}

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

		// Extra attributes are written before the key. A "key" entry added through addAnyAttribute
		// is therefore replaced by the later setAttribute call, because DOM setAttribute replaces
		// an existing attribute of the same name.
		SOAPElement targetCode = factory.createElement(ELE_TARGET_CODE,
				"adm",
				nameSpaces.getURIForName("adm"));

		// add any namesspaces
		nameSpaces.populateNamespace(targetCode, "adm");
		
		// add any other attributes
		SCTE130Utils.addOtherAttributes(targetCode, this.anyAttributes); 
		
		// add the text
		targetCode.addTextNode(this.getValue());
		
		// set the values
		targetCode.setAttribute(ATTR_KEY, this.getKey());

		// done, returned constructed source
		return targetCode;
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
		// TreeMap keeps names sorted, so extra attributes come out in name order. A repeated name
		// replaces its earlier value, and a null name throws NullPointerException.
		anyAttributes.put(attributeName, attributeValue);
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Accessor Methods ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Get the key.
	 * </p>
	 * 
	 * @return The value of the key
	 *
	 */
	public String getKey() 
	{
		return key;
	}
	
	/**
	 * <p>
	 * Set the key.
	 * </p>
	 * 
	 * @param key
	 *            the key to set
	 *
	 */
	public void setKey(String key) 
	{
		this.key = key;
	}

	/**
	 * <p>
	 * Get the value associated with the key.
	 * </p>
	 * 
	 * @return The value of the key
	 *
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * <p>
	 * Set the value.
	 * </p>
	 * 
	 * @param value
	 *            the value to set
	 *
	 */
	public void setValue(String value) 
	{
		this.value = value;
	}

}
