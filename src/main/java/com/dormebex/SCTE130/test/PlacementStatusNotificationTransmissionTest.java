/*
 * Builds a fixed placement status notification describing one "Play" viewer event, sends it to an
 * HTTP endpoint, and reads the reply as a placement status acknowledgement. test configures a
 * SCTE130Client (call options from the arguments, destination URL, login) before it invokes
 * anything. createPlacementStatusNotification nests the message objects: a status code, content
 * shared by a spot and an entertainment item, a client, one viewer event inside an Events list,
 * and that list inside a single PlayData item. The reply element selects a message factory, which
 * builds the message object from it.
 */
package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.Event;
import com.dormebex.SCTE130.messages.adm.Events;
import com.dormebex.SCTE130.messages.adm.NPT;
import com.dormebex.SCTE130.messages.adm.PlacementStatusAcknowledgement;
import com.dormebex.SCTE130.messages.adm.PlacementStatusNotification;
import com.dormebex.SCTE130.messages.adm.PlayData;
import com.dormebex.SCTE130.messages.adm.Spot;
import com.dormebex.SCTE130.messages.adm.SpotNPT;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.adm.ViewerEvent;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * Sends a Placement Status Notification to web service.
 * 
 *
 */
public class PlacementStatusNotificationTransmissionTest
{
   /**
    * Entry point for test application.
    * 
    * @param args        Application arguments.
    */
   public static void main(String[] args)
   {
      // Delegates straight to the instance method; no result or exit status is produced.
      PlacementStatusNotificationTransmissionTest psnt = new PlacementStatusNotificationTransmissionTest();
      psnt.test(args);
   }

   /**
    * Test invocation method.
    * 
    * @param args       Application arguments.
    */
   public void test(String[] args)
   {
      // Call options, destination URL and credentials are all set on the client before invoke is
      // called.
      SCTE130Client client = new SCTE130Client();
      client.setCallOptions(args);
      client.setDestinationURL("http://localhost/ADSServer");
      client.setLoginPassword("admin", "<password>");

      try 
      {
         PlacementStatusNotification psn = PlacementStatusNotificationTransmissionTest.createPlacementStatusNotification(args);
         Element resp = client.invoke(psn.getSOAPElement());
         // The factory is chosen from the reply element itself, so the type of object built
         // depends on what the server returns.
         SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(resp);
         // If the server returns any other message type, the cast throws ClassCastException, which
         // is caught below.
         PlacementStatusAcknowledgement psa = (PlacementStatusAcknowledgement)factory.allocateSCTE130Message(resp);
      } 
      catch (Exception e) 
      {
         // Any failure, from sending the message through parsing and casting the reply, is printed
         // here and not rethrown.
         e.printStackTrace();
      }
   }

   public static PlacementStatusNotification createPlacementStatusNotification(String[] args) throws SOAPException, Exception
   {
      // This all-null system context is shared by the viewer event and the PlayData item.
      SystemContext systemContext = new SystemContext(null, null, null, null, null, null);
      List<Note> noteList = new ArrayList<Note>();
      noteList.add(new Note("Hello World"));
      // The status code is built with two zeros and a list holding one note.
      StatusCode statusCode = new StatusCode(0, 0, noteList,  null);
      
      Tracking tracking = new Tracking("Tracking");
      // The same Tracking instance is given to the content and to the spot.
      Content content = new Content("Id", new AssetRef("AssetId", "ProviderId"), new Duration("PT30M"), new AdType("AdType"), null, tracking, null); 
      // The spot and the entertainment item below wrap the same Content object.
      Spot spot = new Spot(tracking, content, new SpotNPT("00:00", 1.0),  null);
      Entertainment entertainment = new Entertainment(content, new EntertainmentNPT("00:00", 1.0), null);
      
      List<TargetCode> targetCodes = new ArrayList<TargetCode>();
      targetCodes.add(new TargetCode("key", "value"));
      TerminalAddress terminalAddress = new TerminalAddress("Address", "Type");
      Client client = new Client(new CurrentDateTime(new Date()), targetCodes, terminalAddress, null);
      List<Event> eventList = new ArrayList<Event>();
      // Each date in the event is the current time when the message is built.
      eventList.add(new ViewerEvent("Play", new Date(), "identity", "systemADM","identityADS","messageRef", "remote", statusCode, systemContext, client, entertainment, spot, new NPT("00:00", 1.0), null));
      // The start and end dates are both taken at build time, so they differ by at most a few
      // milliseconds.
      Events events = new Events(eventList, new Date(), new Date(), null);
      List<PlayData> playDataItems = new ArrayList<PlayData>();
      playDataItems.add(new PlayData("identityADM", "systemADM", "identityADS", new Date(), new Date(), systemContext, client, null, null, events, null));
      
      // The notification carries one PlayData item, which wraps the single event.
      PlacementStatusNotification psn = new PlacementStatusNotification("1-2345", "identity", "system", playDataItems, null);

      return psn;
   }

}
