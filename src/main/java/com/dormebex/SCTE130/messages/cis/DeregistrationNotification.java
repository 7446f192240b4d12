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
 * The <strong>DeregistrationNotification</strong> message deregisters a client
 * identity or system.
 * <p>
 * See the XSD documentation for information on all the fields.
 * <p>
 * Top level message see <b>TopLevelMessage</b> interface.
 */
public class DeregistrationNotification implements MessageInterface, TopLevelMessage {
	/**
	 * The messageId
	 */
	private String messageId = null;

	/**
	 * The version - Optional
	 */
	private String version = "1.0";

	/**
	 * The identity
	 */
	private String identity = null;

	/**
	 * The system
	 */
	private String system = null;

	/**
	 * The resend - Optional
	 */
	private String resend = null;

	/**
	 * The registrationRef
	 */
	private String registrationRef = null;

	/**
	 * The anyAttributes - Optional
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

	/**
	 * The initData - Optional
	 */
	private InitiatorData initData = null;

	/**
	 * See XSD documentation - Optional
	 */
	private StatusCode statusCode = null;

	/**
	 * See XSD documentation - Optional
	 */
	private Ext ext = null;

	/**
	 * The XML element constant for a DeregistrationNotification.
	 */
	public static final String ELE_DEREGISTRATION_NOTIFICATION = "DeregistrationNotification";

	/**
	 * The XSD attribute ATTR_MESSAGE_ID
	 */
	private static final String ATTR_MESSAGE_ID = "messageId";

	/**
	 * The XSD attribute ATTR_VERSION
	 */
	private static final String ATTR_VERSION = "version";

	/**
	 * The XSD attribute ATTR_IDENTITY
	 */
	private static final String ATTR_IDENTITY = "identity";

	/**
	 * The XSD attribute ATTR_SYSTEM
	 */
	private static final String ATTR_SYSTEM = "system";

	/**
	 * The XSD attribute ATTR_RESEND
	 */
	private static final String ATTR_RESEND = "resend";

	/**
	 * The XSD attribute ATTR_REGISTRATION_REF
	 */
	private static final String ATTR_REGISTRATION_REF = "registrationRef";

	/**
	 * Attribute names handled explicitly; all other attributes go into anyAttributes.
	 */
	private String namedAttributes[] = {ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_RESEND, ATTR_REGISTRATION_REF};

	/**
	 * Allocate org.w3c.dom.Element into its java beans.
	 *
	 * @param element
	 * @throws Exception
	 */
	public DeregistrationNotification(Element element) throws Exception {
		// getAttribute returns an empty string for a missing attribute, so absent messageId,
		// system, identity, resend and registrationRef become "" rather than null.
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// version is overwritten only when the attribute is present, so a message without it keeps
		// the default "1.0".
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		system = element.getAttribute(ATTR_SYSTEM);
		identity = element.getAttribute(ATTR_IDENTITY);
		resend = element.getAttribute(ATTR_RESEND);
		registrationRef = element.getAttribute(ATTR_REGISTRATION_REF);
		// This replaces the map created at construction. Every attribute not listed in
		// namedAttributes is kept here so it can be written back out.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			// Text, whitespace and comment nodes between child elements are skipped.
			if (!(node instanceof Element)) {
				continue;
			}

			Element child = (Element) node;
			// A factory is looked up per child element, so each child is parsed by the factory for
			// its own namespace.
			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
			Object obj = factory.allocateSCTE130Message(child);
			// If several children produce the same type, the last one wins. Children that produce
			// none of the three types are dropped.
			if (obj instanceof InitiatorData) {
				initData = (InitiatorData) obj;
			}
			if (obj instanceof StatusCode) {
				statusCode = (StatusCode) obj;
			}
			if (obj instanceof Ext) {
				ext = (Ext) obj;
			}
		}
	}

	/**
	 * Allocate a DeregistrationNotification.
	 */
	public DeregistrationNotification() {
	}

	/**
	 * Allocate a DeregistrationNotification with the following attribute fields.
	 *
	 * @param messageId   See XSD documentation.
	 * @param identity    See XSD documentation.
	 * @param system      See XSD documentation.
	 * @param registrationRef See XSD documentation.
	 * @param statusCode  See XSD documentation.
	 * @param ext         See XSD documentation.
	 */
	public DeregistrationNotification(String messageId, String identity, String system, String registrationRef,
									  StatusCode statusCode, Ext ext) {
		// resend and initData stay null and version keeps "1.0"; set them afterwards if needed.
		this.messageId = messageId;
		this.system = system;
		this.identity = identity;
		this.registrationRef = registrationRef;
		this.statusCode = statusCode;
		this.ext = ext;
	}

	/**
	 * Returns true if this object and the passed in object are equal.
	 *
	 * @param obj The object to compare.
	 * @return Returns true if this object and the passed in object are equal.
	 */
	public boolean equals(MessageInterface obj) {
		// The cast throws ClassCastException for other message types. version and anyAttributes
		// are not compared, but resend is, so a resent copy with a different resend value is not
		// equal.
		DeregistrationNotification other = (DeregistrationNotification) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
			dUtils.devLog("DeregistrationNotification equality check failed. Ids don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
			dUtils.devLog("DeregistrationNotification equality check failed. Systems don't match.");
			return false;
		}

		// A parsed message without resend holds "" while a constructed one holds null. Whether
		// these compare equal depends on stringsEqual.
		if (!SCTE130Utils.stringsEqual(getResend(), other.getResend())) {
			dUtils.devLog("DeregistrationNotification equality check failed. Resends don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
			dUtils.devLog("DeregistrationNotification equality check failed. Identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getRegistrationRef(), other.getRegistrationRef())) {
			dUtils.devLog("DeregistrationNotification equality check failed. RegistrationRefs don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
			dUtils.devLog("DeregistrationNotification equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode())) {
			dUtils.devLog("DeregistrationNotification equality check failed. StatusCodes don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("DeregistrationNotification equality check failed. Exts don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Allocates java beans fields into org.w3c.dom.Element
	 *
	 * @return Allocates java beans fields into org.w3c.dom.Element
	 * @throws SOAPException
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement deregNote = factory.createElement(ELE_DEREGISTRATION_NOTIFICATION, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(deregNote, "cis");
		// Named attributes are written first and the remaining ones from anyAttributes follow.
		// version is emitted unless setVersion was given a value that SCTE130Utils.setAttribute
		// skips.
		SCTE130Utils.setAttribute(deregNote, ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(deregNote, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(deregNote, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(deregNote, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(deregNote, ATTR_RESEND, getResend());
		SCTE130Utils.setAttribute(deregNote, ATTR_REGISTRATION_REF, getRegistrationRef());
		SCTE130Utils.addOtherAttributes(deregNote, anyAttributes);
		// Children are always written as InitiatorData, StatusCode, Ext, whatever order they had
		// in the parsed element.
		SCTE130Utils.addChildElement(deregNote, getInitData());
		SCTE130Utils.addChildElement(deregNote, getStatusCode());
		SCTE130Utils.addChildElement(deregNote, getExt());
		return deregNote;
	}

	/**
	 * Add other attribute key value pair.
	 *
	 * @param attributeName  This is the key name of the attribute.
	 * @param attributeValue This is the value of the attribute.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		// The map holds one value per name, so adding an existing name replaces its earlier value.
		anyAttributes.put(attributeName, attributeValue);
	}

	/**
	 * Get the initData.
	 *
	 * @return Returns the initData.
	 */
	public InitiatorData getInitData() {
		return initData;
	}

	/**
	 * Set the initData.
	 *
	 * @param initData The initData.
	 */
	public void setInitData(InitiatorData initData) {
		this.initData = initData;
	}

	/**
	 * Get the resend.
	 *
	 * @return Returns the resend.
	 */
	public String getResend() {
		return resend;
	}

	/**
	 * Set the resend.
	 *
	 * @param resend The resend.
	 */
	public void setResend(String resend) {
		this.resend = resend;
	}

	/**
	 * Get the ext.
	 *
	 * @return Returns the ext.
	 */
	public Ext getExt() {
		return ext;
	}

	/**
	 * Set the ext.
	 *
	 * @param ext The ext.
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	/**
	 * Get the statusCode.
	 *
	 * @return Returns the statusCode.
	 */
	public StatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * Set the statusCode.
	 *
	 * @param statusCode The statusCode.
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Set the version.
	 *
	 * @param version The version.
	 */
	public void setVersion(String version) {
		// Replaces the default "1.0" that getSOAPElement writes when no version was parsed or set.
		this.version = version;
	}

	/**
	 * Get the identity.
	 *
	 * @return Returns the identity.
	 */
	public String getIdentity() {
		return identity;
	}

	/**
	 * Get the registrationRef.
	 *
	 * @return Returns the registrationRef.
	 */
	public String getRegistrationRef() {
		return registrationRef;
	}

	/**
	 * Get the system.
	 *
	 * @return Returns the system.
	 */
	public String getSystem() {
		return system;
	}

	/**
	 * Get the version.
	 *
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Get the messageId.
	 *
	 * @return Returns the messageId.
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * Set the messageId.
	 *
	 * @param messageId The messageId.
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Set the identity.
	 *
	 * @param identity The identity.
	 */
	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * Set the registrationRef.
	 *
	 * @param registrationRef The registrationRef.
	 */
	public void setRegistrationRef(String registrationRef) {
		this.registrationRef = registrationRef;
	}

	/**
	 * Set the system.
	 *
	 * @param system The system.
	 */
	public void setSystem(String system) {
		this.system = system;
	}
}
