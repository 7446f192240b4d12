/*
 * Runs a load test against an ADS over pooled socket connections. test reads a call count and a
 * pool size from the command line, builds a connection pool for a fixed port, then starts one
 * thread per call, each holding its own pooled client. Each Caller thread builds a
 * PlacementRequest from hard-coded values plus command-line values, adds the adm namespace and
 * sends it. It then prints the round-trip time and, if the call succeeded, hands the client back
 * to the shared pool. The main thread joins every started thread before printing Done.
 */
package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130ConnectionPool;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

/**
 * This class simulates an AdsManager making multiple concurrent PlacementRequests to
 * an AdsServer.
 * 
 */
public class PlacementRequestStressTestSocketWithPool 
{
	/**
	 * Assigned once in test before any Caller thread starts; Caller.run reads it to return
	 * connections, so no Caller may run before test has set it.
	 */
	private SCTE130ConnectionPool pool = null;
	
		
	/**
	 * Constructor
	 */
	public PlacementRequestStressTestSocketWithPool()
	{
	}
	
	/**
	 * Entry point.
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		PlacementRequestStressTestSocketWithPool test = new PlacementRequestStressTestSocketWithPool();
		test.test(args);
	}
	
	/**
	 * Causes the test to execute.
	 * 
	 * @param args Command line values.
	 */
	public void test(String[] args)
	{
		// args[0] is the number of concurrent calls and args[1] the maximum pool size;
		// createPlacementRequest later reads args[2] and args[3], so at least four arguments are
		// needed or an ArrayIndexOutOfBoundsException is thrown.
		int numberOfCalls = Integer.parseInt(args[0]);
		int poolSize      = Integer.parseInt(args[1]);
		
		// The host comes from the ads.host system property, falling back to a built-in default;
		// the port is always 5659.
		this.pool = new SCTE130ConnectionPool(System.getProperty("ads.host", "10.250.30.22"), 5659);
		this.pool.setMaxPoolSize(poolSize);
		
		Vector<Thread> callers = new Vector<Thread>();
		
		// A connection is taken before each thread starts; an IOException stops the loop, so fewer
		// than numberOfCalls threads may run, and only the started ones are joined below.
		for (int indx = 0; indx < numberOfCalls; indx++)
		{
			SCTE130ClientInterface client = null;
			
			try
			{
				client = this.pool.getConnectionFromPool();
			}
			catch (IOException ioe)
			{
				System.out.println("Failed to retrieve connection from connection pool.");
				break;
			}
			
			// The cast assumes the pool hands out SCTE130SocketClient instances; any other type
			// throws ClassCastException here in the main thread.
			Caller caller = new Caller(args, (SCTE130SocketClient) client);
			Thread t1 = new Thread(caller);
			t1.start();
			callers.add(t1);
		}
		
		// Joining every started thread keeps Done from printing until all calls finish; an
		// interrupt only prints its trace and moves on to the next thread.
		for (int indx = 0; indx < callers.size(); indx++)
		{
			Thread caller = callers.get(indx);
			try
			{
				caller.join();
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
		}
		
		System.out.println("Done.");
	}
	
	// Create a PlacementRequest object
	/**
	 * Programatically constructs a PlacementRequest.
	 * 
	 * @param args Command line arguments.
	 * @throws SOAPException
	 * @throws Exception
	 */
	public static PlacementRequest createPlacementRequest(String[] args)
			throws SOAPException, Exception 
	{
		// args[2] and args[3] build the AssetRef, and args[3] also serves as the ContentProvider's
		// first value.
		AssetRef ar = new AssetRef(args[2], args[3]);
		ProductType pt = new ProductType("MOD");
		ContentProvider provider = new ContentProvider(args[3], new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1"));
		Scope scope = new Scope("Local");
		AdType adType = new AdType("Interstitial");
		PlacementDecisionOwner owner = new PlacementDecisionOwner("Pat Sample");
		Content content = new Content("1", ar, new Duration("PT30M"), adType, null,new Tracking("12345"), null);
		Entertainment entertainment = new Entertainment(content, new EntertainmentNPT("0", 1.0), null);
		
		CurrentDateTime currentDateTime = new CurrentDateTime(new Date());
		List<TargetCode> targetCodeList = new ArrayList<TargetCode>();
		targetCodeList.add(new TargetCode("30096", "ZipPlus4"));
		TerminalAddress terminalAddress = new TerminalAddress("3c:3c:3c:3c", "MAC");
		Client client = new Client(currentDateTime, targetCodeList, terminalAddress, null);
		Program program = new Program(101, new CurrentDateTime(new Date()));
				
		List<Service> serviceList = new ArrayList<Service>();
		serviceList.add(new Service("1", "interactive", "pre-roll", program, adType, provider, pt, owner, scope, null));
		
		MinPlacementCount minPlacementCount = new MinPlacementCount(1);
		MaxPlacementCount maxPlacementCount = new MaxPlacementCount(2);
		
		SystemContext systemContext = new SystemContext(null, null, null, null, null, null);
		MinDuration minDuration = new MinDuration("PT33S");
		MaxDuration maxDuration = new MaxDuration("PT66S");
		
		EffectiveStartDateTime effectiveStartDateTime = new EffectiveStartDateTime(new Date());
		EffectiveEndDateTime effectiveEndDateTime = new EffectiveEndDateTime(new Date());
		
		OpportunityConstraints constraints = new OpportunityConstraints();
		constraints.setAdType(adType);
		constraints.setScope(scope);
		constraints.setMinDuration(minDuration);
		constraints.setMaxDuration(maxDuration);
		
		List<PlacementControl> placementControlList = new ArrayList<PlacementControl>();
		placementControlList.add(new PlacementControl("id1", "Fill", 1, content, constraints, new PlacementDateTime(new Date()), null));
		
		// The three bindings differ only in their second value (1, 2 and 3, each paired with 3),
		// and each feeds one of the three opportunities below; otherwise those opportunities share
		// the same id, constraints and placement control list.
		OpportunityBinding oppyBinding1 = new OpportunityBinding("Interstitial", 1, 3);
		OpportunityBinding oppyBinding2 = new OpportunityBinding("Interstitial", 2, 3);
		OpportunityBinding oppyBinding3 = new OpportunityBinding("Interstitial", 3, 3);
		
		List<PlacementOpportunity> oppies = new ArrayList<PlacementOpportunity>();
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding1, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding2, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		oppies.add(new PlacementOpportunity("id1", "regRef", "localRef", oppyBinding3, constraints, new PlacementDateTime(new Date()), placementControlList, null));
		
		// Several children share object instances, such as adType, scope and constraints, so
		// changing one of those objects changes every part of the request that refers to it.
		PlacementRequest pr = new PlacementRequest("id", "identity", "system", false, systemContext, serviceList, entertainment, client, null, oppies, null);
		return pr;
	}
	
	/**
	 * Implements the client's ability to interact with the ADS.
	 */
	private class Caller implements Runnable
	{
		private String[] args = null;
		private SCTE130ClientInterface client = null;
		
		/**
		 * Constructor.
		 * 
		 * @param args       The command line arguments.
		 * @param client     The SCTE-130 client taken from the connection pool.
		 */
		public Caller(String[] args, SCTE130ClientInterface client)
		{
			// Every Caller receives the same args array; the threads only read it.
			this.args = args;
			this.client = client;
		}
		
		/**
		 * Entry method.
		 */
		public void run()
		{					
			PlacementRequest placementRequest = null;
			try 
			{
				// Each thread builds its own request, so no message objects are shared between
				// threads.
				placementRequest = createPlacementRequest(this.args);
				SOAPElement msg = placementRequest.getSOAPElement();
				// The adm namespace has to be set on the element before it is sent.
				SCTE130Namespaces.getInstance().populateNamespace(msg, "adm");

				// Only the invoke call is timed; building the request and setting namespaces
				// happen before this interval starts.
				long startTime = System.currentTimeMillis();
				this.client.invoke(msg);
				long endTime = System.currentTimeMillis();
				System.out.println("Turn around time: " + (endTime - startTime));
				
				// The connection goes back only after a successful invoke; if anything above
				// throws, the catch prints the trace and this client is never returned to the
				// pool.
				pool.returnConnectionToPool(this.client);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}	
		}
	}
}
