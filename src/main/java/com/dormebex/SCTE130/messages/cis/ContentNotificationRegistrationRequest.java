/*
 * Maps a content notification registration request between a DOM element, an in-memory object and
 * a SOAP element. The parsing constructor reads five named attributes and keeps every other
 * attribute in a sorted map. It hands each child element to the factory the locator picks and
 * sorts the results into fields by their runtime type. getSOAPElement writes the same attributes
 * and children back under the cis prefix, and equals compares the fields one by one, logging the
 * first that differs.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.InitiatorData;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentNotificationRegistrationRequest implements MessageInterface, TopLevelMessage {
	
	//interface attributes
	private String				messageId 		= null;
	/**
	 * Stays "1.0" unless the parsed element carries a version attribute or setVersion changes it.
	 */
	private String				version			= "1.0";	
	private String				identity		= null;		
	private String				system			= null;				
	private String				resend			= null;
	/**
	 * Holds attributes not listed in namedAttributes, and getSOAPElement writes them back out. As
	 * a TreeMap it keeps one value per name, sorted by name.
	 */
	private TreeMap<String,String>	anyAttributes	= new TreeMap<String,String>();
		
	//elements
	private InitiatorData		initData		= null;
	/**
	 * Stays null until callouts are set or the parsing constructor meets its first Callout child.
	 */
	private List<Callout>		callouts		= null;
	private ContentNotificationSelector selector= null;
	private Ext					ext				= null;

	//static constants
	public static final String ELE_CONTENT_NOTIFICATION_REGISTRATION_REQUEST = "ContentNotificationRegistrationRequest";
	
	private static final String ATTR_MESSAGE_ID 	= "messageId";
	private static final String ATTR_VERSION		= "version";
	private static final String ATTR_SYSTEM 		= "system";
	private static final String ATTR_RESEND 		= "resend";
	private static final String ATTR_IDENTITY		= "identity";
		
	//utility function members
	private	String[]			namedAttributes	= {	ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND };

	
	public ContentNotificationRegistrationRequest(Element registrationRequestElement) throws Exception
	{
		super();
		
		// DOM getAttribute returns an empty string, not null, for an absent attribute, so a
		// missing messageId, system, resend or identity is stored as an empty string.
		messageId		= registrationRequestElement.getAttribute(ATTR_MESSAGE_ID);
		// Checked first so that a missing version keeps the "1.0" default instead of becoming an
		// empty string.
		if (registrationRequestElement.hasAttribute(ATTR_VERSION)) {
			version = registrationRequestElement.getAttribute(ATTR_VERSION);
		}
		system			= registrationRequestElement.getAttribute(ATTR_SYSTEM);
		resend			= registrationRequestElement.getAttribute(ATTR_RESEND);
		identity		= registrationRequestElement.getAttribute(ATTR_IDENTITY);
		
		//store any and all attributes that are not specifically enumerated above
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes,  registrationRequestElement.getAttributes());
		
		// Now parse child elements
		NodeList nodeList = registrationRequestElement.getChildNodes();

		for(int indx = 0; indx < nodeList.getLength(); indx++)
		{
			Node node = nodeList.item(indx);
			
			// Text, whitespace and comment nodes between children are skipped, and only elements
			// are turned into objects.
			if(node instanceof Element)
			{
				Element element = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
				
				// An exception from the factory propagates out of the constructor, so one bad
				// child fails the whole parse.
				Object obj = factory.allocateSCTE130Message(element);
				
				// Results are matched by runtime type. A single-valued field keeps the last
				// matching child, and a result of none of these four types is dropped.
				if(obj instanceof InitiatorData)
					initData = (InitiatorData) obj;
				
				if(obj instanceof Callout)
				{
					// Created lazily, so a request with no Callout children leaves callouts null
					// rather than empty. Callouts are added in document order.
					if(callouts == null)
						callouts = new ArrayList<Callout>();
						
					callouts.add((Callout) obj);
				}
					
				if(obj instanceof ContentNotificationSelector)
					selector = (ContentNotificationSelector) obj;
				
				if(obj instanceof Ext)
					ext = (Ext) obj;
			}
		}						
	}
	
	/**
	 * Leaves every field null except version ("1.0") and the empty anyAttributes map, so the
	 * setters must fill it in.
	 */
	public ContentNotificationRegistrationRequest()
	{
		
	}

	/**
	 * resend and initData stay null and version stays "1.0". The callouts list is stored as given,
	 * so later changes to that list show in this request.
	 */
	public ContentNotificationRegistrationRequest(String messageId, 
										          String system,
										          String identity, 
										          List<Callout> callouts,
										          ContentNotificationSelector selector,
										          Ext ext)
	{
		this.messageId 	= messageId;
		this.system 	= system;
		this.identity	= identity;
		this.callouts 	= callouts;
		this.selector 	= selector;
		this.ext		= ext;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, and the argument must be a
	 * ContentNotificationRegistrationRequest or the cast fails. Checks run in a fixed order and
	 * stop at the first mismatch, which is logged. Version and anyAttributes take no part.
	 */
	@Override
	public boolean equals(MessageInterface obj) {
		ContentNotificationRegistrationRequest	other 	= (ContentNotificationRegistrationRequest) obj;
		SCTE130Utils							dUtils	= SCTE130Utils.getInstance();
		
		//simple fields
		if(!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. MessageIds don't match.");
			return false;
		}

		if(!SCTE130Utils.stringsEqual(getSystem(), other.getSystem()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. Systems don't match.");
			return false;
		}
		
		if(!SCTE130Utils.stringsEqual(getResend(), other.getResend()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. Resends don't match.");
			return false;
		}

		if(!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. Identities don't match.");
			return false;
		}
		
		//lists
		if(!SCTE130Utils.listsEqual(getCallouts(), other.getCallouts()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. Callouts don't match.");
			return false;
		}
		
		//objects
		if(!SCTE130Utils.objectsEqual(getInitData(), other.getInitData()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. InitiatorData don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getSelector(), other.getSelector()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. ContentSelectors don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getExt(), other.getExt()))
		{
			dUtils.devLog("ContentNotificationRegistrationRequest equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}
		
	/**
	 * Builds a new element from the current field values, using a fresh SOAPFactory on each call,
	 * so repeated calls return separate elements.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces namespaces 			= SCTE130Namespaces.getInstance();
		SOAPFactory 		soapFactory  		= SOAPFactory.newInstance();
	    SOAPElement 		registrationRequest = soapFactory.createElement(ELE_CONTENT_NOTIFICATION_REGISTRATION_REQUEST, 
																		    "cis", 
																		    namespaces.getURIForName("cis"));
	    
	    namespaces.populateNamespace(registrationRequest, "cis");
	    
	    //populate attributes
	    SCTE130Utils.setAttribute(registrationRequest, ATTR_MESSAGE_ID, 	getMessageId());
	    SCTE130Utils.setAttribute(registrationRequest, ATTR_VERSION, 	getVersion());
	    SCTE130Utils.setAttribute(registrationRequest, ATTR_IDENTITY, 	getIdentity());
	    SCTE130Utils.setAttribute(registrationRequest, ATTR_SYSTEM,   	getSystem());
	    SCTE130Utils.setAttribute(registrationRequest, ATTR_RESEND,   	getResend());
	    
	    // Extra attributes, whether kept from parsing or added through addAnyAttribute, go after
	    // the five named ones.
	    SCTE130Utils.addOtherAttributes(registrationRequest, anyAttributes);
	    
	    //attach child elements
	    SCTE130Utils.addChildElement(registrationRequest, getInitData());
		SCTE130Utils.addChildElementList(registrationRequest, getCallouts());
		SCTE130Utils.addChildElement(registrationRequest, getSelector());
		SCTE130Utils.addChildElement(registrationRequest, getExt());

		return registrationRequest;
	}
	
	/**
	 * Adding a name already present replaces its value, since the map holds one entry per name.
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

	public String getResend() {
		return resend;
	}

	public void setResend(String resend) {
		this.resend = resend;
	}

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public List<Callout> getCallouts() {
		return callouts;
	}

	public void setCallouts(List<Callout> callouts) {
		this.callouts = callouts;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public ContentNotificationSelector getSelector() {
		return selector;
	}

	public void setSelector(ContentNotificationSelector selector) {
		this.selector = selector;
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

	/**
	 * Changes the version that getSOAPElement writes. equals does not compare it.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
