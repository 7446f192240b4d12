package com.dormebex.SCTE130.test;

import com.dormebex.SCTE130.SCTE130ADIMessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.adi.ADI_11;
import com.dormebex.SCTE130.utils.Serializer;

import java.io.File;
import java.io.FileInputStream;

import org.w3c.dom.Element;

/**
 * RTA ingest test.  The caller provides the path of a raw ADI 1.1
 * document as the first command line parameter.  The document is
 * parsed into an ADI message object and both the raw element and the
 * object's SOAP element are serialized to standard output.
 *
 */
public class RTAIngestTest
{
   
   /**
    * Test class main.
    * 
    * @param args     Command line parameters.
    */
   public static void main(String[] args)
   {
      RTAIngestTest test = new RTAIngestTest();
      test.test(args);
   }
   
   /**
    * Test method to parse out parameters given at the command line.
    * 
    * @param args        Command line parameters.  The first string is the
    *                    filename of the document to load and parse.
    */
   public void test(String[] args)
   {
	   File inputFile = null;
	   FileInputStream fis = null;
	   try
	   {
		  inputFile = new File(args[0]);
		  fis = new FileInputStream(inputFile);
		  
		  // available() sets the buffer size for a single read. If that read returns fewer bytes,
		  // the test reports failure and stops rather than parse a partial document. An empty file
		  // gives a zero-length buffer.
		  int bytesAvailable = fis.available();
		  byte[] content = new byte[bytesAvailable];
		  int bytesRead = fis.read(content, 0, bytesAvailable);
		  if (bytesRead != bytesAvailable)
		  {
			  System.out.println("Test failed. Only read " + bytesRead + " from input stream " +
		                   "containing " + bytesAvailable + " from the inputstream.");
			  return;
		  }
		
		  // Parse the raw document and build the ADI message object from it.
		  SCTE130ADIMessageFactory adiFactory =  SCTE130ADIMessageFactory.getInstance();
		  // The factory is chosen from the parsed element. The cast throws ClassCastException,
		  // caught below, if it yields anything other than ADI_11.
		  Element element = adiFactory.parseRawADIDocument(content, true);
		  SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
		  ADI_11 adiObject = (ADI_11)factory.allocateSCTE130Message(element);
		  Serializer ser1 = new Serializer(System.out);
		  // Both the raw element and the object's SOAP element are printed, one after the other,
		  // so they can be compared.
		  ser1.serialize(element);
		  Serializer ser2 = new Serializer(System.out);
		  ser2.serialize(adiObject.getSOAPElement());
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
			System.out.println("Test Failed. Caught exception: " + e.getMessage());
	   }
	   finally
	   {
		   try
		   {
			   // Any exception from closing is swallowed, so the outcome printed above remains the
			   // last output.
			   fis.close();
		   }
		   catch(Exception e)
		   {			  
		   }
	   }
   }
}
