/*
 * Starts Jetty on a free loopback port serving src/main/webapp. It then sends request files to the
 * Axis message service through SCTE130Client, to the same service from several threads sharing one
 * client, and to the servlet through SCTE130HTTPClient and a raw chunked HttpURLConnection. Every
 * reply is turned into a message by the locator and must be the expected response class, with a
 * messageRef equal to the request's messageId. The SOAPFactory system property is process-wide, so
 * it is set only around the calls and cleared in finally.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130HTTPClient;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.xml.soap.SOAPElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.w3c.dom.Element;

import junit.framework.TestCase;

/**
 * Runs the webapp (Axis message service and SCTE130Servlet) in Jetty on loopback and sends it
 * the message files of src/test/resources/messages, as the README does.
 */
public class SCTE130WebAppTest extends TestCase {
	/**
	 * The system property SAAJ reads to choose its SOAPFactory implementation.
	 */
	private static final String SOAP_FACTORY = "javax.xml.soap.SOAPFactory";

	/** The request files sent to the message service, and the responses they get. */
	private static final String[] REQUEST_NAMES = {"ServiceCheckRequest", "ListADMServicesRequest", "ListADSRegistrationRequest", "ADSRegistrationRequest", "ADSDeregisterRequest", "PlacementUpdateNotification"};
	/**
	 * Paired by index with REQUEST_NAMES, so both arrays keep the same length and order.
	 */
	private static final String[] RESPONSE_NAMES = {"ServiceCheckResponse", "ListADMServicesResponse", "ListADSRegistrationResponse", "ADSRegistrationResponse", "ADSDeregisterResponse", "PlacementUpdateAcknowledgement"};

	private static final int ROUNDS = 10;

	private Server server = null;
	private String baseURL = null;

	public void setUp() throws Exception {
		// Port 0 binds any free port; the real one is read from the first connector after start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		// Parent-first class loading, so classes on the test classpath win over copies in the
		// webapp.
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		baseURL = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
	}

	public void tearDown() throws Exception {
		server.stop();
	}

	private TopLevelMessage readRequest(String requestName) throws Exception {
		byte[] bytes = Files.readAllBytes(new File("src/test/resources/messages/" + requestName + ".xml").toPath());
		return (TopLevelMessage)SCTE130Utils.getObjectFromByteArray(bytes);
	}

	/**
	 * Sends the request file to the URL and checks that the answer is the named response to it.
	 */
	private void assertAnswer(SCTE130ClientInterface client, String requestName, String responseName) throws Exception {
		TopLevelMessage request = readRequest(requestName);
		SOAPElement element = ((MessageInterface)request).getSOAPElement();

		// As in the host, Axis builds the answers from its own SOAP factory.
		Element reply = null;
		System.setProperty(SOAP_FACTORY, "org.apache.axis.soap.SOAPFactoryImpl");
		try {
			reply = client.invoke(element);
		} finally {
			// Cleared in finally so a failing call does not leave it set for later tests.
			System.clearProperty(SOAP_FACTORY);
		}
		assertReply(request, reply, responseName);
	}

	private void assertReply(TopLevelMessage request, Element reply, String responseName) throws Exception {
		Object response = SCTE130MessageFactoryLocator.getMessageFactory(reply).allocateSCTE130Message(reply);
		assertNotNull(request.getClass().getSimpleName() + " got no answer", response);
		assertEquals(responseName, response.getClass().getSimpleName());
		// getMessageRef is called through reflection since the response is only held as an Object.
		assertEquals(request.getMessageId(), response.getClass().getMethod("getMessageRef").invoke(response));
	}

	public void testMessageServiceAnswersEachRequest() throws Exception {
		SCTE130Client client = new SCTE130Client(null, baseURL + "/SOAPServiceEndpoint/SCTE130MessageService", null, null);
		// REQUEST_NAMES[i] must be answered with RESPONSE_NAMES[i].
		for (int i = 0; i < REQUEST_NAMES.length; i++) {
			assertAnswer(client, REQUEST_NAMES[i], RESPONSE_NAMES[i]);
		}
	}

	/**
	 * Threads started together share one SCTE130Client, as PlacementRequestStressTestMsg does;
	 * each round starts from a new client, which has no connection yet.
	 */
	public void testSharedClientAnswersEachThread() throws Exception {
		TopLevelMessage[] requests = new TopLevelMessage[REQUEST_NAMES.length];
		for (int i = 0; i < requests.length; i++) {
			requests[i] = readRequest(REQUEST_NAMES[i]);
		}
		for (int round = 0; round < ROUNDS; round++) {
			final SCTE130Client client = new SCTE130Client(null, baseURL + "/SOAPServiceEndpoint/SCTE130MessageService", null, null);
			final Element[] replies = new Element[requests.length];
			final Exception[] errors = new Exception[requests.length];
			// Each thread blocks on this latch, so all of them call invoke together once countDown
			// runs.
			final CountDownLatch start = new CountDownLatch(1);
			Thread[] threads = new Thread[requests.length];
			for (int i = 0; i < threads.length; i++) {
				final int index = i;
				final SOAPElement element = ((MessageInterface)requests[i]).getSOAPElement();
				threads[i] = new Thread() {
					public void run() {
						try {
							start.await();
							// Each thread writes only its own slot; join makes those writes
							// visible to the test thread that reads the arrays afterwards.
							replies[index] = client.invoke(element);
						} catch (Exception e) {
							errors[index] = e;
						}
					}
				};
				threads[i].start();
			}

			// Set before countDown so it is in place for every thread's invoke, and cleared only
			// after all threads have joined.
			System.setProperty(SOAP_FACTORY, "org.apache.axis.soap.SOAPFactoryImpl");
			try {
				start.countDown();
				for (int i = 0; i < threads.length; i++) {
					threads[i].join();
				}
			} finally {
				System.clearProperty(SOAP_FACTORY);
			}
			for (int i = 0; i < threads.length; i++) {
				if (errors[i] != null) {
					// A thread's exception fails the test with its own cause.
					throw errors[i];
				}
				assertReply(requests[i], replies[i], RESPONSE_NAMES[i]);
			}
		}
	}

	public void testServletAnswersServiceCheck() throws Exception {
		assertAnswer(new SCTE130HTTPClient(baseURL + "/HTTPServiceEndpoint", null, null), "ServiceCheckRequest", "ServiceCheckResponse");

		// A chunked body, whose length is not known in advance.
		HttpURLConnection connection = (HttpURLConnection)new URL(baseURL + "/HTTPServiceEndpoint").openConnection();
		connection.setDoOutput(true);
		// A chunk length of 0 selects the default size, so the body goes without a Content-Length
		// header.
		connection.setChunkedStreamingMode(0);
		connection.getOutputStream().write(Files.readAllBytes(new File("src/test/resources/messages/ServiceCheckRequest.xml").toPath()));
		assertEquals(200, connection.getResponseCode());
		// The raw reply bytes are parsed to an element, then checked like the others.
		byte[] reply = connection.getInputStream().readAllBytes();
		assertReply(readRequest("ServiceCheckRequest"), SCTE130Utils.getElementFromByteArray(reply), "ServiceCheckResponse");
	}
}
