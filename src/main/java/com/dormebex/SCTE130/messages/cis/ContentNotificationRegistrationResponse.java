/*
 * Maps a content notification registration response between a DOM element, an in-memory object and
 * a SOAP element. Parsing reads five named attributes and keeps the rest in a sorted map. Each
 * child element the factory produces is sorted by its runtime type into the initiator data, status
 * code or ext field. getSOAPElement writes the same attributes and children back under the cis
 * prefix, and equals compares the fields one by one, logging the first that differs.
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
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentNotificationRegistrationResponse implements MessageInterface, TopLevelMessage {
	//interface attributes
	private String				messageId 		= null;
	/**
	 * Keeps "1.0" unless the parsed element has a version attribute.
	 */
	private String				version			= "1.0";
	private String				identity		= null;		
	private String				system			= null;
	private String				messageRef		= null;
	/**
	 * Holds attributes outside namedAttributes. As a TreeMap it keeps one value per name, in name
	 * order, and getSOAPElement writes them back out.
	 */
	private TreeMap<String,String>	anyAttributes	= new TreeMap<String,String>();
	
	//elements
	private InitiatorData		initData		= null;
	private StatusCode			statusCode		= null;
	private Ext					ext				= null;

	//static constants
	public static final String ELE_CONTENT_NOTIFICATION_REGISTRATION_RESPONSE = "ContentNotificationRegistrationResponse";
	
	private static final String ATTR_MESSAGE_ID 		= "messageId";
	private static final String ATTR_VERSION			= "version";	
	private static final String ATTR_IDENTITY			= "identity";
	private static final String ATTR_SYSTEM				= "system";
	private static final String ATTR_MESSAGE_REF 		= "messageRef";		
	
	//utility function members
	private	String[]			namedAttributes	= {	ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY , ATTR_SYSTEM, ATTR_MESSAGE_REF };

				
	public ContentNotificationRegistrationResponse(Element registrationResponseElement) throws Exception
	{
		super();
		
		// getAttribute returns an empty string for an absent attribute, so a missing messageId,
		// identity, system or messageRef is stored as an empty string, not null.
		messageId		= registrationResponseElement.getAttribute(ATTR_MESSAGE_ID);
		// Guarded so that an absent version keeps the "1.0" default instead of becoming an empty
		// string.
		if (registrationResponseElement.hasAttribute(ATTR_VERSION)) {
			version = registrationResponseElement.getAttribute(ATTR_VERSION);
		}
		identity		= registrationResponseElement.getAttribute(ATTR_IDENTITY);
		system			= registrationResponseElement.getAttribute(ATTR_SYSTEM);
		messageRef		= registrationResponseElement.getAttribute(ATTR_MESSAGE_REF);
		
		//store any and all attributes that are not specifically enumerated above
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,  registrationResponseElement.getAttributes());
		
		// Now parse child elements
		NodeList nodeList = registrationResponseElement.getChildNodes();

		for(int indx = 0; indx < nodeList.getLength(); indx++)
		{
			Node node = nodeList.item(indx);
			
			// Only element children are parsed, and text or whitespace nodes between them are
			// skipped.
			if(node instanceof Element)
			{
				Element element = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
				
				// An exception from the factory propagates out of the constructor and aborts the
				// whole parse.
				Object obj = factory.allocateSCTE130Message(element);
				
				// Each result is kept by runtime type. A repeated type overwrites the earlier
				// value, and results of any other type are dropped.
				if(obj instanceof InitiatorData)
					initData = (InitiatorData) obj;
				
				if(obj instanceof StatusCode)
					statusCode = (StatusCode) obj;
				
				if(obj instanceof Ext)
					ext = (Ext) obj;
			}
		}						
		
	}
	
	/**
	 * All fields start null apart from version ("1.0") and the empty attribute map, so the setters
	 * must fill them in.
	 */
	public ContentNotificationRegistrationResponse()
	{
		
	}

	/**
	 * initData stays null and version stays "1.0". Callers should note the argument order here is
	 * identity then system, the reverse of the request's value constructor.
	 */
	public ContentNotificationRegistrationResponse(String messageId,
												   String identity,
												   String system,
												   String messageRef,
												   StatusCode statusCode,
												   Ext ext)
	{
		this.messageId 	= messageId;
		this.identity	= identity;
		this.system		= system;
		this.statusCode = statusCode;
		this.messageRef	= messageRef;
		this.statusCode = statusCode;
		this.ext		= ext;
	}
	
	/**
	 * Overload of Object.equals taking a MessageInterface, so the argument must be a
	 * ContentNotificationRegistrationResponse or the cast throws. Comparison stops at the first
	 * mismatching field and logs it. Version and anyAttributes are not compared.
	 */
	@Override
	public boolean equals(MessageInterface obj) {
		ContentNotificationRegistrationResponse	other 	= (ContentNotificationRegistrationResponse) obj;
		SCTE130Utils							dUtils	= SCTE130Utils.getInstance();
		
		//Attributes
		if(!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. MessageIds don't match.");
			return false;
		}

		if(!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. Identities don't match.");
			return false;
		}
		
		if(!SCTE130Utils.stringsEqual(getSystem(), other.getSystem()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. Systems don't match.");
			return false;
		}
		
		if(!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. MessageRefs don't match.");
			return false;
		}

		
		//objects
		if(!SCTE130Utils.objectsEqual(getInitData(), other.getInitData()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. InitiatorData don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. StatusCodes don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
		{
			dUtils.devLog("ContentNotificationRegistrationResponse equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}

	/**
	 * Creates a new element in the cis namespace from the current field values on each call.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces namespaces 			= SCTE130Namespaces.getInstance();
		SOAPFactory 		soapFactory  		= SOAPFactory.newInstance();
	    SOAPElement 		response 		= soapFactory.createElement(ELE_CONTENT_NOTIFICATION_REGISTRATION_RESPONSE, 
																		    "cis", 
																		    namespaces.getURIForName("cis"));
	    
	    namespaces.populateNamespace(response, "cis");
	    
	    //populate attributes
	    SCTE130Utils.setAttribute(response, ATTR_MESSAGE_ID, 		getMessageId());
	    SCTE130Utils.setAttribute(response, ATTR_VERSION, 			getVersion());
	    SCTE130Utils.setAttribute(response, ATTR_IDENTITY, 		getIdentity());
	    SCTE130Utils.setAttribute(response, ATTR_SYSTEM,   		getSystem());
	    SCTE130Utils.setAttribute(response, ATTR_MESSAGE_REF,   	getMessageRef());
	    
	    // Extra attributes, from parsing or addAnyAttribute, follow the five named ones.
	    SCTE130Utils.addOtherAttributes(response, anyAttributes);
	    
	    //attach child elements
	    SCTE130Utils.addChildElement(response, getInitData());
		SCTE130Utils.addChildElement(response, getStatusCode());
		SCTE130Utils.addChildElement(response, getExt());

		return response;
	}
	
	/**
	 * A repeated name overwrites its earlier value, and getSOAPElement writes the entry as an
	 * attribute.
	 */
	public void			addAnyAttribute(String attributeName, String attributeValue)
	{
		anyAttributes.put(attributeName, attributeValue);
	}
	
//Getters/Setters
	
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

	/**
	 * Replaces the status code that getSOAPElement writes and that equals compares.
	 */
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
