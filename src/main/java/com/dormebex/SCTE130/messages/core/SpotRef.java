/*
 * Holds the attributes of a SpotRef message element and converts them in both directions. The
 * Element constructor reads seven named attributes from a DOM element, parses trafficId as an int,
 * and hands the remaining attributes to SCTE130Utils. getSOAPElement writes the same attributes
 * onto a new SOAP element in the "core" namespace, followed by the extra ones. equals compares the
 * seven named values one at a time and logs the first mismatch.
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

public class SpotRef implements MessageInterface
{
	/*
	 * ATTRIBUTES
	 */

	private int trafficId;
	private String spotId = null;
	private String advertiserName = null;
	private String spotName = null;
	private String spotType = null;
	private String schedSource = null;
	private String adId = null;
	/**
	 * Extra attributes with no dedicated field; as a TreeMap its entries iterate in key order, and
	 * the Element constructor replaces it with the map returned by locateOtherAttributes.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	public static final String ELE_SPOT_REF = "SpotRef";

	private static final String ATTR_TRAFFIC_ID = "trafficId";
	private static final String ATTR_SPOT_ID = "spotId";
	private static final String ATTR_ADVERTISER_NAME = "advertiserName";
	private static final String ATTR_SPOT_NAME = "spotName";
	private static final String ATTR_SPOT_TYPE = "spotType";
	private static final String ATTR_SCHED_SOURCE = "schedSource";
	private static final String ATTR_AD_ID = "adId";

	/**
	 * Names of the attributes stored in dedicated fields, handed to locateOtherAttributes when an
	 * element is parsed.
	 */
	private String[] namedAttributes =
	{ ATTR_TRAFFIC_ID, ATTR_SPOT_ID, ATTR_ADVERTISER_NAME, ATTR_SPOT_NAME, ATTR_SPOT_TYPE,
			ATTR_SCHED_SOURCE, ATTR_AD_ID };

	/*
	 * END ATTRIBUTES
	 */


	/*
	 * CONSTRUCTORS
	 */

	public SpotRef(Element element) throws Exception
	{
		// A missing or empty trafficId leaves the field at 0, while a non-numeric value makes
		// parseInt throw NumberFormatException out of the constructor.
		String remoteTrafficId = element.getAttribute(ATTR_TRAFFIC_ID);
		if (remoteTrafficId != null && remoteTrafficId.length() > 0)
		{
			this.trafficId = Integer.parseInt(remoteTrafficId);
		}
		// DOM getAttribute returns an empty string for an absent attribute, so fields parsed here
		// hold "" where the no-argument constructor leaves null.
		this.spotId = element.getAttribute(ATTR_SPOT_ID);
		this.advertiserName = element.getAttribute(ATTR_ADVERTISER_NAME);
		this.spotName = element.getAttribute(ATTR_SPOT_NAME);
		this.spotType = element.getAttribute(ATTR_SPOT_TYPE);
		this.schedSource = element.getAttribute(ATTR_SCHED_SOURCE);
		this.adId = element.getAttribute(ATTR_AD_ID);
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,
				element.getAttributes());
	}

	/**
	 * Leaves trafficId at 0, every string field null and anyAttributes empty.
	 */
	public SpotRef()
	{
	}

	/**
	 * Sets only the seven named values; anyAttributes starts empty and is filled through
	 * addAnyAttribute.
	 */
	public SpotRef(int trafficId, String spotId, String advertiserName, String spotName,
			String spotType, String schedSource, String adId)
	{
		this.trafficId = trafficId;
		this.spotId = spotId;
		this.advertiserName = advertiserName;
		this.spotName = spotName;
		this.spotType = spotType;
		this.schedSource = schedSource;
		this.adId = adId;
	}

	/*
	 * END CONSTRUCTORS
	 */


	/*
	 * METHODS
	 */

	public boolean equals(MessageInterface obj)
	{
		// The cast throws ClassCastException when obj is some other MessageInterface, and a null
		// obj fails at the first getter call.
		SpotRef other = (SpotRef) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Fields are checked in a fixed order and the first mismatch returns false, so only that
		// one is logged; anyAttributes is not compared at all.
		if (this.getTrafficId() != other.getTrafficId())
		{
			dUtils.devLog("SpotRef equality check failed. TrafficIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getSpotId(), other.getSpotId()))
		{
			dUtils.devLog("SpotRef equality check failed. SpotIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getAdvertiserName(), other.getAdvertiserName()))
		{
			dUtils.devLog("SpotRef equality check failed. AdvertiserNames don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getSpotName(), other.getSpotName()))
		{
			dUtils.devLog("SpotRef equality check failed. SpotNames don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getSpotType(), other.getSpotType()))
		{
			dUtils.devLog("SpotRef equality check failed. SpotTypes don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getSchedSource(), other.getSchedSource()))
		{
			dUtils.devLog("SpotRef equality check failed. SchedSources don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(this.getAdId(), other.getAdId()))
		{
			dUtils.devLog("SpotRef equality check failed. AdIds don't match.");
			return false;
		}

		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element takes the "core" prefix, and the namespace URI is looked up by that same
		// name.
		SOAPElement spotRef = factory.createElement(ELE_SPOT_REF, "core",
				nameSpaces.getURIForName("core"));
		nameSpaces.populateNamespace(spotRef, "core");
		// trafficId is always written as text, so an unset value appears as "0".
		SCTE130Utils.setAttribute(spotRef, ATTR_TRAFFIC_ID, this.getTrafficIdAsStr());
		SCTE130Utils.setAttribute(spotRef, ATTR_SPOT_ID, this.getSpotId());
		SCTE130Utils.setAttribute(spotRef, ATTR_ADVERTISER_NAME, this.getAdvertiserName());
		SCTE130Utils.setAttribute(spotRef, ATTR_SPOT_NAME, this.getSpotName());
		SCTE130Utils.setAttribute(spotRef, ATTR_SPOT_TYPE, this.getSpotType());
		SCTE130Utils.setAttribute(spotRef, ATTR_SCHED_SOURCE, this.getSchedSource());
		SCTE130Utils.setAttribute(spotRef, ATTR_AD_ID, this.getAdId());
		// Extra attributes are added after the named ones, in the map's key order.
		SCTE130Utils.addOtherAttributes(spotRef, anyAttributes);

		return spotRef;
	}

	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		// Putting a name that is already present replaces its earlier value.
		this.anyAttributes.put(attributeName, attributeValue);
	}

	/*
	 * END METHODS
	 */


	/*
	 * GETTERS AND SETTERS
	 */

	public String getAdId()
	{
		return adId;
	}

	public void setAdId(String adId)
	{
		this.adId = adId;
	}

	public String getAdvertiserName()
	{
		return advertiserName;
	}

	public void setAdvertiserName(String advertiserName)
	{
		this.advertiserName = advertiserName;
	}

	public String getSchedSource()
	{
		return schedSource;
	}

	public void setSchedSource(String schedSource)
	{
		this.schedSource = schedSource;
	}

	public String getSpotId()
	{
		return spotId;
	}

	public void setSpotId(String spotId)
	{
		this.spotId = spotId;
	}

	public String getSpotName()
	{
		return spotName;
	}

	public void setSpotName(String spotName)
	{
		this.spotName = spotName;
	}

	public String getSpotType()
	{
		return spotType;
	}

	public void setSpotType(String spotType)
	{
		this.spotType = spotType;
	}

	public int getTrafficId()
	{
		return trafficId;
	}

	public String getTrafficIdAsStr()
	{
		// String concatenation gives the decimal form, so 42 becomes "42".
		return "" + trafficId;
	}

	public void setTrafficId(int trafficId)
	{
		this.trafficId = trafficId;
	}

	/*
	 * END GETTERS AND SETTERS
	 */
}
