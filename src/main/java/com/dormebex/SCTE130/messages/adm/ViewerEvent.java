package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * <b>Details:</b> This is the event generated reporting data for the viewer.
 * Its content is defined in ANSI/SCTE 130-4. The events produced by ADC and
 * devices used on those ADC. The available elements to of the following:
 * <p>
 * <ul>
 * <li><CODE>ViewerEvent</CODE> - This is the root elementname</li>
 * <li><CODE>StatusCode</CODE> - This element is a descendant of the event
 * elements. It contains the status of the event.</li>
 * <li><CODE>SystemContext</CODE> - A wrapper with information obtained from
 * the SCTE information service, regarding the system IDs on the ADC.</li>
 * <li><CODE>Client</CODE> - A wrapper with identifiers associated with the
 * client (ADC).</li>
 * <li><CODE>Entertainment</CODE> - A wrapper for the real-time state of the
 * entertainment service.</li>
 * <li><CODE>EntertainmentNPT</CODE> - The <CODE>NPT</CODE> state of the video
 * content</li>
 * <li><CODE>Spot</CODE> - A wrapper for the real-time state of the
 * advertisement spot.</li>
 * <li><CODE>SpotNPT</CODE> - The <CODE>NPT</CODE> state of the video content</li>
 * <li><CODE>NPT</CODE> - The <CODE>NPT</CODE> state of the video content</li>
 * </ul>
 * </p>
 */
public class ViewerEvent extends Event implements MessageInterface
{
	// ---------------------------------------------------------------------
	// -------------------------------- Class Members ----------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * The name of the element.
	 * </p>
	 */
	public static final String ELE_VIEWER_EVENT = "ViewerEvent";

	// ---------------------------------------------------------------------
	// ---------------------------------- Names of Attributes ----------------
	// ---------------------------------------------------------------------

	/** XML attribute name for Event Source */
	public static final String ATTR_EVENT_SOURCE = "eventSource";

	/**
	 * <p>
	 * Enumerated values for the event source.
	 * </p>
	 */
	public static final String EVENT_SOURCE_REMOTE = "remote";

	/**
	 * Neither setEventSource nor any constructor checks eventSource against these two values, so
	 * any string is stored and written as given. When parsed from an element, a missing
	 * eventSource attribute reads as an empty string from DOM getAttribute rather than null.
	 */
	public static final String EVENT_SOURCE_SOFTWARE = "software";

	// ---------------------------------------------------------------------
	// ------------------------ Viewer Actions --- -------------------------
	// ---------------------------------------------------------------------

	/** The viewer has taken an action to play the entertainment content. */
	public static final String VIEWER_ACTION_PLAY = "play";

	/** The viewer has taken an action to fast forward the entertainment content. */
	public static final String VIEWER_ACTION_FF = "fastForward";

	/** The viewer has taken an action to rewind the entertainment content. */
	public static final String VIEWER_ACTION_REW = "rewind";

	/** The viewer has taken an action to pause the entertainment content. */
	public static final String VIEWER_ACTION_PAUSE = "pause";

	/** The viewer has taken an action to stop the entertainment content. */
	public static final String VIEWER_ACTION_STOP = "stop";

	/**
	 * The viewer has taken an action to present the entertainment overlay
	 * content.
	 */
	public static final String VIEWER_ACTION_OVERLAY_PRESENTED = "overlayPresented";

	/**
	 * The viewer has taken an action to remove the entertainment overlay
	 * content.
	 */
	public static final String VIEWER_ACTION_OVERLAY_REMOVED = "overlayRemoved";

	// ---------------------------------------------------------------------
	// ------------------------------ Instance Members ---------------------
	// ---------------------------------------------------------------------

	// the event source
	private String eventSource = null;

	// ---------------------------------------------------------------------
	// ------------------------------ Constructors -------------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Reconstitution from an element.
	 * </p>
	 * 
	 * @param ele
	 *            the DOM element.
	 * 
	 */
	public ViewerEvent(Element ele)	throws Exception
	{
		// call the base class
		super(ele);

		// retrieve the fields from the attributes and members
		eventSource = ele.getAttribute(ATTR_EVENT_SOURCE);
	}

	/**
	 * <p>
	 * Public constructor for the class.
	 * </p>
	 * 
	 */
	public ViewerEvent()
	{
		// eventSource stays null until setEventSource is called.
		super();
	}

	/**
	 * <p>
	 * Constructor from the message data.
	 * </p>
	 * 
	 * @param type
	 *            type of viewer event
	 * @param eventTime
	 *            time the event occurred
	 * @param identityADM
	 *            unique identity of the ADM publishing the event
	 * @param systemADM
	 *            additional information for the authority/system that
	 *            identifies the ADM
	 * @param identityADS
	 *            unique identity of the "entertainment service provider",
	 *            ADS source
	 * @param messageRef
	 *            unique tracking identifier for this message
	 * @param eventSource
	 *            where the event event came from
	 * @param statusCode
	 *            status code of the event
	 * @param systemContext
	 *            device specifics
	 * @param client
	 *            device specifics
	 * @param entertainment
	 *            entertainment specifics
	 * @param spot
	 *            advertisement spot, targeted spot
	 * @param npt
	 *            NPT state of the video content
	 * @param ext
	 *            any additional data associated with the message
	 */
	public ViewerEvent(String type, Date eventTime, String identityADM, String systemADM, String identityADS,
			String messageRef, String eventSource, StatusCode statusCode, SystemContext systemContext,
			Client client, Entertainment entertainment, Spot spot, NPT npt, Ext ext)
	{
		// eventSource is not passed to the base class. It lives only in this subclass and is
		// written by getSOAPElement below. The two null arguments leave those base positions
		// unset, because this constructor accepts no values for them.
		super(type, eventTime, identityADM, systemADM, identityADS, messageRef, statusCode,
				systemContext, client, entertainment, null, spot, null, npt,
				ext);

		// set some members
		this.eventSource = eventSource;
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Support Methods --- ------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * Return the SOAP element representing this object.
	 * </p>
	 * 
	 * @return an SOAP conforming elemets based on the content of this object.
	 * 
	 * @throws SOAPException
	 *             if something goes wrong.
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException
	{
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();

		SOAPElement event = factory.createElement(ELE_VIEWER_EVENT,
				"adm",
				nameSpaces.getURIForName("adm"));

		// add any namesspaces
		nameSpaces.populateNamespace(event, "adm");

		// Named attributes are written in this fixed order and before the extra ones. TargetCode
		// and Window do the reverse and write extra attributes first, so here an extra attribute
		// that shares a named attribute's name is written after it.
		SCTE130Utils.setAttribute(event, ATTR_TYPE, getType());
		SCTE130Utils.setAttribute(event, ATTR_TIME, getTimeAsStr());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADM, getIdentityADM());
		SCTE130Utils.setAttribute(event, ATTR_SYSTEM_ADM, getSystemADM());
		SCTE130Utils.setAttribute(event, ATTR_IDENTITY_ADS, getIdentityADS());
		SCTE130Utils.setAttribute(event, ATTR_MESSAGE_REF, getMessageRef());
		// eventSource is the only attribute owned by this class. The others come from the Event
		// base class.
		SCTE130Utils.setAttribute(event, ATTR_EVENT_SOURCE, getEventSource());

		// anyAttributes here is the inherited field, not one declared in this class.
		SCTE130Utils.addOtherAttributes(event, this.anyAttributes);

		// now set the children
		SCTE130Utils.addChildElement(event, this.getStatusCode());

		// Children are appended in the order StatusCode, SystemContext, Client, Entertainment,
		// EntertainmentNPT, Spot, SpotNPT, NPT, Ext. Reordering these calls changes the element
		// order in the output.
		SCTE130Utils.addChildElement(event, this.getSystemContext());

		SCTE130Utils.addChildElement(event, this.getClient());

		// add entertainment related children
		SCTE130Utils.addChildElement(event, this.getEntertainment());
		// EntertainmentNPT is still written from the base object when set there, even though the
		// data constructor above never supplies it.
		SCTE130Utils.addChildElement(event, this.getEntertainmentNPT());

		// add spot related children
		SCTE130Utils.addChildElement(event, this.getSpot());
		// SpotNPT, like EntertainmentNPT, comes only from the base object and is not settable
		// through this class's constructors.
		SCTE130Utils.addChildElement(event, this.getSpotNPT());

		// add other NPT child
		SCTE130Utils.addChildElement(event, this.getNpt());

		// if the ext is present write it out.
		SCTE130Utils.addChildElement(event, this.getExt());

		// done, return constructed source
		return event;
	}

	// ---------------------------------------------------------------------
	// ------------------------------ Accessor Methods ---------------------
	// ---------------------------------------------------------------------

	/**
	 * <p>
	 * get the source of the event.
	 * </p>
	 * 
	 * @return the value
	 * 
	 */
	public String getEventSource()
	{
		return eventSource;
	}

	/**
	 * <p>
	 * Set the source of the event.
	 * </p>
	 * 
	 * @param eventSource
	 *            the eventSource to set
	 */
	public void setEventSource(String eventSource)
	{
		this.eventSource = eventSource;
	}
}
