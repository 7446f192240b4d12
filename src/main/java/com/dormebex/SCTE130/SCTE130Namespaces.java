package com.dormebex.SCTE130;

import java.util.HashMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

/**
 * The namespaces of the SCTE-130 messages: core (130-2), adm (130-3), cis (130-4)
 * and adi (the ADI 1.1 metadata carried in the messages). Class is a singleton.
 */
public class SCTE130Namespaces {
	private static SCTE130Namespaces instance = null;

	private HashMap<String, String> uris = new HashMap<String, String>();

	/**
	 * Static method used to get the instance of the namespace class.
	 */
	public static synchronized SCTE130Namespaces getInstance() {
		if (instance == null) {
			instance = new SCTE130Namespaces();
		}
		return instance;
	}

	private SCTE130Namespaces() {
		uris.put("core", "http://www.scte.org/schemas/130-2/2008/core");
		uris.put("adm", "http://www.scte.org/schemas/130-3/2008/adm");
		uris.put("cis", "http://www.scte.org/schemas/130-4/2008/cis");
		uris.put("adi", "http://www.scte.org/schemas/130/adi");
	}

	/**
	 * Returns the URI of the named namespace, or null when the name is unknown.
	 */
	public String getURIForName(String name) {
		return uris.get(name);
	}

	/**
	 * Declares the named namespace on the element.
	 */
	public void populateNamespace(SOAPElement element, String name) throws SOAPException {
		element.addNamespaceDeclaration(name, getURIForName(name));
	}
}
