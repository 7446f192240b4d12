package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * <CODE>Window</CODE> is a descendant of the <CODE>Target</CODE> class. It describes the start and end time for when this target
 * condition is valid and can trigger conditional instructions
 * <p>
 * <b><u>SCTE 130-4 Specifications:</u></b>
 * <p>
 * The time period within which the target condition is met and the conditional instruction is triggered.
 */
public class Window implements MessageInterface 
{
	// ---------------------------------------------------------------------
	// ------------------------------ Instance Members ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * The start time for this window
	 * </p>
	 */
	private Date start = null;

	/**
	 * <p>
	 * The end time for this window
	 * </p>
	 */
	private Date end = null;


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
	public static final String ELE_WINDOW  = "Window";

	// ---------------------------------------------------------------------
	// ---------------------------------- Names of Attributes ------------------
	// ---------------------------------------------------------------------

	/** XML attribute names. */
	private static final String ATTR_START  = "start";
	private static final String ATTR_END    = "end";

	/** XML attributes */
	private String namedAttributes[] = { ATTR_START, ATTR_END};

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
	public Window(Element element) 
	{
		// retrieve and parse the attribute values
		String remoteStart = element.getAttribute(ATTR_START);
		// DOM getAttribute returns an empty string for a missing attribute, and the length checks
		// below treat that like null, so either bound can stay unset.
		String remoteEnd = element.getAttribute(ATTR_END);

		// attempt to parse the dates
		if (remoteStart != null && remoteStart.length() > 0) 
		{
			// A value that fails to parse is only logged. start stays null and construction
			// continues, so a bad start never stops end from being read.
			try 
			{
				this.start	= DateUtils.parseXSDDateTime(remoteStart);
			} 
			catch (Exception ex) 
			{
				SCTE130Utils.getInstance().devLog("Failed to parse StartTime in Window.");
			}
		}

		// end is parsed independently of start. No check requires start to come before end, so a
		// window whose end is earlier than its start is kept as given.
		if (remoteEnd != null && remoteEnd.length() > 0) 
		{
			try 
			{
				this.end = DateUtils.parseXSDDateTime(remoteEnd);
			} 
			catch (Exception ex) 
			{
				SCTE130Utils.getInstance().devLog("Failed to parse EndTime in Window.");
			}
		}

		// locate and store any other attribute associated
		// with this element
		anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());
	}

	/**
	 * <p>
	 * Default constructor.
	 * </p>
	 */
	public Window() 
	{
		// do nothing
	}

	/**
	 * <p>
	 * Constructor with start and end times.
	 * </p>
	 * 
	 * @param start  the start time of this window
	 * @param end    the end time of this window
	 */
	public Window(Date start, Date end)
	{
		// The Date references are stored as passed, not copied, and either one may be null.
		this.start	= start;
		this.end	= end;
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Support Methods --- ------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Is the current element equal to the one passed in based on internal date.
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
		Window other = (Window) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Only start and end are compared, and extra attributes are ignored. The cast throws
		// ClassCastException for any other MessageInterface type, and this overload does not
		// override Object.equals.
		if (!SCTE130Utils.datesEqual(this.getStart(), other.getStart())) 
		{
			dUtils.devLog("Window equality check failed. StartTimes don't match.");
			return false;
		}

		if (!SCTE130Utils.datesEqual(this.getEnd(), other.getEnd())) 
		{
			dUtils.devLog("Window equality check failed. EndTimes don't match.");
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

		// Extra attributes are written before start and end. A "start" or "end" entry added
		// through addAnyAttribute is therefore written before the named value of the same name.
		SOAPElement win = factory.createElement(ELE_WINDOW,
				"adm",
				nameSpaces.getURIForName("adm"));

		// add any namesspaces
		nameSpaces.populateNamespace(win, "adm");

		// add any other attributes
		SCTE130Utils.addOtherAttributes(win, this.anyAttributes); 

		// set the values
		SCTE130Utils.setAttribute(win, ATTR_START, this.getStartAsStr());
		SCTE130Utils.setAttribute(win, ATTR_END, this.getEndAsStr());

		// done, returned constructed source
		return win;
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
	 * Return the window end time.
	 * </p>
	 * 
	 * @return the window end time.
	 */
	public Date getEnd() 
	{
		// This returns the stored Date itself, not a copy, so changing the returned object changes
		// this window.
		return end;
	}

	/**
	 * <p>
	 * Return the window end time(XSD format).
	 * </p>
	 * 
	 * @return the window end time(XSD format).
	 */
	public String getEndAsStr() 
	{
		return DateUtils.formatXSDDateTime(end);
	}

	/** 
	 * <p>
	 * Set the end date for this window.
	 * </p>
	 * 
	 * @param end
	 *            end date
	 */
	public void setEnd(Date end) 
	{
		this.end = end;
	}

	/**
	 * <p>
	 * Return the window start time .
	 * </p>
	 * 
	 * @return the window start time.
	 */
	public Date getStart() 
	{
		// Like getEnd, this returns the stored Date itself, so changes to it show up in this
		// window.
		return start;
	}

	/**
	 * <p>
	 * Return the window start time (XSD format).
	 * </p>
	 * 
	 * @return the window start time(XSD format).
	 */
	public String getStartAsStr() 
	{
		return DateUtils.formatXSDDateTime(start);
	}

	/** 
	 * <p>
	 * Set the start date for this window.
	 * </p>
	 * 
	 * @param start start date
	 */
	public void setStart(Date start) 
	{
		this.start = start;
	}

}
