package com.dormebex.SCTE130.client;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.jboss.util.Base64;
import org.w3c.dom.Element;

/**
 * SOAP transport built on SAAJ. One SOAPConnection is made on the first call and reused until
 * disconnect clears it. Nothing here is synchronized, so an instance should serve one thread at a
 * time.
 */
public class SCTE130Client implements SCTE130ClientInterface{
	/** Stores the call options to associate with this client. */
	private String[] optionArgs               = null;

	/** Stores the destination URL associated with this client. */	
	private String   URL                      = null;
	/** Stores the Login associated with this client. */
	private String   login                    = null;
	/** Stores the Password associated with this client. */
	private String   password                 = null;
	private Integer timeout           		= 0;
	private SOAPConnectionFactory conFactory 	= null;

	/**
	 * Created lazily by invoke or invokeAndDiscardResponse and shared by both.
	 */
	private SOAPConnection con 				 	= null;

	public SCTE130Client() {
		super();
	}
	
	public SCTE130Client(String[] args, String destURL, String login, String password) {
		super();
		setCallOptions(args);
		setDestinationURL(destURL);
		setLoginPassword(login, password);
	}
	
	/**
	 * Closes the shared connection and clears it so the next call opens a new one. Failures from
	 * close are ignored.
	 */
	public void disconnect(){
		if(con !=null){
			try{
				con.close();
				con = null;
			}catch(Exception ignore){}
		}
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
	
	public String getDestinationURL() {
		return URL;
	}
	
	public void setCallOptions(String[] args) {
		optionArgs = args;
	}
	public void setDestinationURL(String URL) {
		this.URL = URL;
	}
	
	public void setLoginPassword(String login, String password) {
		this.login = login;
		this.password = password;
	}
	
	public void addAttachment(File attachment) {
	}
   	/**
      * Invokes a method on the SOAP server represented by this 
      * SOAP binding. Returns an Element object, allowing the caller to retrieve
      * an XML DOM Element object, containing the result of the method call.
      * @param element Represents a <code>SOAPElement</code> object
      * containing the SOAP operation that should be invoked. The client must
      * construct this object for themselves and set the method to be invoked
      * and parameters for that method. This parameter cannot be null and must
      * represent a valid SOAP operation.
      * @return <code>Element</code> representing the XML response
      * resulting from the method call. Null is returned if the SOAP body of
      * the response cannot be read.
      * @throws RemoteException
      * Thrown if an error is associated with the SOAP call being invoked. This
      * exception will normally be thrown if some kind of fault is received in
      * handling the SOAP invocation. Faults can occur on either the client or
      * server side, so this exception class may be used to reflect errors
      * associated with the SOAP client organization, calling policy, login, or
      * other problems associated with the client's invocation of the SOAP call.
      * @throws MalformedURLException
      * Thrown if the destination URL associated with the Service object is
      * invalid and cannot be contacted by a network call.
      * @throws ServiceException
      * Presently, this exception will not be thrown by any code contained in
      * the invoke method. This exception class is contained within the
      * interface definition.
      * @throws Exception 
      * Thrown if any other unknown exception occurs which is not encapsulated
      * into the range of standard exceptions listed above.
      */
	public Element invoke(SOAPElement element) throws RemoteException, MalformedURLException, ServiceException, Exception {
		
		// SOAPElement to SOAPMessage body
		MessageFactory mf = MessageFactory.newInstance();
		// A fresh message is built for every call, and the caller's element becomes the only child
		// of the body.
		SOAPMessage reqMsg = mf.createMessage();
		reqMsg.getSOAPBody().addChildElement(element);
		// SOAP 1.1 expects a SOAPAction header. The quoted empty string means the request URI
		// alone identifies the intent.
		reqMsg.getMimeHeaders().addHeader("SOAPAction", "\"\"");
		
		//add login and password to the Authorization header
		if ( ( getLogin() !=null ) && ( getLogin().length() > 0 ) ) {
			// Basic authentication is Base64 of "login:password"; for example, login "a" and
			// password "b" give "YTpi". A null or empty login sends no header. A null password is
			// appended as the text "null", and getBytes uses the platform default charset.
			StringBuffer buffer = new StringBuffer();
			buffer.append(getLogin());
			buffer.append(":");
			buffer.append(getPassword());
			String encoded = Base64.encodeBytes(buffer.toString().getBytes());
		
	    	String authString = "Basic " + encoded;
	    	reqMsg.getMimeHeaders().addHeader("Authorization", authString);
	
		}

		//make the call through the SOAP Connection
	    if(con==null){
	    	// The factory and connection are made only when none exists. Login, password and URL
	    	// are read again on every call, but the connection carries over between calls.
	    	conFactory     = SOAPConnectionFactory.newInstance();
	    	con         = conFactory.createConnection();
	    }

	    // The URL is parsed on every call, so a null or malformed destination throws
	    // MalformedURLException here, after the connection already exists.
	    SOAPMessage resMsg = con.call(reqMsg, new URL(URL));                
    
	    // Message body to SOAPElement
	    try{
	    	// Returns the parent of the body, which is the whole envelope, not the body or its
	    	// first child. Callers must navigate down themselves.
	    	return resMsg.getSOAPBody().getParentElement();
	    } catch (SOAPException e) {
	    	// Only a failure to read the body becomes null; errors from call itself propagate.
	    	return null;
	    }
    
	}
    
	/**
      * Invokes a one way method on the SOAP server represented by this
      * SOAP binding.
      * @param element Represents a <code>SOAPElement</code> object
      * containing the SOAP operation that should be invoked. The client must
      * construct this object for themselves and set the method to be invoked
      * and parameters for that method. This parameter cannot be null and must
      * represent a valid SOAP operation.
      * @throws RemoteException
      * Thrown if an error is associated with the SOAP call being invoked. This
      * exception will normally be thrown if some kind of fault is received in
      * handling the SOAP invocation. Faults can occur on either the client or
      * server side, so this exception class may be used to reflect errors
      * associated with the SOAP client organization, calling policy, login, or
      * other problems associated with the client's invocation of the SOAP call.
      * @throws MalformedURLException
      * Thrown if the destination URL associated with the Service object is
      * invalid and cannot be contacted by a network call.
      * @throws ServiceException
      * Presently, this exception will not be thrown by any code contained in
      * the invoke method. This exception class is contained within the
      * interface definition.
      * @throws Exception 
      * Thrown if any other unknown exception occurs which is not encapsulated
      * into the range of standard exceptions listed above.
      */
      public void invokeOneWay(SOAPElement element) throws RemoteException, MalformedURLException, ServiceException, Exception {
    	  //just do same as invoke but ignore output
      	this.invokeAndDiscardResponse(element);
  }
  
	/**
    * Invokes a method on the SOAP server represented by this
    * SOAP binding and discards the response.
    * @param element Represents a <code>SOAPElement</code> object
    * containing the SOAP operation that should be invoked. The client must
    * construct this object for themselves and set the method to be invoked
    * and parameters for that method. This parameter cannot be null and must
    * represent a valid SOAP operation.
    * @throws RemoteException
    * Thrown if an error is associated with the SOAP call being invoked. This
    * exception will normally be thrown if some kind of fault is received in
    * handling the SOAP invocation. Faults can occur on either the client or
    * server side, so this exception class may be used to reflect errors
    * associated with the SOAP client organization, calling policy, login, or
    * other problems associated with the client's invocation of the SOAP call.
    * @throws MalformedURLException
    * Thrown if the destination URL associated with the Service object is
    * invalid and cannot be contacted by a network call.
    * @throws ServiceException
    * Presently, this exception will not be thrown by any code contained in
    * the invoke method. This exception class is contained within the
    * interface definition.
    * @throws Exception 
    * Thrown if any other unknown exception occurs which is not encapsulated
    * into the range of standard exceptions listed above.
    */
    public void invokeAndDiscardResponse(SOAPElement element) throws RemoteException, MalformedURLException, ServiceException, Exception {
		
		// SOAPElement to SOAPMessage body
		MessageFactory mf = MessageFactory.newInstance();
		// Same request construction as invoke. Changes to headers or authentication have to be
		// made in both methods.
		SOAPMessage reqMsg = mf.createMessage();
		reqMsg.getSOAPBody().addChildElement(element);
		reqMsg.getMimeHeaders().addHeader("SOAPAction", "\"\"");
		
		//add login and password to the Authorization header
		if ( ( getLogin() !=null ) && ( getLogin().length() > 0 ) ) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(getLogin());
			buffer.append(":");
			buffer.append(getPassword());
			String encoded = Base64.encodeBytes(buffer.toString().getBytes());
		
	    	String authString = "Basic " + encoded;
	    	reqMsg.getMimeHeaders().addHeader("Authorization", authString);
	
		}

		//make the call through the SOAP Connection
	    if(con==null){
	    	conFactory     = SOAPConnectionFactory.newInstance();
	    	con          = conFactory.createConnection();
	    }

	    // call is synchronous, so invokeOneWay also waits for the full response before it is
	    // dropped.
	    con.call(reqMsg, new URL(URL));   
 
    
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

}
