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
 * Purpose: The CIS client uses this message to cancel a query cursor.
 */
public class CancelCursorRequest implements MessageInterface, TopLevelMessage {
	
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
	 * Only the parsing constructor and setResend fill this; the field constructor leaves it null.
	 */
	private String resend = null;
	private String cursorRef = null;
	/**
	 * A TreeMap keeps extra attributes ordered by name, so they are written in that order. The
	 * parsing constructor replaces this map rather than adding to it.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	private InitiatorData initData = null;
	private Ext ext = null;
	/* End Member Variables */

	/* Start Constants */
	public final static String ELE_CANCEL_CURSOR_REQUEST = "CancelCursorRequest";

	private final static String ATTR_MESSAGE_ID = "messageId";
	private final static String ATTR_VERSION = "version";
	private final static String ATTR_IDENTITY = "identity";
	private final static String ATTR_SYSTEM = "system";
	private final static String ATTR_RESEND = "resend";
	private final static String ATTR_CURSOR_REF = "cursorRef";

	// Named attributes array.
	private String[] namedAttributes = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM,
			ATTR_RESEND, ATTR_CURSOR_REF};
	/* End Constants */

	/**
	 * Constructor used when parsing from a DOM Eelemnt.
	 * @param element The DOM Element to parse.
	 */
	public CancelCursorRequest(Element element) throws Exception {
		// Set the member vars.
		this.messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// DOM getAttribute returns an empty string for a missing attribute, so without this check
		// an absent version would replace the "1.0" default with "".
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		// Missing attributes come back as empty strings, so a parsed message holds "" where one
		// built with the field constructor holds null.
		this.identity = element.getAttribute(ATTR_IDENTITY);
		this.system = element.getAttribute(ATTR_SYSTEM);
		this.resend = element.getAttribute(ATTR_RESEND);
		this.cursorRef = element.getAttribute(ATTR_CURSOR_REF);

		// Add any other attributes.
		this.anyAttributes = SCTE130Utils.locateOtherAttributes(this.namedAttributes, element.getAttributes());

		// Check for sub elements.
		NodeList list = element.getChildNodes();		
		// Child nodes include text and comment nodes, such as whitespace between tags; only
		// Element children are handed to a factory.
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			
			if (node instanceof Element) {
				// Declare the element var here since it's only really needed in here.
				Element child = (Element) node;
				
				// The factory is looked up per child, so each subelement is built by the factory
				// for its own kind.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				
				// These are separate checks, not a chain. Objects of any other type are dropped,
				// and if a type repeats, the last one wins.
				if (obj instanceof InitiatorData)
					this.initData = (InitiatorData) obj;
				if (obj instanceof Ext)
					this.ext = (Ext) obj;
			}
		}
	}

	/**
	 * Default constructor.
	 */
	public CancelCursorRequest() {
	}

	/**
	 * Constructor.
	 * @param messageId messageId attribute.
	 * @param identity identity attribute.
	 * @param system system attribute.
	 * @param cursorRef cursorRef attribute.
	 * @param ext Ext subelement.
	 */
	public CancelCursorRequest (String messageId, String identity, String system, String cursorRef, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.cursorRef = cursorRef;
		this.ext = ext;
	}

	/**
	 * Checks if the passed object is equal to this object.
	 * @param obj The object to compare.
	 */
	public boolean equals(MessageInterface obj) {
		// This overloads rather than overrides Object.equals. An argument of another class throws
		// ClassCastException, and null throws NullPointerException at the first getter call.
		// Version and extra attributes are not compared.
		CancelCursorRequest other = (CancelCursorRequest) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// Check attributes.
		if (!SCTE130Utils.stringsEqual(this.getMessageId(), other.getMessageId())) {
			// The check stops at the first mismatch and logs which field differed.
			dUtils.devLog("CancelCursorRequest equality check failed. MessageIds don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getIdentity(), other.getIdentity())) {
			dUtils.devLog("CancelCursorRequest equality check failed. Identities don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getSystem(), other.getSystem())) {
			dUtils.devLog("CancelCursorRequest equality check failed. Systems don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getResend(), other.getResend())) {
			dUtils.devLog("CancelCursorRequest equality check failed. Resends don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(this.getCursorRef(), other.getCursorRef())) {
			dUtils.devLog("CancelCursorRequest equality check failed. CursorRefs don't match.");
			return false;
		}

		// Check Subelements.
		if (!SCTE130Utils.objectsEqual(this.getInitData(), other.getInitData())) {
			dUtils.devLog("CancelCursorRequest equality check failed. InitiatorData don't match.");
			return false;			
		}
		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
			dUtils.devLog("CancelCursorRequest equality check failed. Exts don't match.");
			return false;			
		}
		
		return true;
	}

	/**
	 * Returns this object as a SOAPElement.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {

		SCTE130Namespaces nameSpaces = SCTE130Namespaces
				.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element is created in the "cis" namespace, whose URI is looked up by prefix.
		SOAPElement request = factory.createElement(ELE_CANCEL_CURSOR_REQUEST, "cis",
				nameSpaces.getURIForName("cis"));

		// Create the namespace attributes
		nameSpaces.populateNamespace(request, "cis");
		// Populate the attributes.
		SCTE130Utils.setAttribute(request, ATTR_MESSAGE_ID, getMessageId());
		// Version is always written, as "1.0" when it was never parsed.
		SCTE130Utils.setAttribute(request, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(request, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(request, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(request, ATTR_RESEND, getResend());
		SCTE130Utils.setAttribute(request, ATTR_CURSOR_REF, getCursorRef());
		// Populate any extra attributes.
		SCTE130Utils.addOtherAttributes(request, anyAttributes);
		
		// Create subelements.
		SCTE130Utils.addChildElement(request, getInitData());
		// Subelements are appended in call order, so InitiatorData always comes before Ext in the
		// output.
		SCTE130Utils.addChildElement(request, getExt());

		return request;
	}

	/**
	 * Adds a new any attribute
	 * @param attributeName Attribute name.
	 * @param attributeValue Attribute value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// A name already present has its value replaced.
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * @return the initData
	 */
	public InitiatorData getInitData() {
		return initData;
	}

	/**
	 * @param initData the initData to set
	 */
	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	/**
	 * @return the resend
	 */
	public String getResend() {
		return resend;
	}

	/**
	 * @param resend the resend to set
	 */
	public void setResend(String resend) {
		this.resend = resend;
	}
	/**
	 * @return the identity
	 */
	public String getIdentity() {
		return identity;
	}

	/**
	 * @param identity the identity to set
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * @return the cursorRef
	 */
	public String getCursorRef() {
		return cursorRef;
	}

	/**
	 * @param cursorRef the cursorRef to set
	 */
	public void setCursorRef(String cursorRef) {
		this.cursorRef = cursorRef;
	}

	/**
	 * @return the ext
	 */
	public Ext getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * @return the system
	 */
	public String getSystem() {
		return system;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public void setId(String messageId) {
		// This is the messageId setter; the class has no setMessageId.
		this.messageId = messageId;
	}

	/**
	 * @param system the system to set
	 */
	public void setSystem(String system) {
		this.system = system;
	}

}
