package com.dormebex.SCTE130;

import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Allocates the SCTE-130 message object of an element of one namespace: the class named
 * by the element's local name in the namespace's messages package, built through its
 * Element constructor. The factory of no namespace reads the message out of the Body
 * of a SOAP Envelope.
 */
public class SCTE130MessageFactory {
	private String namespaceName = null;

	/**
	 * @param namespaceName core, adm, cis or adi; null for the SOAP envelope.
	 */
	public SCTE130MessageFactory(String namespaceName) {
		this.namespaceName = namespaceName;
	}

	/**
	 * Allocates the message object of the element.
	 *
	 * @return the message, or null when the element is no SCTE-130 message.
	 */
	public Object allocateSCTE130Message(Element element) throws Exception {
		String name = SCTE130Utils.removeNamespace(element.getTagName());
		if (namespaceName == null) {
			if (!name.equals("Envelope") && !name.equals("Body")) {
				return null;
			}
			Element child = firstChildElement(element, name.equals("Envelope") ? "Body" : null);
			return child == null ? null : SCTE130MessageFactoryLocator.getMessageFactory(child).allocateSCTE130Message(child);
		}

		try {
			Class<?> messageClass = Class.forName("com.dormebex.SCTE130.messages." + namespaceName + "." + name);
			return messageClass.getConstructor(Element.class).newInstance(element);
		} catch (ClassNotFoundException cnfe) {
			return null;
		} catch (NoSuchMethodException nsme) {
			return null;
		} catch (InvocationTargetException ite) {
			if (ite.getCause() instanceof Exception) {
				throw (Exception)ite.getCause();
			}
			throw ite;
		}
	}

	/**
	 * Returns the first child element, or the first one of the given local name.
	 */
	private Element firstChildElement(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(SCTE130Utils.removeNamespace(((Element)node).getTagName())))) {
				return (Element)node;
			}
		}
		return null;
	}
}
