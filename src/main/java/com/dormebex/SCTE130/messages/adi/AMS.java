package com.dormebex.SCTE130.messages.adi;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * Carries the AMS attributes of an ADI 1.1 metadata block. Each field maps one to one onto an XML
 * attribute named by an ATTR_ constant.
 */
public class AMS implements MessageInterface {

	// These are all of the properties associated with the AMS portion of SCTE 130
	// and are associated directly with the attributes from the XML

	private String assetId = null;
	
	private String providerId = null;
	
	private String assetName = null;

	private String provider = null;

	private String product = null;

	private String description = null;

	private String assetClass = null;

	private String verb = null;
	
	private Date creationDate = null;

	private int versionMajor;

	private int versionMinor;

	// Element name used when serializing the message
	public static final String ELE_AMS = "AMS";

	// The different attributes of the AMS component of ADI 1.1
	public static final String ATTR_ASSET_NAME = "Asset_Name";
	public static final String ATTR_PROVIDER = "Provider";
	public static final String ATTR_PRODUCT = "Product";
	public static final String ATTR_DESCRIPTION = "Description";
	public static final String ATTR_ASSET_CLASS = "Asset_Class"; 
	public static final String ATTR_VERB = "Verb";
	public static final String ATTR_CREATION_DATE = "Creation_Date";
	public static final String ATTR_VERSION_MAJOR = "Version_Major";
	public static final String ATTR_VERSION_MINOR = "Version_Minor";
	public static final String ATTR_ASSET_ID = "Asset_ID";
	public static final String ATTR_PROVIDER_ID = "Provider_ID";
	
	/**
	 * Constructor to build the AMS object given a SOAPElement
	 * that was received by the system.
	 * @param ele the SOAP element to represent with an AMS object
	 * @throws Exception
	 */
	
	public AMS(Element ele) throws Exception {
		// Parse out all of the attributes from the SOAP element
		assetId = ele.getAttribute(ATTR_ASSET_ID);
		// DOM getAttribute returns an empty string for an absent attribute. Parsed string fields
		// are therefore empty rather than null, unlike fields set through the other constructor.
		providerId = ele.getAttribute(ATTR_PROVIDER_ID);
		
		assetName = ele.getAttribute(ATTR_ASSET_NAME);
		provider = ele.getAttribute(ATTR_PROVIDER);
		product = ele.getAttribute(ATTR_PRODUCT);
		description = ele.getAttribute(ATTR_DESCRIPTION);
		assetClass = ele.getAttribute(ATTR_ASSET_CLASS);
		verb = ele.getAttribute(ATTR_VERB);

		String sCreationDate = ele.getAttribute(ATTR_CREATION_DATE);
		String sVersionMajor = ele.getAttribute(ATTR_VERSION_MAJOR);
		String sVersionMinor = ele.getAttribute(ATTR_VERSION_MINOR);

		// The date and versions are parsed only when present. Otherwise creationDate stays null
		// and both versions stay 0.
		if ((sCreationDate != null) && (sCreationDate.length() != 0)) {
			creationDate = DateUtils.parseAMSDateTime(sCreationDate);
		}
		
		// parseInt accepts only a plain integer. For example, "3" gives 3, but "2.1" throws
		// NumberFormatException, which leaves the constructor.
		if ((sVersionMajor != null) && (sVersionMajor.length() != 0)) {
			versionMajor = Integer.parseInt(sVersionMajor);
		}
		
		if ((sVersionMinor != null) && (sVersionMinor.length() != 0)) { 
			versionMinor = Integer.parseInt(sVersionMinor);
		}
	}

	/**
	 * Constructor used to build an AMS object
	 * when the message is built in application code.
	 * @param assetId     - the id of the asset
	 * @param providerId  the id of the provider for this asset
	 * @param assetName   - the name of the asset
	 * @param provider    - the provider of the asset
	 * @param product     - the product for this asset
	 * @param description - the description of the asset
	 * @param assetClass  - the class of the asset
	 * @param verb        - the verb of the asset
	 * @param date        - the date this asset was created
	 * @param verMajor    - the major version of the asset
	 * @param verMinor    - the minor version of the asset
	 */
	
	public AMS(String assetId, String providerId, String assetName, String provider, String product, String description,
			String assetClass, String verb, Date date, int verMajor, int verMinor) {
		this.assetId = assetId;
		this.providerId = providerId;
		this.assetName = assetName;
		this.provider = provider;
		this.product = product;
		this.description = description;
		this.assetClass = assetClass;
		this.verb = verb;

		this.versionMajor = verMajor;
		this.versionMinor = verMinor;
		
		// Round-trip the creation date through the AMS date format so
		// it compares cleanly with dates parsed from messages.
		try {
			// If formatting or parsing throws, the date is stored unchanged.
			creationDate = DateUtils.parseAMSDateTime(DateUtils.formatAMSDateTime(date));
		} catch (Exception e) {
			creationDate = date;
		}
	}

	/**
	 * Function to check to see if two AMS objects are the same based on all and every property
	 * @param msg the other AMS object to compare
	 */
	
	@Override
	public boolean equals(MessageInterface msg) {
		// msg must be a non-null AMS; any other type fails this cast with ClassCastException.
		// Checks run in field order and stop at the first mismatch, which is logged.
		AMS ams = (AMS)msg;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(getAssetId(), ams.getAssetId())) {
			dUtils.devLog("AMS equality check failed. AssetIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getProviderId(), ams.getProviderId())) {
			dUtils.devLog("AMS equality check failed. ProviderId don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(getAssetName(), ams.getAssetName())) {
			dUtils.devLog("AMS equality check failed. Asset Names don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getProvider(), ams.getProvider())) {
			dUtils.devLog("AMS equality check failed. Providers don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getProduct(), ams.getProduct())) {
			dUtils.devLog("AMS equality check failed. Products don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getDescription(), ams.getDescription())) {
			dUtils.devLog("AMS equality check failed. Description don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getAssetClass(), ams.getAssetClass())) {
			dUtils.devLog("AMS equality check failed. AssetClass don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getVerb(), ams.getVerb())) {
			dUtils.devLog("AMS equality check failed. Verbs don't match.");
			return false;
		}

		// Dates go through datesEqual. The application constructor round-trips its date through
		// the AMS format before it reaches this comparison.
		if (!SCTE130Utils.datesEqual(getCreationDate(), ams.getCreationDate())) {
			dUtils.devLog("AMS equality check failed. Creation Dates don't match.");
			return false;
		}

		// Versions are plain ints, so an absent version, held as 0, equals an explicit "0".
		if (getVersionMajor() != ams.getVersionMajor()) {
			dUtils.devLog("AMS equality check failed. Major versions don't match.");
			return false;
		}
		
		if (getVersionMinor() != ams.getVersionMinor()) {
			dUtils.devLog("AMS equality check failed. Minor versions don't match.");
			return false;
		}
			
		return true;
	}

	/**
	 * Builds a SOAPElement, including AMS attributes and namespace definitions
	 * @return a populated SOAPElement representing this AMS object 
	 * @throws SOAPException
	 */
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement soapElement = factory.createElement(ELE_AMS,
				"adi",
				nameSpaces.getURIForName("adi"));
		
		nameSpaces.populateNamespace(soapElement, "adi");
		
		// Add all of the attributes to the SOAP element
		soapElement.setAttribute(ATTR_ASSET_ID, getAssetId());
		soapElement.setAttribute(ATTR_PROVIDER_ID, getProviderId());
		soapElement.setAttribute(ATTR_ASSET_NAME, getAssetName());
		soapElement.setAttribute(ATTR_PROVIDER, getProvider());
		soapElement.setAttribute(ATTR_PRODUCT, getProduct());
		soapElement.setAttribute(ATTR_DESCRIPTION, getDescription());
		soapElement.setAttribute(ATTR_ASSET_CLASS, getAssetClass());
		soapElement.setAttribute(ATTR_VERB, getVerb());
		soapElement.setAttribute(ATTR_CREATION_DATE, getCreationDateAsStr());
		// Both versions are always written. A parsed message that lacked them is therefore
		// serialized with "0" values.
		soapElement.setAttribute(ATTR_VERSION_MAJOR, getVersionMajorAsStr());
		soapElement.setAttribute(ATTR_VERSION_MINOR, getVersionMinorAsStr());

		return soapElement;
	}
	
	public String getAssetClass() {
		return assetClass;
	}

	public String getAssetId() {
		return assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getCreationDateAsStr() {
		return DateUtils.formatAMSDateTime(getCreationDate());
	}

	public String getDescription() {
		return description;
	}

	public String getProduct() {
		return product;
	}

	public String getProvider() {
		return provider;
	}

	public String getProviderId() {
		return providerId;
	}

	public String getVerb() {
		return verb;
	}

	public int getVersionMajor() {
		return versionMajor;
	}
	
	public int getVersionMinor() {
		return versionMinor;
	}

	public String getVersionMajorAsStr() {
		// Plain decimal text with no padding, e.g. 12 gives "12".
		return "" + versionMajor;
	}

	public String getVersionMinorAsStr() {
		return "" + versionMinor;
	}
}
