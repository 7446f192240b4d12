package com.dormebex.SCTE130.client;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Pool of SCTE130 client connections.
 */
public class SCTE130ConnectionPool {
	/** This variable stores the Log4j logger instance. */
	private final Logger log = Logger.getLogger(SCTE130ConnectionPool.class);
	
	/**
     * Default maximum number of connections to which this class should open.
     */
    public static final int MAX_POOL_SIZE_DEFAULT = 5;
    
	/**
     * This variable stores the maximum number of connections 
     * to which this class should open.
     */
    private int maxPoolSize = MAX_POOL_SIZE_DEFAULT;  
    
    /**
     * Milliseconds. Each new socket client gets this as both its connect timeout and its read
     * timeout.
     */
    private int timeOut = 60000; 
    /**
     * Milliseconds a caller waits per attempt while the pool is full.
     */
    private int threadSleepTime = 500;
    /**
     * Zero makes getConnectionFromPool wait without limit. A positive value caps the attempts,
     * after which null is returned.
     */
    private int retries = 0;    
    /**
     * This variable stores the current SCTE130 listening port.< br>
     */
    private int port;    
    /**
     * This variable stores the current SCTE130 Host IP Address.< br>
     */
    private String host = null;

	/** Stores the call options to associate with this client. */
	private String[] optionArgs               = null;

	/** Stores the destination URL associated with this client. */	
	private String   URL                      = null;
	/**
	 * Chooses the client type in allocateNewClient and is compared ignoring case.
	 */
	private String   transport                      = null;
	/** Stores the Login associated with this client. */
	private String   login                    = null;
	/** Stores the Password associated with this client. */
	private String   password                 = null;
	
	/** Pool of open connections available to be used. */
    List<SCTE130ClientInterface> connectionPool = null;
    
    /** List of all Connections that have been Allocated from the Pool. */
    List<SCTE130ClientInterface> connectionsInUse = null;    

	/**
     * Creates a new instance of SCTE130ConnectionPool.
     *
     * @param args call options for the clients
     * @param URL that the SCTE-130 would be running on.
     * @param type transport type (SOAP, HTTP or SOCKET)
     * @param login login for the clients
     * @param password password for the clients
     */
    public SCTE130ConnectionPool(String[] args, String URL, String type, String login, String password) {
    	    	
    	this.optionArgs = args;
    	this.URL = URL;
    	this.transport = type;
    	this.login = login;
    	this.password = password;
    	

    	// connectionPool holds idle clients and connectionsInUse holds those handed out.
    	// connectionPool is also the lock and wait/notify monitor for both lists.
    	connectionPool = new ArrayList<SCTE130ClientInterface>();
        connectionsInUse = new ArrayList<SCTE130ClientInterface>();
                
    }
    
    /**
     * Creates a new instance of SCTE130ConnectionPool using socket transport.
     *
     * @param host IP Address that the SCTE-130 would be running on.
     * @param port that SCTE-130 would listen on.
     */
    public SCTE130ConnectionPool(String host, int port) {
    	this.host = host;
    	this.port = port;
    	this.transport = "SOCKET";
    	// The socket path in allocateNewClient never inspects this value; it only labels the pool,
    	// for example in log messages.
    	this.URL =  host +":"+port;
    	
    	connectionPool = new ArrayList<SCTE130ClientInterface>();
        connectionsInUse = new ArrayList<SCTE130ClientInterface>();
    }

	
	public Integer getTimeout() {
		return timeOut;
	}

	public void setTimeout(Integer timeout) {
		this.timeOut = timeout;
	}
	
    /*************************************************************************
     *    METHODS TO CONTROL POOL RESOURCES
     *************************************************************************/
    
    public void closeConnectionsAndReleasePool() {
        // Both lists are copied under the lock and disconnected outside it, so slow closes do not
        // block other threads using the pool.
        List<SCTE130ClientInterface> clientList = null;
        synchronized(connectionPool) {
        	clientList = new ArrayList<SCTE130ClientInterface>(connectionPool);
        	clientList.addAll(connectionsInUse);
        }
        
        for (int indx = 0; indx < clientList.size(); indx++) {
        	SCTE130ClientInterface client = clientList.get(indx);
	
        	// Close the client class.
        	client.disconnect();
        }
        
        // Clear the connections and the pool.
        synchronized(connectionPool) {
        	connectionPool.clear();
        	connectionsInUse.clear();
        }
        log.info("Connections closed and Connection Pool cleared.");
    }
    
    private SCTE130ClientInterface allocateSOAPClient() {
    	return new SCTE130Client(getOptionArgs() , getURL(), getLogin(), getPassword());
    }
    
    private SCTE130ClientInterface allocateHTTPClient() {
    	return new SCTE130HTTPClient(getURL(), getLogin(), getPassword());
    }
    
    private SCTE130ClientInterface allocateSOCKETClient() throws IOException {
    	SCTE130SocketClient client = new SCTE130SocketClient(getHost(),getPort());
    	client.setTimeout(this.timeOut);
		client.connect();
		return client;
    }
    /**
     * An explicit transport wins. Otherwise the URL is searched for an endpoint name, and SOAP is
     * the fallback.
     */
    private SCTE130ClientInterface allocateNewClient() throws IOException {
    	if (transport.equalsIgnoreCase("SOAP"))
    		return allocateSOAPClient();
    	else if (transport.equalsIgnoreCase("HTTP"))
    		return allocateHTTPClient();
    	else if (transport.equalsIgnoreCase("SOCKET"))
    		return allocateSOCKETClient();
    	else if (this.getURL().contains("SOAPServiceEndpoint"))
    		return allocateSOAPClient();
    	else if (this.getURL().contains("HTTPServiceEndpoint"))
    		return allocateHTTPClient();
    	else
    		return allocateSOAPClient();
    }
    
    /**
     * Reuses the oldest idle client; otherwise creates one while fewer than maxPoolSize are in
     * use; otherwise waits and tries again. With 3 retries and 500 ms sleeps, a caller gets null
     * after roughly 1.5 s at most.
     */
    public SCTE130ClientInterface getConnectionFromPool() throws IOException {
    	SCTE130ClientInterface client = null;
    	int counter = 0;
    	while ( (retries ==0  || counter<retries)) {
    		counter++;
	    	synchronized(connectionPool) {
	    		if (connectionPool.size() > 0)
	    			client = connectionPool.remove(0);
	    		else {
	    			// Same as in-use >= maxPoolSize. Idle clients are not counted here because any
	    			// present were taken above.
	    			if (connectionsInUse.size() > getMaxPoolSize()-1) {
	    				// The pool has reached its limit. Wait for a slot to free up.
	    				try {
		    				log.debug("Thread waits. Connection pool currently contains no resources.");
		    				// wait releases the lock meanwhile. Both an early notify and a timeout
		    				// lead to another attempt.
		    				connectionPool.wait(threadSleepTime);
	    				} catch (InterruptedException e) {
	    					// Restores the interrupt flag so callers further up still see it.
	    					Thread.currentThread().interrupt();
	    					throw new InterruptedIOException("Interrupted while waiting for a pooled connection.");
	    				}
	    				if (counter==retries)
	    					log.warn("Connection pool is currently exhausted for address: " +this.getURL());
	    				continue;
	    			}
	    			else {
	    				// Create new connection.
    					client = allocateNewClient();
	    			}
	    		}
	    		// Every client handed out is tracked here until it is returned or removed.
	    		connectionsInUse.add(client);
	    		break;
	    	}
    	}
    	return client;
    }
    
    /**
     * A single notify is enough because exactly one client was added.
     */
    public void returnConnectionToPool(SCTE130ClientInterface client) {
    	synchronized(connectionPool) {
    		connectionPool.add(client);
    		connectionsInUse.remove(client);
    		// Let another thread know that a connection is available.
    		connectionPool.notify();
    	}
    }
    
    /**
     * Drops the client from tracking without pooling or disconnecting it. The freed slot lets a
     * waiting caller create a new client.
     */
    public void removeConnectionFromPool(SCTE130ClientInterface client){
    	synchronized(connectionPool) {
    		connectionsInUse.remove(client);
    		// Let another thread know that a connection is available.
    		connectionPool.notify();
    	}
    }
    
    /**
     * Used to determine the max connections setting for this class.
     * @return Int
     */
    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    /**
     * Used to set the max connections setting for this class.
     * @param maxConnections
     */
    public void setMaxPoolSize(int maxConnections) {
        this.maxPoolSize = maxConnections;
    }

    /**
     * @return The host.
     */
    public String getHost() {
        return this.host;
    }
    
    public String getLogin() {
		return login;
	}
	
	public String[] getOptionArgs() {
		return optionArgs;
	}
	
	public String getPassword() {
		return password;
	}

	/**
     * @return The port.
     */
    public int getPort() {
        return this.port;
    }
    
    public String getURL() {
		return URL;
	}

	public int getThreadSleepTime() {
		return threadSleepTime;
	}

	public void setThreadSleepTime(int threadSleepTime) {
		this.threadSleepTime = threadSleepTime;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}
}
