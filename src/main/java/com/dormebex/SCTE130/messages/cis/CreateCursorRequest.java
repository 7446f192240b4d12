/*
 * Models a CIS CreateCursorRequest message as a mutable object that can be built from a parsed DOM
 * element or from plain values, and written back out as a SOAP element. The DOM constructor reads
 * the named attributes and parses the cursorExpires date. It keeps every other attribute in a
 * sorted map and passes each child element to a factory chosen for that child, keeping the
 * InitiatorData, ContentQuery and Ext results. getSOAPElement writes the same fields back out
 * under the "cis" prefix. equals(MessageInterface) compares field by field and logs the first
 * mismatch it finds.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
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
 * This class implements functionality for the CIS CreateCursorRequest element
 * 
 */
public class CreateCursorRequest implements MessageInterface, TopLevelMessage {

	private String messageId = null;
	/**
	 * Defaults to "1.0". The DOM constructor replaces it only when the attribute is present, and
	 * there is no setter, so the value constructor always leaves "1.0".
	 */
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	private String resend = null;
	private String cursorId = null;

	/**
	 * Stays null when the attribute is absent or empty.
	 */
	private Date cursorExpires = null;
	/**
	 * Holds attributes not listed in namedAttributes, with keys kept sorted. The DOM constructor
	 * replaces this map with the one returned by locateOtherAttributes.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	private InitiatorData initData = null;
	private ContentQuery query = null;
	private Ext ext = null;

	// element defined in schema
	public static final String ELE_CREATE_CURSOR_REQUEST = "CreateCursorRequest";

	// attributes defined in schema
	private static final String ATTR_MESSAGE_ID = "messageId";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IDENTITY = "identity";
	private static final String ATTR_SYSTEM = "system";
	private static final String ATTR_RESEND = "resend";
	private static final String ATTR_CURSOR_ID = "cursorId";
	private static final String ATTR_CURSOR_EXPIRES = "cursorExpires";

	/**
	 * Every schema attribute must be listed here so that locateOtherAttributes leaves it out of
	 * anyAttributes. An attribute added as a constant but not listed here would also be kept as an
	 * extra attribute.
	 */
	private String[] namedAttributes = { CreateCursorRequest.ATTR_MESSAGE_ID, CreateCursorRequest.ATTR_VERSION, CreateCursorRequest.ATTR_IDENTITY,
			CreateCursorRequest.ATTR_SYSTEM, CreateCursorRequest.ATTR_RESEND, CreateCursorRequest.ATTR_CURSOR_ID, CreateCursorRequest.ATTR_CURSOR_EXPIRES };

	public CreateCursorRequest(Element element) throws Exception {

		// DOM getAttribute returns an empty string for a missing attribute, so after parsing these
		// string fields hold "" rather than null.
		messageId = element.getAttribute(CreateCursorRequest.ATTR_MESSAGE_ID);
		if (element.hasAttribute(CreateCursorRequest.ATTR_VERSION)) {
			version = element.getAttribute(CreateCursorRequest.ATTR_VERSION);
		}
		identity = element.getAttribute(CreateCursorRequest.ATTR_IDENTITY);
		system = element.getAttribute(CreateCursorRequest.ATTR_SYSTEM);
		resend = element.getAttribute(CreateCursorRequest.ATTR_RESEND);
		cursorId = element.getAttribute(CreateCursorRequest.ATTR_CURSOR_ID);
		// namedAttributes is an instance field, but Java runs field initializers before the
		// constructor body, so it is already filled here.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

		String remoteCursorExpires = element.getAttribute(CreateCursorRequest.ATTR_CURSOR_EXPIRES);
		// An empty string is how DOM reports a missing attribute, so both null and "" leave
		// cursorExpires unset.
		if ((remoteCursorExpires != null) && (remoteCursorExpires.length() > 0)) {
			cursorExpires = DateUtils.parseXSDDateTime(remoteCursorExpires);
		}

		// use a recursive factory to process any child elements
		NodeList list = element.getChildNodes();
		// getChildNodes also returns text and comment nodes, and the instanceof check skips them.
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			if (node instanceof Element) {
				Element child = (Element) node;
				// The locator picks a factory from the child element itself, so nested content is
				// parsed by the same mechanism recursively.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);

				// These are separate checks, not else-if. If a type repeats, the last child of
				// that type wins, and objects of any other type are dropped.
				if (obj instanceof InitiatorData) {
					this.initData = (InitiatorData) obj;
				}
				if (obj instanceof ContentQuery) {
					this.query = (ContentQuery) obj;
				}

				if (obj instanceof Ext) {
					this.ext = (Ext) obj;
				}
			}
		}
	}

	public CreateCursorRequest() {

	}

	/**
	 * Resend and initData are not set here, version stays "1.0" and anyAttributes stays empty.
	 */
	public CreateCursorRequest(String messageId, String identity, String system, String cursorId, Date cursorExpires, ContentQuery contentQuery, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.cursorId = cursorId;
		this.cursorExpires = cursorExpires;
		this.query = contentQuery;
		this.ext = ext;
	}

	/**
	 * Checks run in a fixed order and return at the first difference. Version and the extra
	 * attributes are not compared.
	 */
	public boolean equals(MessageInterface obj) {
		CreateCursorRequest other = (CreateCursorRequest) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
			dUtils.devLog("CreateCursorRequest equality check failed. MessageIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
			dUtils.devLog("CreateCursorRequest equality check failed. Identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
			dUtils.devLog("CreateCursorRequest equality check failed. Systems don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getResend(), other.getResend())) {
			dUtils.devLog("CreateCursorRequest equality check failed. Resends don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getCursorId(), other.getCursorId())) {
			dUtils.devLog("CreateCursorRequest equality check failed. CursorIds don't match.");
			return false;
		}

		if (!SCTE130Utils.datesEqual(getCursorExpires(), other.getCursorExpires())) {
			dUtils.devLog("CreateCursorRequest equality check failed. CursorExpires don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
			dUtils.devLog("CreateCursorRequest equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getContentQuery(), other.getContentQuery())) {
			dUtils.devLog("CreateCursorRequest equality check failed. ContentQueries don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("CreateCursorRequest equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Builds a new element on each call, so later changes to this object do not affect elements
	 * already returned.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement request = factory.createElement(CreateCursorRequest.ELE_CREATE_CURSOR_REQUEST, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(request, "cis");

		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_RESEND, getResend());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_CURSOR_ID, getCursorId());
		SCTE130Utils.setAttribute(request, CreateCursorRequest.ATTR_CURSOR_EXPIRES, getCursorExpiresAsStr());

		// Extra attributes are added after the named ones.
		SCTE130Utils.addOtherAttributes(request, anyAttributes);

		// Children are appended in the order InitiatorData, ContentQuery, Ext, whatever order they
		// had when parsed.
		SCTE130Utils.addChildElement(request, getInitData());
		SCTE130Utils.addChildElement(request, getContentQuery());
		SCTE130Utils.addChildElement(request, getExt());

		return request;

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

	public String getResend() {
		return resend;
	}

	public void setResend(String resend) {
		this.resend = resend;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public Date getCursorExpires() {
		return cursorExpires;
	}

	/**
	 * Formats the stored date as an XSD dateTime string for the cursorExpires attribute.
	 */
	public String getCursorExpiresAsStr() {
		return DateUtils.formatXSDDateTime(cursorExpires);
	}

	public void setCursorExpires(Date cursorExpires) {
		this.cursorExpires = cursorExpires;
	}

	public String getCursorId() {
		return cursorId;
	}

	public void setCursorId(String cursorId) {
		this.cursorId = cursorId;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public ContentQuery getContentQuery() {
		return query;
	}

	public String getSystem() {
		return system;
	}

	public String getVersion() {
		return version;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setContentQuery(ContentQuery query) {
		this.query = query;
	}

	/**
	 * Sets messageId; the name differs from the getter.
	 */
	public void setId(String messageId) {
		this.messageId = messageId;
	}

	public void setSystem(String system) {
		this.system = system;
	}

}
