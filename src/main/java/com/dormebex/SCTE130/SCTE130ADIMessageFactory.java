package com.dormebex.SCTE130;

import com.dormebex.SCTE130.messages.adi.ADI_11;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Message factory of the adi namespace, which also reads raw CableLabs ADI 1.1 documents.
 * Class is a singleton.
 */
public class SCTE130ADIMessageFactory extends SCTE130MessageFactory {
	private static SCTE130ADIMessageFactory instance = null;

	/**
	 * Static method used to get the instance of the ADI factory.
	 */
	public static synchronized SCTE130ADIMessageFactory getInstance() {
		// The check sits inside the synchronized method, so concurrent first calls still create
		// only one instance.
		if (instance == null) {
			instance = new SCTE130ADIMessageFactory();
		}
		return instance;
	}

	private SCTE130ADIMessageFactory() {
		super("adi");
	}

	/**
	 * Parses a raw ADI 1.1 document (root element ADI, no namespace). Its DOCTYPE, if any,
	 * is not fetched, nor are the external entities it declares.
	 *
	 * @param document the bytes of the document.
	 * @param adiNamespace when true, every element is moved into the adi namespace and the root
	 *                     renamed ADI_11, so that the message factory allocates the ADI_11 message
	 *                     from it; when false the document element is returned as parsed.
	 * @return the document element.
	 */
	public Element parseRawADIDocument(byte[] document, boolean adiNamespace) throws Exception {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// These features stop the parser from fetching the DTD named by the DOCTYPE and from
		// expanding the external entities it declares. setFeature throws
		// ParserConfigurationException on a parser that does not support one of them.
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The factory is left non-namespace-aware, so parsed elements carry no namespace and
		// getTagName gives the plain name that moveToNamespace prefixes.
		Document doc = builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(document));
		Element root = doc.getDocumentElement();
		if (!adiNamespace) {
			return root;
		}

		String uri = SCTE130Namespaces.getInstance().getURIForName("adi");
		root = moveToNamespace(doc, root, uri);
		root = (Element)doc.renameNode(root, uri, "adi:" + ADI_11.ELE_ADI);
		// Declares the adi prefix on the root so the serialized document binds every adi: name.
		root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:adi", uri);
		return root;
	}

	/**
	 * Moves the element and the elements below it into the namespace.
	 */
	private Element moveToNamespace(Document doc, Element element, String uri) {
		// renameNode may replace the node instead of renaming it in place, so the returned node is
		// the one kept.
		Element moved = (Element)doc.renameNode(element, uri, "adi:" + element.getTagName());
		Node node = moved.getFirstChild();
		while (node != null) {
			// The sibling is taken before recursing, because renaming the child may replace it in
			// the chain.
			Node next = node.getNextSibling();
			if (node instanceof Element) {
				moveToNamespace(doc, (Element)node, uri);
			}
			node = next;
		}
		return moved;
	}
}
