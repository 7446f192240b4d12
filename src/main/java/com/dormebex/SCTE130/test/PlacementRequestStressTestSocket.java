package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.utils.Args;
import com.dormebex.SCTE130.utils.SCTE130MessageHolder;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Document;

/**
 * Stress client to put a high level of pressure on the server
 * by sending and receiving SCTE130 messages. You may want to adjust
 * the levels for your server. 
 */
public class PlacementRequestStressTestSocket
{
   /**
    * Main entry point.
    * @param args URL of endpoint MUST be provided.
    */
   public static void main(String[] args)
   {
      PlacementRequestStressTestSocket test = new PlacementRequestStressTestSocket();
      Args.initialize(test, args);
      test.test(args);
   }

   /**
    * Reads the options, starts the caller and reader threads and
    * waits for the reader to finish.
    * @param args URL of endpoint MUST be provided.
    */
   public void test(String[] args)
   {
      // Defaults to 0. Then the caller sends nothing, the reader's loop ends at once, and the
      // average is printed as 0.
      int iterations = 0;
      String url           = null;
      String file          = null;
      boolean verbose      = false;

      try
      {
         if(Args.isOption("?") || Args.isOption("help"))
         {
            usage();
         }

         if(!Args.isOption("url"))
         {
            usage();
         }
         else
         {
            url = Args.getOptionArg("url");
         }

         if(!Args.isOption("file"))
         {
            usage();
         }
         else
         {
            file = Args.getOptionArg("file");
            File theFile = new File(file);
            if(!theFile.exists())
            {
               System.out.println("ERROR: Failed to locate file: " + file);
               usage();
            }
         }

         if(Args.isOption("iterations"))
         {
            // A non-numeric value throws NumberFormatException, which the catch below turns into
            // usage().
            iterations = Integer.parseInt(Args.getOptionArg("iterations"));
         }

         if(Args.isOption("verbose"))
         {
            verbose = true;
         }

      }
      catch(Exception e)
      {
         e.printStackTrace();
         usage();
      }

      URL theUrl = null;

      try
      {
         // usage() exits on failure, so theUrl is non-null past this block.
         theUrl = new URL(url);
      }
      catch(Exception e)
      {
         System.out.println("Failed to create URL from string: " + url);
         usage();
      }

      // Only host and port are used, so the scheme in the URL does not matter. getPort() returns
      // -1 when none is given.
      SCTE130SocketClient socketClient = new SCTE130SocketClient(theUrl.getHost(), theUrl.getPort());
      try
      {
         socketClient.connect();
      }
      catch(Exception e)
      {
         System.out.println("Failed to connect to remote socket server.");
         e.printStackTrace();
         System.exit(1);
      }

      // Caller and reader share one socket client: one only sends, the other only receives.
      Caller caller = new Caller(iterations, file, socketClient);
      ResponseReader reader = new ResponseReader(iterations, verbose, socketClient);
      Thread t1 = new Thread(caller);
      Thread t2 = new Thread(reader);

      // The reader is started before the caller, so it is already reading when the first responses
      // arrive.
      t2.start();
      t1.start();

      try
      {
         // Only the reader is joined. The program ends once the expected number of responses has
         // been read, not when sending finishes.
         t2.join();
      }
      catch(Exception e)
      {
         System.out.println("Failed to join the reader.");
         e.printStackTrace();
      }
      
      System.out.println("Done.");
   }

   /**
    * Parses the source XML file and creates an instance of PlacementRequest.
    * 
    * @return PlacementRequest The newly allocated and populated instance.
    * @throws Exception
    */
   private PlacementRequest parseFile(String file) throws Exception
   {
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities from the source file.
      docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
      Document doc = docBuilder.parse(new FileInputStream(file));
      // The root element is turned straight into a PlacementRequest, so the file must hold one.
      return new PlacementRequest(doc.getDocumentElement());
   }

   /**
    * Basic response reader wrapper.
    */
   private class ResponseReader implements Runnable
   {
      private int numResponses = 0;
      private boolean verbose = false;
      private SCTE130SocketClient client = null;

      /** 
       * Standard constructor.
       * @param numResponses Number of responses to read.
       * @param verbose Turn verbose mode on/off.
       * @param client The instance of SCTE130SocketClient
       * used for sending and receiving messages.
       */
      public ResponseReader(int numResponses, boolean verbose, SCTE130SocketClient client)
      {
         this.numResponses = numResponses;
         this.verbose = verbose;
         this.client = client;
      }

      /**
       * Thread run method.
       */
      public void run()
      {
         int receivedResponses = 0;
         long startTime = System.currentTimeMillis();
         // A failed read is counted like a response, so the loop ends after numResponses attempts
         // even when reads fail.
         while(receivedResponses != this.numResponses)
         {
            try
            {
               client.getOneWayResponse();
               receivedResponses++;
            }
            catch(Exception e)
            {
               receivedResponses++;
               e.printStackTrace();
            }
         }
         long endTime = System.currentTimeMillis();
         // Integer average in milliseconds; for example, 1000 ms over 300 responses prints 3. The
         // zero check avoids dividing by zero when no responses were expected.
         System.out.println("Retrieved " + this.numResponses + " calls in " + (endTime-startTime) + " milliseconds. Average = " + (this.numResponses > 0 ? (endTime-startTime)/this.numResponses : 0));
      }
   }

   /**
    * The socket caller wrapper, which makes the outbound messages.
    */
   private class Caller implements Runnable 
   {
      private int numberOfCalls = 0;
      private String file = null;
      private SCTE130SocketClient client = null;

      /** 
       * Standard constructor.
       * @param numberOfCalls Number of times to make the call.
       * @param file Source XML file.
       * @param client The instance of SCTE130SocketClient used for sending messages.
       */
      public Caller(int numberOfCalls, String file, SCTE130SocketClient client)
      {
         this.numberOfCalls = numberOfCalls;
         this.file = file;
         this.client = client;
      }

      /**
       * Thread run method.
       */
      public void run()
      {
         try 
         {
            PlacementRequest placementRequest = parseFile(file);
            SOAPElement msg = placementRequest.getSOAPElement();
            SCTE130Namespaces.getInstance().populateNamespace(msg, "adm");
            // Also declares the adm URI as the default namespace, so unprefixed names in the
            // serialized bytes resolve to it.
            msg.addNamespaceDeclaration("", SCTE130Namespaces.getInstance().getURIForName("adm"));
            // The message is serialized once, and the same holder is sent on every iteration. The
            // timing below therefore excludes parsing and serialization.
            SCTE130MessageHolder outBoundMessage = new SCTE130MessageHolder(SCTE130Utils.SOAPElementToByteArray(msg));
            long startTime = System.currentTimeMillis();
            for(int indx = 0; indx < numberOfCalls; indx++)
            {
               // One-way: this does not wait for a reply. The ResponseReader thread consumes the
               // responses.
               client.sendMessageOneWay(outBoundMessage);
            }
            long endTime = System.currentTimeMillis();
            System.out.println("Time to send " + numberOfCalls + " messages = " + (endTime-startTime) + " milliseconds");
         } 
         catch(Exception e) 
         {
            e.printStackTrace();
            // The reader waits for no more responses.
            client.disconnect();
         }
      }
   }

   /**
    * Display usage.
    */
   public void usage()
   {
      // Exits with status 1 after printing.
      System.out.println("Usage: PlacementRequestStressTestSocket -url <SOCKET URL>");
      System.out.println("                                        -file <source file>");
      System.out.println("                                        -iterations <number of calls to make>");
      System.out.println("                                        -verbose");
      System.out.println("Example: PlacementRequestStressTestSocket -url http://localhost:5659 -file myfile.xml -iterations 50");
      System.exit(1);
   }
}
