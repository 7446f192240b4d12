package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130Client;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130HTTPClient;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.TopLevelMessage;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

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
	private static final String SOAP_FACTORY = "javax.xml.soap.SOAPFactory";

	private Server server = null;
	private String baseURL = null;

	public void setUp() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		baseURL = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
	}

	public void tearDown() throws Exception {
		server.stop();
	}

	/**
	 * Sends the request file to the URL and checks that the answer is the named response to it.
	 */
	private void assertAnswer(SCTE130ClientInterface client, String requestName, String responseName) throws Exception {
		byte[] bytes = Files.readAllBytes(new File("src/test/resources/messages/" + requestName + ".xml").toPath());
		TopLevelMessage request = (TopLevelMessage)SCTE130Utils.getObjectFromByteArray(bytes);
		SOAPElement element = ((MessageInterface)request).getSOAPElement();

		// As in the host, Axis builds the answers from its own SOAP factory.
		Element reply = null;
		System.setProperty(SOAP_FACTORY, "org.apache.axis.soap.SOAPFactoryImpl");
		try {
			reply = client.invoke(element);
		} finally {
			System.clearProperty(SOAP_FACTORY);
		}

		Object response = SCTE130MessageFactoryLocator.getMessageFactory(reply).allocateSCTE130Message(reply);
		assertNotNull(requestName + " got no answer", response);
		assertEquals(responseName, response.getClass().getSimpleName());
		assertEquals(request.getMessageId(), response.getClass().getMethod("getMessageRef").invoke(response));
	}

	public void testMessageServiceAnswersEachRequest() throws Exception {
		SCTE130Client client = new SCTE130Client(null, baseURL + "/SOAPServiceEndpoint/SCTE130MessageService", null, null);
		assertAnswer(client, "ServiceCheckRequest", "ServiceCheckResponse");
		assertAnswer(client, "ListADMServicesRequest", "ListADMServicesResponse");
		assertAnswer(client, "ListADSRegistrationRequest", "ListADSRegistrationResponse");
		assertAnswer(client, "ADSRegistrationRequest", "ADSRegistrationResponse");
		assertAnswer(client, "ADSDeregisterRequest", "ADSDeregisterResponse");
		assertAnswer(client, "PlacementUpdateNotification", "PlacementUpdateAcknowledgement");
	}

	public void testServletAnswersServiceCheck() throws Exception {
		assertAnswer(new SCTE130HTTPClient(baseURL + "/HTTPServiceEndpoint", null, null), "ServiceCheckRequest", "ServiceCheckResponse");
	}
}
