package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Defines a ContentQueryResponse message.
 */
public class ContentQueryResponse implements MessageInterface, TopLevelMessage
{
	private String						messageId	= null;
	/**
	 * Default kept when the XML has no version attribute. setVersion can change it.
	 */
	private String						version	= "1.0";
	private String						identity	= null;
	private String						system	= null;
	private String						messageRef	= null;
	/**
	 * Sorted by attribute name, so extra attributes come out in alphabetical order. A repeated
	 * name keeps only the last value.
	 */
	private TreeMap<String, String>		anyAttributes	= new TreeMap<String, String>();
	private InitiatorData				initData							= null;
	private ContentQueryResult			queryResult							= null;
	private StatusCode					statusCode							= null;
	private Ext							ext									= null;

	// Descriptive constants for the ContentQueryResponse Element
	public static final String	ELE_CONTENT_QUERY_RESPONSE				= "ContentQueryResponse";

	// Descriptive constants for the required attributes and message version id
	private static final String	ATTR_MESSAGE_ID							= "messageId";
	private static final String	ATTR_VERSION							= "version";
	private static final String	ATTR_IDENTITY							= "identity";
	private static final String	ATTR_SYSTEM								= "system";
	private static final String	ATTR_MESSAGE_REF						= "messageRef";

	/**
	 * Names handled by their own fields. An attribute parsed into a new field must be added here
	 * too, so it is not also collected as another attribute.
	 */
	private String[]					namedAttributes	= { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };

	/**
	 * Build a ContentQueryResponse object from an XML Element (Typically <ContentQueryResponse>)
	 */
	public ContentQueryResponse(Element element) throws Exception
	{
		// Absent attributes come back as empty strings, not null, so a parsed response holds an
		// empty string here rather than null.
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// hasAttribute is needed because getAttribute would return an empty string and wipe out
		// the "1.0" default.
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute(ATTR_IDENTITY);
		system = element.getAttribute(ATTR_SYSTEM);
		messageRef = element.getAttribute(ATTR_MESSAGE_REF);
		// Replaces the empty map set at declaration. Later addAnyAttribute calls go into the
		// returned map.
		anyAttributes=SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());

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
				if (obj instanceof StatusCode)
					statusCode = (StatusCode) obj;
				if (obj instanceof ContentQueryResult)
					queryResult = (ContentQueryResult) obj;
				if (obj instanceof Ext)
					ext = (Ext) obj;
			}
		}
	}
	public ContentQueryResponse() {
	}

	/**
	 * Leaves initData null, version at "1.0" and the extra attributes empty.
	 */
	public ContentQueryResponse(String messageId, String identity, String system, String messageRef,
			StatusCode statusCode, ContentQueryResult queryResult, Ext ext) {
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.statusCode = statusCode;
		this.messageRef = messageRef;
		this.queryResult = queryResult;
		this.ext = ext;
	}

	/**
	 * Defines equality for a ContentQueryResponse
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		// A message of another type fails the cast with a ClassCastException. A null argument
		// fails at the first getter call.
		ContentQueryResponse	other = (ContentQueryResponse) obj;

		SCTE130Utils		dUtils = SCTE130Utils.getInstance();

		// Version and the extra attributes are not compared, so responses that differ only there
		// are equal. Checks stop at the first mismatch.
		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. MessageIds don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. Identities don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. Systems don't match.");
			return (false);
		}

		if (!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. MessageRefs don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. InitiatorData don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. StatusCodes don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getQueryResult(), other.getQueryResult()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. Query Results don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
		{
			dUtils.devLog("ContentQueryResponse equality check failed. Exts don't match.");
			return (false);
		}

		return (true);
	}

	/**
	 * Generate an XML Element for the ContentQueryResponse
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException
	{
		// Get support objects
		SCTE130Namespaces	 nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory		 factory = SOAPFactory.newInstance();

		// Get the Element and fill out the attributes. Add the child elements.
		SOAPElement queryResponse = factory.createElement(ContentQueryResponse.ELE_CONTENT_QUERY_RESPONSE, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(queryResponse, "cis");
		SCTE130Utils.setAttribute(queryResponse, ContentQueryResponse.ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(queryResponse, ContentQueryResponse.ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(queryResponse, ContentQueryResponse.ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(queryResponse, ContentQueryResponse.ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(queryResponse, ContentQueryResponse.ATTR_MESSAGE_REF, getMessageRef());
		// Extra attributes are added after the named ones.
		SCTE130Utils.addOtherAttributes(queryResponse, anyAttributes);
		// Children are written as InitiatorData, StatusCode, ContentQueryResult, Ext, regardless
		// of the order they were parsed in.
		SCTE130Utils.addChildElement(queryResponse, getInitData());
		SCTE130Utils.addChildElement(queryResponse, getStatusCode());
		SCTE130Utils.addChildElement(queryResponse, getQueryResult());
		SCTE130Utils.addChildElement(queryResponse, getExt());

		return (queryResponse);
	}
	
	/**
	 * Adds an XML attribute in other namespaces
	 */
	public void addAnyAttribute(String attributeName,String attributeValue) {
	   // A name already present is overwritten.
	   anyAttributes.put(attributeName, attributeValue);
	}


	/**
	 * Returns the InitiatorData of this response
	 */
	public InitiatorData getInitData()
	{
		return initData;
	}

	/**
	 * Set the InitiatorData of this response
	 */
	public void setInitData(InitiatorData initData)
	{
		this.initData = initData;
	}

	/**
	 * Get the identity field of this response
	 */
	public String getIdentity()
	{
		return identity;
	}

	/**
	 * Set the identity field of this response
	 */
	public void setIdentity(String identity)
	{
		this.identity = identity;
	}

	/**
	 * Returns the Ext extension element.
	 */
	public Ext getExt()
	{
		return ext;
	}

	/**
	 * Set the Ext extension element contained in this response.
	 */
	public void setExt(Ext ext)
	{
		this.ext = ext;
	}

	/**
	 * Returns the messageId field of this response
	 */
	public String getMessageId()
	{
		return (messageId);
	}

	/**
	 * Sets the messageId field of this response
	 */
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * Return the messageRef field.
	 */
	public String getMessageRef()
	{
		return messageRef;
	}

	/**
	 * Sets the messageRef value of this response.
	 */
	public void setMessageRef(String messageRef)
	{
		this.messageRef = messageRef;
	}

	/**
	 * Return the query result contained in this response
	 */
	public ContentQueryResult getQueryResult()
	{
		return queryResult;
	}

	/**
	 * Assign the query result of this response
	 */
	public void setQueryResult(ContentQueryResult queryResult)
	{
		this.queryResult = queryResult;
	}

	/**
	 * Get the status code returned with this response.
	 */
	public StatusCode getStatusCode()
	{
		return statusCode;
	}

	/**
	 * Set the statusCode field in this response.
	 */
	public void setStatusCode(StatusCode statusCode)
	{
		this.statusCode = statusCode;
	}

	/**
	 * Get the system field.
	 */
	public String getSystem()
	{
		return system;
	}

	/**
	 * Assign the system field.
	 */
	public void setSystem(String system)
	{
		this.system = system;
	}

	/**
	 * Return the version attribute of this message
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the version attribute of this message.
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}
}
