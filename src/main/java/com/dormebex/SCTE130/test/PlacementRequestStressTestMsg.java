/*
 * Builds a fixed PlacementRequest and sends it to the server from several threads through one
 * shared SCTE130Client, printing the time of each round trip. test reads the thread count from
 * args[0] and the calls per thread from args[1], sets up the client from the ads.host, ads.login
 * and ads.password system properties, then starts one Caller thread per count and joins them all.
 * Each Caller builds its request once with createPlacementRequest, turns it into a SOAP element,
 * and sends that same element on every call. It parses each reply as a PlacementResponse and
 * reports a non-zero status class.
 */
package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.messages.adm.Client;
import com.dormebex.SCTE130.messages.adm.ContentProvider;
import com.dormebex.SCTE130.messages.adm.EffectiveEndDateTime;
import com.dormebex.SCTE130.messages.adm.EffectiveStartDateTime;
import com.dormebex.SCTE130.messages.adm.Entertainment;
import com.dormebex.SCTE130.messages.adm.EntertainmentNPT;
import com.dormebex.SCTE130.messages.adm.MaxDuration;
import com.dormebex.SCTE130.messages.adm.MaxPlacementCount;
import com.dormebex.SCTE130.messages.adm.MinDuration;
import com.dormebex.SCTE130.messages.adm.MinPlacementCount;
import com.dormebex.SCTE130.messages.adm.OpportunityBinding;
import com.dormebex.SCTE130.messages.adm.OpportunityConstraints;
import com.dormebex.SCTE130.messages.adm.PlacementControl;
import com.dormebex.SCTE130.messages.adm.PlacementDateTime;
import com.dormebex.SCTE130.messages.adm.PlacementDecisionOwner;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.PlacementResponse;
import com.dormebex.SCTE130.messages.adm.ProductType;
import com.dormebex.SCTE130.messages.adm.Scope;
import com.dormebex.SCTE130.messages.adm.Service;
import com.dormebex.SCTE130.messages.adm.SystemContext;
import com.dormebex.SCTE130.messages.adm.TargetCode;
import com.dormebex.SCTE130.messages.adm.TerminalAddress;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.AssetRef;
import com.dormebex.SCTE130.messages.core.Content;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Duration;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.messages.core.Tracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * Stress test client that sends generated PlacementRequest messages
 * to the server from several threads.
 */
public class PlacementRequestStressTestMsg
{
   /**
    * Main entry point.
    * @param args Number of threads, number of calls per thread, and the
    * values used to build the asset reference.
    */
   public static void main(String[] args)
   {
      PlacementRequestStressTestMsg prst = new PlacementRequestStressTestMsg();
      prst.test(args);
   }

   /**
    * Starts the caller threads and waits for them to finish.
    * @param args Number of threads, number of calls per thread, and the
    * values used to build the asset reference.
    */
   public void test(String[] args)
   {
      SCTE130Client client = new SCTE130Client();
      // The whole command line is handed to the client as call options, as well as to every
      // Caller.
      client.setCallOptions(args);
      client.setDestinationURL("http://" + System.getProperty("ads.host", "10.250.30.22") + "/ADSServer");
      // Without the ads.login and ads.password properties, the login is admin and the password is
      // administrator.
      client.setLoginPassword(System.getProperty("ads.login", "admin"), System.getProperty("ads.password", "administrator"));

      // These two values must be integers, and a missing or non-numeric value throws before any
      // thread starts. For example, "4 10 x y" gives 4 threads of 10 calls each, 40 invocations in
      // all.
      int numberOfThreads = Integer.parseInt(args[0]);
      int numberOfCallsPerThread = Integer.parseInt(args[1]);
      Vector<Thread> callers = new Vector<Thread>();

      // A thread count of zero or less starts nothing, so only "Done." is printed.
      for(int indx = 0; indx < numberOfThreads; indx++)
      {
         // Every Caller gets the same client instance and the same args array.
         Caller caller = new Caller(numberOfCallsPerThread, args, client);
         Thread t1 = new Thread(caller);
         callers.add(t1);
         t1.start();
      }

      Thread caller = null;

      // Threads are joined in start order. An interrupted join is printed and the loop moves on,
      // so "Done." can appear while that thread is still running.
      for(int indx = 0; indx < callers.size(); indx++)
      {
         caller = callers.get(indx);
         try
         {
            caller.join();
         }
         catch(InterruptedException ie)
         {
            ie.printStackTrace();
         }
      }

      System.out.println("Done.");
   }

   /**
    * Creates a bare bones PlacementRequest object.
    * @param args Command line args; args[2] and args[3] build the asset reference.
    * @return PlacementRequest
    * @throws SOAPException
    * @throws Exception
    */
   public static PlacementRequest createPlacementRequest(String[] args) throws SOAPException, Exception
   {
      // args[2] and args[3] build the asset reference, and args[3] also names the content
      // provider. With fewer than four arguments this throws inside Caller.run, where the
      // exception is printed and that thread stops.
      AssetRef assetRef                     = new AssetRef(args[2], args[3]);
      ProductType productType               = new ProductType("MOD");
      ContentProvider provider              = new ContentProvider(args[3], new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1"));
      Scope scope                           = new Scope("Local");
      AdType adType                         = new AdType("Interstitial");
      PlacementDecisionOwner owner          = new PlacementDecisionOwner("Jane Roe");
      EntertainmentNPT npt                  = new EntertainmentNPT("0", 1.0D);
      Content content                       = new Content("1", assetRef, new Duration("PT30M"), adType, null, new Tracking("12345"), null);
      Entertainment entertainment           = new Entertainment(content, npt, null);
      CurrentDateTime currentDateTime       = new CurrentDateTime(new Date());
      // The client section carries exactly one target code and one terminal address.
      List<TargetCode> targetCodeList       = new ArrayList<TargetCode>();
      targetCodeList.add(new TargetCode("30096", "ZipPlus4"));
      TerminalAddress terminalAddress       = new TerminalAddress("3c:3c:3c:3c", "MAC");
      Client client                         = new Client(currentDateTime, targetCodeList, terminalAddress, null);
      Program program                       = new Program(101, new CurrentDateTime(new Date()));
      List<Service> serviceList             = new ArrayList<Service>();
      serviceList.add(new Service("1", "interactive", "pre-roll", program, adType, provider, productType, owner, scope, null));
      MinPlacementCount minCount            = new MinPlacementCount(1);
      MaxPlacementCount maxCount            = new MaxPlacementCount(2);
      // Every part of the system context is left null.
      SystemContext systemContext           = new SystemContext(null, null, null, null, null, null);
      MinDuration minDuration               = new MinDuration("PT33S");
      MaxDuration maxDuration               = new MaxDuration("PT66S");
      // The start and end times are both taken from the clock as the request is built, so the
      // effective window is zero or a few milliseconds long.
      EffectiveStartDateTime startDateTime  = new EffectiveStartDateTime(new Date());
      EffectiveEndDateTime endDateTime      = new EffectiveEndDateTime(new Date());
      // This one constraints object is shared by the placement control and all four opportunities.
      OpportunityConstraints constraints    = new OpportunityConstraints();
      constraints.setAdType(adType);
      constraints.setScope(scope);
      constraints.setMaxDuration(maxDuration);
      constraints.setMinDuration(minDuration);

      // The same single-entry control list is passed to all four opportunities below.
      List<PlacementControl> placementControlList = new ArrayList<PlacementControl>();
      placementControlList.add(new PlacementControl("id1", "Fill", 1, content,constraints,  new PlacementDateTime(new Date()), null));

      // The four bindings differ only in their middle argument, 1 through 4, with the last fixed
      // at 4. Apart from the binding, the four opportunities are identical, including the id
      // "id1".
      OpportunityBinding oppyBinding1 = new OpportunityBinding("Interstitial", 1, 4);
      OpportunityBinding oppyBinding2 = new OpportunityBinding("Interstitial", 2, 4);
      OpportunityBinding oppyBinding3 = new OpportunityBinding("Interstitial", 3, 4);
      OpportunityBinding oppyBinding4 = new OpportunityBinding("Interstitial", 4, 4);
      List<PlacementOpportunity> oppies = new ArrayList<PlacementOpportunity>();
      oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding1, constraints, new PlacementDateTime(new Date()), placementControlList, null));
      oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding2, constraints, new PlacementDateTime(new Date()), placementControlList, null));
      oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding3, constraints, new PlacementDateTime(new Date()), placementControlList, null));
      oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding4, constraints, new PlacementDateTime(new Date()), placementControlList, null));
      // Optional parts of the request are passed as null.
      PlacementRequest pr = new PlacementRequest("id", "identity", "system", false, systemContext, serviceList, entertainment, client, null, oppies, null);
      return pr;
   }

   /**
    * Basic caller wrapper.
    */
   private class Caller implements Runnable 
   {
      /**
       * The number of invoke calls this thread makes with its one request element.
       */
      private int numberOfCalls = 0;
      private String[] args = null;
      private SCTE130Client client = null;

      /** 
       * Standard constructor.
       * @param numberOfCalls Number of times to make the call.
       * @param args Command line args used to build the request.
       * @param client The instance of SCTE130Client used for communicating with the server.
       */
      public Caller(int numberOfCalls, String[] args, SCTE130Client client)
      {
         this.numberOfCalls = numberOfCalls;
         this.args = args;
         this.client = client;
      }

      /**
       * Thread run method.
       */
      public void run()
      {
         try 
         {
            // The request is built once per thread, before the loop, so the printed times cover
            // only the network call.
            PlacementRequest placementRequest = createPlacementRequest(args);
            SOAPElement element = placementRequest.getSOAPElement();
            // The "adm" namespace is added once here. Every later call sends this same element
            // unchanged.
            SCTE130Namespaces.getInstance().populateNamespace(element, "adm");
            for(int indx = 0; indx < numberOfCalls; indx++)
            {
               // Timing wraps only invoke. Choosing the factory and parsing the reply below are
               // not counted.
               long start = System.currentTimeMillis();
               Element ret = client.invoke(element);
               long end = System.currentTimeMillis();
               System.out.println("Elapsed time: " + (end-start) + " milliseconds.");
               // The factory is chosen from the returned element itself. If the reply is not a
               // PlacementResponse, the cast throws, and the catch below ends this thread's
               // remaining calls.
               SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(ret);
               PlacementResponse messageInstance = (PlacementResponse)factory.allocateSCTE130Message(ret);
               // A status class of 0 is taken as success. Any other value is printed, and the loop
               // goes on to the next call.
               if(messageInstance.getStatusCode().getStatusClass() != 0)
               {
                  System.out.println("PlacementStatus returned with error condition: " + messageInstance.getStatusCode().getStatusClass());
               }
            }
         } 
         catch(Exception e) 
         {
            // Any failure stops only this thread, while the other threads go on with their own
            // calls.
            e.printStackTrace();
         }
      }
   }
}
