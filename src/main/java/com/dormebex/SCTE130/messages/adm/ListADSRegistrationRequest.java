/*
 * Holds one ListADSRegistrationRequest message, which carries header attributes and optional
 * InitiatorData and Ext children, and converts it between DOM and SOAP form. The Element
 * constructor reads six attributes and sends the rest to a sorted map. It lets the factory the
 * locator picks build each child element, keeping only InitiatorData and Ext results.
 * getSOAPElement writes the attributes, the extra attributes and then those two children under the
 * "adm" prefix. equals compares the header strings and both children, stopping at the first
 * difference.
 */
package com.dormebex.SCTE130.messages.adm;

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
 * Represents the ListADSRegistrationRequest element.
 */
public class ListADSRegistrationRequest implements MessageInterface, TopLevelMessage {

	private String messageId = null;
	private String version = "1.0";
	private String identity = null;
	private String system = null;
	/**
	 * Filled only by parsing or setResend; the field constructor leaves it null, and equals
	 * ignores it.
	 */
	private String resend = null;
	private String registrationRef = null;
	
	/**
	 * Extra attributes ordered by name; parsing replaces this map with the one
	 * locateOtherAttributes returns.
	 */
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
	private InitiatorData 						initData 				= null;
	private Ext 								ext 					= null;

	public static final String ELE_LIST_ADS_REGISTRATION_REQUEST 	= "ListADSRegistrationRequest";
	
	private static final String ATTR_MESSAGE_ID 			= "messageId";
	private static final String ATTR_VERSION 			= "version";
	private static final String ATTR_SYSTEM	 			= "system";
	private static final String ATTR_IDENTITY 			= "identity";
	private static final String ATTR_REGISTRATION_REF 	= "registrationRef";
	private static final String ATTR_RESEND 				= "resend";

	/**
	 * The six names this class reads and writes itself, in the order getSOAPElement writes them;
	 * passed to locateOtherAttributes when parsing.
	 */
	private String[] namedAttributes = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND, ATTR_REGISTRATION_REF };
	
	public ListADSRegistrationRequest( Element element ) throws Exception {
		
		// getAttribute returns "" for a missing attribute, so absent headers, resend included,
		// parse as empty strings. Only version is checked with hasAttribute so that "1.0"
		// survives.
		messageId = element.getAttribute( ATTR_MESSAGE_ID );
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		system = element.getAttribute( ATTR_SYSTEM );
		identity = element.getAttribute( ATTR_IDENTITY );
		registrationRef = element.getAttribute( ATTR_REGISTRATION_REF );
		resend = element.getAttribute( ATTR_RESEND );
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		
		// parse child elements
		Node child;
		NodeList children = element.getChildNodes();
		Object obj;
		SCTE130MessageFactory factory;
		// Only element children matter. Each is built by its own factory and kept only if it is
		// InitiatorData or Ext, with a repeated one replacing the earlier. Objects of any other
		// type are dropped.
		for ( int indx = 0; indx < children.getLength(); indx++ ) {
			
			// child nodes may be text, comments, or other stuff irrelevant to parsing the message
			child = children.item(indx);
			if ( child instanceof Element ) {
				
				// retrieve the correct factory to use
				factory = SCTE130MessageFactoryLocator.getMessageFactory((Element) child);
				
				// allocate the correct object
				obj = factory.allocateSCTE130Message((Element) child);
				
				// attach to parent instance of this object
				if ( obj instanceof InitiatorData ) {
					
					this.initData = (InitiatorData) obj;
				}
				if ( obj instanceof Ext ) {
					this.ext = (Ext) obj;
				}
			}
		}		
	}
	
	/**
	 * Leaves version "1.0", an empty attribute map and all other fields null.
	 */
	public ListADSRegistrationRequest() {}
	
	public ListADSRegistrationRequest(	String messageId, 
									String system, 
									String identity, 
									String registrationRef, 
									Ext ext) {
		
		// resend and initData are not parameters and stay null; version stays "1.0".
		this.messageId = messageId;
		this.system = system;
		this.identity = identity;
		this.registrationRef = registrationRef;
		this.ext = ext;
	}
	
	@Override
	public boolean equals( MessageInterface obj ) {
		
		// obj must be a ListADSRegistrationRequest or the cast throws ClassCastException; a null
		// obj fails at the first getter call.
		ListADSRegistrationRequest other = (ListADSRegistrationRequest) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// The first mismatch is logged and ends the check. Version, resend and anyAttributes are
		// not compared, so two messages that differ only in resend count as equal.
		if (!SCTE130Utils.stringsEqual( this.getMessageId(), other.getMessageId())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. Message Ids don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getSystem(), other.getSystem())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. Systems don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getIdentity(), other.getIdentity())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. Identities don't match." );
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual( this.getRegistrationRef(), other.getRegistrationRef())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. RegistrationRefs don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getInitData(), other.getInitData())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. InitiatorData don't match." );
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual( this.getExt(), other.getExt())) {
			
			dUtils.devLog( "ListADSRegistrationRequest equality check failed. Exts don't match." );
			return false;
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.dormebex.SCTE130.messages.MessageInterface#getSOAPElement()
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();

		// A new factory and element in the "adm" namespace are made on each call;
		// populateNamespace is applied with the same prefix before any attribute is set.
		SOAPElement listRegs = factory.createElement( ELE_LIST_ADS_REGISTRATION_REQUEST, "adm", nameSpaces.getURIForName("adm") );
		nameSpaces.populateNamespace( listRegs, "adm" );
		
		SCTE130Utils.setAttribute(listRegs, ATTR_MESSAGE_ID, this.getMessageId() );
		SCTE130Utils.setAttribute(listRegs, ATTR_VERSION, this.getVersion());
		SCTE130Utils.setAttribute(listRegs, ATTR_IDENTITY, this.getIdentity());
		SCTE130Utils.setAttribute(listRegs, ATTR_SYSTEM, this.getSystem());
		SCTE130Utils.setAttribute(listRegs, ATTR_RESEND, this.getResend());
		SCTE130Utils.setAttribute(listRegs, ATTR_REGISTRATION_REF, this.getRegistrationRef());
		
		SCTE130Utils.addOtherAttributes(listRegs, anyAttributes);
		
		// InitiatorData is always written before Ext, whatever their order in a parsed message.
		SCTE130Utils.addChildElement(listRegs, this.getInitData());
		SCTE130Utils.addChildElement(listRegs, this.getExt());
		
		return listRegs;
	}
	
	/**
	 * Add an item to the anyAttributes collection
	 * 
	 * @param attributeName
	 * @param attributeValue
	 */
	public void addAnyAttribute( String attributeName, String attributeValue ) {
		
		// A repeated name replaces the earlier value; a null name throws NullPointerException in
		// the TreeMap.
		this.anyAttributes.put(attributeName, attributeValue);
	}
	
	/**
	 * @return the InitiatorData object
	 */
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

	public String getIdentity() {
		return identity;
	}

	public String getRegistrationRef() {
		return registrationRef;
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

	/**
	 * The only way to change messageId after construction.
	 */
	public void setId(String messageId) {
		this.messageId = messageId;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setRegistrationRef(String registrationRef) {
		this.registrationRef = registrationRef;
	}

	public void setSystem(String system) {
		this.system = system;
	}

}
