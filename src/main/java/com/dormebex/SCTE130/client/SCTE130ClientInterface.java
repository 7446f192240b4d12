/*
 * Declares the contract for sending an SCTE130 SOAP element: invoke returns the reply as a DOM
 * Element, invokeOneWay returns nothing, and a timeout is read or set as an Integer.
 */
package com.dormebex.SCTE130.client;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

/**
 * Common interface of the SCTE130 clients (SOAP, HTTP and socket transports).
 */

public interface SCTE130ClientInterface {
	 public Element invoke(SOAPElement element) throws RemoteException, MalformedURLException, ServiceException, Exception; 
	 public void invokeOneWay(SOAPElement element) throws RemoteException, MalformedURLException, ServiceException, Exception; 
	 public void disconnect();
	 public Integer getTimeout();
	 public void setTimeout(Integer timeout);
}
