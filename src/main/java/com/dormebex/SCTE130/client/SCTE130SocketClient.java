/*
 * Sends SOAP elements to a remote peer over one TCP socket, framing each message as a four-byte
 * big-endian length followed by that many bytes. connect must run before any send, because it
 * opens the socket and wraps its streams. invoke serializes the element, and sendMessageTwoWay
 * writes the frame and reads the reply frame through readLengthPrefixedMessage. The reply bytes
 * are then parsed back into an Element. invokeOneWay only writes, and getOneWayResponse can read a
 * later reply frame.
 */
package com.dormebex.SCTE130.client;

import com.dormebex.SCTE130.utils.SCTE130MessageHolder;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.xml.soap.SOAPElement;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * SCTE130 client that exchanges length-prefixed messages over a TCP socket. <br>
 * 
 */
public class SCTE130SocketClient implements SCTE130ClientInterface{

	/** This variable stores the Log4j logger instance. */
	private final Logger log = Logger.getLogger(SCTE130SocketClient.class);
	
	/**
     * This variable stores the current SCTE130 Host IP Address.< br>
     */
    private String host = null;
    /**
     * This variable stores the current SCTE130 listening port.< br>
     */
    private int port;
    
    /**
     * Milliseconds, used both as the connect timeout and as the read timeout; the default is 60
     * seconds.
     */
    private int timeOut = 60000; 
    
    /** This variable stores the Socket Output stream. */
    private DataOutputStream dOutputStream = null;
    
    /** This variable stores the Socket Input stream. */
    private DataInputStream dInputStream = null; 
    
    /** This variable stores the Socket. */
    private Socket socket = null;
    
    public SCTE130SocketClient() {}
    
    public SCTE130SocketClient(String host, int port) {
		this.host = host;
		this.port = port;
	}
    
    /**
     * True once connect has created the socket, even if the peer has closed it since; a failed
     * connect or disconnect makes it false again.
     */
    public boolean isConnected() {
        return socket != null;
    }
    
    public Socket getSocket() {
        return socket;
    }
    
    public void setHost(String host){
    	this.host = host;
    }
    public void setPort(int port){
    	this.port = port;
    }
    public String getHost(){
    	return this.host;
    }
    public int getPort(){
    	return this.port;
    }
   public void connect() throws UnknownHostException, IOException {
	   
	   try {	
			
       	
           	socket = new Socket();
           	// Applies the stored value as the read timeout on the new, still unconnected socket,
           	// so later reads cannot block longer than it.
           	setTimeout(timeOut);
           	// Binding to null picks an ephemeral local port and address.
           	socket.bind(null);
           	socket.connect(new InetSocketAddress(host, port),timeOut); 

           	socket.setKeepAlive(true);
            
           
			dOutputStream = new DataOutputStream(socket.getOutputStream());
			dInputStream = new DataInputStream(socket.getInputStream());
			
			log.debug("Successfully connected to remote SCTE130 socket interface.");		
			
		} catch (IOException e) {
            // Clean up the socket as a safe measure.
			try { socket.close(); } catch (IOException ignore) {}
			// Nulling the field keeps isConnected false after a failed attempt; the exception
			// still reaches the caller.
			socket = null;
            log.error("Failed to create and connect socket!", e);
            throw e;
		} 		  
   }
   
   public void disconnect(){
	   try{
		   socket.close();
	   }catch(Exception ignore){}
	   // The stream fields still refer to the closed socket, so connect must run again before
	   // another send.
	   socket = null;
   }
   
	public Integer getTimeout() {
		return timeOut;
	}

	/**
	 * Stores the value for the next connect and applies it at once as the read timeout if a socket
	 * exists; a SocketException is only logged.
	 */
	public void setTimeout(Integer timeout) {
		this.timeOut = timeout;
		if(socket != null) {
			try {
				socket.setSoTimeout(timeOut);
			}
			catch (SocketException se) {
				log.error("Caught SocketException attempting to set Socket Timeout value.", se);
			}
		}
	}
	
	 public Element invoke(SOAPElement element) throws IOException, ClassNotFoundException, Exception {
		byte[] message = SCTE130Utils.SOAPElementToByteArray(element);
		SCTE130MessageHolder returnMsg = this.sendMessageTwoWay(new SCTE130MessageHolder(message));
		return SCTE130Utils.getElementFromByteArray(returnMsg.getMessage());		
	 }
	 
	 public SCTE130MessageHolder getOneWayResponse() throws IOException {
		 return new SCTE130MessageHolder(readLengthPrefixedMessage());
	 }

	 private byte[] readLengthPrefixedMessage() throws IOException {
		 // A negative length rejects the frame before any buffer is allocated.
		 int amountToRead = dInputStream.readInt();
		 if (amountToRead < 0) {
			 throw new IOException("Invalid message length received: " + amountToRead);
		 }
		 byte[] chunk = new byte[8192];
		 // The initial buffer is capped at 8192 bytes, so a large claimed length allocates nothing
		 // up front; for a length of 20000, reads ask for at most 8192, 8192, then 3616 bytes.
		 ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(amountToRead, chunk.length));
		 int amountRead = 0;
		 while (amountRead < amountToRead) {
			 int bytesRead = dInputStream.read(chunk, 0, Math.min(chunk.length, amountToRead - amountRead));
			 // End of stream before the declared count is reached means the frame was truncated.
			 if (bytesRead < 0) {
				 throw new EOFException();
			 }
			 out.write(chunk, 0, bytesRead);
			 amountRead += bytesRead;
		 }
		 return out.toByteArray();
	 }
	 
	 public void invokeOneWay(SOAPElement element) throws IOException, ClassNotFoundException, Exception {
			sendMessageOneWay(new SCTE130MessageHolder(SCTE130Utils.SOAPElementToByteArray(element)));	
	}
		
	/**
	 * 
	 * Sends the message, prefixed by its length, over the socket and reads
	 * the length-prefixed reply. Any unread input is skipped before sending.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException 
	 */

	public SCTE130MessageHolder sendMessageTwoWay(SCTE130MessageHolder message)
			throws IOException, ClassNotFoundException, Exception {
		
		 // Drops bytes already waiting, such as an unread one-way reply, so the next frame read
		 // belongs to this request; a reply still in transit is not seen by available.
		 if ( dInputStream.available() > 0 ) {
			 dInputStream.skip(dInputStream.available());
		}

		dOutputStream.writeInt(message.getMessage().length);
		dOutputStream.write(message.getMessage());
		dOutputStream.flush();
		return new SCTE130MessageHolder(readLengthPrefixedMessage());
	}

	public void sendMessageOneWay(SCTE130MessageHolder message) throws IOException {

		// Writes the same frame as the two-way path but reads nothing, so any reply stays queued
		// until getOneWayResponse or the next two-way send.
		dOutputStream.writeInt(message.getMessage().length);
		dOutputStream.write(message.getMessage());
		dOutputStream.flush();

	}
	

  
}
