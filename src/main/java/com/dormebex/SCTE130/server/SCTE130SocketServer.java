/*
 * Accepts TCP clients that send length-prefixed byte messages and runs a shared message handler
 * for each message on a pool of reusable worker threads. An acceptor thread starts one reader
 * thread per connection. Each reader turns incoming bytes into a message holder and queues it. A
 * single assigner thread takes queued work oldest first, gets an idle or new worker within the
 * maximum, and wakes it. The worker calls the handler, which can reply through the connection's
 * listener, then moves itself back to the idle list. Call start once before any work flows, and
 * call shutdown to stop every thread and close the listening socket.
 */
package com.dormebex.SCTE130.server;

import com.dormebex.SCTE130.utils.SCTE130MessageHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SCTE130SocketServer {
	private final Logger log = Logger.getLogger(SCTE130SocketServer.class);
	
	private ServerSocket serverSocket = null;
	private SocketAcceptor socketAcceptor = null;
	private WorkAssigner workAssigner = null;
	private SCTE130MessageHandler messageHandler = null;
	private Thread socketAcceptorThread = null;
	private Thread workAssignerThread = null;

	private int port = 0;
	/**
	 * The acceptor thread adds clients and each reader thread removes itself on exit; Vector's
	 * synchronized methods serialize these changes.
	 */
	private Vector<ClientSocketListener> clients = null;
	private int threadPoolInitialSize = 0;
	private int threadPoolMaximumSize = 0;
	/**
	 * Idle workers. A worker moves between this list and the busy list only while this list's lock
	 * is held, and that lock also guards the busy list.
	 */
	private ArrayList<MessageWorker> threadWaitPool = null;
	private ArrayList<MessageWorker> threadWorkPool = null;
	/**
	 * Work is inserted at index 0 and taken from the end, so it is served in arrival order; its
	 * own lock and notify connect the readers to the assigner.
	 */
	private ArrayList<ReadyWorkHolder> readyWorkQueue = null;
	
	/**
	 * Create a socket server that hands received messages to a pool of worker threads.
	 *
	 * @param port Port on which the server accepts client connections.
	 * @param messageHandler Handler invoked for each received message.
	 * @param threadPoolInitialSize Number of worker threads created up front.
	 * @param threadPoolMaximumSize Maximum number of worker threads busy at once.
	 */
	public SCTE130SocketServer(int port, SCTE130MessageHandler messageHandler, int threadPoolInitialSize, int threadPoolMaximumSize) {
		this.port = port;
		this.clients = new Vector<ClientSocketListener>();
		this.messageHandler = messageHandler;
		this.threadPoolInitialSize = threadPoolInitialSize;
		this.threadPoolMaximumSize = threadPoolMaximumSize;
		// The initial workers are created but not started; a worker's thread starts the first time
		// it is handed work.
		this.allocateThreadPool();
	}
	
	public void start() throws IOException {
		// Binding happens here, so a port already in use throws before any thread starts.
		this.serverSocket = new ServerSocket(this.port);
		this.socketAcceptor = new SocketAcceptor(this.serverSocket);
		
		// The assigner is started before the acceptor, so queued work has a consumer from the
		// first connection on.
		this.workAssigner = new WorkAssigner();
		this.workAssignerThread = new Thread(this.workAssigner);
		this.workAssignerThread.start();
		
		this.socketAcceptorThread = new Thread(this.socketAcceptor);
		this.socketAcceptorThread.start();
		
		this.log.debug("SCTE130SocketServer started.");
	}
	
	public void shutdown() {
		try {
			ClientSocketListener csl = null;
			MessageWorker worker = null;

			try {
				for (int indx = 0; indx < clients.size(); indx++) {
					csl = clients.get(indx);
					csl.shutdown();
				}
				
				// Busy workers stop when their task is done.
				ArrayList<MessageWorker> busyWorkers = null;
				synchronized(this.threadWaitPool) {
					// Workers that finish during shutdown move from the busy list to the idle
					// list, so the copy fixes which workers were busy at this moment.
					busyWorkers = new ArrayList<MessageWorker>(this.threadWorkPool);
				}
				
				for (int indx = 0; indx < threadWaitPool.size(); indx++) {
					worker = threadWaitPool.get(indx);
					// An idle worker gets the stop flag, a notify and an interrupt, so one that is
					// waiting on its alarm leaves its loop.
					worker.shutdown();
					try { worker.interrupt(); } catch (SecurityException ignore) {}
				}
				
				for (MessageWorker busyWorker : busyWorkers) {
					busyWorker.shutdown();
				}
				
				this.socketAcceptor.shutdown();
				try { this.socketAcceptorThread.interrupt(); } catch (SecurityException ignore) {}
				this.workAssigner.shutdown();
				try { this.workAssignerThread.interrupt(); } catch (SecurityException ignore) {}
			} catch (Exception e) {
				this.log.error("Failure during shutdown.", e);
			}
		} finally {
			// This runs in finally, even if the steps above failed. Closing the listening socket
			// makes a blocked accept throw SocketException, which the acceptor ignores before it
			// sees its stop flag.
			try { this.serverSocket.close(); this.log.debug("Server side socket closed."); } catch (Exception ignore) {}
		}
		this.log.debug("SCTE130SocketAcceptor stopped.");
	}
	
	private void manageSocket(Socket socket) throws IOException {
		ClientSocketListenerRaw csl = new ClientSocketListenerRaw(socket);
		this.clients.add(csl);
		Thread client = new Thread(csl);
		client.start();
		log.debug("New client connection from addr: " + socket.getInetAddress().getHostAddress() + ". There are " + getActiveClientCount() + " clients connected.");
	}
	
	private void removeClient(ClientSocketListener csl) {
		this.clients.remove(csl);
	}
	
	public int getActiveClientCount() {
		return this.clients.size();
	}
	
	/**
	 * Prefers an idle worker, and otherwise creates one while fewer than the maximum are busy. For
	 * example, with a maximum of 4, none idle and 4 busy, it waits up to 250 ms for returnToPool's
	 * notify and retries. The returned worker is already in the busy list.
	 */
	private MessageWorker allocateWorkerThread() {
		MessageWorker worker = null;
		
		while(true) {
			synchronized(this.threadWaitPool) {
				if (this.threadWaitPool.size() == 0) {
					if (this.threadWorkPool.size() == this.threadPoolMaximumSize) {
						this.log.warn("Thread pool maximum size reached. Work assigner waiting for worker thread pool resources.");
						try { this.threadWaitPool.wait(250); } catch (InterruptedException ignore) {}
						continue;
					}
					worker = new MessageWorker();
				} else {
					worker = this.threadWaitPool.remove(0);
				}
				this.threadWorkPool.add(worker);
			}
			break;
		}
		
		return worker;
	}
	
	/**
	 * Called from a worker's runJob; the notify wakes the assigner if it is blocked in
	 * allocateWorkerThread.
	 */
	private void returnToPool(MessageWorker messageWorker) {
		synchronized(this.threadWaitPool) {
			this.threadWorkPool.remove(messageWorker);
			this.threadWaitPool.add(messageWorker);
			this.threadWaitPool.notify();
		}
	}
	
	private void allocateThreadPool() {
		this.threadWaitPool = new ArrayList<MessageWorker>();
		this.threadWorkPool = new ArrayList<MessageWorker>();
		this.readyWorkQueue = new ArrayList<ReadyWorkHolder>();

		for (int indx = 0; indx < this.threadPoolInitialSize; indx++) {
			this.threadWaitPool.add(new MessageWorker());
		}
	}
	
	/**
	 * Called from reader threads; the notify ends the assigner's timed wait early.
	 */
	private void addWorkToQueue(ReadyWorkHolder workHolder) {
		synchronized(this.readyWorkQueue) {
			this.readyWorkQueue.add(0, workHolder);
			this.readyWorkQueue.notify();
		}
	}
	
	/**
	 * Hands each accepted connection to manageSocket. An IOException other than SocketException is
	 * logged and accepting goes on.
	 */
	public class SocketAcceptor implements Runnable {
		private ServerSocket serverSocket = null;
		private boolean stop = false;
		
		public SocketAcceptor(ServerSocket serverSocket) {
			this.serverSocket = serverSocket;
		}
		
		public void shutdown() {
			this.stop = true;
		}
		
		public void run() {
			while (!stop) {
				try {
					Socket socket = serverSocket.accept();
					manageSocket(socket);
				} catch (SocketException ignore) {
				} catch (IOException ioe) {
					log.error("Caught IOException accepting a socket connection.", ioe);
				}
			}
			log.info("SCTE130SocketServer stopped.");
		}
	}
	
	/**
	 * The handler uses these methods to reply on the connection that a message arrived on.
	 */
	public interface ClientSocketListener {
		public void shutdown();
		public void transmitMessage(SCTE130MessageHolder messageHolder) throws IOException;
		public void transmitException(Exception exception) throws IOException;
	}
	
	public class ReadyWorkHolder {
		private ClientSocketListener clientSocketListener = null;
		private SCTE130MessageHolder messageHolder = null;
		
		public ReadyWorkHolder(ClientSocketListener clientSocketListener, SCTE130MessageHolder messageHolder) {
			this.clientSocketListener = clientSocketListener;
			this.messageHolder = messageHolder;
		}
		
		public ClientSocketListener getClientSocketListener() {
			return this.clientSocketListener;
		}
		
		public SCTE130MessageHolder getMessageHolder() {
			return this.messageHolder;
		}
	}
	
	public class ClientSocketListenerRaw implements Runnable, ClientSocketListener {
		private Socket socket = null;
		private boolean stop = false;
		private DataInputStream inputStream = null;
		private DataOutputStream outputStream = null;
		
		public ClientSocketListenerRaw(Socket socket) throws IOException {
			this.socket = socket;
			this.inputStream = new DataInputStream(this.socket.getInputStream());
			this.outputStream = new DataOutputStream(this.socket.getOutputStream());
			log.debug("Installing RAW client socket listener.");
		}
		
		public void shutdown() {
			this.stop = true;
		}
		
		/**
		 * Replies use the same int-length framing as the input. The lock on the output stream
		 * keeps frames from workers replying on this connection at once from interleaving.
		 */
		public void transmitMessage(SCTE130MessageHolder messageHolder) throws IOException {
			synchronized (this.outputStream) {
				outputStream.writeInt(messageHolder.getMessage().length);
				outputStream.write(messageHolder.getMessage());
				outputStream.flush();
			}
		}

		public void transmitException(Exception exception) throws IOException {
			synchronized (this.outputStream) {
				// The stack trace elements are concatenated without separators, encoded with the
				// platform default charset and sent as one framed reply; the exception message is
				// not included.
				StringBuffer sBuffer = new StringBuffer();
				StackTraceElement[] elements = exception.getStackTrace();
				for (int indx = 0; indx < elements.length; indx++ ) {
					sBuffer.append(elements[indx].toString());
				}
				byte[] trace = sBuffer.toString().getBytes();
				outputStream.writeInt(trace.length);
				outputStream.write(trace);
				outputStream.flush();
			}
		}
		
		private void handleMessage(Object object) {
			// Anything other than a message holder is dropped without being queued.
			if (object instanceof SCTE130MessageHolder) {
				addWorkToQueue(new ReadyWorkHolder(this, (SCTE130MessageHolder)object));
			}
		}
		
		public void run() {
			byte[] messageBytes = null;
			int amountRead = 0;
			int messageSize = 0;
			
			while (!stop) {
				int thisRead = 0;
				
				try {
					// Each message is an int length prefix followed by that many bytes.
					if (messageSize == 0) {
						messageSize = inputStream.readInt();
						if (messageSize < 0) {
							throw new IOException("Invalid message length received: " + messageSize);
						}
						// The buffer grows with the bytes that arrive, not with the length the client claims.
						messageBytes = new byte[Math.min(messageSize, 8192)];
					}
					
					while (amountRead != messageSize) {
						// For a claimed 20000 bytes the buffer goes 8192, then 16384, then
						// min(20000, 32768) = 20000. The 2L keeps the doubling from overflowing
						// int.
						if (amountRead == messageBytes.length) {
							messageBytes = Arrays.copyOf(messageBytes, (int)Math.min(messageSize, 2L * messageBytes.length));
						}
						thisRead = inputStream.read(messageBytes, amountRead, (messageBytes.length - amountRead));
						// A -1 partway through a frame is treated as end of stream, like an EOF
						// while reading the length.
						if (thisRead < 0) {
							throw new EOFException();
						}
						amountRead += thisRead;
					}
					
					if (amountRead == messageSize) {
						log.debug("Raw Message fulfilled.");
						handleMessage(new SCTE130MessageHolder(messageBytes));
						// Resetting both counters makes the next pass read a new length.
						amountRead = 0;
						messageSize = 0;
					}
				} catch (SocketException se) {
					// Any read failure ends this listener. After the loop the socket is closed and
					// the listener removes itself, so the active client count drops.
					shutdown();
				} catch (EOFException eofe) {
					log.debug("Socket shutdown detected.");
					shutdown();
				} catch (IOException ioe) {
					log.error("Caught IOException reading input message from client socket stream.", ioe);
					shutdown();
				}
			}
			
			try { this.socket.close(); } catch (IOException ignore) {}
			removeClient(this);
			log.info("ClientSocketListener shutdown complete.");
		}
	}

	/**
	 * A thread reused across tasks, driven by setup and then start. Its run loop checks for a
	 * listener before waiting, so the first task runs even if the notify came before the thread
	 * began waiting.
	 */
	public class MessageWorker extends Thread {
		private ClientSocketListener clientSocketListener = null;
		private SCTE130MessageHolder messageHolder = null;
		private Object alarm = null;
		private boolean started = false;
		private boolean stop = false;

		public MessageWorker() {
			super();
			this.alarm = new Object();
		}
		
		public void setup(ClientSocketListener clientSocketListener, SCTE130MessageHolder messageHolder) {
			this.clientSocketListener = clientSocketListener;
			this.messageHolder = messageHolder;
		}
		
		/**
		 * Only the first call starts the thread; later calls just notify a worker that is already
		 * running.
		 */
		public void start() {
			if (!started) {
				super.start();
				started = true;
			}
			this.wakeOnAlarm();
			log.debug("MessageWorker starts.");
		}
		
		public void shutdown() {
			stop = true;
			this.wakeOnAlarm();
		}
		
		public void run() {
			while (!this.stop) {
				synchronized (this.alarm) {
					if (this.clientSocketListener != null) {
						log.debug("Worker thread starts task.");
						this.runJob();
						log.debug("Worker thread completes task.");
					}
					
					// returnToPool runs while the alarm lock is held. The assigner's wakeOnAlarm
					// for the next task therefore blocks until this wait releases the lock, and
					// its notify cannot be lost.
					try { this.alarm.wait(); log.debug("Message worker wakes on alarm."); } catch (InterruptedException ignore){}
				}
			}
			log.info("Worker thread terminates.");
		}
		private void runJob() {
			try {
				messageHandler.handleMessage(this.clientSocketListener, this.messageHolder);
				// Clearing the listener makes a later wake with no new task, such as one from
				// shutdown, skip runJob.
				this.clientSocketListener = null;
			} catch (RuntimeException re) {
				this.clientSocketListener = null;
				log.error("Message handler failed.", re);
			} finally {
				// Because this is in finally, the worker is back on the idle list whether the
				// handler returned or threw.
				returnToPool(this);
			}
		}
		
		private void wakeOnAlarm() {
			synchronized (this.alarm) {
				this.alarm.notify();
			}
		}
	}
	
	/**
	 * The 250 ms timed wait makes the stop flag be checked again even when no work arrives. A
	 * worker is obtained outside the queue lock, so readers can keep queuing while the assigner
	 * waits for one.
	 */
	public class WorkAssigner implements Runnable {
		private boolean stop = false;
		
		public void shutdown() {
			stop = true;
		}
		
		public void run() {
			ReadyWorkHolder workHolder = null;
			
			while (!this.stop) {
				synchronized(readyWorkQueue) {
					if (readyWorkQueue.size() > 0) {
						workHolder = readyWorkQueue.remove(readyWorkQueue.size()-1);
					} else {
						try { readyWorkQueue.wait(250); } catch (InterruptedException ignore) {}
					}
				}
				
				if (workHolder != null) {
					MessageWorker worker = allocateWorkerThread();
					worker.setup(workHolder.getClientSocketListener(), workHolder.getMessageHolder());
					worker.start();
				}
				// The reset keeps a pass that only waited from handing the previous work out
				// again.
				workHolder = null;
			}
			log.debug("Work assigner shutdown complete.");
		}
	}
}
