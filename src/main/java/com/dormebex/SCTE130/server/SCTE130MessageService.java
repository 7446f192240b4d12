/*
 * Turns an incoming SOAP request envelope into a typed message and writes a canned reply into the
 * supplied response envelope. process logs the request, asks the factory chosen for that envelope
 * to build the message object, and then picks a handler by the object's runtime type. Each handler
 * builds its response from fixed literals, except the request's message id, which it copies so
 * that the reply can be matched to its request. The response envelope is filled in place, so the
 * caller must pass one whose body can take the new element.
 */
package com.dormebex.SCTE130.server;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.adm.ADMCapabilities;
import com.dormebex.SCTE130.messages.adm.ADSDeregisterRequest;
import com.dormebex.SCTE130.messages.adm.ADSDeregisterResponse;
import com.dormebex.SCTE130.messages.adm.ADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.ADSRegistrationResponse;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.ListADMServicesRequest;
import com.dormebex.SCTE130.messages.adm.ListADMServicesResponse;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationResponse;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementUpdateAcknowledgement;
import com.dormebex.SCTE130.messages.adm.PlacementUpdateNotification;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.ServiceDescription;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.Serializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;

/**
 * Holds no fields, so one instance can serve any number of calls; all per-call state lives in the
 * two envelopes passed to process.
 */
public class SCTE130MessageService
{
	/**
	 * Fills resp from req; because the first matching instanceof test wins, the branch order only
	 * matters if one message class extends another.
	 */
	public void process(SOAPEnvelope req, SOAPEnvelope resp) throws SOAPException
	{
		try { 
			// The whole request goes to standard output before any parsing, so a request that
			// later fails to parse still shows in the log.
			Serializer ser = new Serializer(System.out);
			ser.serialize(req);
			// The factory is picked from the request envelope itself, then used to turn that same
			// envelope into a typed message object.
			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(req);
			Object obj = factory.allocateSCTE130Message(req);
			if(obj instanceof ServiceCheckRequest) {
				ServiceCheckResponse response = handleServiceCheckRequest((ServiceCheckRequest) obj);
				// The response element is appended to the body first, and then the "adm" namespace
				// is applied to the whole envelope through SCTE130Namespaces; every branch below
				// repeats this same two-step order.
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else if(obj instanceof ListADMServicesRequest) {
				ListADMServicesResponse response = handleListADMServicesRequest((ListADMServicesRequest) obj);
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else if(obj instanceof ListADSRegistrationRequest) {
				ListADSRegistrationResponse response = handleListADSRegistrationRequest((ListADSRegistrationRequest) obj);
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else if(obj instanceof ADSDeregisterRequest) {
				ADSDeregisterResponse response = handleADSDeregisterRequest((ADSDeregisterRequest) obj);
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else if(obj instanceof ADSRegistrationRequest) {
				ADSRegistrationResponse response = handleADSRegistrationRequest((ADSRegistrationRequest) obj);
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else if (obj instanceof PlacementUpdateNotification) {
				PlacementUpdateAcknowledgement response = handlePlacementUpdateNotification((PlacementUpdateNotification) obj);
				resp.getBody().appendChild(response.getSOAPElement());
				SCTE130Namespaces.getInstance().populateNamespace(resp, "adm");
			} else {
				// A message type with no branch here is only logged; resp comes back unchanged,
				// with nothing added to its body and no exception.
				System.out.println("Object type: " + obj.getClass().getName() + " not found.");
			}
		} catch (Exception e) {
			// Any failure, whether in parsing, in a handler or in building a SOAP element, is
			// printed and then rethrown as a SOAPException that carries only the original message
			// text, so callers see a single exception type.
			e.printStackTrace();
			throw new SOAPException(e.getMessage());
		}
			
	}
	/**
	 * Acknowledges a placement update with one fixed note; only the notification's message id is
	 * read from the input, and it ties the acknowledgement to that notification.
	 */
	public PlacementUpdateAcknowledgement handlePlacementUpdateNotification(PlacementUpdateNotification note) throws SOAPException, Exception {
		List<Note> notes = new ArrayList<Note>();
		notes.add(new Note("Placement Update Worked."));
		StatusCode status = new StatusCode(0, 0, notes, null);
		 return new PlacementUpdateAcknowledgement("id", "identity", "system", note.getMessageId(), status, null);
	}
	/**
	 * Answers a service check the same way: a status holding a single note, plus the request's
	 * message id as the correlation value.
	 */
	public ServiceCheckResponse handleServiceCheckRequest(ServiceCheckRequest request ) throws SOAPException, Exception {
		List<Note> notes = new ArrayList<Note>();
		notes.add(new Note("Hello World."));
		StatusCode status = new StatusCode(0, 0, notes, null);
		
		return new ServiceCheckResponse("id", "identity", "system", request.getMessageId(), status, null);
	}
	/**
	 * The deregistration request is not acted on; the reply carries a fixed status and echoes the
	 * request's message id.
	 */
	public ADSDeregisterResponse handleADSDeregisterRequest(ADSDeregisterRequest request) throws SOAPException, Exception {
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Hello World"));
		
		return new ADSDeregisterResponse("id", "identity", "system", request.getMessageId(), new StatusCode(0, 0, notesList, null), null);
	}
	
	/**
	 * Returns one sample registration built entirely from literals, wrapped in the list response;
	 * from the request, only its message id is read.
	 */
	public ListADSRegistrationResponse handleListADSRegistrationRequest(ListADSRegistrationRequest request) throws SOAPException, Exception {
		// All six constructor arguments are null, so this context carries no values.
		SystemContext systemContext = new SystemContext(null, null, null, null, null, null);
		ContentProvider provider = new ContentProvider("Contentco.example", new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1"));
		Scope scope = new Scope("Local");
		// The program's timestamp is taken when the handler runs, so two replies to identical
		// requests differ in this field.
		Program program = new Program(101, new CurrentDateTime(new Date()));
		ProductType productType = new ProductType("MOD");
		AdType adType = new AdType("PreBumper");
		PlacementDecisionOwner owner = new PlacementDecisionOwner("owner");
		
		List<Service> serviceList = new ArrayList<Service>();
		// The single service reuses the program, ad type, provider, product type, owner and scope
		// objects built just above.
		serviceList.add(new Service("Id", "interactive", "pre-roll", program, adType, provider, productType, owner, scope, null));
		
		List<ServiceDescription> serviceDescriptionList = new ArrayList<ServiceDescription>();
		serviceDescriptionList.add(new ServiceDescription(serviceList, systemContext, null));
		
		List<Address> addressList = new ArrayList<Address>();
		addressList.add(new Address("url", "type"));
		
		List<Callout> callouts = new ArrayList<Callout>();
		// The one callout is given the one-entry address list built just above.
		callouts.add(new Callout("PlacementRequest", addressList, null));
		
		List<ADSRegistrationRequest> adsRegistrationRequestList = new ArrayList<ADSRegistrationRequest>();
		adsRegistrationRequestList.add(new ADSRegistrationRequest("id", "system", "identity", serviceDescriptionList, callouts, null));
		
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(new Note("Hello World"));
		
		return new ListADSRegistrationResponse("id", "identity", "system", request.getMessageId(), new StatusCode(0, 0, notesList, null), adsRegistrationRequestList, null);
	}
	/**
	 * Describes this service: one sample service description, plus callouts that name the message
	 * types it accepts, all built with the same address list.
	 */
	public ListADMServicesResponse handleListADMServicesRequest(ListADMServicesRequest request) throws SOAPException, Exception {
		SystemContext systemContext = new SystemContext(null, null, null, null, null, null);
		ContentProvider provider = new ContentProvider("contentco.example", new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1"));
		Scope scope = new Scope("Local");
		Program program = new Program(101, new CurrentDateTime(new Date()));
		ProductType productType = new ProductType("MOD");
		AdType adType = new AdType("PreBumper");
		PlacementDecisionOwner owner = new PlacementDecisionOwner("owner");
		
		List<Service> serviceList = new ArrayList<Service>();
		serviceList.add(new Service("1", "preload", "pre-roll", program, adType, provider, productType, owner, scope, null));
		
		List<ServiceDescription> serviceDescriptionList = new ArrayList<ServiceDescription>();
		serviceDescriptionList.add(new ServiceDescription(serviceList, systemContext, null));
		
		List<Note> noteList = new ArrayList<Note>();
		noteList.add(new Note("Hello World"));
		
		ADMCapabilities capabilities = new ADMCapabilities(false, null);
		ArrayList<Address> addresses = new ArrayList<Address>();
		ArrayList<Callout> callouts = new ArrayList<Callout>();
		
		// This one address list object is passed to every callout added below.
		addresses.add(new Address("http://203.0.113.10:8080/axis/services/SCTE130MessageService", "SOAP"));
		callouts.add(new Callout("ADSRegistrationRequest", addresses, null));
		callouts.add(new Callout("ADSDeregisterRequest", addresses, null));
		callouts.add(new Callout("ListADSRegistrationRequest", addresses, null));
		callouts.add(new Callout("ServiceCheckRequest", addresses, null));
		
		callouts.add(new Callout("ServiceStatusNotification", addresses, null));
		callouts.add(new Callout("PlacementUpdateNotification", addresses, null));
		
		return new ListADMServicesResponse("id", "identity", "system", request.getMessageId(), new StatusCode(0, 0, noteList, null), capabilities, serviceDescriptionList, callouts, null);
	}
	/**
	 * Accepts any registration: it returns a fixed single-note status with the request's message
	 * id and passes null for the last two arguments.
	 */
	public ADSRegistrationResponse handleADSRegistrationRequest(ADSRegistrationRequest request) throws SOAPException, Exception {
		List<Note> noteList = new ArrayList<Note>();
		noteList.add(new Note("Hello World"));
		ArrayList<Address> addresses = new ArrayList<Address>();
		addresses.add(new Address("http://203.0.113.10:8080/axis/services/SCTE130MessageService", "SOAP"));
		ArrayList<Callout> callouts = new ArrayList<Callout>();
		callouts.add(new Callout("", addresses, null));
		return new ADSRegistrationResponse("id", "identity", "system", request.getMessageId(), new StatusCode(0, 0, noteList, null), null, null);
	}
}
