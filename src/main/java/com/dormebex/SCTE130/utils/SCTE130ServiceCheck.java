/*
 * Runs a command-line health check. main hands the arguments to Args, then test reads the -url
 * option, sends a service check request through an SCTE-130 client, and turns the reply into the
 * process exit code. Exit status is 0 only when the reply is a service check response whose status
 * code has class 0; bad arguments, exceptions and other replies all exit with 1.
 */
package com.dormebex.SCTE130.utils;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.messages.core.StatusCode;

import org.w3c.dom.Element;

/**
 * An example application for requesting an SCTE-130 service check.
 * It is a convenient mechanism for doing a health check.  Exit status is 0
 * if all is well to the service(s) in question, and 1 if the remote system
 * cannot be contacted.
 */
public class SCTE130ServiceCheck
{
	public static void main(String []args)
	{
		SCTE130ServiceCheck serviceCheck = new SCTE130ServiceCheck();
		// test reads the options parsed here, so this must run first.
		Args.initialize(serviceCheck, args);
		serviceCheck.test(args);
	}

	public void test(String []args)
	{
		String url = null;

		try {
			// usage exits the process, so url is set only when -url is present; a trailing -url
			// with no value yields an empty string.
			if (Args.isOption("?") || Args.isOption("help")) usage();
			if (Args.isOption("url") == false) usage();
			else url = Args.getOptionArg("url");
		}
		catch (Exception e) {
			// A failed option lookup also ends in usage and exit status 1.
			usage();
		}

		try
		{
			SCTE130Client client = new SCTE130Client(null, url, "login","password");
			ServiceCheckRequest serviceCheckRequest = new ServiceCheckRequest("messageId", "identity", "system", null);

			// Execute request against the SCTE-130 system
			Element response = client.invoke(serviceCheckRequest.getSOAPElement());
			SCTE130MessageFactory messageFactory = SCTE130MessageFactoryLocator.getMessageFactory(response);
			Object genericResponse = messageFactory.allocateSCTE130Message(response);

			// A reply of another type, or one with no status code, falls through to the failure
			// message below.
			if ( genericResponse instanceof ServiceCheckResponse )
			{
				ServiceCheckResponse serviceCheckResponse = (ServiceCheckResponse)genericResponse;
				StatusCode statusCode = serviceCheckResponse.getStatusCode();
				if ( statusCode != null )
				{
					// Any nonzero status class counts as failure.
					if ( statusCode.getStatusClass() != 0 )
						System.exit(1);
					else
						System.exit(0);
				}
			}
		}
		catch (Exception e)
		{
			System.err.println(
				"Caught exception processing ServiceCheckResponse from address: " + url);
			e.printStackTrace();
			System.exit(1);
		}

		System.err.println(
			"Failed to retrieve ServiceCheckResponse from address: " + url);
		System.exit(1);
	}


	public void usage()
	{
		System.out.println("Usage: SCTE130ServiceCheck -url <System URL>");
		System.out.println("Example: SCTE130ServiceCheck -url http://localhost:8080/SOAPServiceEndpoint/SCTE130MessageService");
		System.exit(1);
	}

}
