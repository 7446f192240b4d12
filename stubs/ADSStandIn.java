/*
 * ADS STAND-IN. A plain stand-in for the ad decision service (ADS), another program that the
 * placement tools talk to and that is not part of this toolkit. It decides no ads: it answers
 * each request with the project's own message classes, built from the request:
 *   PlacementRequest            -> PlacementResponse (one PlacementDecision, without placements,
 *                                  for each PlacementOpportunity)
 *   PlacementStatusNotification -> PlacementStatusAcknowledgement
 *   ServiceCheckRequest         -> ServiceCheckResponse
 * and nothing else. It listens on this machine:
 *   TCP  (default port 5659): length-prefixed messages, through the project's SCTE130SocketServer;
 *   HTTP (default port 80)  : context /ADSServer, on loopback; a SOAP Envelope gets a SOAP
 *                             Envelope back, plain XML gets plain XML back.
 *
 * Start (see README): java -cp <project classpath> stubs/ADSStandIn.java [socketPort [httpPort]]
 */

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.adm.PlacementDecision;
import com.dormebex.SCTE130.messages.adm.PlacementOpportunity;
import com.dormebex.SCTE130.messages.adm.PlacementRequest;
import com.dormebex.SCTE130.messages.adm.PlacementResponse;
import com.dormebex.SCTE130.messages.adm.PlacementStatusAcknowledgement;
import com.dormebex.SCTE130.messages.adm.PlacementStatusNotification;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.server.SCTE130MessageHandler;
import com.dormebex.SCTE130.server.SCTE130SocketServer;
import com.dormebex.SCTE130.utils.SCTE130MessageHolder;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

public class ADSStandIn implements SCTE130MessageHandler, HttpHandler {

	public static void main(String[] args) throws Exception {
		int socketPort = (args.length > 0) ? Integer.parseInt(args[0]) : 5659;
		int httpPort = (args.length > 1) ? Integer.parseInt(args[1]) : 80;
		ADSStandIn ads = new ADSStandIn();

		new SCTE130SocketServer(socketPort, ads, 5, 50).start();

		HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		httpServer.createContext("/ADSServer", ads);
		httpServer.setExecutor(Executors.newCachedThreadPool());
		httpServer.start();

		System.out.println("ADS stand-in: socket port " + socketPort + ", http://localhost:" + httpPort + "/ADSServer");
	}

	/**
	 * The answer to a request, or null when the stand-in has none.
	 */
	private MessageInterface answer(Object request) throws Exception {
		String messageId = UUID.randomUUID().toString();
		StatusCode success = new StatusCode(0, 0, null, null);
		if (request instanceof PlacementRequest) {
			PlacementRequest placementRequest = (PlacementRequest)request;
			List<PlacementDecision> decisions = new ArrayList<PlacementDecision>();
			List<PlacementOpportunity> opportunities = placementRequest.getOppies();
			for (int indx = 0; (opportunities != null) && (indx < opportunities.size()); indx++) {
				PlacementOpportunity opportunity = opportunities.get(indx);
				decisions.add(new PlacementDecision("decision-" + (indx + 1), opportunity.getId(), opportunity.getLocalServiceRef(),
						opportunity.getOpportunityBinding(), null, null, null));
			}
			return new PlacementResponse(messageId, "ads", "ADSStandIn", placementRequest.getMessageId(), success,
					null, null, null, null, null, decisions, null);
		} else if (request instanceof PlacementStatusNotification) {
			return new PlacementStatusAcknowledgement(messageId, "ads", "ADSStandIn",
					((PlacementStatusNotification)request).getMessageId(), success, null);
		} else if (request instanceof ServiceCheckRequest) {
			return new ServiceCheckResponse(messageId, "ads", "ADSStandIn",
					((ServiceCheckRequest)request).getMessageId(), success, null);
		}
		System.out.println("ADS stand-in: no answer to " + ((request == null) ? "an unknown message" : request.getClass().getSimpleName()));
		return null;
	}

	/**
	 * Socket: reads the length-prefixed message and transmits the answer on the same connection.
	 */
	public void handleMessage(SCTE130SocketServer.ClientSocketListener client, SCTE130MessageHolder holder) {
		try {
			MessageInterface response = answer(SCTE130Utils.getObjectFromByteArray(holder.getMessage()));
			if (response != null) {
				client.transmitMessage(new SCTE130MessageHolder(SCTE130Utils.SOAPElementToByteArray(response.getSOAPElement())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * HTTP: a SOAP Envelope is answered with a SOAP Envelope, plain XML with plain XML.
	 */
	public void handle(HttpExchange exchange) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
				body.write(buffer, 0, read);
			}

			Element element = SCTE130Utils.getElementFromByteArray(body.toByteArray());
			MessageInterface response = answer(SCTE130MessageFactoryLocator.getMessageFactory(element).allocateSCTE130Message(element));
			byte[] data = new byte[0];
			if (response != null && SCTE130Utils.removeNamespace(element.getTagName()).equals("Envelope")) {
				SOAPMessage soapMessage = MessageFactory.newInstance().createMessage();
				soapMessage.getSOAPBody().addChildElement(response.getSOAPElement());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				soapMessage.writeTo(out);
				data = out.toByteArray();
			} else if (response != null) {
				data = SCTE130Utils.SOAPElementToByteArray(response.getSOAPElement());
			}

			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders((response == null) ? 500 : 200, (data.length == 0) ? -1 : data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}
}
