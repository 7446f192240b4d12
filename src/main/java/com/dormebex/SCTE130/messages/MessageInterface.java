/*
 * Contract for messages that build their own SOAP element.
 */
package com.dormebex.SCTE130.messages;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public interface MessageInterface {
	public SOAPElement getSOAPElement() throws SOAPException;
	
	/**
	 * This overloads rather than overrides Object.equals, so hash-based collections still use
	 * equals(Object).
	 */
	public boolean equals(MessageInterface msg);
}
