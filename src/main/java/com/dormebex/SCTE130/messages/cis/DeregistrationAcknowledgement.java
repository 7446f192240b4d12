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
 * The <strong>DeregistrationAcknowledgement</strong> message acknowledges a
 * client identity or system has been deregistered.
 * <p>
 * Top level message see <b>TopLevelMessage</b> interface.
 *
 * <br><br>
 *
 * See the XSD documentation for information on all the fields.
 */
public class DeregistrationAcknowledgement implements MessageInterface, TopLevelMessage {
	/**
	 * The messageId
	 */
	private String messageId = null;

	/**
	 * The version - Optional
	 */
	private String version = "1.0";

	/**
	 * See XSD documentation - Optional
	 */
	private String identity = null;

	/**
	 * See XSD documentation - Optional
	 */
	private String system = null;

	/**
	 * The messageRef
	 */
	private String messageRef = null;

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
	 * The XML element constant for a DeregistrationAcknowledgement.
	 */
	public static final String ELE_DEREGISTRATION_ACKNOWLEDGEMENT = "DeregistrationAcknowledgement";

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
	 * The XSD attribute ATTR_MESSAGE_REF
	 */
	private static final String ATTR_MESSAGE_REF = "messageRef";

	/**
	 * Attribute names handled explicitly; all other attributes go into anyAttributes.
	 */
	private String namedAttributes[] = { ATTR_MESSAGE_ID, ATTR_VERSION, ATTR_IDENTITY, ATTR_SYSTEM, ATTR_MESSAGE_REF };

	/**
	 * Allocate org.w3c.dom.Element into its java beans.
	 *
	 * @param element
	 * @throws Exception
	 */
	public DeregistrationAcknowledgement(Element element) throws Exception {
		// getAttribute returns an empty string for a missing attribute, so absent messageId,
		// identity, system and messageRef become "" rather than null.
		messageId = element.getAttribute(ATTR_MESSAGE_ID);
		// version is overwritten only when the attribute is present, so a message without it keeps
		// the default "1.0".
		if (element.hasAttribute(ATTR_VERSION)) {
			version = element.getAttribute(ATTR_VERSION);
		}
		identity = element.getAttribute(ATTR_IDENTITY);
		system = element.getAttribute(ATTR_SYSTEM);
		messageRef = element.getAttribute(ATTR_MESSAGE_REF);
		// This replaces the map created at construction. Any attribute whose name is not in
		// namedAttributes ends up here.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			// Text, whitespace and comment nodes between child elements are skipped.
			if (!(node instanceof Element)) {
				continue;
			}

			Element child = (Element) node;
			// A factory is looked up per child element, so children from different namespaces can
			// be parsed by different factories.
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
	 * Allocate a DeregistrationAcknowledgement.
	 */
	public DeregistrationAcknowledgement() {
	}

	/**
	 * Allocate a DeregistrationAcknowledgement with the following attribute fields.
	 *
	 * @param messageId   See XSD documentation.
	 * @param identity    See XSD documentation.
	 * @param system      See XSD documentation.
	 * @param messageRef  See XSD documentation.
	 * @param statusCode  See XSD documentation.
	 * @param ext         See XSD documentation.
	 */
	public DeregistrationAcknowledgement(String messageId, String identity, String system, String messageRef,
			StatusCode statusCode, Ext ext) {
		// version keeps its default "1.0", and initData stays null; neither is taken by this
		// constructor.
		this.messageId = messageId;
		this.identity = identity;
		this.system = system;
		this.statusCode = statusCode;
		this.messageRef = messageRef;
		this.ext = ext;
	}

	/**
	 * Returns true if this object and the passed in object are equal.
	 *
	 * @param obj The object to compare.
	 * @return Returns true if this object and the passed in object are equal.
	 */
	public boolean equals(MessageInterface obj) {
		// version and anyAttributes are not compared, so two messages differing only in those are
		// equal. The cast throws ClassCastException for other message types.
		DeregistrationAcknowledgement other = (DeregistrationAcknowledgement) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.stringsEqual(getMessageId(), other.getMessageId())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. MessageIds don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getIdentity(), other.getIdentity())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. Identities don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getSystem(), other.getSystem())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. Systems don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getMessageRef(), other.getMessageRef())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. MessageRefs don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getInitData(), other.getInitData())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. InitiatorData don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getStatusCode(), other.getStatusCode())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. StatusCodes don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getExt(), other.getExt())) {
			dUtils.devLog("DeregistrationAcknowledgement equality check failed. Exts don't match.");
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
		SOAPElement deregAck = factory.createElement(ELE_DEREGISTRATION_ACKNOWLEDGEMENT, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(deregAck, "cis");
		// Named attributes are set first and the remaining attributes follow. version is always
		// emitted because it defaults to "1.0" and this class has no setter for it.
		SCTE130Utils.setAttribute(deregAck, ATTR_MESSAGE_ID, getMessageId());
		SCTE130Utils.setAttribute(deregAck, ATTR_VERSION, getVersion());
		SCTE130Utils.setAttribute(deregAck, ATTR_IDENTITY, getIdentity());
		SCTE130Utils.setAttribute(deregAck, ATTR_SYSTEM, getSystem());
		SCTE130Utils.setAttribute(deregAck, ATTR_MESSAGE_REF, getMessageRef());
		SCTE130Utils.addOtherAttributes(deregAck, anyAttributes);
		// Children are always written as InitiatorData, StatusCode, Ext, whatever order they had
		// in the parsed element.
		SCTE130Utils.addChildElement(deregAck, getInitData());
		SCTE130Utils.addChildElement(deregAck, getStatusCode());
		SCTE130Utils.addChildElement(deregAck, getExt());
		return deregAck;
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
	 * Get the identity.
	 *
	 * @return Returns the identity.
	 */
	public String getIdentity() {
		return identity;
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
	 * Get the messageRef.
	 *
	 * @return Returns the messageRef.
	 */
	public String getMessageRef() {
		return messageRef;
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
	 * Set the messageRef.
	 *
	 * @param messageRef The messageRef.
	 */
	public void setMessageRef(String messageRef) {
		this.messageRef = messageRef;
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
	 * Set the system.
	 *
	 * @param system The system.
	 */
	public void setSystem(String system) {
		this.system = system;
	}

}
