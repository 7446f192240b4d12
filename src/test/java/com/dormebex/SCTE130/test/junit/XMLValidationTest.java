/*
 * Round-trips each SCTE 130 message class through XML and checks the result against its XML
 * schema. Each validate method builds one message from fixed sample values and the builder methods
 * below. It serializes the message's SOAP element with Serializer into an in-memory buffer, parses
 * those bytes with the matching generated XMLBeans Document factory, and passes the parsed
 * document to isValid. testValidation runs the checks one after another and stops at the first
 * that returns false or throws. The builders keep no fields and every call constructs new objects,
 * with each Date read from the clock when it is built, so they can be called in any order.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ADMCapabilities;
import com.dormebex.SCTE130.messages.adm.ADMData;
import com.dormebex.SCTE130.messages.adm.ADSDeregisterRequest;
import com.dormebex.SCTE130.messages.adm.ADSDeregisterResponse;
import com.dormebex.SCTE130.messages.adm.ADSDeregistrationAcknowledgement;
import com.dormebex.SCTE130.messages.adm.ADSDeregistrationNotification;
import com.dormebex.SCTE130.messages.adm.ADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.ADSRegistrationResponse;
import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.DesiredDuration;
import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.EntertainmentScopedEvents;
import com.dormebex.SCTE130.messages.adm.Event;
import com.dormebex.SCTE130.messages.adm.Events;
import com.dormebex.SCTE130.messages.adm.ListADMServicesRequest;
import com.dormebex.SCTE130.messages.adm.ListADMServicesResponse;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationRequest;
import com.dormebex.SCTE130.messages.adm.ListADSRegistrationResponse;
import com.dormebex.SCTE130.messages.adm.MaxPlacementCount;
import com.dormebex.SCTE130.messages.adm.MinPlacementCount;
import com.dormebex.SCTE130.messages.adm.NPT;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.OpportunityBinding;
import com.dormebex.SCTE130.messages.adm.OpportunityConstraints;
import com.dormebex.SCTE130.messages.adm.Placement;
import com.dormebex.SCTE130.messages.adm.PlacementConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.PlacementDecision;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.PlacementResponse;
import com.dormebex.SCTE130.messages.adm.PlacementStatusAcknowledgement;
import com.dormebex.SCTE130.messages.adm.PlacementStatusNotification;
import com.dormebex.SCTE130.messages.adm.PlayData;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.ServiceDescription;
import com.dormebex.SCTE130.messages.adm.ServiceGroup;
import com.dormebex.SCTE130.messages.adm.Session;
import com.dormebex.SCTE130.messages.adm.SessionEvent;
import com.dormebex.SCTE130.messages.adm.Spot;
import com.dormebex.SCTE130.messages.adm.SpotNPT;
import com.dormebex.SCTE130.messages.adm.SpotScopedEvents;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.adm.Zone;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguage;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguageList;
import com.dormebex.SCTE130.messages.cis.BasicQueryResultList;
import com.dormebex.SCTE130.messages.cis.ContentNotification;
import com.dormebex.SCTE130.messages.cis.ContentNotificationAcknowledgement;
import com.dormebex.SCTE130.messages.cis.ContentNotificationDeregisterRequest;
import com.dormebex.SCTE130.messages.cis.ContentNotificationDeregisterResponse;
import com.dormebex.SCTE130.messages.cis.ContentNotificationRegistrationRequest;
import com.dormebex.SCTE130.messages.cis.ContentNotificationRegistrationResponse;
import com.dormebex.SCTE130.messages.cis.ContentNotificationSelector;
import com.dormebex.SCTE130.messages.cis.ContentQuery;
import com.dormebex.SCTE130.messages.cis.ContentQueryRequest;
import com.dormebex.SCTE130.messages.cis.ContentQueryResponse;
import com.dormebex.SCTE130.messages.cis.ContentQueryResult;
import com.dormebex.SCTE130.messages.cis.DataModelList;
import com.dormebex.SCTE130.messages.cis.DeregistrationAcknowledgement;
import com.dormebex.SCTE130.messages.cis.DeregistrationNotification;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.ListContentNotificationRegistrationRequest;
import com.dormebex.SCTE130.messages.cis.ListContentNotificationRegistrationResponse;
import com.dormebex.SCTE130.messages.cis.ListSupportedFeaturesRequest;
import com.dormebex.SCTE130.messages.cis.ListSupportedFeaturesResponse;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.ContentLocation;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.messages.core.ServiceStatusAcknowledgement;
import com.dormebex.SCTE130.messages.core.ServiceStatusNotification;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.messages.core.Tracking;
import com.dormebex.SCTE130.utils.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.scte.schemas.x1302.x2008.core.ServiceCheckRequestDocument;
import org.scte.schemas.x1302.x2008.core.ServiceCheckResponseDocument;
import org.scte.schemas.x1302.x2008.core.ServiceStatusAcknowledgementDocument;
import org.scte.schemas.x1302.x2008.core.ServiceStatusNotificationDocument;
import org.scte.schemas.x1303.x2008.adm.ADSDeregisterRequestDocument;
import org.scte.schemas.x1303.x2008.adm.ADSDeregisterResponseDocument;
import org.scte.schemas.x1303.x2008.adm.ADSDeregistrationAcknowledgementDocument;
import org.scte.schemas.x1303.x2008.adm.ADSDeregistrationNotificationDocument;
import org.scte.schemas.x1303.x2008.adm.ADSRegistrationRequestDocument;
import org.scte.schemas.x1303.x2008.adm.ADSRegistrationResponseDocument;
import org.scte.schemas.x1303.x2008.adm.ListADMServicesRequestDocument;
import org.scte.schemas.x1303.x2008.adm.ListADMServicesResponseDocument;
import org.scte.schemas.x1303.x2008.adm.ListADSRegistrationRequestDocument;
import org.scte.schemas.x1303.x2008.adm.ListADSRegistrationResponseDocument;
import org.scte.schemas.x1303.x2008.adm.PlacementRequestDocument;
import org.scte.schemas.x1303.x2008.adm.PlacementResponseDocument;
import org.scte.schemas.x1303.x2008.adm.PlacementStatusAcknowledgementDocument;
import org.scte.schemas.x1303.x2008.adm.PlacementStatusNotificationDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationAcknowledgementDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationDeregisterRequestDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationDeregisterResponseDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationRegistrationRequestDocument;
import org.scte.schemas.x1304.x2008.cis.ContentNotificationRegistrationResponseDocument;
import org.scte.schemas.x1304.x2008.cis.ContentQueryRequestDocument;
import org.scte.schemas.x1304.x2008.cis.ContentQueryResponseDocument;
import org.scte.schemas.x1304.x2008.cis.DeregistrationAcknowledgementDocument;
import org.scte.schemas.x1304.x2008.cis.DeregistrationNotificationDocument;
import org.scte.schemas.x1304.x2008.cis.ListContentNotificationRegistrationRequestDocument;
import org.scte.schemas.x1304.x2008.cis.ListContentNotificationRegistrationResponseDocument;
import org.scte.schemas.x1304.x2008.cis.ListSupportedFeaturesRequestDocument;
import org.scte.schemas.x1304.x2008.cis.ListSupportedFeaturesResponseDocument;

/**
 * JUnit 3 style test case: the runner finds testValidation by its "test" prefix and calls setUp
 * before it and tearDown after it.
 */
public class XMLValidationTest extends TestCase {
    /**
     * Left empty because each validate method creates every object it needs, so there is no
     * fixture to prepare.
     */
    public void setUp() {
    }

    /**
     * Nothing to release, since every buffer and message is local to the validate method that made
     * it and is dropped when that method returns.
     */
    public void tearDown() {
    }

    /**
     * Runs every message check in a fixed order: the CIS messages first, then the core service
     * messages, then the ADM messages. fail throws a JUnit assertion error, which is not an
     * Exception, so the catch below does not absorb it. The first failing check ends the test with
     * its own message, and the checks after it are not run.
     */
    public void testValidation() {
        try {
            // A check returns false only when schema validation reports errors, and those errors
            // have already been printed by printErrors. A message that cannot be serialized or
            // parsed throws instead and lands in the catch below.
            if (!validateDeregistrationNotification())
                fail("DeregistrationNotification failed to validate.");
            if (!validateDeregistrationAcknowledgement())
                fail("DeregistrationAcknowledgement failed to validate.");
            if (!validateContentNotification())
                fail("ContentNotification failed to validate.");
            if (!validateContentNotificationAcknowledgement())
                fail("ContentNotificationAcknowledgement failed to validate.");
            if (!validateContentNotificationRegistrationRequest())
                fail("ContentNotificationRegistrationRequest failed to validate.");
            if (!validateContentNotificationRegistrationResponse())
                fail("ContentNotificationRegistrationResponse failed to validate.");
            if (!validateContentNotificationUnregisterRequest())
                fail("ContentNotificationUnregisterRequest failed to validate.");
            if (!validateContentNotificationUnregisterResponse())
                fail("ContentNotificationUnregisterResponse failed to validate.");
            if (!validateContentQueryRequest())
                fail("ContentQueryRequest failed to validate.");
            if (!validateContentQueryResponse())
                fail("ContentQueryResponse failed to validate.");
            if (!validateListContentNotificationRegistrationRequest())
                fail("ListContentNotificationRegistrationRequest failed to validate.");
            if (!validateListContentNotificationRegistrationResponse())
                fail("ListContentNotificationRegistrationResponse failed to validate.");
            if (!validateListSupportedFeaturesRequest())
                fail("ListSupportedFeaturesRequest failed to validate.");
            if (!validateListSupportedFeaturesResponse())
                fail("ListSupportedFeaturesResponse failed to validate.");
            if (!validateServiceCheckRequest())
                fail("ServiceCheckRequest failed to validate.");
            if (!validateServiceCheckResponse())
                fail("ServiceCheckResponse failed to validate.");
            if (!validateServiceStatusNotification())
                fail("ServiceStatusNotification failed to validate.");
            if (!validateServiceStatusAcknowledgement())
                fail("ServiceStatusAcknowledgement failed to validate.");
            if (!validateADSDeregistrationNotification())
                fail("ADSDeregistrationNotification failed to validate.");
            if (!validateADSDeregistrationAcknowledgement())
                fail("ADSDeregistrationAcknowledgement failed to validate.");
            if (!validateADSRegistrationRequest())
                fail("ADSRegistrationRequest failed to validate.");
            if (!validateADSRegistrationResponse())
                fail("ADSRegistrationResponse failed to validate.");
            if (!validateADSUnregisterRequest())
                fail("ADSUnregisterRequest failed to validate.");
            if (!validateADSUnregisterResponse())
                fail("ADSUnregisterResponse failed to validate.");
            if (!validateListADMServicesRequest())
                fail("ListADMServicesRequest failed to validate.");
            if (!validateListADMServicesResponse())
                fail("ListADMServicesResponse failed to validate.");
            if (!validateListADSRegistrationRequest())
                fail("ListADSRegistrationRequest failed to validate.");
            if (!validateListADSRegistrationResponse())
                fail("ListADSRegistrationResponse failed to validate.");
            if (!validatePlacementRequest())
                fail("PlacementRequest failed to validate.");
            if (!validatePlacementResponse())
                fail("PlacementResponse failed to validate.");
            if (!validatePlacementStatusAcknowledgement())
                fail("PlacementStatusAcknowledgement failed to validate.");
            if (!validatePlacementStatusNotification())
                fail("PlacementStatusNotification failed to validate.");
        } catch (Exception e) {
            // Reached for exceptions thrown while a message is built, serialized or parsed, for
            // example an XmlException from a Factory.parse call on bytes that are not well-formed
            // XML. The fail message does not name the check, so this stack trace is the only
            // record of which one threw.
            e.printStackTrace();
            fail("Caught exception");
        }
    }
    /**
     * Template that every validate method follows: construct the message, serialize
     * getSOAPElement() into a ByteArrayOutputStream, parse the buffered bytes with the Document
     * type matching that message, and return isValid on the result.
     */
    private boolean validateDeregistrationNotification() throws Exception{
        DeregistrationNotification not = new DeregistrationNotification("id","System","Ident","registrationRef",getStatusCode(),null);
        // The buffer holds the whole serialized message in memory, and toByteArray below hands its
        // bytes to the parser only after serialize has returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The serializer writes to the stream it is given, which here is the buffer, so the output
        // can be read back rather than printed.
        Serializer ser = new Serializer(baos);
        ser.serialize(not.getSOAPElement());
        // Parsing does not apply the schema rules by itself. Required elements, ordering and value
        // types are checked only by the validate call inside isValid.
        DeregistrationNotificationDocument doc = DeregistrationNotificationDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    private boolean validateDeregistrationAcknowledgement() throws Exception{
        // Built like the notification above, with getStatusCode supplying the status and its two
        // notes.
        DeregistrationAcknowledgement ack = new DeregistrationAcknowledgement("Id","identity","System","Messageref",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        DeregistrationAcknowledgementDocument doc = DeregistrationAcknowledgementDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);

    }

    /**
     * Builds the most deeply nested message in the file: the PlayData list from getPlayData
     * carries a system context, a client, entertainment-scoped events, spot-scoped events and a
     * plain Events block.
     */
    private boolean validatePlacementStatusNotification() throws Exception{
        // getPlayData builds one PlayData whose Events are constructed four times: once directly
        // through getEvents, once inside getSpotScopedEvents, and twice inside
        // getEntertainmentScopedEvents (its own list plus its nested spot-scoped events). Each
        // Events holds one SessionEvent.
        PlacementStatusNotification req = new PlacementStatusNotification("Id","identity","System",getPlayData(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        // A second serializer writes the same message to standard output so the XML can be read in
        // the test log. Only the buffered copy from the first serializer is parsed and validated,
        // so this output has no effect on the result.
        Serializer ser2 = new Serializer(System.out);
        ser2.serialize(req.getSOAPElement());
        PlacementStatusNotificationDocument doc = PlacementStatusNotificationDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    private boolean validatePlacementStatusAcknowledgement() throws Exception{
        // Same shape as the other acknowledgements: fixed identifier strings, a message reference
        // and getStatusCode.
        PlacementStatusAcknowledgement req = new PlacementStatusAcknowledgement("Id","identity","System","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        PlacementStatusAcknowledgementDocument doc = PlacementStatusAcknowledgementDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Builds one PlacementDecision carrying one Placement, then wraps it with the same system
     * context, services, entertainment and client builders that validatePlacementRequest uses.
     */
    private boolean validatePlacementResponse() throws Exception{
        ADMData admData = new ADMData("Hello World");
        // The binding values match the ones in validatePlacementRequest.
        OpportunityBinding oppyBinding = new OpportunityBinding("avail",1,1);
        List<Placement> placements = new ArrayList<>();
        // getPlacementConstraints is called twice in this method, once for the placement and once
        // for the decision. Each call returns its own instance with its own clock readings for the
        // start and end dates.
        placements.add(new Placement("id","Fill","ref",1,new Tracking("tracking"),getContent(),getPlacementConstraints(),null));
        List<PlacementDecision> placementDecisionList = new ArrayList<>();
        placementDecisionList.add(new PlacementDecision("Id","oppyRef","localServiceRef",oppyBinding,getPlacementConstraints(),placements,null));
        PlacementResponse resp = new PlacementResponse("Id","identity","System","Ref",getStatusCode(),getSystemContext(),getServices(),getEntertainment(),getClient(),admData,placementDecisionList,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        PlacementResponseDocument doc = PlacementResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * The client is built inline here instead of through getClient, which adds a single target
     * code. This one carries two equal key/value target codes and a different terminal address
     * string.
     */
    private boolean validatePlacementRequest() throws Exception{
        getContent();
        List<TargetCode> targetCodeList = new ArrayList<>();
        targetCodeList.add(new TargetCode("key","value"));
        targetCodeList.add(new TargetCode("key","value"));
        // Each new Date() is read when its object is built, so this CurrentDateTime, the
        // PlacementDateTime values and the constraint dates below can differ from each other by a
        // few milliseconds.
        CurrentDateTime currentDateTime = new CurrentDateTime(new Date());
        TerminalAddress terminalAddress = new TerminalAddress("URL","Type");
        Client client = new Client(currentDateTime,targetCodeList,terminalAddress,null);
        ADMData admData = new ADMData("Hello World");
        List<PlacementControl> placementControlList = new ArrayList<>();
        // The PlacementControl and the PlacementOpportunity each call getOpportunityConstraints,
        // so they hold separate constraint objects with the same values apart from their dates.
        placementControlList.add(new PlacementControl("Id","Fill",1,getContent(),getOpportunityConstraints(),new PlacementDateTime(new Date()),null));
        OpportunityBinding oppyBinding = new OpportunityBinding("avail", 1, 1);
        List<PlacementOpportunity> oppies = new ArrayList<>();
        oppies.add(new PlacementOpportunity("Id","RegRef","LocalRef",oppyBinding,getOpportunityConstraints(),new PlacementDateTime(new Date()),placementControlList,null));
        // The request wraps a single opportunity, which holds a single placement control, together
        // with the shared context, services, entertainment and the inline client and ADM data
        // built above.
        PlacementRequest req = new PlacementRequest("Id","identity","system",false,getSystemContext(),getServices(),getEntertainment(),client,admData,oppies,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        PlacementRequestDocument doc = PlacementRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * The response lists one complete ADSRegistrationRequest, built the same way as the request in
     * validateADSRegistrationRequest.
     */
    private boolean validateListADSRegistrationResponse() throws Exception{
        List<Service> serviceList = new ArrayList<>();
        serviceList.add(getService());
        List<ServiceDescription> serviceDescriptionList = new ArrayList<>();
        serviceDescriptionList.add(new ServiceDescription(serviceList,getSystemContext(),null));
        List<ADSRegistrationRequest> adsRegistrationRequestList = new ArrayList<>();
        // The ServiceDescription pairs the one-element service list with a system context, and the
        // registration adds the callout list from getCallouts.
        adsRegistrationRequestList.add(new ADSRegistrationRequest("id","system","ident",serviceDescriptionList,getCallouts(),null));
        ListADSRegistrationResponse list = new ListADSRegistrationResponse("Id","identity","System","messageRef",getStatusCode(),adsRegistrationRequestList,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(list.getSOAPElement());
        ListADSRegistrationResponseDocument doc = ListADSRegistrationResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Request side of the listing: identifier strings and a registration reference only, with no
     * nested data.
     */
    private boolean validateListADSRegistrationRequest() throws Exception{
        ListADSRegistrationRequest list = new ListADSRegistrationRequest("Id","System","Ident","registrationRef",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(list.getSOAPElement());
        ListADSRegistrationRequestDocument doc = ListADSRegistrationRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Combines getCapabilities, a one-service description and the callouts, so this one document
     * covers capabilities, service descriptions and callouts together.
     */
    private boolean validateListADMServicesResponse() throws Exception{
        List<Service> services = new ArrayList<>();
        services.add(getService());
        List<ServiceDescription> serviceDescriptionList = new ArrayList<>();
        serviceDescriptionList.add(new ServiceDescription(services,getSystemContext(),null));
        ListADMServicesResponse list = new ListADMServicesResponse("Id","identity","System","messageRef",getStatusCode(),getCapabilities(),serviceDescriptionList,getCallouts(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(list.getSOAPElement());
        ListADMServicesResponseDocument doc = ListADMServicesResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Minimal request carrying only the three identifier strings.
     */
    private boolean validateListADMServicesRequest() throws Exception{
        ListADMServicesRequest list = new ListADMServicesRequest("id","identity","system",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(list.getSOAPElement());
        ListADMServicesRequestDocument doc = ListADMServicesRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Response built with identifiers, a message reference and getStatusCode, like the
     * acknowledgements.
     */
    private boolean validateADSUnregisterResponse() throws Exception{
        ADSDeregisterResponse resp = new ADSDeregisterResponse("id","identity","System","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ADSDeregisterResponseDocument doc = ADSDeregisterResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Request carries identifier strings and a reference string only.
     */
    private boolean validateADSUnregisterRequest() throws Exception{
        ADSDeregisterRequest req = new ADSDeregisterRequest("id","identity","system","messageRef",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ADSDeregisterRequestDocument doc = ADSDeregisterRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Response carries the callout list from getCallouts alongside the status code.
     */
    private boolean validateADSRegistrationResponse() throws Exception{
        ADSRegistrationResponse resp = new ADSRegistrationResponse("id","identity","System","messageRef",getStatusCode(),getCallouts(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ADSRegistrationResponseDocument doc = ADSRegistrationResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Service description built the same way as in validateListADMServicesResponse and
     * validateListADSRegistrationResponse. A change to getService or getSystemContext affects all
     * three checks at once.
     */
    private boolean validateADSRegistrationRequest() throws Exception{
        List<Service> services = new ArrayList<>();
        services.add(getService());
        List<ServiceDescription> serviceDescriptionList = new ArrayList<>();
        serviceDescriptionList.add(new ServiceDescription(services,getSystemContext(),null));
        ADSRegistrationRequest req = new ADSRegistrationRequest("id","identity","system",serviceDescriptionList,getCallouts(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ADSRegistrationRequestDocument doc = ADSRegistrationRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Acknowledgement built from fixed strings and getStatusCode.
     */
    private boolean validateADSDeregistrationAcknowledgement() throws Exception{
        ADSDeregistrationAcknowledgement ack = new ADSDeregistrationAcknowledgement("id","identity","System","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        ADSDeregistrationAcknowledgementDocument doc = ADSDeregistrationAcknowledgementDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Notification takes a registration reference where the acknowledgement above takes a message
     * reference. Both use getStatusCode.
     */
    private boolean validateADSDeregistrationNotification() throws Exception{
        ADSDeregistrationNotification note = new ADSDeregistrationNotification("Id","System","Ident","RegistrationRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(note.getSOAPElement());
        ADSDeregistrationNotificationDocument doc = ADSDeregistrationNotificationDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * This notification carries a status code but no reference string, unlike the acknowledgement
     * below.
     */
    private boolean validateServiceStatusNotification() throws Exception{
        ServiceStatusNotification note = new ServiceStatusNotification("id","identity","system",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(note.getSOAPElement());
        ServiceStatusNotificationDocument doc = ServiceStatusNotificationDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Acknowledgement that pairs a message reference with getStatusCode.
     */
    private boolean validateServiceStatusAcknowledgement() throws Exception{
        ServiceStatusAcknowledgement ack = new ServiceStatusAcknowledgement("id","identity","System","messageref",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        ServiceStatusAcknowledgementDocument doc = ServiceStatusAcknowledgementDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Response built from identifiers, a message reference and getStatusCode.
     */
    private boolean validateServiceCheckResponse() throws Exception{
        ServiceCheckResponse resp = new ServiceCheckResponse("Id","identity","System","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ServiceCheckResponseDocument doc = ServiceCheckResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Request carries only the three identifier strings.
     */
    private boolean validateServiceCheckRequest() throws Exception{
        ServiceCheckRequest resp = new ServiceCheckRequest("Id","identity","System",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ServiceCheckRequestDocument doc = ServiceCheckRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Reports one content data model and one advanced query language, each wrapped in its own list
     * type before being passed to the response together with the callouts.
     */
    private boolean validateListSupportedFeaturesResponse() throws Exception{
        List<ContentDataModel> models = new ArrayList<>();
        models.add(getContentDataModel());
        DataModelList dml = new DataModelList(models);
        List<AdvancedQueryLanguage> languages = new ArrayList<>();
        languages.add(new AdvancedQueryLanguage("XPath"));
        AdvancedQueryLanguageList advancedQueryLanguageList = new AdvancedQueryLanguageList(languages);
        ListSupportedFeaturesResponse resp = new ListSupportedFeaturesResponse("Id","identity","System","messageRef",getStatusCode(),getCallouts(),dml,advancedQueryLanguageList,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ListSupportedFeaturesResponseDocument doc = ListSupportedFeaturesResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Request carries only the three identifier strings.
     */
    private boolean validateListSupportedFeaturesRequest() throws Exception{
        ListSupportedFeaturesRequest req = new ListSupportedFeaturesRequest("Id","identity","System",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ListSupportedFeaturesRequestDocument doc = ListSupportedFeaturesRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * The listed registration is built the same way as in
     * validateContentNotificationRegistrationRequest: one FilterElement inside one "include"
     * QueryFilter, wrapped in a ContentNotificationSelector with getContentDataModel.
     */
    private boolean validateListContentNotificationRegistrationResponse() throws Exception{
        List<FilterElement> filterList = new ArrayList<>();
        filterList.add(new FilterElement("Name","Value",true));
        List<QueryFilter> queryFilterList = new ArrayList<>();
        queryFilterList.add(new QueryFilter("include",filterList));
        ContentNotificationSelector contentSelector = new ContentNotificationSelector(getContentDataModel(),"QueryId",true,queryFilterList);
        List<ContentNotificationRegistrationRequest> regList = new ArrayList<>();
        regList.add(new ContentNotificationRegistrationRequest("Id","system","ident",getCallouts(),contentSelector,null));
        ListContentNotificationRegistrationResponse resp = new ListContentNotificationRegistrationResponse("Id","identity","System","MessageRe",getStatusCode(),regList,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ListContentNotificationRegistrationResponseDocument doc = ListContentNotificationRegistrationResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * Request carries identifiers and a registration reference only.
     */
    private boolean validateListContentNotificationRegistrationRequest() throws Exception{
        ListContentNotificationRegistrationRequest reg = new ListContentNotificationRegistrationRequest("Id","System","Ident","RegistrationRef",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(reg.getSOAPElement());
        ListContentNotificationRegistrationRequestDocument doc = ListContentNotificationRegistrationRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * The result content comes from getContentList, whose entry includes a ContentLocation, while
     * validateContentNotification passes null in that position. Between them the two checks cover
     * Content both with and without a location.
     */
    private boolean validateContentQueryResponse() throws Exception{
        BasicQueryResultList basicList = new BasicQueryResultList(getContentList());
        ContentQueryResult result = new ContentQueryResult("ContentQueryId",1,basicList);
        ContentQueryResponse resp = new ContentQueryResponse("Id","identity","System","messageRef",getStatusCode(),result,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(resp.getSOAPElement());
        ContentQueryResponseDocument doc = ContentQueryResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }
    /**
     * The query uses the same one-filter, one-QueryFilter structure as the notification selectors,
     * and is wrapped directly in the request with no callouts.
     */
    private boolean validateContentQueryRequest() throws Exception{
        List<FilterElement> filterList = new ArrayList<>();
        filterList.add(new FilterElement("Name","Value",true));
        List<QueryFilter> queryFilterList = new ArrayList<>();
        queryFilterList.add(new QueryFilter("include",filterList));
        ContentQuery contentQuery =  new ContentQuery("ContentQueryId",getContentDataModel(),true,queryFilterList);
        ContentQueryRequest req = new ContentQueryRequest("Id","identity","System",contentQuery,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ContentQueryRequestDocument doc = ContentQueryRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Response built from identifiers, a message reference and getStatusCode.
     */
    private boolean validateContentNotificationUnregisterResponse() throws Exception{
        ContentNotificationDeregisterResponse ack = new ContentNotificationDeregisterResponse("id","identity","system","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        ContentNotificationDeregisterResponseDocument doc = ContentNotificationDeregisterResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Request carries identifiers and a registration reference only.
     */
    private boolean validateContentNotificationUnregisterRequest() throws Exception{
        ContentNotificationDeregisterRequest req = new ContentNotificationDeregisterRequest("Id","System","Ident","RegistrationRef",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ContentNotificationDeregisterRequestDocument doc = ContentNotificationDeregisterRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * Response built from identifiers, a message reference and getStatusCode.
     */
    private boolean validateContentNotificationRegistrationResponse() throws Exception{
        ContentNotificationRegistrationResponse ack = new ContentNotificationRegistrationResponse("id","identity","system","messageRef",getStatusCode(),null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        ContentNotificationRegistrationResponseDocument doc = ContentNotificationRegistrationResponseDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);

    }

    /**
     * The selector is built from one FilterElement inside one "include" QueryFilter, and the
     * registration adds the callouts from getCallouts.
     */
    private boolean validateContentNotificationRegistrationRequest() throws Exception{
        List<FilterElement> filterList = new ArrayList<>();
        filterList.add(new FilterElement("Name","Value",true));
        List<QueryFilter> queryFilterList = new ArrayList<>();
        queryFilterList.add(new QueryFilter("include",filterList));
        ContentNotificationSelector contentSelector = new ContentNotificationSelector(getContentDataModel(),"QueryId",true,queryFilterList);
        ContentNotificationRegistrationRequest req = new ContentNotificationRegistrationRequest("Id","System","Ident",getCallouts(),contentSelector,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(req.getSOAPElement());
        ContentNotificationRegistrationRequestDocument doc = ContentNotificationRegistrationRequestDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    private boolean validateContentNotificationAcknowledgement() throws Exception{
        // This constructor takes the status code before the message reference string, the reverse
        // of the other acknowledgements in this file, so the argument order must follow it.
        ContentNotificationAcknowledgement ack = new ContentNotificationAcknowledgement("id","identity","system",getStatusCode(),"messageRef",null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(ack.getSOAPElement());
        ContentNotificationAcknowledgementDocument doc = ContentNotificationAcknowledgementDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * The Content here is built inline and passes null where getContent supplies a
     * ContentLocation, so this check serializes a Content without a location object.
     */
    private boolean validateContentNotification() throws Exception{
        List<Content> contentList = new ArrayList<>();
        contentList.add(new Content("Id",new AssetRef("AssetId","ProviderId"),new Duration("PT10S"),new AdType("AdType"),null, new Tracking("Tracking"),null));
        BasicQueryResultList basicList = new BasicQueryResultList(contentList);
        ContentQueryResult result = new ContentQueryResult("ContentQueryId",1,basicList);
        ContentNotification cn = new ContentNotification("Id","identity","System","new",result,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Serializer ser = new Serializer(baos);
        ser.serialize(cn.getSOAPElement());
        ContentNotificationDocument doc = ContentNotificationDocument.Factory.parse(new ByteArrayInputStream(baos.toByteArray()));
        return isValid(doc);
    }

    /**
     * This method allows validation of XML documents against the schema.
     *
     * It takes an XmlObject to validate.
     */
    public boolean isValid(XmlObject object) {

        // Validation problems are collected in this list rather than thrown. XMLBeans adds one
        // entry per problem while validate runs, and printErrors prints each entry through its
        // toString.
        ArrayList validationErrors = new ArrayList();

        // A fresh XmlOptions is made on every call so the listener is bound to this call's list,
        // and errors from one message never appear in another message's report.
        XmlOptions m_validationOptions = new XmlOptions();
        m_validationOptions.setErrorListener(validationErrors);

        // validate checks the whole document against its compiled schema type and returns false on
        // any error. The list is printed only in that case, so a valid document prints nothing.
        if (!object.validate(m_validationOptions)) {
            printErrors(validationErrors);
            return false;
        }
        else
            return true;
    }
    /**
     * One Address built from fixed strings; getCallout uses it.
     */
    public List<Address> getAddresses(){
        List<Address> addresses = new ArrayList<>();
        addresses.add(new Address("URL","HTTP"));
        return addresses;
    }
    /**
     * Each call builds a new Callout with a new address list from getAddresses.
     */
    public Callout getCallout(){
        Callout callout = new Callout("message",getAddresses(),null);
        return callout;
    }

    /**
     * Capabilities built with false and null; only validateListADMServicesResponse uses them.
     */
    public ADMCapabilities getCapabilities(){
        ADMCapabilities capabilities = new ADMCapabilities(false,null);
        return capabilities;
    }
    /**
     * Builds one Events block holding a single SessionEvent. The event also pulls in
     * getStatusCode, getSystemContext, getClient, getEntertainment and getSpot, so one call
     * constructs two Content objects, one through getEntertainment and one through getSpot. None
     * of those builders calls getEvents, so the nesting ends here.
     */
    public Events getEvents(){
        List<Event> eventList = new ArrayList<>();
        eventList.add(new SessionEvent("type",new Date(),"identityADM", "systemADM","identityADS","messageRef",getStatusCode(),getSystemContext(),getClient(),getEntertainment(), getSpot(),new NPT("00:00",1.0),null));
        // Both Dates passed to Events are separate clock readings taken in argument order.
        Events events = new Events(eventList,new Date(),new Date(),null);
        return events;
    }
    /**
     * Each call returns a one-element list. Its entry builds a system context, a client,
     * entertainment-scoped events, spot-scoped events and its own Events, so four SessionEvents
     * are constructed in total.
     */
    public List<PlayData> getPlayData(){
        List<PlayData> playList = new ArrayList<>();
        playList.add(new PlayData("identityADM", "systemADM","identityADS",new Date(),new Date(),getSystemContext(),getClient(), getEntertainmentScopedEvents(),getSpotScopedEvents(),getEvents(),null));
        return playList;
    }
    /**
     * Entertainment-scoped events wrap a list of Events and also a nested spot-scoped list, so one
     * call reaches getEvents twice and getSpot once.
     */
    public List<EntertainmentScopedEvents> getEntertainmentScopedEvents(){
        ArrayList<Events> events = new ArrayList<>();
        events.add(getEvents());
        ArrayList<EntertainmentScopedEvents> entertainmentEvents = new ArrayList<>();
        entertainmentEvents.add(new EntertainmentScopedEvents(new Date(),new Date(),getEntertainment(),events,getSpotScopedEvents()));
        return entertainmentEvents;
    }
    /**
     * Spot-scoped events pair one getSpot with one getEvents, giving one SessionEvent per call.
     */
    public List<SpotScopedEvents> getSpotScopedEvents(){
        ArrayList<SpotScopedEvents> spotEvents = new ArrayList<>();
        spotEvents.add(new SpotScopedEvents(new Date(),new Date(),getSpot(),getEvents()));
        return spotEvents;
    }
    /**
     * Built with setters, unlike the constructor-based builders around it. "PT30M" is an ISO 8601
     * duration of thirty minutes, the maximum placement count is 2 and the minimum is 1.
     */
    public OpportunityConstraints getOpportunityConstraints(){
        AdType adType = new AdType("AdType");
        DesiredDuration duration = new DesiredDuration("PT30M");
        MaxPlacementCount maxPlacementCount = new MaxPlacementCount(2);
        MinPlacementCount minPlacementCount = new MinPlacementCount(1);
        EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
        EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
        Scope scope = new Scope("Scope");
        OpportunityConstraints constraints = new OpportunityConstraints();
        constraints.setAdType(adType);
        constraints.setDesiredDuration(duration);
        constraints.setMaxPlacementCount(maxPlacementCount);
        constraints.setMinPlacementCount(minPlacementCount);
        constraints.setEffectiveStart(start);
        constraints.setEffectiveEnd(end);
        constraints.setScope(scope);
        return constraints;
    }

    /**
     * "PT30S" is an ISO 8601 duration of thirty seconds. The scope here is "Local", where
     * getOpportunityConstraints uses "Scope" and getService uses "National".
     */
    public PlacementConstraints getPlacementConstraints(){
        Duration duration = new Duration("PT30S");
        EffectiveStartDateTime start = new EffectiveStartDateTime(new Date());
        EffectiveEndDateTime end = new EffectiveEndDateTime(new Date());
        return new PlacementConstraints(duration,start,end,new Scope("Local"),null);
    }
    /**
     * The constructor takes the parts in the order service group, network, channel, zone, session,
     * so the session built before the channel is passed last.
     */
    public SystemContext getSystemContext(){
        ServiceGroup serviceGroup = new ServiceGroup("ServiceGroup");
        Network network = new Network("Network");
        Session session = new Session("Session");
        Channel channel = new Channel("11 Alive");
        Zone zone = new Zone("Zone");
        return new SystemContext(serviceGroup,network,channel,zone,session,null);
    }
    /**
     * One-element list wrapping getService; the placement request and response both use it.
     */
    public List<Service> getServices(){
        List<Service> services = new ArrayList<>();
        services.add(getService());
        return services;
    }
    /**
     * The content provider reuses getContentDataModel, so its data model values match the ones in
     * the CIS messages.
     */
    public Service getService(){
        ProductType productType = new ProductType("ProductType");
        ContentProvider provider = new ContentProvider("ProviderId",getContentDataModel());
        Scope scope = new Scope("National");
        Program program = new Program(101,new CurrentDateTime(new Date()));
        AdType adType = new AdType("Longform");
        PlacementDecisionOwner owner = new PlacementDecisionOwner("Owner");
        return new Service("Id","interactive","pre-roll",program,adType,provider,productType,owner,scope,null);
    }
    /**
     * Wraps a fresh Content from getContent with an EntertainmentNPT of "00:00" and 1.0.
     */
    public Entertainment getEntertainment(){
        return new Entertainment(getContent(),new EntertainmentNPT("00:00",1.0),null);
    }
    /**
     * Wraps a fresh Content from getContent and its own Tracking with a SpotNPT of "00:00" and
     * 1.0.
     */
    public Spot getSpot(){
        return new Spot(new Tracking("tracking"),getContent(),new SpotNPT("00:00",1.0),null);
    }
    /**
     * Holds one target code, unlike the two built inline in validatePlacementRequest.
     */
    public Client getClient(){
        List<TargetCode> targetCodes = new ArrayList<>();
        targetCodes.add(new TargetCode("key","value"));
        TerminalAddress terminalAddress = new TerminalAddress("Address","Type");
        return new Client(new CurrentDateTime(new Date()),targetCodes,terminalAddress,null);
    }
    /**
     * Holds one entry with the same values as getContent, wrapped in a list for
     * BasicQueryResultList.
     */
    public List<Content> getContentList(){
        List<Content> contentList = new ArrayList<>();
        contentList.add(new Content("Id",new AssetRef("AssetId","providerId"),new Duration("PT10S"),new AdType("AdType"),new ContentLocation("Location",false),new Tracking("Tracking"),null));
        return contentList;
    }
    public Content getContent(){
        // "PT10S" is an ISO 8601 duration of ten seconds.
        return new Content("Id",new AssetRef("AssetId","providerId"),new Duration("PT10S"),new AdType("AdType"),new ContentLocation("Location",false),new Tracking("Tracking"),null);
    }
    /**
     * One-element list holding a new Callout from getCallout.
     */
    public List<Callout> getCallouts(){
        List<Callout> callouts = new ArrayList<>();
        callouts.add(getCallout());
        return callouts;
    }
    public ContentDataModel getContentDataModel(){
        // Fixed data model shared by every CIS message and by the content provider in getService.
        return new ContentDataModel("CLADI_1.1","URL");
    }
    public StatusCode getStatusCode(){
        // Every message built here gets the same status: both numeric arguments are zero and the
        // notes come from getNotes.
        return new StatusCode(0,0,getNotes(),null);
    }
    public List<Note> getNotes(){
        // Two notes are added so the status code holds more than one Note.
        List<Note> noteList = new ArrayList<>();
        noteList.add(new Note("A Note"));
        noteList.add(new Note("Another Note"));
        return noteList;
    }
    /**
     * Prints the errors.
     *
     * @param validationErrors
     */
    public void printErrors(ArrayList validationErrors) {

        // Prints a header, then each collected error prefixed with ">> ". The extra "\n" added
        // before println leaves a blank line after each entry.
        System.out.println("Errors discovered during validation:");
        Iterator iter = validationErrors.iterator();
        while (iter.hasNext()) {
            System.out.println(">> " + iter.next() + "\n");
        }
    }

}
