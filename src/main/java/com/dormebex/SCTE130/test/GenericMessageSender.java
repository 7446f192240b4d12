package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130HTTPClient;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.Args;
import com.dormebex.SCTE130.utils.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.UnknownHostException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This stress test client essentially acts as a general 
 * test client for any SCTE130Message.
 */
public class GenericMessageSender
{
   /**
    * Written by each Client thread in allocateClient and read by postStatistics only after every
    * thread has been joined. With several threads it holds the type chosen by whichever thread
    * wrote last.
    */
   private String connectionType = null;

   /**
    * Main entry point.
    * @param args URL of endpoint MUST be provided.
    */
   public static void main(String[] args)
   {
      GenericMessageSender gms = new GenericMessageSender();
      // test() reads every option through Args, so Args must be initialized with this instance and
      // the raw arguments first.
      Args.initialize(gms, args);
      gms.test(args);
   }

   /**
    * Reads the options, starts the client threads and waits for them
    * to finish.
    * @param args URL of endpoint MUST be provided.
    */
   public void test(String[] args)
   {
      // Fixed at one, so test() starts a single Client thread.
      int clients          = 1;
      String url           = null;
      String file          = null;
      boolean verbose      = false;
      ArrayList<Client> clientThreads =  new ArrayList<Client>();

      try
      {
         // usage() calls System.exit(1) and never returns. A failed check therefore ends the
         // program before any later check or thread start runs.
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
            // This only checks that the file exists. An unreadable or malformed file fails later
            // in parseFile, which also ends the program through usage().
            if(!theFile.exists())
            {
               System.out.println("ERROR: Failed to locate file: " + file);
               usage();
            }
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
      
      // The total covers thread start, file parsing, client allocation, connecting and every send.
      long totalTimeStart = System.currentTimeMillis();
      for(int indx = 0; indx < clients; indx++)
      {
         Client client = new Client(url, file, verbose);
         client.start();
         clientThreads.add(client);
      }

      try
      {
         // Wait for clients to join
         for(Client client : clientThreads)
         {
            // All threads must finish before postStatistics, both so their work is done and so
            // their writes to connectionType are visible.
            client.join();
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
         // An interrupted wait exits with status 1, and no statistics are printed.
         System.exit(1);
      }

      long totalTimeEnd = System.currentTimeMillis();
      postStatistics(clientThreads, url, totalTimeEnd-totalTimeStart);
      System.out.println("Processing complete.");
   }

   /**
    * Display statistics about the call.
    * @param clientThreads Array of client threads.
    * @param url Endpoint utilized.
    * @param totalRunTime Time in milliseconds that it took to execute the test.
    */
   private void postStatistics(ArrayList<Client> clientThreads, String url, long totalRunTime)
   {
      System.out.println("---------------------------------------------------------------------");
      System.out.println(" URL            = " + url);
      System.out.println(" ConnectionType = " + connectionType);
      System.out.println(" Total run time = " + totalRunTime + " milliseconds.");
      System.out.println("---------------------------------------------------------------------");
   }

   /**
    * Client thread wrapper.
    */
   private class Client extends Thread
   {
      /**
       * Fixed at one, so each thread sends the parsed message once.
       */
      private int iterations = 1;
      private String url = null;
      private String file = null;
      private boolean verbose;
      private SCTE130ClientInterface client = null;

      /**
       * Standard constructor.
       * @param url Destination system.
       * @param file Source file to be sent.
       * @param verbose set to true to turn on verbose mode.
       */
      public Client(String url, String file, boolean verbose)
      {
         this.url = url;
         this.file = file;
         this.verbose = verbose;
      }
      
      /**
       * Allocate the proper type of client.
       * @param uri Destination system.
       * @throws MalformedURLException 
       * @throws UnknownHostException 
       * @throws IOException 
       * @return SCTE130ClientInterface
       */
      private SCTE130ClientInterface allocateClient(String uri) throws MalformedURLException, UnknownHostException, IOException
      {
         // Throws MalformedURLException for a string without a valid scheme; run() reports it
         // through usage().
         URL url = new URL(uri);

         //
         // SOAP
         //
         if(url.toString().contains("SOAPServiceEndpoint"))
         {
            connectionType = "SOAP";
            SCTE130Client soapClient = new SCTE130Client();
            soapClient.setCallOptions(null);
            soapClient.setDestinationURL(uri);
            soapClient.setLoginPassword("admin", "administrator");
            client = soapClient;
         }
         //
         // HTTP
         //
         else if(url.toString().contains("HTTPServiceEndpoint"))
         {
            connectionType = "HTTP/XML";
            client = new SCTE130HTTPClient(url.toString(), "admin", "administrator");
         }
         //
         // SOCKET
         //
         else
         {
            connectionType = "SOCKET";
            // Only host and port are used here. getPort() returns -1 when the URL names no port.
            SCTE130SocketClient socketClient = new SCTE130SocketClient(url.getHost(), url.getPort());
            // Only the socket client connects during allocation. The SOAP and HTTP clients are
            // only configured here.
            socketClient.connect();
            client = socketClient;
         }

         return client;
      }

      /**
       * Thread's run method.
       */
      public void run()
      {
         MessageInterface request = null;
         try
         {
            request = parseFile(file);
         }
         catch(Exception e)
         {
            e.printStackTrace();
            // usage() exits the whole JVM, so a parse failure in any thread also ends every other
            // thread.
            usage();
         }

         try
         {
            // Must succeed before the send loop. A failure exits through usage(), so client is
            // never null below.
            client = allocateClient(url); 
         }
         catch(MalformedURLException mal)
         {
            mal.printStackTrace();
            usage();
         }
         catch(Exception e)
         {
            e.printStackTrace();
            usage();
         }

         Element ret = null;
         for(int indx = 0; indx < iterations; indx++)
         {
            try
            {
               // A failed send is logged and the loop moves on to the next iteration.
               ret = client.invoke(request.getSOAPElement());
               if(verbose)
               {
                  Serializer s = new Serializer(new PrintWriter(System.out));
                  s.serialize(ret);
               }
            }
            catch(Exception e)
            {
               System.out.println("Failed to send message to target system: " + url);
               e.printStackTrace();
            }
         }
         // Runs after the loop whether or not the sends succeeded.
         client.disconnect();
      }

      /**
       * Parses the source file and creates the appropriate SCTE130Message
       * instance. 
       * @param file Source file.
       * @return MessageInterface The newly allocated and populated instance.
       * @throws Exception
       */
      private MessageInterface parseFile(String file) throws Exception
      {
         DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
         // Do not resolve external entities from the source file.
         docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
         Document doc = docBuilder.parse(new FileInputStream(file));
         Element element = doc.getDocumentElement();

         // Use the factory to create an
         // instance of SCTE130Message.
         SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
         return (MessageInterface)factory.allocateSCTE130Message(element);
      }
   }

   /**
    * Display usage.
    */
   public void usage()
   {
      // Exits with status 1 even when help was asked for.
      System.out.println("Usage: GenericMessageSender -url <System URL>");
      System.out.println("                           -file <source file>");
      System.out.println("                           -verbose");
      System.out.println("Example: GenericMessageSender -url http://localhost/ADSServer/SOAPServiceEndpoint -file myfile.xml  // SOAP client");
      System.out.println("Example: GenericMessageSender -url http://localhost/ADSServer/HTTPServiceEndpoint -file myfile.xml  // HTTP client");
      System.exit(1);
   }
}
