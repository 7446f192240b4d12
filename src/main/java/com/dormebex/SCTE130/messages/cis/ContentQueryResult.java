/*
 * Models a CIS ContentQueryResult message, built either by parsing a DOM element or from field
 * values, and turned back into a SOAP element. The Element constructor reads the resultSetSize and
 * contentQueryRef attributes. It then hands each child element to a factory located for that child
 * and keeps any basic or advanced result list returned. getSOAPElement writes the same attributes
 * and both lists, and equals compares all four fields, so a parsed message can be checked against
 * a built one.
 */
package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements functionality for the CIS ContentQueryResult element
 * 
 */

public class ContentQueryResult implements MessageInterface {

	/**
	 * Stays 0 when built with the no-argument constructor or parsed from an element whose
	 * resultSetSize attribute is absent or empty.
	 */
	private int resultSetSize;
	private String contentQueryRef = null;
	private BasicQueryResultList basicQueryResultList = null;
	private AdvancedQueryResultList advancedQueryResultList = null;

	// element defined in schema
	public static final String ELE_CONTENT_QUERY_RESULT = "ContentQueryResult";

	// attributes defined in schema
	private static final String ATTR_QUERY_ID = "contentQueryRef";
	private static final String ATTR_RESULT_SET_SIZE = "resultSetSize";

	public ContentQueryResult(Element element) throws Exception {

		String remoteResultSetSize = element.getAttribute(ContentQueryResult.ATTR_RESULT_SET_SIZE);
		if ((remoteResultSetSize != null) && (remoteResultSetSize.length() > 0)) {
			// parseInt throws NumberFormatException for non-numeric text such as "ten", which
			// escapes the constructor; "12" gives 12.
			resultSetSize = Integer.parseInt(remoteResultSetSize);
		}

		// By DOM rules a missing attribute comes back as an empty string, not null, so a parsed
		// result never holds a null reference here.
		contentQueryRef = element.getAttribute(ContentQueryResult.ATTR_QUERY_ID);

		// use a recursive factory to process any child elements
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			// Text and comment nodes between children are skipped; only elements are passed to the
			// factory.
			if (node instanceof Element) {
				Element child = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				Object obj = factory.allocateSCTE130Message(child);

				// The two checks are independent, so one message can hold both lists; a repeated
				// list of the same kind overwrites the earlier one, and any other object type is
				// dropped.
				if (obj instanceof BasicQueryResultList) {
					basicQueryResultList = (BasicQueryResultList) obj;
				}
				if (obj instanceof AdvancedQueryResultList) {
					advancedQueryResultList = (AdvancedQueryResultList) obj;
				}
			}
		}
	}

	public ContentQueryResult() {

	}

	/**
	 * The advanced list stays null for a result built this way.
	 */
	public ContentQueryResult(String contentQueryRef, int resultSetSize, BasicQueryResultList basicQueryResultList) {
		this.contentQueryRef = contentQueryRef;
		this.resultSetSize = resultSetSize;
		this.basicQueryResultList = basicQueryResultList;
	}

	/**
	 * The basic list stays null for a result built this way.
	 */
	public ContentQueryResult(String contentQueryRef, int resultSetSize, AdvancedQueryResultList advancedQueryResultList) {
		this.contentQueryRef = contentQueryRef;
		this.resultSetSize = resultSetSize;
		this.advancedQueryResultList = advancedQueryResultList;
	}

	public boolean equals(MessageInterface obj) {
		// Throws ClassCastException when given a MessageInterface of another type.
		ContentQueryResult other = (ContentQueryResult) obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Checks run in a fixed order and return at the first mismatch, logging which field
		// differed.
		if (getResultSetSize() != other.getResultSetSize()) {
			dUtils.devLog("ContentQueryResult equality check failed. ResultSetSizes don't match.");
			return false;
		}
		if (!SCTE130Utils.stringsEqual(getContentQueryRef(), other.getContentQueryRef())) {
			dUtils.devLog("ContentQueryResult equality check failed. ContentQuery Ids don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getBasicQueryResultList(), other.getBasicQueryResultList())) {
			dUtils.devLog("ContentQueryResult equality check failed. BasicQueryResults don't match.");
			return false;
		}

		if (!SCTE130Utils.objectsEqual(getAdvancedQueryResultList(), other.getAdvancedQueryResultList())) {
			dUtils.devLog("ContentQueryResult equality check failed. AdvancedQueryResultList don't match.");
			return false;
		}

		return true;
	}

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement contentQueryResult = factory.createElement(ContentQueryResult.ELE_CONTENT_QUERY_RESULT, "cis",
				nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(contentQueryResult, "cis");

		contentQueryResult.setAttribute(ContentQueryResult.ATTR_QUERY_ID, getContentQueryRef());
		// The size is always written, so a result whose size was never set emits "0".
		contentQueryResult.setAttribute(ContentQueryResult.ATTR_RESULT_SET_SIZE, getResultSetSizeAsStr());

		// The basic list is added before the advanced list, which fixes their order among the
		// children.
		SCTE130Utils.addChildElement(contentQueryResult, getBasicQueryResultList());
		SCTE130Utils.addChildElement(contentQueryResult, getAdvancedQueryResultList());

		return contentQueryResult;
	}

	public String getContentQueryRef() {
		return contentQueryRef;
	}

	public void setContentQueryRef(String getContentQueryRef) {
		this.contentQueryRef = getContentQueryRef;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public String getResultSetSizeAsStr() {
		// Concatenation gives the decimal form, e.g. 7 becomes "7", which the parsing constructor
		// reads back as 7.
		return "" + resultSetSize;
	}

	public BasicQueryResultList getBasicQueryResultList() {
		return basicQueryResultList;
	}

	public AdvancedQueryResultList getAdvancedQueryResultList() {
		return advancedQueryResultList;
	}

	public void setAdvancedQueryResultList(AdvancedQueryResultList advancedQueryResultList) {
		this.advancedQueryResultList = advancedQueryResultList;
	}

	public void setBasicQueryResultList(BasicQueryResultList basicQueryResultList) {
		this.basicQueryResultList = basicQueryResultList;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
