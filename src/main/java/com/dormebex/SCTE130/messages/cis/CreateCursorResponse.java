/*
 * Models a CIS CreateCursorResponse message, which reports a cursor's result set size and expiry
 * together with a StatusCode. It can be built from a DOM element, from plain values or through
 * setters, and it can be written back out as a SOAP element. Parsing reads the named attributes,
 * converts cursorExpires to a Date and resultSetSize to an int, and keeps all other attributes in
 * a sorted map. Each child element goes to a factory chosen for it, and the InitiatorData,
 * StatusCode and Ext results are stored. equals(MessageInterface) compares field by field and logs
 * the first mismatch.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements functionality for the CIS CreateCursorResponse element
 * 
 */
public class CreateCursorResponse implements MessageInterface, TopLevelMessage {

	private String messageId = null;
	/**
	 * Defaults to "1.0". Only the DOM constructor can change it, and only when the attribute is
	 * present.
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String messageRef = null;
	/**
	 * A primitive int, so a missing resultSetSize attribute leaves 0, which cannot be told apart
	 * from an explicit "0".
	 */
	private int resultSetSize;
	private Date cursorExpires = null;
	/**
	 * Attributes outside namedAttributes, with keys kept sorted.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	private InitiatorData initData = null;
	private StatusCode statusCode = null;
	private Ext ext = null;

	// element defined in schema
	public static final String ELE_CREATE_CURSOR_RESPONSE = "CreateCursorResponse";

	// attributes defined in schema
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_MESSAGE_REF = "messageRef";
	private static final String ATTR_CURSOR_EXPIRES = "cursorExpires";
	private static final String ATTR_RESULT_SET_SIZE = "resultSetSize";

	/**
	 * Lists every schema attribute so locateOtherAttributes can leave them out of anyAttributes. A
	 * new attribute constant must be added here too.
	 */
	private String[] namedAttributes = { CreateCursorResponse.ATTR_MESSAGE_ID, CreateCursorResponse.ATTR_VERSION, CreateCursorResponse.ATTR_IDENTITY,
			CreateCursorResponse.ATTR_SYSTEM, CreateCursorResponse.ATTR_MESSAGE_REF, CreateCursorResponse.ATTR_CURSOR_EXPIRES,
			CreateCursorResponse.ATTR_RESULT_SET_SIZE };

	public CreateCursorResponse(Element element) throws Exception {

		// DOM getAttribute returns "" for a missing attribute, so parsed string fields are ""
		// rather than null.
		messageId = element.getAttribute(CreateCursorResponse.ATTR_MESSAGE_ID);
		if (element.hasAttribute(CreateCursorResponse.ATTR_VERSION)) {
			version = element.getAttribute(CreateCursorResponse.ATTR_VERSION);
		}
		identity = element.getAttribute(CreateCursorResponse.ATTR_IDENTITY);
		system = element.getAttribute(CreateCursorResponse.ATTR_SYSTEM);
		messageRef = element.getAttribute(CreateCursorResponse.ATTR_MESSAGE_REF);

		String remoteCursorExpires = element.getAttribute(CreateCursorResponse.ATTR_CURSOR_EXPIRES);
		String remoteResultSetSize = element.getAttribute(CreateCursorResponse.ATTR_RESULT_SET_SIZE);

		// A missing attribute comes back as "", so the length check leaves cursorExpires null in
		// that case.
		if ((remoteCursorExpires != null) && (remoteCursorExpires.length() > 0)) {
			cursorExpires = DateUtils.parseXSDDateTime(remoteCursorExpires);
		}
		if ((remoteResultSetSize != null) && (remoteResultSetSize.length() > 0)) {
			// Integer.parseInt turns "12" into 12. A non-numeric value such as "abc" throws
			// NumberFormatException out of the constructor, and nothing after that point is
			// parsed.
			resultSetSize = Integer.parseInt(remoteResultSetSize);
		}

		// Called after the date and size are parsed here, but the result does not depend on that
		// order.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		// use a recursive factory to process any child elements
		NodeList list = element.getChildNodes();
		// The instanceof Element test skips the text and comment nodes that getChildNodes also
		// returns.
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			if (node instanceof Element) {
				Element child = (Element) node;
				// The factory is found from each child element, so nested elements are parsed
				// recursively by their own classes.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);

				// These are independent checks, so a repeated type keeps its last occurrence and
				// other types are ignored.
				if (obj instanceof InitiatorData) {
					this.initData = (InitiatorData) obj;
				}
				if (obj instanceof StatusCode) {
					this.statusCode = (StatusCode) obj;
				}

				if (obj instanceof Ext) {
					this.ext = (Ext) obj;
				}
			}
		}
	}

	public CreateCursorResponse() {

	}

	/**
	 * initData is not set here, version stays "1.0" and anyAttributes starts empty.
	 */
	public CreateCursorResponse(String messageId, String identity, String system, String messageRef, int resultSetSize, Date cursorExpires,
			StatusCode statusCode, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.resultSetSize = resultSetSize;
		this.cursorExpires = cursorExpires;
		this.statusCode = statusCode;
		this.messageRef = messageRef;
		this.ext = ext;
	}

	/**
	 * The int size is compared first, then the strings, then child objects and the date. Version
	 * and extra attributes are not compared.
	 */
	public boolean equals(MessageInterface obj) {
		CreateCursorResponse other = (CreateCursorResponse) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (getResultSetSize() != other.getResultSetSize()) {
			dUtils.devLog("CreateCursorResponse equality check failed. ResultSetSizes don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
			dUtils.devLog("CreateCursorResponse equality check failed. MessageIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
			dUtils.devLog("CreateCursorResponse equality check failed. Identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
			dUtils.devLog("CreateCursorResponse equality check failed. Systems don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef())) {
			dUtils.devLog("CreateCursorResponse equality check failed. MessageRefs don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
			dUtils.devLog("CreateCursorResponse equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode())) {
			dUtils.devLog("CreateCursorResponse equality check failed. StatusCodes don't match.");
			return false;
		}

		if (!SCTE130Utils.datesEqual(getCursorExpires(), other.getCursorExpires())) {
			dUtils.devLog("CreateCursorResponse equality check failed. CursorExpires don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("CreateCursorResponse equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Creates a fresh SOAP element on every call under the "cis" prefix and namespace.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement response = factory.createElement(CreateCursorResponse.ELE_CREATE_CURSOR_RESPONSE, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(response, "cis");

		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_MESSAGE_REF, getMessageRef());
		// The size is always written, because getResultSetSizeAsStr never returns null; an unset
		// size goes out as "0".
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_RESULT_SET_SIZE, getResultSetSizeAsStr());
		SCTE130Utils.setAttribute(response, CreateCursorResponse.ATTR_CURSOR_EXPIRES, getCursorExpiresAsStr());

		// Extra attributes follow the named ones.
		SCTE130Utils.addOtherAttributes(response, anyAttributes);

		// Children are written in the order InitiatorData, StatusCode, Ext, whatever order they
		// had in the parsed input.
		SCTE130Utils.addChildElement(response, getInitData());
		SCTE130Utils.addChildElement(response, getStatusCode());
		SCTE130Utils.addChildElement(response, getExt());

		return response;

	}

	/**
	 * Putting an existing name replaces its earlier value.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	public InitiatorData getInitData() {
		return initData;
	}

	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public String getResultSetSizeAsStr() {
		// String concatenation turns 25 into "25" and -1 into "-1".
		return "" + resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

	public Date getCursorExpires() {
		return cursorExpires;
	}

	public String getCursorExpiresAsStr() {
		// Formats cursorExpires as an XSD dateTime string for the attribute.
		return DateUtils.formatXSDDateTime(cursorExpires);
	}

	public void setCursorExpires(Date cursorExpires) {
		this.cursorExpires = cursorExpires;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageRef() {
		return messageRef;
	}

	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getVersion() {
		return version;
	}

}
