package com.dormebex.SCTE130;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Finds the message factory of an element's namespace: from its namespace URI when it is
 * set, else from the prefix of its tag (elements parsed without namespace awareness).
 */
public class SCTE130MessageFactoryLocator {
	private static final SCTE130MessageFactory envelopeFactory = new SCTE130MessageFactory(null);

	private static HashMap<String, SCTE130MessageFactory> factories = new HashMap<String, SCTE130MessageFactory>();

	static {
		factories.put("core", new SCTE130MessageFactory("core"));
		factories.put("adm", new SCTE130MessageFactory("adm"));
		factories.put("cis", new SCTE130MessageFactory("cis"));
		factories.put("adi", SCTE130ADIMessageFactory.getInstance());
	}

	/**
	 * Returns the factory of the element's namespace; an element of any other namespace
	 * gets the factory that reads a SOAP Envelope.
	 */
	public static SCTE130MessageFactory getMessageFactory(Element element) {
		String uri = element.getNamespaceURI();
		String tagName = element.getTagName();
		String name = null;
		if (uri != null) {
			for (String namespaceName : factories.keySet()) {
				if (uri.equals(SCTE130Namespaces.getInstance().getURIForName(namespaceName))) {
					name = namespaceName;
				}
			}
		} else if (tagName.indexOf(':') != -1) {
			name = tagName.substring(0, tagName.indexOf(':'));
		}

		SCTE130MessageFactory factory = (name == null) ? null : factories.get(name);
		return (factory == null) ? envelopeFactory : factory;
	}
}
