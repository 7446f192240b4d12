package com.dormebex.SCTE130.utils;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.MessageInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SCTE130Utils
{

	private boolean devLogging = false;
	public static final String DEV_LOGGING = "DEV_LOGGING";

	public static SCTE130Utils instance = null;
	// The encoding that the Serializer declares.
	private static final String CHAR_ENCODING = "ISO-8859-1";

	private Logger log = Logger.getLogger(SCTE130Utils.class);


	/**
	 * Method invoked to obtain other/any attributes which should be handled by the message generically.
	 */
	public static TreeMap<String, String> locateOtherAttributes(String[] excludeNameArray, NamedNodeMap nodeMap)
	{
		TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
		// Names compare as returned by getNodeName, prefix included, so excluded attributes must
		// be listed that way. The TreeMap keeps the result sorted by name.
		List<String> excludeList = Arrays.asList(excludeNameArray);
		//processing other attributes which have not been previously processed
		for (int indx=0; indx < nodeMap.getLength(); indx++)
		{
			Node node = nodeMap.item(indx);
			String name = node.getNodeName();
			String value = node.getNodeValue();
			if (!excludeList.contains(name))
				anyAttributes.put(name,value);
		}

		return anyAttributes;
	}


	/**
	 * Method invoked to add other/any attributes to a SOAP element generically.
	 */
	public static void addOtherAttributes(SOAPElement element, TreeMap<String,String> attributes)
	{
		// Attributes are written in the TreeMap's name order.
		Iterator<String> iter = attributes.keySet().iterator();
		while ( iter.hasNext() )
		{
			String name = iter.next();
			String value = attributes.get(name);
			setAttribute(element, name, value);
		}
	}


	/**
	 * Method invoked to set single attribute name and value on a SOAP element.
	 */
	public static void setAttribute ( SOAPElement element, String attrName, String attribute)
	{
		// A null value leaves the attribute unset; an empty string is still written.
		if ( attribute != null )
		{
			element.setAttribute(attrName, attribute);
		}
	}
	

	/**
	 * Method invoked to add a message subelement to a SOAP element
	 */
	public static void addChildElement(SOAPElement parent, MessageInterface child)
	throws SOAPException
	{
		if ( child != null )
		{
			parent.addChildElement(child.getSOAPElement());
		}
	}


	/**
	 * Method invoked to add a list of message subelements to a SOAP element
	 */
	public static void addChildElementList(SOAPElement parent, List children)
	throws SOAPException
	{
		if ( children != null )
		{
			for (int indx=0; indx < children.size(); indx++)
			{
				// Every entry must implement MessageInterface, or the cast throws
				// ClassCastException.
				MessageInterface message = (MessageInterface)children.get(indx);
				parent.addChildElement(message.getSOAPElement());
			}
		}
	}


	/**
	 * Static method used to get instance of utility class.  Class is a singleton.
	 */
	public static SCTE130Utils getInstance()
	{
		if ( instance == null )
		{
			instance = new SCTE130Utils();
		}
		return instance;
	}


	/**
	 * Constructor
	 */
	private SCTE130Utils()
	{
		// Any value of the property, even "false", turns on debug logging.
		if ( System.getProperty(DEV_LOGGING) != null )
		{
			devLogging = true;
		}
	}


	/**
	 * Generic development logging mechanism.  Always prints the message to the console and
	 * additionally logs it at debug level when development logging is enabled.
	 */
	public void devLog(String logMessage)
	{
		// The console line is printed whether or not development logging is on.
		System.out.println("** " + logMessage + " **");
		if ( devLogging )
		{
			log.debug(logMessage);
		}
	}


	/**
	 * Utility method to compare String values and handle different null checking scenarios.
	 */
	public static boolean stringsEqual(String str1, String str2)
	{
		// null and "" count as equal: (null, "") gives true, (null, "a") gives false.
		if ( str1 == null && str2 == null )
		{
			return true;
		}

		if ( (str1 == null && str2 != null) )
		{
			if ( str2.length() != 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		
		if ( (str1 != null && str2 == null) )
		{
			if ( str1.length() != 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		
		if ( ! str1.equals(str2) )
		{
			return false;
		}
		
		return true;
	}


	/**
	 * Utility method to compare optional dates: two unset dates are equal, an unset and a set one are not.
	 */
	public static boolean datesEqual(Date date1, Date date2)
	{
		if ( date1 == null || date2 == null )
		{
			return date1 == date2;
		}
		// compareTo looks only at the millisecond value.
		return date1.compareTo(date2) == 0;
	}


	/**
	 * Method is used to compare objects in a generic manner.  It is assumed that the objects being compared are of the same class type.
	 * The equals method provided in the object is used.
	 */
	public static boolean objectsEqual(MessageInterface obj1, MessageInterface obj2)
	{
		if ( obj1== null && obj2 == null )
		{
			return true;
		}
		else if ( obj1== null && obj2!= null )
		{
			return false;
		}
		else if ( obj1!= null && obj2== null )
		{
			return false;
		}
		else
		{
			if (! obj1.equals(obj2))
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Utility method used to compare lists of objects.
	 */
	public static boolean listsEqual(List list1, List list2)
	{
		// A null list equals an empty one. Items are compared in order, so the same items in
		// another order are unequal.
		if ( list1 == null && list2 == null )
		{
			return true;
		}
		else if ( list1 == null && list2 != null )
		{
			if ( list2.size() != 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else if ( list1!= null && list2== null )
		{
			if ( list1.size() != 0 )
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else if ( list1.size() != list2.size() )
		{
			return false;
		}
		else
		{
			for (int indx=0; indx < list1.size(); indx++)
			{
				MessageInterface list1Item = (MessageInterface)list1.get(indx);
				MessageInterface list2Item = (MessageInterface)list2.get(indx);
				if ( ! list1Item.equals(list2Item) )
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Utility method to remove namespaces from any element name.
	 */
	public static String removeNamespace(String elementName)
	{
		String modifiedName = elementName;
		if ( modifiedName.indexOf(':') != -1 )
		{
			// Cuts at the first colon: "ns:Foo" gives "Foo", "a:b:c" gives "b:c".
			modifiedName = modifiedName.substring(modifiedName.indexOf(':')+1);
		}
		
		return modifiedName;
	}
	
	/**
	 * Method to convert SOAP element into a byte array for message sending.
	 */
	public static byte[] SOAPElementToByteArray(SOAPElement element) throws IOException
	{
		// Serialize the Element into the output stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		OutputStreamWriter writer = new OutputStreamWriter(baos, CHAR_ENCODING);
		Serializer serializer = new Serializer(writer);
		serializer.serialize(element);
		
		// The bytes are in CHAR_ENCODING, not the platform default.
		return baos.toByteArray();
	}

	
	/**
	 * Method used to retrieve an element from bytes of data.
	 */
	public static Element getElementFromByteArray(byte[] message) throws IOException, SAXException, Exception
	{
		DocumentBuilder parser = null;
		try 
		{
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// Any document with a DOCTYPE declaration fails to parse with SAXException. The
			// factory is not namespace-aware, so node names keep their prefixes.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			parser = builderFactory.newDocumentBuilder();
		} 
		catch (ParserConfigurationException pce) 
		{
			 pce.printStackTrace();
		}
		
		Document doc = parser.parse(new ByteArrayInputStream(message));
		return doc.getDocumentElement();
	}
	
	
	/**
	 * Method used to parse bytes of data and allocate the matching SCTE-130 message object.
	 */
	public static Object getObjectFromByteArray(byte[] message) throws IOException, SAXException, Exception
	{
		Element element = getElementFromByteArray(message);
		// The factory is chosen from the root element.
		SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
		return factory.allocateSCTE130Message(element);
	}


    /**
     * Installs a log4j console appender on the given logger.  If a console
     * appender is already installed for this logger, no change will occur.
     */
    public static void installConsoleAppender(Logger log)
    {
        // Iterate through appenders to determine if the out console appender is installed
        boolean consoleAppenderInstalled = false;
        // Only appenders attached directly to this logger are checked; one on a parent logger does
        // not count. Any ConsoleAppender counts, whatever stream it writes to.
        Enumeration appenders = log.getAllAppenders();
        while (appenders.hasMoreElements())
        {
            Appender appender = (Appender)appenders.nextElement();
            if ( appender instanceof ConsoleAppender)
            {
                consoleAppenderInstalled = true;
            }
        }

        if ( ! consoleAppenderInstalled )
        {
            log.addAppender(new ConsoleAppender(new SimpleLayout(), "System.out"));
        }
    }
}
