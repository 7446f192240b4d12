package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130HTTPClient;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.utils.Args;
import com.dormebex.SCTE130.utils.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class performs a PlacementRequest to a SCTE-130 publisher's system. The requested
 * file is parsed and the PlacementRequest is sent to the system. In verbose mode the
 * response is dumped to the system output stream.
 * 
 * 
 */
public class PlacementRequestTestFile 
{
	private String connectionType = null;
	
	/**
	 * Constructor
	 */
	public PlacementRequestTestFile()
	{
	}
	
	/**
	 * Entry point.
	 * 
	 * @param args Command line arguments.
	 */
	public static void main(String[] args)
	{
		PlacementRequestTestFile prtf = new PlacementRequestTestFile();
		Args.initialize(prtf, args);
		prtf.test(args);
	}
	
	/**
	 * Schedules the runs.
	 * 
	 * @param args The command line arguments
	 */
	public void test(String[] args)
	{
		int clients      = 1;
		int iterations   = 1;
		int frequency    = 1;
		String url       = null;
		String file      = null;
		String statsFile = null;
		boolean verbose  = false;
		ArrayList<Client> clientThreads = new ArrayList<Client>();
		
		// Every option is read before any thread starts. Any exception, such as a non-numeric
		// count, prints usage and exits.
		try
		{
			// Validate all arguments.
			if ((Args.isOption("?")) || (Args.isOption("help")))
				this.usage();
			
			// -url and -file are required, and usage() exits the process when either is missing.
			if (! Args.isOption("url"))
				this.usage();
			else
				url = Args.getOptionArg("url");
			
			
			if (! Args.isOption("file"))
			{
				this.usage();
			}
			else
			{
				file = Args.getOptionArg("file");
				File theFile = new File(file);
				// Only existence is checked here. Each Client thread parses the file itself in
				// parseFile.
				if (theFile.exists() == false)	
				{
					System.out.println("ERROR: Failed to locate file: " + file);
					this.usage();
				}
			}
			
			if (Args.isOption("stats"))
				statsFile = Args.getOptionArg("stats");
			
				
			if (Args.isOption("clients"))
				clients = Integer.parseInt(Args.getOptionArg("clients"));
			
			if (Args.isOption("iterations"))
				iterations = Integer.parseInt(Args.getOptionArg("iterations"));
			
			if (Args.isOption("frequency"))
				frequency = Integer.parseInt(Args.getOptionArg("frequency"));
			
			if (Args.isOption("verbose"))
				verbose = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.usage();
		}
		
		// Execute the number of required clients.
		long totalTimeStart = System.currentTimeMillis();
		// Each thread allocates its own connection and makes its own iterations, so 4 clients with
		// 50 iterations make 200 calls.
		for (int indx = 0; indx < clients; indx++)
		{
			Client client = new Client(url, file, iterations, frequency, verbose);
			client.start();
			clientThreads.add(client);
		}
		
		try
		{
			// Threads are joined in start order. Any exception exits with status 1 before
			// statistics are posted.
			for (Client client : clientThreads)
			{
				client.join();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
		long totalTimeEnd = System.currentTimeMillis();
		this.postStatistics(clientThreads, clients, iterations, frequency, url, (totalTimeEnd - totalTimeStart), statsFile);
		System.out.println("Processing complete.");
	}
	
	/**
	 * Prints the time for execution for each run of PlacementRequest.
	 * 
	 * @param clientThreads The clients that were fired.
	 * @param clients       The number of clients used.
	 * @param iterations    The number of iteratons to execute.
	 * @param frequency     How many times per second for each thread to run.
	 * @param url           The SOAP endpoint.
	 */
	private void postStatistics(ArrayList<Client> clientThreads, int clients, int iterations, int frequency, String url, long totalRunTime, String statsFile)
	{
		int onTime = 0;
		int offTime = 0;
		List<Long> executionTimes = new ArrayList<Long>();
		File statisticsFile = null;
		FileOutputStream fos = null;
		
		// Stats are read without locking. This runs only after every Client has been joined, and
		// the join makes their writes visible.
		for (Client client : clientThreads)
		{
			Stats stats = client.getStats();
			onTime += stats.getOnTime();
			offTime += stats.getOffTime();
			executionTimes.addAll(stats.getExecutionTimes());		
		}
		
		long max  = 0;
		// Starting at Integer.MAX_VALUE lets the first sample become the minimum. With no samples
		// it stays at that value and is printed as is.
		long min  = Integer.MAX_VALUE;
		long totalTime = 0;
		long averageTime = 0;
		
		// Cull values to assist in adjusted calculations.
		long adjustedMax  = 0;
		long adjustedMin  = Integer.MAX_VALUE;
		long adjustedTotalTime = 0;
		long adjustedAverageTime = 0;
		
		if (statsFile != null)
		{
			try
			{
				statisticsFile = new File(statsFile);
				fos = new FileOutputStream(statisticsFile);
			}
			catch (FileNotFoundException fnfe)
			{
				System.out.println("Failed to create stats output file. Bailing.");
				System.exit(1);
			}
		}
		
		String eol = System.getProperty("line.separator");
		int indx = 1;
		for (Long time : executionTimes)
		{
			if (time > max)
				max = time;
			if (time < min)
				min = time;
			totalTime = totalTime + time;
			
			if (fos != null)
			{
			    // Each sample is written as one line holding its 1-based index and its time in
			    // milliseconds, ended by the platform line separator and encoded in the default
			    // charset.
			    String statsString = indx + " " + time.intValue() + eol;
			    try
			    {
			        fos.write(statsString.getBytes());
			    }
			    catch (IOException ioe)
			    {
			        System.out.println("Failed to log to stats output file. Bailing.");
			        System.exit(1);
			    }
			}
			
			indx++;
		}
		
		try
		{
		    if (fos != null)
		        fos.close();
		}
		catch (Exception ignore)
		{
		}
		
		// The floor of 1 makes the average 0 when no call completed.
		averageTime = totalTime / Math.max(executionTimes.size(), 1);
		
		// Cull out values for the adjusted values. Allow up to an order of magnitude greater
		// than the minimum time.
		long highWaterMark = min * 10;
		int valuesIgnored = 0;
		for (Long time : executionTimes)
		{
			if (time >= highWaterMark)
			{
				valuesIgnored++;
				continue;
			}
			if (time > adjustedMax)
				adjustedMax = time;
			if (time < adjustedMin)
				adjustedMin = time;
			adjustedTotalTime = adjustedTotalTime + time;
		}
		
		// The divisor counts only the kept values, and the floor of 1 avoids dividing by zero when
		// none are kept.
		adjustedAverageTime = adjustedTotalTime / Math.max(executionTimes.size() - valuesIgnored, 1);
		
		System.out.println("---------------------------------------------------------------------");
		System.out.println(" URL             = " + url);
		System.out.println(" Connection Type = " + this.connectionType);
		System.out.println("");
		System.out.println(" Clients    = " + clients);
		System.out.println(" Iterations = " + iterations);
		System.out.println(" Frequency  = " + frequency + " calls per second.");
		// This uses the same integer division as allotedRunTime in Client.
		System.out.println(" Allocated time per call: " + ((1000 / frequency)) + " milliseconds.");
		System.out.println(" Total run time = " + totalRunTime + " milliseconds.");
		System.out.println("");
		System.out.println(" Number of calls performed on time: " + onTime);
		System.out.println(" Number of calls that ran over time: " + offTime);
		// The ratio is on-time calls over completed calls, so failed calls are not in the
		// denominator. With no completed calls the float division yields NaN.
		System.out.println(" Percentage successful: " + ((float)onTime/executionTimes.size())*100 + "%");
		System.out.println("");
		System.out.println(" Average call time: " + averageTime + " milliseconds.");
		System.out.println(" Maximum call time: " + max + " milliseconds.");
		System.out.println(" Minimum call time: " + min + " milliseconds.");
		System.out.println("");
		System.out.println(" Adjusted Average call time: " + adjustedAverageTime + " milliseconds.");
		System.out.println(" Adjusted Maximum call time: " + adjustedMax + " milliseconds.");
		System.out.println(" Adjusted Minimum call time: " + adjustedMin + " milliseconds.");
		System.out.println(" Number of culled adjusted values: " + valuesIgnored + " High water mark: " + highWaterMark + " milliseconds.");
		System.out.println(" Percentage of culled to accepted values: " + ((float)valuesIgnored/executionTimes.size())*100 + "%");
		
		if (statsFile != null)
		{
		    System.out.println("");
		    System.out.println(" Stats written to file: " + statsFile);
		}
		
		System.out.println("---------------------------------------------------------------------");
	}
	
	/**
	 * Simulates an ADS client. Each thread performs a SOAP call with transaction statistics.
	 * 
	 */
	private class Client extends Thread
	{
		private String url        = null;
		private String file       = null;
		private int iterations    = 0;
		private int frequency     = 0;
		private long allotedRunTime = 0;
		private boolean verbose   = false;
		private SCTE130ClientInterface client   = null;
		private Stats stats        = null;
		
		/**
		 * Constructor
		 * 
		 * @param url The SOAP endpoint.
		 * @param file The file to bind as a PlacementRequest.
		 * @param iterations The number of transactions to attempt.
		 * @param frequency The number of executions per second. Used to provide an alloted runtime.
		 * @param verbose Dumps the response to the system output stream.
		 */
		public Client(String url, String file, int iterations, int frequency, boolean verbose)
		{
			this.url        = url;
			this.file       = file;
			this.iterations = iterations;
			this.frequency  = frequency;
			this.verbose    = verbose;
			// This is integer division: frequency 10 gives 100 ms and 3 gives 333 ms. Above 1000
			// it gives 0, so no call can count as on time.
			this.allotedRunTime = ((1000 / this.frequency));
			this.stats = new Stats();
		}
		
		/**
		 * Factory method for the proper client type.
		 * 
		 * @return A SOAP, HTTP or socket client.
		 * @throws java.net.MalformedURLException
		 * @throws java.rmi.UnknownHostException
		 * @throws java.io.IOException
		 */
		private SCTE130ClientInterface allocateClient(String uri)
		throws MalformedURLException, UnknownHostException, IOException
		{
			URL url = new URL(uri);
			// The endpoint type is chosen by a substring of the URL, and anything else becomes a
			// socket client. A URL without an explicit port makes getPort return -1.
			if (url.toString().contains("SOAPServiceEndpoint"))
			{
				// connectionType belongs to the outer object and every Client thread writes it, so
				// the report shows the last value written.
				connectionType = "SOAP";
				SCTE130Client soapClient = new SCTE130Client();
				soapClient.setCallOptions(null);
				soapClient.setDestinationURL(uri);
				soapClient.setLoginPassword("admin", "<password>");
				this.client = soapClient;
			}
			else if (url.toString().contains("HTTPServiceEndpoint"))
			{
				connectionType = "HTTP/XML";
				this.client = new SCTE130HTTPClient(url.toString(), "admin", "<password>");
			}
			else
			{
				connectionType = "SOCKET";
				SCTE130SocketClient socketClient = new SCTE130SocketClient(url.getHost(), url.getPort());
				socketClient.connect();
				this.client = socketClient;
			}
			
			return this.client;
		}
		
		/**
		 * Entry method.
		 */
		public void run()
		{
			PlacementRequest request = null;
			try 
			{
				request = this.parseFile(this.file);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// usage() calls System.exit, so a parse or connection failure ends the whole run.
				// The loop below never runs with a null request or client.
				usage();
			}
			
			try
			{
				this.client = this.allocateClient(this.url);
			}
			catch (MalformedURLException mal)
			{
			    mal.printStackTrace();
			    usage();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				usage();
			}
			
			for (int indx = 0; indx < this.iterations; indx++)
			{
				long startTime = 0;
				long endTime   = 0;
				long callTime  = 0;
				
				try
				{
				    // The timed span includes building the SOAP element from the request. endTime
				    // is taken before verbose serialization, so printing the response adds nothing
				    // to the measured time.
				    startTime = System.currentTimeMillis();
					Element ret = this.client.invoke(request.getSOAPElement());
					endTime = System.currentTimeMillis();
					if (this.verbose)
					{
						Serializer s = new Serializer(new PrintWriter(System.out));
						s.serialize(ret);
					}
				}
				catch (Exception e)
				{
					System.out.println("Failed to send PlacementRequest to target system: " + url);
					e.printStackTrace();
					// A failed call counts as an iteration but records no execution time.
					// getOffTime therefore includes failures, while executionTimes holds only
					// completed calls.
					stats.addIteration();
					continue;
				}
				
				callTime = (endTime - startTime);
                // With frequency 10 the allotted time is 100 ms. A 30 ms call counts as on time
                // and the thread sleeps 70 ms. A call of exactly 100 ms counts as over time.
                if (callTime < this.allotedRunTime) 
                {
                    // We have time on our hands (pun intended :p ), burn it off.
                    long timeRemaining = (this.allotedRunTime - callTime);
                    stats.addExecutionTime(callTime);
                    stats.addOntime();
                    stats.addIteration();
                    
                    try
                    {
                        Thread.sleep(timeRemaining);
                    }
                    catch (Exception ignore)
                    {
                    }
                }
                else 
                {
                    // At or over the alloted time. No point in waiting.
                    stats.addExecutionTime(callTime);
                    stats.addIteration();
                }
			}
			
			// disconnect runs for all three client types once the last iteration is done.
			this.client.disconnect();
		}
		
		/**
		 * Obtains the statistics for a given client's iterations.
		 * 
		 * @return The statistics. 
		 */
		public Stats getStats()
		{
			return this.stats;
		}
		
		/**
		 * Parses the given file into a PlacementRequest object.
		 * 
		 * @param file The source file.
		 * @return A PlacementRequest object.
		 * @throws Exception
		 */
		private PlacementRequest parseFile(String file)
		throws Exception
		{
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the parsed file.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();		
			Document doc = docBuilder.parse(new FileInputStream(file));				
			return new PlacementRequest(doc.getDocumentElement());
		}
	}
	
	/**
	 * Contains statistics on the transactions executed.
	 * 
	 */
	private class Stats
	{
		/**
		 * Each Stats instance is owned and updated by a single Client thread and is not
		 * synchronized.
		 */
		private int iterations = 0;
		private int onTime = 0;
		private ArrayList<Long> executionTimes = null;
		
		/**
		 * Constructor
		 */
		public Stats()
		{
			executionTimes = new ArrayList<Long>();	
		}
		
		/**
		 * Marks an iteration as being on time.
		 */
		public void addOntime()
		{
			onTime++;
		}
		
		/**
		 * Marks the time taken to complete the transaction.
		 * 
		 * @param time The transaction time.
		 */
		public void addExecutionTime(long time)
		{
			executionTimes.add(time);
		}
		
		/**
		 * Simply provides the transaction count.
		 */
		public void addIteration()
		{
			iterations++;
		}
		
		/**
		 * Obtains the on time transaction count.
		 * 
		 * @return On time transaction count.
		 */
		public int getOnTime()
		{
			return onTime;
		}
		
		/**
		 * Determines the off time transaction count.
		 * 
		 * @return The number of off time transactions.
		 */
		public int getOffTime()
		{
			// Off-time calls are the iterations not marked on time, covering both failed and
			// over-time calls.
			return iterations - onTime;
		}
		
		/**
		 * Retrieves the collected transaction execution times.
		 * 
		 * @return The execution times.
		 */
		public List<Long> getExecutionTimes()
		{
			return executionTimes;
		}
		
		/**
		 * Obtains the number of transactions.
		 * 
		 * @return Transaction count.
		 */
		public int getIterations()
		{
			return iterations;
		}
	}
	
	/**
	 * Prints usage information.
	 */
	public void usage()
	{
		System.out.println("Usage: PlacementRequestTestFile -url <ADS URL>");
		System.out.println("                                -file <source file>");
		System.out.println("                                -clients <number of clients>");
		System.out.println("                                -iterations <number of calls to make>");
		System.out.println("                                -frequency <calls per second>");
		System.out.println("                                -stats <output file>");
		System.out.println("                                -verbose");
		System.out.println("Example: PlacementRequestTestFile -url http://localhost/ADSServer/SOAPServiceEndpoint -file myfile.xml -clients 1 -iterations 50 -frequency 10 // SOAP client");
		System.out.println("Example: PlacementRequestTestFile -url http://localhost/ADSServer/HTTPServiceEndpoint -file myfile.xml -clients 1 -iterations 50 -frequency 10 // HTTP client");
		System.exit(1);
	}
}
