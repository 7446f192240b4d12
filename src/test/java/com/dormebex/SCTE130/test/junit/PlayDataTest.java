/*
 * Checks that a PlayData record survives a round trip through its SOAP form. It builds a system
 * context, a client and an Events list holding one SessionEvent with a status code, entertainment,
 * spot and play position. The record is written with getSOAPElement, read back into a second
 * PlayData and compared with equals. Any exception is printed and reported as a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.Channel;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.Event;
import com.dormebex.SCTE130.messages.adm.Events;
import com.dormebex.SCTE130.messages.adm.NPT;
import com.dormebex.SCTE130.messages.adm.Network;
import com.dormebex.SCTE130.messages.adm.PlayData;
import com.dormebex.SCTE130.messages.adm.ServiceGroup;
import com.dormebex.SCTE130.messages.adm.Session;
import com.dormebex.SCTE130.messages.adm.SessionEvent;
import com.dormebex.SCTE130.messages.adm.Spot;
import com.dormebex.SCTE130.messages.adm.SpotNPT;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.adm.Zone;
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

import junit.framework.TestCase;

public class PlayDataTest extends TestCase {
	
	public PlayDataTest(){
		super();
	}

	public void setUp(){
			
	}

	public void tearDown(){
		
	}

	/**
	 * Test the constructor of Play Data
         * and de-serialze from DOM elements to 
         * PlayData object.
	 */
	public void testPlayData(){
  
    List<Note> notesList = new ArrayList<>();
    notesList.add(new Note("Note 1"));
    notesList.add(new Note("Note 2"));
  
    // The spot gets this tracking tag, while the content's own tracking is Tracking, so the two
    // tracking values in the tree differ.
    Tracking tracking = new Tracking("Tag");
    NPT npt = new NPT("00:00",1.0);
    // One Content instance is shared by the entertainment and the spot below.
    Content content = new Content("id", new AssetRef("AssetId","ProviderId"),new Duration("PT12M"), new AdType("AdType"), null, new Tracking("Tracking"),null);
    Entertainment entertainment = new Entertainment(content,new EntertainmentNPT("00:00", 1.0),null);
    Spot spot = new Spot(tracking,content,new SpotNPT("00:00", 1.0),null);
    ServiceGroup serviceGroup = new ServiceGroup("ServiceGroup");
    Session session = new Session("Session");
    Zone zone = new Zone("Zone");
    Network network = new Network("Network");
    Channel channel = new Channel("11 Alive");
    SystemContext systemContext = new SystemContext(serviceGroup, network, channel, zone, session, null);
    StatusCode statusCode = new StatusCode(0,0,notesList,null);
    List<TargetCode> targetCodes = new ArrayList<>();
    targetCodes.add(new TargetCode("key","value"));
    TerminalAddress terminalAddress = new TerminalAddress("Address","URL");
    Client client = new Client(new CurrentDateTime(new Date()),targetCodes,terminalAddress,null);
    List<Event> eventList = new ArrayList<>();
    
    // SessionEvent of the startSession type, stamped with the time the test runs; it is only
    // compared with its own parsed copy, so dates taken at run time do not matter.
    eventList.add(new SessionEvent("startSession", new Date(), "identityADM", "systemADM",
                  "identityADS",  "messageRef", statusCode, systemContext, 
                   client, entertainment, spot, npt, null));
    Events events = new Events(eventList,new Date(),new Date(),null);
    
		try {
			// Two dates from the clock, then two null slots and a trailing null; the comparison
			// covers how those empty slots come back from parsing.
			PlayData play1 = new PlayData("identityADM", "systemADM", "identityADS", new Date(),
							new Date(), systemContext, client, null, null, events,null);
			PlayData play2 = new PlayData(play1.getSOAPElement());

			// fail throws an Error, not an Exception, so this failure passes through the handler
			// below.
			if (!play1.equals(play2)) {
				fail("PLayData messages don't match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
