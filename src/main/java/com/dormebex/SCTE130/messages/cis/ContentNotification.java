package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Purpose: Used by a CIS to notify a MDS about new content or updates to existing content that
 * may be of interest to the MDS. A MDS may need the content to provide queries or decide if it
 * should pull it and publish it for deletion from the CIS.
 */
public class ContentNotification implements MessageInterface,
		TopLevelMessage {

	/* Start Member Variables */
	private String messageId = null;
	/**
	 * Defaults to "1.0" and has no setter, so it changes only when a parsed element carries a
	 * version attribute.
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	/**
	 * Set only by parsing or setResend; the field constructor leaves it null.
	 */
	private String resend = null;
	private String type = null;
	/**
	 * A TreeMap keeps extra attributes sorted by name, which is the order they are written in.
	 * Parsing replaces the whole map.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	private InitiatorData initData = null;
	private ContentQueryResult contentQueryResult = null;
	private Ext ext = null;

	/* End Member Variables */

	/* Start Constants */
	public final static String ELE_CONTENT_NOTIFICATION = "ContentNotification";

	private final static String ATTR_MESSAGE_ID = "messageId";
	private final static String ATTR_VERSION = "version";
	private final static String ATTR_IDENTITY = "identity";
	private final static String ATTR_SYSTEM = "system";
	private final static String ATTR_RESEND = "resend";
	private final static String ATTR_TYPE = "type";

	/**
	 * Values intended for the type attribute. Nothing in this class checks type against them;
	 * parsing, the field constructor and setType accept any string.
	 */
	public final static String New = "new";
	public final static String Update = "update";
	public final static String Delete = "delete";
	
	// Named attributes array.
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION,
			ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND, ATTR_TYPE };
	/* End Constants */

	/**
	 * Constructor used when parsing from a DOM eelemnt.
	 * 
	 * @param element
	 *            The DOM Element to parse.
	 */
	public ContentNotification(Element element) throws Exception {
		// Set the member vars.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// DOM getAttribute yields "" for an absent attribute, so this check keeps the "1.0"
		// default when the element has no version.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		// Absent attributes are read as empty strings, so a parsed notification holds "" where a
		// constructed one holds null.
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.system = element.getAttribute(ATTR_SYSTEM);
		this.type = element.getAttribute(ATTR_TYPE);
		this.resend = element.getAttribute(ATTR_RESEND);

		// Add any other attributes.
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(
				this.namedAttributes, element.getAttributes());

		// Check for sub elements.
		NodeList list = element.getChildNodes();
		// The child list also holds text nodes such as indentation; only Element children are
		// processed.
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);

			if (node instanceof Element) {
				// Declare the element var here since it's only really needed in
				// here.
				Element child = (Element) node;

				// The factory is chosen per child element, so each subelement is built by the
				// factory for its own kind.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator
						.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);

				// Not an else-if chain. Objects other than InitiatorData, ContentQueryResult or
				// Ext are discarded, and a repeated type keeps the last one seen.
				if (obj instanceof InitiatorData)
					this.initData = (InitiatorData) obj;
				if (obj instanceof ContentQueryResult)
					this.contentQueryResult = (ContentQueryResult) obj;
				if (obj instanceof Ext)
					this.ext = (Ext) obj;
			}
		}
	}

	/**
	 * Default constructor.
	 */
	public ContentNotification() {
	}

	/**
	 * Constructor.
	 * 
	 * @param messageId
	 *            messageId attribute.
	 * @param identity
	 *            identity attribute.
	 * @param system
	 *            system attribute.
	 * @param type
	 *            type attribute.
	 * @param contentQueryResult
	 *            QueryResult subelement.
	 * @param ext
	 *            Ext subelement.
	 */
	public ContentNotification(String messageId, String identity,
			String system, String type, ContentQueryResult contentQueryResult,
			Ext ext) {
		// Version stays "1.0", and resend and initData stay null; use the setters to fill them.
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.type = type;
		this.contentQueryResult = contentQueryResult;
		this.ext = ext;
	}

	/**
	 * Checks if the passed object is equal to this object.
	 * 
	 * @param obj
	 *            The object to compare.
	 */
	public boolean equals(MessageInterface obj) {
		// An overload of Object.equals, not an override. Passing another message class throws
		// ClassCastException, and null throws NullPointerException at the first getter. Version
		// and extra attributes are not compared.
		ContentNotification other = (ContentNotification) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Check attributes.
		if (!SCTE130Utils.stringsEqual(this.getMessageId(), other
				.getMessageId())) {
			// The comparison ends at the first mismatch and logs which field differed.
			dUtils.devLog("ContentNotification equality check failed. MessageIds don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
			dUtils.devLog("ContentNotification equality check failed. Identities don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
			dUtils.devLog("ContentNotification equality check failed. Systems don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
			dUtils.devLog("ContentNotification equality check failed. Resends don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getType(), other.getType())) {
			dUtils.devLog("ContentNotification equality check failed. Types don't match.");
			return false;
		}

		// Check Subelements.
		if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
			dUtils.devLog("ContentNotification equality check failed. InitiatorData don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(this.getContentQueryResult(), other.getContentQueryResult())) {
			dUtils.devLog("ContentNotification equality check failed. QueryResults don't match.");
			return false;
		}
		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
			dUtils.devLog("ContentNotification equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Returns this object as a SOAPElement.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {

		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element goes into the "cis" namespace, whose URI is looked up from the prefix.
		SOAPElement contentNotification = factory.createElement(
				ContentNotification.ELE_CONTENT_NOTIFICATION, "cis", nameSpaces
						.getURIForName("cis"));

		// Create the namespace attributes
		nameSpaces.populateNamespace(contentNotification, "cis");
		// Populate the attributes.
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_MESSAGE_ID, this.getMessageId());
		// Version is always written, "1.0" unless parsing replaced it.
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_RESEND, this.getResend());
		SCTE130Utils.setAttribute(contentNotification,
				ContentNotification.ATTR_TYPE, this.getType());
		// Populate any extra attributes.
		SCTE130Utils.addOtherAttributes(contentNotification, this.anyAttributes);

		// Create subelements.
		SCTE130Utils.addChildElement(contentNotification,
				this.getInitData());
		// Subelement order follows call order: InitiatorData, then ContentQueryResult, then Ext.
		SCTE130Utils.addChildElement(contentNotification,
				this.getContentQueryResult());
		SCTE130Utils.addChildElement(contentNotification,
				this.getExt());

		return contentNotification;
	}

	/**
	 * Adds a new any attribute
	 * 
	 * @param attributeName
	 *            Attribute name.
	 * @param attributeValue
	 *            Attribute value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// An existing entry with the same name is overwritten.
		this.anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the initData
	 */
	public InitiatorData getInitData() {
		return this.initData;
	}

	/**
	 * @param initData
	 *            the initData to set
	 */
	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	/**
	 * @return the resend
	 */
	public String getResend() {
		return this.resend;
	}

	/**
	 * @param resend
	 *            the resend to set
	 */
	public void setResend(String resend) {
		this.resend = resend;
	}

	/**
	 * @return the identity
	 */
	public String getIdentity() {
		return this.identity;
	}

	/**
	 * @param identity
	 *            the identity to set
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * @return the ext
	 */
	public Ext getExt() {
		return this.ext;
	}

	/**
	 * @param ext
	 *            the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * @return the contentQueryResult
	 */
	public ContentQueryResult getContentQueryResult() {
		return this.contentQueryResult;
	}

	/**
	 * @return the system
	 */
	public String getSystem() {
		return this.system;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return this.version;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return this.messageId;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @param contentQueryResult
	 *            the contentQueryResult to set
	 */
	public void setContentQueryResult(ContentQueryResult contentQueryResult) {
		this.contentQueryResult = contentQueryResult;
	}

	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @param system
	 *            the system to set
	 */
	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		// Any string is stored; it is not checked against New, Update or Delete.
		this.type = type;
	}

}
