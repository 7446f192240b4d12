package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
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
 * Class implementation of the Event element from the SCTE-130 ADM XSD. This is a generic item that can be used
 * for anything in the range of ad scheduling, purchase notification, status response, general management
 * messages, or any other time-critical activity. There are many field descriptors and references to other
 * Elements. Any attributes not already in the schema are considered 'other' and therefore optional. The
 * namespace should also be considered when running schema validation.
 * 
 * XSD Element:
 * 
 * <xsd:element name="Event" type="EventType" />
 * <xsd:complexType name="EventType">
 * 	<xsd:sequence>
 * 		<xsd:element ref="StatusCode" minOccurs="0" />
 * 		<xsd:element ref="SystemContext" minOccurs="0" />
 * 		<xsd:element ref="Client" minOccurs="0" />
 * 		<xsd:element ref="Entertainment" minOccurs="0" />
 * 		<xsd:element ref="EntertainmentNPT" minOccurs="0" />
 * 		<xsd:element ref="Spot" minOccurs="0" />
 * 		<xsd:element ref="SpotNPT" minOccurs="0" />
 * 		<xsd:element ref="NPT" minOccurs="0" />
 * 		<xsd:element ref="Ext" minOccurs="0" />
 * 	</xsd:sequence>
 * 	<xsd:attribute name="type" type="TypeType" use="required"/>
 * 	<xsd:attribute name="time" type="DateTimeType" use="required"/>
 * 	<xsd:attribute name="identityADM" type="IdentityADMType" use="optional"/>
 * 	<xsd:attribute name="systemADM" type="SystemADMType" use="optional"/>
 * 	<xsd:attribute name="identityADS" type="IdentityADSType" use="optional"/>
 * 	<xsd:attribute name="messageRef" type="UUIDType" use="optional" />
 * </xsd:complexType>
 */
public class Event implements MessageInterface {
	
	/**
	 * type and time are required by the schema, but a constructed Event may leave them null.
	 * Nothing in this class checks for them.
	 */
	private String type = null;
	private Date time = null;
	
	private String identityADM = null;
	private String systemADM = null;
	private String identityADS = null;
	private String messageRef = null;
	
	/**
	 * anyAttributes, the attribute names and namedAttributes are protected, so subclasses can
	 * reach them.
	 */
	protected TreeMap<String, String> anyAttributes = new TreeMap<String, String>();	
	
	private StatusCode statusCode = null;
	private SystemContext systemContext = null;
	private Client client = null;
	private Entertainment entertainment = null;
	private EntertainmentNPT entertainmentNPT = null;
	private Spot spot = null;
	private SpotNPT spotNPT = null;
	private NPT npt = null;
	private Ext ext = null;
	
	/** SCTE130 Event string constant. */
	public static final String ELE_EVENT = "Event";
	
	protected static final String ATTR_TYPE = "type";
	protected static final String ATTR_TIME = "time";
	protected static final String ATTR_IDENTITY_ADM = "identityADM";
	protected static final String ATTR_SYSTEM_ADM = "systemADM";
	protected static final String ATTR_IDENTITY_ADS = "identityADS";
	protected static final String ATTR_MESSAGE_REF = "messageRef";
	/**
	 * eventSource is named so it is kept out of anyAttributes. Event itself has no field for it,
	 * so Event alone does not carry it through a parse and re-marshal.
	 */
	protected static final String ATTR_EVENT_SOURCE = "eventSource";
	
	protected String[] namedAttributes = {ATTR_TYPE, ATTR_TIME, ATTR_IDENTITY_ADM, 
			ATTR_SYSTEM_ADM, ATTR_IDENTITY_ADS, ATTR_MESSAGE_REF, ATTR_EVENT_SOURCE};
	
	
	/**
	 * Constructor that accepts a DOM Element and populated fields based on its contents.
	 * @param element A valid DOM Element to parse.
	 */
	public Event(Element element) throws Exception {

		String remoteTime = element.getAttribute(ATTR_TIME);
		
		// A malformed time is not caught here. The exception leaves the constructor and no Event
		// is built.
		if (remoteTime != null && remoteTime.length() > 0) {		
			this.time = DateUtils.parseXSDDateTime(remoteTime);
		}
		
		// DOM returns an empty string, not null, for a missing attribute. A parsed Event therefore
		// holds "" where a constructed one may hold null.
		this.type = element.getAttribute(ATTR_TYPE);
		this.identityADM = element.getAttribute(ATTR_IDENTITY_ADM);
		this.systemADM = element.getAttribute(ATTR_SYSTEM_ADM);
		this.identityADS = element.getAttribute(ATTR_IDENTITY_ADS);
		this.messageRef = element.getAttribute(ATTR_MESSAGE_REF);		
		
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
	
		NodeList list = element.getChildNodes();

		// Children are matched by their resolved type, so their order in the document does not
		// matter. Each field keeps the last matching child, and unmatched elements are dropped.
		for (int indx = 0; indx < list.getLength(); indx++) {

			Node node = list.item(indx);

			if (node instanceof Element) {
			
				Element child = (Element) node;
				
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);
					
				// The checks are independent rather than else-if, so an object matching more than
				// one type fills each matching field.
				if (obj instanceof StatusCode) {
					this.statusCode = (StatusCode) obj;
				}
				if (obj instanceof SystemContext) {
					this.systemContext = (SystemContext) obj;
				}
				if (obj instanceof Client) {
					this.client = (Client) obj;
				}
				if (obj instanceof Entertainment) {
					this.entertainment = (Entertainment) obj;
				}
				if (obj instanceof EntertainmentNPT) {
					this.entertainmentNPT = (EntertainmentNPT) obj;
				}
				if (obj instanceof Spot) {
					this.spot = (Spot) obj;
				}
				if (obj instanceof SpotNPT) {
					this.spotNPT = (SpotNPT) obj;
				}
				if (obj instanceof NPT) {
					this.npt = (NPT) obj;
				}
				if (obj instanceof Ext) {
					this.ext = (Ext) obj;
				}
			}
		}
	}
	
	public Event() {		
	}	

	/**
	 * Constructor that accepts the various elements and strings associated with the SCTE130 Event element.
	 */
	public Event(String type, Date time, String identityADM, String systemADM, String identityADS,
		String messageRef, StatusCode statusCode, SystemContext systemContext,
		Client client, Entertainment entertainment, EntertainmentNPT entertainmentNPT,
		Spot spot, SpotNPT spotNPT, NPT npt, Ext ext) {

		// All values are stored as given, with no validation. Child objects are shared with the
		// caller, not copied.
		this.type = type;
		this.time = time;
		this.identityADM = identityADM;
		this.systemADM = systemADM;
		this.identityADS = identityADS;
		this.messageRef = messageRef;
		this.statusCode = statusCode;
		this.systemContext = systemContext;
		this.client = client;
		this.entertainment = entertainment;
		this.entertainmentNPT = entertainmentNPT;
		this.spot = spot;
		this.spotNPT = spotNPT;
		this.npt = npt;
		this.ext = ext;
	}	

	/**
	 * Overloads Object.equals. obj must be a non-null Event or the cast throws. Every attribute
	 * and child is compared except the other attributes, and the first mismatch is logged and
	 * returned.
	 */
	public boolean equals(MessageInterface obj) {
		
		Event other = (Event) obj;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		if (!SCTE130Utils.stringsEqual(this.getType(), other.getType())) {
			dUtils.devLog("Event equality check failed. Types don't match.");
			return false;
		}
		
		if (!SCTE130Utils.datesEqual(this.getTime(), other.getTime())) {
			dUtils.devLog("Event equality check failed. Times don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(this.getIdentityADM(), other.getIdentityADM())) {
			dUtils.devLog("Event equality check failed. IdentitieADMs don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(this.getSystemADM(), other.getSystemADM())) {
			dUtils.devLog("Event equality check failed. SytemADMs don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(this.getIdentityADS(), other.getIdentityADS())) {
			dUtils.devLog("Event equality check failed. IdentityADS don't match.");
			return false;
		}
		
		if (!SCTE130Utils.stringsEqual(this.getMessageRef(), other.getMessageRef())) {
			dUtils.devLog("Event equality check failed. MessageRefs don't match.");
			return false;
		}
				
		if (!SCTE130Utils.objectsEqual(this.getStatusCode(), other.getStatusCode())) {
			dUtils.devLog("Event equality check failed. StatusCodes don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getSystemContext(), other.getSystemContext())) {
			dUtils.devLog("Event equality check failed. SystemContexts don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getClient(), other.getClient())) {
			dUtils.devLog("Event equality check failed. Client values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getEntertainment(), other.getEntertainment())) {
			dUtils.devLog("Event equality check failed. Entertainment values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getEntertainmentNPT(), other.getEntertainmentNPT())) {
			dUtils.devLog("Event equality check failed. EntertainmentNPT values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getSpot(), other.getSpot())) {
			dUtils.devLog("Event equality check failed. Spot values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getSpotNPT(), other.getSpotNPT())) {
			dUtils.devLog("Event equality check failed. SpotNPT values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getNpt(), other.getNpt())) {
			dUtils.devLog("Event equality check failed. NPT values don't match.");
			return false;
		}
		
		if (!SCTE130Utils.objectsEqual(this.getExt(), other.getExt())) {
			dUtils.devLog("Event equality check failed. Ext values don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Marshals the current object into an SOAPElement so it may be serialized and appended to an SOAPMessage
	 * by an SOAPMessageSerializer.
	 * 
	 * @return This element as an SOAPElement.
	 * @throws SOAPException 
	 */
	public SOAPElement getSOAPElement() throws SOAPException {

		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
    	SOAPFactory factory = SOAPFactory.newInstance();
    	SOAPElement event = factory.createElement(ELE_EVENT, "adm", nameSpaces.getURIForName("adm"));
        nameSpaces.populateNamespace(event, "adm");
		
		// Named attributes are set before the other attributes from anyAttributes.
		SCTE130Utils.setAttribute(event, ATTR_TYPE, this.getType());
		SCTE130Utils.setAttribute(event, ATTR_TIME, getTimeAsStr());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADM, this.getIdentityADM());
		SCTE130Utils.setAttribute(event, ATTR_SYSTEM_ADM, this.getSystemADM());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADS, this.getIdentityADS());
		SCTE130Utils.setAttribute(event, ATTR_MESSAGE_REF, this.getMessageRef());
		
		SCTE130Utils.addOtherAttributes(event, anyAttributes);
		
		// Children are appended in the xsd:sequence order, from StatusCode through Ext. Reordering
		// these calls produces output that no longer matches the schema sequence.
		SCTE130Utils.addChildElement(event, this.getStatusCode());
		SCTE130Utils.addChildElement(event, this.getSystemContext());
		SCTE130Utils.addChildElement(event, this.getClient());
		SCTE130Utils.addChildElement(event, this.getEntertainment());
		SCTE130Utils.addChildElement(event, this.getEntertainmentNPT());
		SCTE130Utils.addChildElement(event, this.getSpot());
		SCTE130Utils.addChildElement(event, this.getSpotNPT());
		SCTE130Utils.addChildElement(event, this.getNpt());
		SCTE130Utils.addChildElement(event, this.getExt());
		
		return event;
	}
	
	/**
	 * Method for adding an arbitrary attribute to this element. Since there is no enforcement on attribute
	 * when dealing with 'other', the attributes can simple be added to an internal TreeMap to be added to
	 * the element when a SOAP message is sent.
	 * 
	 * @param attributeName The name of the attribute to add.
	 * @param attributeValue The value of the attribute to add.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}	
	
	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Entertainment getEntertainment() {
		return entertainment;
	}

	public void setEntertainment(Entertainment entertainment) {
		this.entertainment = entertainment;
	}

	public EntertainmentNPT getEntertainmentNPT() {
		return entertainmentNPT;
	}

	public void setEntertainmentNPT(EntertainmentNPT entertainmentNPT) {
		this.entertainmentNPT = entertainmentNPT;
	}


	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public String getIdentityADM() {
		return identityADM;
	}

	public void setIdentityADM(String identityADM) {
		this.identityADM = identityADM;
	}

	public String getIdentityADS() {
		return identityADS;
	}

	public void setIdentityADS(String identityADS) {
		this.identityADS = identityADS;
	}

	public String getMessageRef() {
		return messageRef;
	}

	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
	}

	public NPT getNpt() {
		return npt;
	}

	public void setNpt(NPT npt) {
		this.npt = npt;
	}

	public Spot getSpot() {
		return spot;
	}

	public void setSpot(Spot spot) {
		this.spot = spot;
	}

	public SpotNPT getSpotNPT() {
		return spotNPT;
	}

	public void setSpotNPT(SpotNPT spotNPT) {
		this.spotNPT = spotNPT;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public String getSystemADM() {
		return systemADM;
	}

	public void setSystemADM(String systemADM) {
		this.systemADM = systemADM;
	}

	public SystemContext getSystemContext() {
		return systemContext;
	}

	public void setSystemContext(SystemContext systemContext) {
		this.systemContext = systemContext;
	}

	public Date getTime() {
		return time;
	}
	
	/**
	 * Formatting is left to DateUtils, and time may be null here on a constructed Event.
	 */
	public String getTimeAsStr() {
		return DateUtils.formatXSDDateTime(this.time);
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
