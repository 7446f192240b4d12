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
 * Represents the XML ContentQueryRequest element.
 * <p>
 * This message is used to query content from the CIS, either with a
 * ContentQuery or with a Cursor.
 * </p>
 */

public class ContentQueryRequest implements MessageInterface, TopLevelMessage
{
	private String										messageId	= null;
	/**
	 * Default used when the XML carries no version attribute, and by the other constructors. This
	 * class has no setter for it.
	 */
	private String										version		= "1.0";
	private String										identity	= null;
	private String										system		= null;
	private String										resend		= null;
	/**
	 * Sorted by attribute name, so extra attributes come out in alphabetical order. A repeated
	 * name keeps only the last value.
	 */
	private TreeMap<String, String>						anyAttributes	= new TreeMap<String, String>();
	private InitiatorData								initData	= null;
	private Cursor										cursor		= null;
	private ContentQuery								query		= null;
	private Ext											ext			= null;

	// Descriptive constants for the <ContetnQueryRequest> element
	public static final String	ELE_CONTENT_QUERY_REQUEST				= "ContentQueryRequest";

	// Descriptive constants for the required attributes and message version id
	private static final String	ATTR_MESSAGE_ID							= "messageId";
	private static final String	ATTR_VERSION							= "version";
	private static final String	ATTR_IDENTITY							= "identity";
	private static final String	ATTR_SYSTEM								= "system";
	private static final String	ATTR_RESEND								= "resend";

	/**
	 * Names handled by their own fields. An attribute parsed into a new field must be added here
	 * too, so it is not also collected as another attribute.
	 */
	private String[]					namedAttributes	= { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND };

	/**
	 * Build a ContentQueryRequest object from an XML Element (Typically <ContentQueryRequest>)
	 */
	public ContentQueryRequest(Element element) throws Exception
	{
		// Absent attributes come back as empty strings, not null, so a parsed request holds an
		// empty string here rather than null.
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// hasAttribute is needed because getAttribute would return an empty string and wipe out
		// the "1.0" default.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute(ATTR_IDENTITY);
		system = element.getAttribute(ATTR_SYSTEM);
		resend = element.getAttribute(ATTR_RESEND);
		// Replaces the empty map set at declaration. Later addAnyAttribute calls go into the
		// returned map.
		anyAttributes= SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());

		// Extract the child elements
		SCTE130MessageFactory factory;
		NodeList list = element.getChildNodes();
		// Only Element children count. A later child of the same type replaces an earlier one, and
		// unrecognised results are dropped.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Element)
			{
				Element child = (Element) node;
				factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
				if (obj instanceof InitiatorData)
					initData = (InitiatorData) obj;
				if (obj instanceof Cursor)
					cursor = (Cursor) obj;
				// Parsing does not enforce a choice between Cursor and ContentQuery, so both may
				// be set from one message.
				if (obj instanceof ContentQuery)
					query = (ContentQuery) obj;
				if (obj instanceof Ext)
					ext = (Ext) obj;
			}
		}
	}

	public ContentQueryRequest() {
	}

	/**
	 * Cursor-based request: query stays null and version stays "1.0". Resend, initData and extra
	 * attributes are left unset.
	 */
	public ContentQueryRequest(String messageId, String identity, String system,
			Cursor cursor, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.cursor = cursor;
		query = null;
		this.ext = ext;
	}

	/**
	 * Query-based request: cursor stays null. The other defaults match the cursor constructor.
	 */
	public ContentQueryRequest(String messageId, String identity, String system,
			ContentQuery contentQuery, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		cursor = null;
		query = contentQuery;
		this.ext = ext;
	}

	/**
	 * Defines equality for a ContentQueryRequest
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		// A message of another type fails the cast with a ClassCastException. A null argument
		// fails at the first getter call.
		ContentQueryRequest other = (ContentQueryRequest) obj;

		SCTE130Utils		dUtils = SCTE130Utils.getInstance();

		// Version and the extra attributes are not compared, so requests that differ only there
		// are equal. Checks stop at the first mismatch.
		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. MessageIds don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. Identities don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. Systems don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getResend(), other.getResend()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. Resends don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. InitiatorData don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getCursor(), other.getCursor()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. Cursors don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getContentQuery(), other.getContentQuery()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. ContentQueries don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
		{
			dUtils.devLog("ContentQueryRequest equality check failed. Exts don't match.");
			return (false);
		}

		return (true);
	}

	/**
	 * Converts this object into an SOAPElement
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException
	{
		// Get support objects
		SCTE130Namespaces	 nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory		 factory = SOAPFactory.newInstance();

		// Get the <ContetnQueryRequest> element and set the attributes.
		SOAPElement queryReq = factory.createElement(ContentQueryRequest.ELE_CONTENT_QUERY_REQUEST, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(queryReq, "cis");
		SCTE130Utils.setAttribute(queryReq, ContentQueryRequest.ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(queryReq, ContentQueryRequest.ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(queryReq, ContentQueryRequest.ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(queryReq, ContentQueryRequest.ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(queryReq, ContentQueryRequest.ATTR_RESEND, getResend());
		// Extra attributes are added after the named ones.
		SCTE130Utils.addOtherAttributes(queryReq, anyAttributes);

		// Add the InitiatorData, Cursor, ContentQuery and Ext elements and return to the caller.
		SCTE130Utils.addChildElement(queryReq, getInitData());
		// Children are written as InitiatorData, Cursor, ContentQuery, Ext, regardless of the
		// order they were parsed in.
		SCTE130Utils.addChildElement(queryReq, getCursor());
		SCTE130Utils.addChildElement(queryReq, getContentQuery());
		SCTE130Utils.addChildElement(queryReq, getExt());

		return (queryReq);
	}

	/**
	 * Adds an XML attribute in other namespaces
	 */
	public void addAnyAttribute(String attributeName, String attributeValue)
	{
		// A name already present is overwritten.
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * Get the InitiatorData of the request.
	 */
	public InitiatorData getInitData()
	{
		return initData;
	}

	/**
	 * Sets InitiatorData
	 */
	public void setInitData(InitiatorData initData)
	{
		this.initData = initData;
	}

	/**
	 * Return the resend value associated with the request.
	 */
	public String getResend()
	{
		return resend;
	}

	/**
	 * Sets the resend field of this request
	 */
	public void setResend(String resend)
	{
		this.resend = resend;
	}

	/**
	 * Return the identity field of the request
	 */
	public String getIdentity()
	{
		return identity;
	}

	/**
	 * Sets the identity of the request
	 */
	public void setIdentity(String identity)
	{
		this.identity = identity;
	}

	/**
	 * Set the messageId of this request
	 */
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * Get the cursor field of the request
	 */
	public Cursor getCursor()
	{
		return cursor;
	}

	/**
	 * Set the cursor field of the request.
	 */
	public void setCursor(Cursor cursor)
	{
		this.cursor = cursor;
	}

	/**
	 * Get the Ext extension element field of the request
	 */
	public Ext getExt()
	{
		return ext;
	}

	/**
	 * Assign the Ext extension element of this request.
	 */
	public void setExt(Ext ext)
	{
		this.ext = ext;
	}

	/**
	 * Return the ContentQuery of this request
	 */
	public ContentQuery getContentQuery()
	{
		return query;
	}

	/**
	 * Return the system field of this request.
	 */
	public String getSystem()
	{
		return system;
	}

	/**
	 * Get the version string.
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Returns the messageId field of the request
	 */
	public String getMessageId()
	{
		return messageId;
	}

	/**
	 * Sets the contentQuery for this request.
	 */
	public void setContentQuery(ContentQuery query)
	{
		this.query = query;
	}

	/**
	 * Assigns the messageId field of this message.
	 */
	public void setId(String messageId)
	{
		// Same effect as setMessageId.
		this.messageId = messageId;
	}

	public void setSystem(String system) {
		this.system = system;
	}
}
