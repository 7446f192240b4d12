package com.dormebex.SCTE130.client;

import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPElement;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.w3c.dom.Element;

/**
 * SCTE130 client that posts requests over HTTP. <br>
 * 
 */
public class SCTE130HTTPClient implements SCTE130ClientInterface {
	/** Stores the result code of the last HTTP call. */
	private int resultCode;

	/** Stores the destination URL associated with this client. */
	private String destinationURL = null;
	/** Stores the Login associated with this client. */
	private String login = null;
	/** Stores the Password associated with this client. */
	private String password = null;
	/**
	 * Created on the first invoke and kept. Its timeout and credentials are fixed at that point,
	 * so later setTimeout or setLoginPassword calls do not reach it.
	 */
	private HttpClient httpClient = null;
	/**
	 * Socket read timeout in milliseconds; 0 means no timeout.
	 */
	private Integer timeout           		= 0;



	public SCTE130HTTPClient(){
		super();
	}
	
	/**
     * Create single requests instance of the SCTE130HTTPClient class.
     * 
     * @param destURL
     *            Contains the destination URL for this interface, e.g.
     *            "http://localhost/something.cgi"
     */
	public SCTE130HTTPClient(String destURL, String login, String password) {
		super();
		setDestinationURL(destURL);
		setLoginPassword(login, password);
	}

	/**
	 * Closes every connection idle for 0 ms or more, which is all idle ones. The client itself is
	 * kept for reuse.
	 */
	public void disconnect(){
		if (httpClient != null) {
			httpClient.getHttpConnectionManager().closeIdleConnections(0L);
		}
	}
	/**
	 * Retrieve the status code from the most recent HTTP POST call.
	 * 
	 * @return An int contain the result code from the HTTP call
	 */
	public int getLastResultCode() {
		return resultCode;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}


	public String getDestinationURL() {
		return destinationURL;
	}

	public void setDestinationURL(String destinationURL) {
		this.destinationURL = destinationURL;
	}

	/**
	 * Set the login / password to use with basic authentication.
	 * 
	 * @param username
	 *            A String containing the username
	 * @param password
	 *            A String containing the password
	 */
	public void setLoginPassword(String username, String password) {
		login = username;
		this.password = password;
	}


	/**
	 * Invokes a request on the server and receives a response object.
	 * 
	 * @param element
	 *            Represents a <code>SOAPElement</code> object containing the
	 *            request to be posted.
	 * @return Returns an <code>Element</code> parsed from the response body,
	 *         or null if there is no response body.
	 */
	public Element invoke(SOAPElement element)
			throws RemoteException, MalformedURLException, ServiceException,
			Exception {

	    PostMethod postMethod = new PostMethod(getDestinationURL());
	    RequestEntity entity = new ByteArrayRequestEntity(SCTE130Utils.SOAPElementToByteArray(element));
	    
	    postMethod.setRequestEntity(entity);
    	if(httpClient == null){
    		httpClient = new HttpClient();

    		if (timeout != null) {
    			httpClient.getHttpConnectionManager().getParams().setSoTimeout(timeout);
    		}
	    	if (getLogin() != null && getPassword() != null) {
	            URL url = new URL(destinationURL);
				// A URL without an explicit port gives -1, which AuthScope treats as any port.
				AuthScope authScope = new AuthScope(url.getHost(), url.getPort());
				UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(getLogin(), getPassword());
				httpClient.getState().setCredentials(authScope, credentials);
				postMethod.setDoAuthentication(true);
			}
    	}
    	

    	try {
			// The status is recorded before the body is read, so bodies of error responses are
			// still parsed.
			resultCode = httpClient.executeMethod(postMethod);
	    	byte[] response = postMethod.getResponseBody();
	    	if(response == null) return null;
		    return SCTE130Utils.getElementFromByteArray(response);
    	}
    	finally {
    		// Releasing in finally lets the connection manager reuse the connection even when
    		// execution or parsing throws.
    		postMethod.releaseConnection();
    	}
    	

	}

	/**
     * One way requests are not supported over HTTP.
     * 
     * @param element
     *            Represents a <code>SOAPElement</code> object containing the
     *            request.
     * @throws ServiceException always
     */
	public void invokeOneWay(SOAPElement element)
			throws RemoteException, MalformedURLException, ServiceException,
			Exception {


    	// Always fails, since this transport only supports request and response.
    	throw new ServiceException("InvokeOneWay Notimplemented.");

	}
	
	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}


}
