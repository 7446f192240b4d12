/*
 * Runs the socket transport end to end on loopback: setUp starts an SCTE130SocketServer on a free
 * port with ServiceCheckHandler, and the tests reach it through SCTE130SocketClient, raw sockets,
 * the PlacementRequestTestFile tool and SCTE130ConnectionPool. The handler records each client
 * listener in connections and each thread it runs on in workers. These synchronized collections
 * are written from server threads and read by the tests afterwards, to count the connections used
 * or to find a busy worker. tearDown shuts the server down after every test.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.client.SCTE130ClientInterface;
import com.dormebex.SCTE130.client.SCTE130ConnectionPool;
import com.dormebex.SCTE130.client.SCTE130SocketClient;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.server.SCTE130MessageHandler;
import com.dormebex.SCTE130.server.SCTE130SocketServer;
import com.dormebex.SCTE130.test.PlacementRequestTestFile;
import com.dormebex.SCTE130.utils.Args;
import com.dormebex.SCTE130.utils.SCTE130MessageHolder;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import junit.framework.TestCase;

public class SCTE130SocketTransportTest extends TestCase {
	private SCTE130SocketServer server = null;
	private int port = 0;
	/**
	 * A set, so a connection that carries several messages is counted once; synchronized because
	 * the handler writes it from server threads while the test thread reads it.
	 */
	private Set<Object> connections = Collections.synchronizedSet(new HashSet<Object>());
	private List<Thread> workers = Collections.synchronizedList(new ArrayList<Thread>());

	/**
	 * Test helper: answers each ServiceCheckRequest on its connection with a ServiceCheckResponse
	 * that refers to it, and sends any other message back as it came. The request "unhandled"
	 * throws, "exception" is answered with transmitException, "slow" is answered after a second.
	 */
	private class ServiceCheckHandler implements SCTE130MessageHandler {
		public void handleMessage(SCTE130SocketServer.ClientSocketListener client, SCTE130MessageHolder holder) {
			connections.add(client);
			workers.add(Thread.currentThread());
			String text = new String(holder.getMessage());
			if (text.contains("messageId=\"unhandled\"")) {
				// Thrown before the try, so the catch below cannot swallow it and the exception
				// reaches the server, as testServerAnswersAfterHandlerFaults needs.
				throw new IllegalStateException("unhandled");
			}
			try {
				if (text.contains("messageId=\"exception\"")) {
					client.transmitException(new Exception("exception"));
					return;
				}
				if (text.contains("messageId=\"slow\"")) {
					// Keeps the worker busy for testShutdownStopsBusyWorker; an
					// InterruptedException here lands in the catch below and the handler returns.
					Thread.sleep(1000);
				}
				Object message = SCTE130Utils.getObjectFromByteArray(holder.getMessage());
				// Anything else, including null for an element that names no message, is sent back
				// as received.
				if (!(message instanceof ServiceCheckRequest)) {
					client.transmitMessage(holder);
					return;
				}
				ServiceCheckRequest request = (ServiceCheckRequest)message;
				// The messageRef is the request's messageId, which is what call returns.
				ServiceCheckResponse response = new ServiceCheckResponse("response", "identity", "system", request.getMessageId(), null, null);
				client.transmitMessage(new SCTE130MessageHolder(SCTE130Utils.SOAPElementToByteArray(response.getSOAPElement())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setUp() throws Exception {
		// Port 0 lets the system pick a free loopback port; the probe socket is closed first so
		// the server can bind that port itself.
		ServerSocket freePort = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		port = freePort.getLocalPort();
		freePort.close();
		server = new SCTE130SocketServer(port, new ServiceCheckHandler(), 1, 4);
		server.start();
	}

	public void tearDown() {
		server.shutdown();
	}

	/**
	 * Sends a ServiceCheckRequest and returns the messageRef of the answer.
	 */
	private String call(SCTE130ClientInterface client, String messageId) throws Exception {
		Element reply = client.invoke(new ServiceCheckRequest(messageId, "identity", "system", null).getSOAPElement());
		return ((ServiceCheckResponse)SCTE130MessageFactoryLocator.getMessageFactory(reply).allocateSCTE130Message(reply)).getMessageRef();
	}

	public void testClientInvokesOverOneConnection() throws Exception {
		SCTE130SocketClient client = new SCTE130SocketClient("127.0.0.1", port);
		client.connect();
		assertEquals("request-1", call(client, "request-1"));
		assertEquals("request-2", call(client, "request-2"));
		client.disconnect();
		assertFalse(client.isConnected());
	}

	/**
	 * A handler that throws, or that answers with an exception, leaves the server answering
	 * the next request on the connection.
	 */
	public void testServerAnswersAfterHandlerFaults() throws Exception {
		SCTE130SocketClient client = new SCTE130SocketClient("127.0.0.1", port);
		client.setTimeout(5000);
		client.connect();
		// One-way, so the client does not wait for an answer to the request whose handler throws;
		// the next call on the same connection must still be answered.
		client.invokeOneWay(new ServiceCheckRequest("unhandled", "identity", "system", null).getSOAPElement());
		assertEquals("request-1", call(client, "request-1"));

		// The handler answers with transmitException; the reply is expected to carry the
		// exception's details, which name this class, where the exception was created.
		SCTE130MessageHolder reply = client.sendMessageTwoWay(new SCTE130MessageHolder(SCTE130Utils.SOAPElementToByteArray(new ServiceCheckRequest("exception", "identity", "system", null).getSOAPElement())));
		assertTrue(new String(reply.getMessage()).contains("SCTE130SocketTransportTest"));
		assertEquals("request-2", call(client, "request-2"));
		client.disconnect();
	}

	/**
	 * The server closes a connection that the client ends, or that sends a negative length.
	 */
	public void testServerClosesEndedConnections() throws Exception {
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
		socket.setSoTimeout(5000);
		// Ends the client's output so the server reads end of stream; the server is expected to
		// close the connection, so read returns -1.
		socket.shutdownOutput();
		assertEquals(-1, socket.getInputStream().read());
		socket.close();

		socket = new Socket(InetAddress.getLoopbackAddress(), port);
		socket.setSoTimeout(5000);
		// writeInt sends the four bytes of -1 in big-endian order as the frame length.
		new DataOutputStream(socket.getOutputStream()).writeInt(-1);
		assertEquals(-1, socket.getInputStream().read());
		socket.close();
	}

	public void testShutdownStopsBusyWorker() throws Exception {
		SCTE130SocketClient client = new SCTE130SocketClient("127.0.0.1", port);
		client.connect();
		client.invokeOneWay(new ServiceCheckRequest("slow", "identity", "system", null).getSOAPElement());
		// invokeOneWay returns before the handler runs, so this waits up to 50 × 100 ms = 5 s for
		// the handler to record its thread.
		for (int wait = 0; wait < 50 && workers.isEmpty(); wait++) {
			Thread.sleep(100);
		}
		// Shut down while the worker is in its one-second sleep; the worker must end within the
		// five-second join.
		server.shutdown();
		workers.get(0).join(5000);
		assertFalse(workers.get(0).isAlive());
		client.disconnect();
	}

	/**
	 * Runs PlacementRequestTestFile with the arguments and returns what it printed.
	 */
	private String runPlacementRequestTestFile(String url) {
		String[] args = {"-url", url, "-file", "src/test/resources/messages/PlacementRequest.xml", "-iterations", "3", "-frequency", "1000"};
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what the tool prints; the old stream is put back in finally even when the tool
		// throws.
		System.setOut(new PrintStream(printed, true));
		try {
			PlacementRequestTestFile tool = new PlacementRequestTestFile();
			Args.uninitialize();
			Args.initialize(tool, args);
			tool.test(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private long printedTime(String printed, String label) {
		// The label is used as a regex unchanged; for a line like " Adjusted Average call time: 12
		// milliseconds" this returns 12.
		Matcher matcher = Pattern.compile(label + ": (\\d+) milliseconds").matcher(printed);
		assertTrue(printed, matcher.find());
		return Long.parseLong(matcher.group(1));
	}

	public void testPlacementRequestTestFileStatistics() throws Exception {
		String printed = runPlacementRequestTestFile("http://127.0.0.1:" + port);
		long average = printedTime(printed, " Adjusted Average call time");
		assertTrue(printed, average <= printedTime(printed, " Adjusted Maximum call time"));
		assertTrue(printed, average >= printedTime(printed, " Adjusted Minimum call time"));

		// Every call fails: the statistics are still printed.
		server.shutdown();
		// The server is down, so every call fails; the tool is still expected to finish and print
		// its closing line.
		printed = runPlacementRequestTestFile("http://127.0.0.1:" + port + "/SOAPServiceEndpoint");
		assertTrue(printed, printed.contains("Processing complete."));
	}

	public void testPoolSmallerThanCallsSharesConnections() throws Exception {
		final SCTE130ConnectionPool pool = new SCTE130ConnectionPool("127.0.0.1", port);
		pool.setMaxPoolSize(2);
		pool.setRetries(20);
		final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
		List<Thread> callers = new ArrayList<Thread>();

		// As PlacementRequestStressTestSocketWithPool: take a connection, call on a thread, give it back.
		for (int indx = 0; indx < 5; indx++) {
			final SCTE130ClientInterface client = pool.getConnectionFromPool();
			final String messageId = "call-" + indx;
			Thread caller = new Thread() {
				public void run() {
					try {
						answers.add(call(client, messageId));
						pool.returnConnectionToPool(client);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			caller.start();
			callers.add(caller);
		}
		for (Thread caller : callers) {
			caller.join(10000);
		}
		pool.closeConnectionsAndReleasePool();

		assertEquals(5, answers.size());
		for (int indx = 0; indx < 5; indx++) {
			assertTrue(answers.contains("call-" + indx));
		}
		// connections holds each client listener the handler saw, so at most two means the five
		// calls reused pooled connections.
		assertTrue(connections.size() <= 2);
	}
}
