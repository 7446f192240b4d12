package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

/**
 * The <strong>Cursor</strong> message contains cursor information.
 *
 * <br><br>
 *
 * See the XSD documentation for information on all the fields.
 */
public class Cursor implements MessageInterface {
	/**
	 * The startIndex
	 */
	private int startIndex;

	/**
	 * The count
	 */
	private int count;

	/**
	 * The cursorRef
	 */
	private String cursorRef = null;

	/**
	 * The contentQueryRef
	 */
	private String contentQueryRef = null;

	/**
	 * The XML element constant for a Cursor.
	 */
	public static final String ELE_CURSOR = "Cursor";

	/**
	 * The XSD attribute ATTR_START_INDEX
	 */
	private static final String ATTR_START_INDEX = "startIndex";

	/**
	 * The XSD attribute ATTR_COUNT
	 */
	private static final String ATTR_COUNT = "count";

	/**
	 * The XSD attribute ATTR_CURSOR_REF
	 */
	private static final String ATTR_CURSOR_REF = "cursorRef";

	/**
	 * The XSD attribute ATTR_CONTENT_QUERY_REF
	 */
	private static final String ATTR_CONTENT_QUERY_REF = "contentQueryRef";

	/**
	 * Allocate org.w3c.dom.Element into its java beans.
	 *
	 * @param element
	 * @throws Exception
	 */
	public Cursor(Element element) throws Exception {
		// An absent attribute comes back from getAttribute as an empty string, not null, so the
		// length check leaves the field at its default of 0. A non-numeric value makes parseInt
		// throw NumberFormatException out of this constructor.
		String remoteStartIndex = element.getAttribute(ATTR_START_INDEX);
		String remoteCount = element.getAttribute(ATTR_COUNT);
		if (remoteStartIndex != null && remoteStartIndex.length() != 0) {
			startIndex = Integer.parseInt(remoteStartIndex);
		}

		if (remoteCount != null && remoteCount.length() != 0) {
			count = Integer.parseInt(remoteCount);
		}

		// An absent cursorRef or contentQueryRef is stored as an empty string rather than null, so
		// a parsed Cursor can differ from one built with null refs.
		cursorRef = element.getAttribute(ATTR_CURSOR_REF);
		contentQueryRef = element.getAttribute(ATTR_CONTENT_QUERY_REF);
	}

	/**
	 * Allocate a Cursor.
	 */
	public Cursor() {
	}

	/**
	 * Allocate a Cursor with the following attribute fields.
	 * 
	 * @param startIndex    See XSD documentation.
	 * @param count         See XSD documentation.
	 * @param cursorRef     See XSD documentation.
	 * @param contentQueryRef See XSD documentation.
	 */
	public Cursor(int startIndex, int count, String cursorRef, String contentQueryRef) {
		this.startIndex = startIndex;
		this.count = count;
		this.cursorRef = cursorRef;
		this.contentQueryRef = contentQueryRef;
	}

	/**
	 * Returns true if this object and the passed in object are equal.
	 *
	 * @param obj The object to compare.
	 * @return Returns true if this object and the passed in object are equal.
	 */
	public boolean equals(MessageInterface obj) {
		// This overloads rather than overrides Object.equals. The cast throws ClassCastException
		// for any MessageInterface that is not a Cursor, and a null argument fails at the first
		// getter call.
		Cursor other = (Cursor) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		// Checks run in a fixed order, and only the first mismatch is logged before returning
		// false.
		if (getStartIndex() != other.getStartIndex()) {
			dUtils.devLog("Cursor equality check failed. Start Indexes don't match.");
			return false;
		}

		if (getCount() != other.getCount()) {
			dUtils.devLog("Cursor equality check failed. Counts don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getCursorRef(), other.getCursorRef())) {
			dUtils.devLog("Cursor equality check failed. Cursor references don't match.");
			return false;
		}

		if (!SCTE130Utils.stringsEqual(getContentQueryRef(), other.getContentQueryRef())) {
			dUtils.devLog("Cursor equality check failed. Content Query Refs don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Get the contentQueryRef.
	 *
	 * @return Returns the contentQueryRef.
	 */
	public String getContentQueryRef() {
		return contentQueryRef;
	}

	/**
	 * Allocates java beans fields into org.w3c.dom.Element
	 *
	 * @return Allocates java beans fields into org.w3c.dom.Element
	 * @throws SOAPException
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// The element is created with the "cis" prefix bound to the URI that SCTE130Namespaces
		// maps to "cis". The populate call then declares that namespace on the element.
		SOAPElement cursor = factory.createElement(ELE_CURSOR, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(cursor, "cis");
		cursor.setAttribute(ATTR_CURSOR_REF, getCursorRef());
		cursor.setAttribute(ATTR_CONTENT_QUERY_REF, getContentQueryRef());
		// startIndex and count are always written, even when never set. A Cursor parsed without
		// these attributes is therefore written back with startIndex="0" and count="0".
		cursor.setAttribute(ATTR_START_INDEX, getStartIndexAsStr());
		cursor.setAttribute(ATTR_COUNT, getCountAsStr());
		return cursor;
	}

	/**
	 * Set the contentQueryRef.
	 *
	 * @param contentQueryRef The contentQueryRef.
	 */
	public void setContentQueryRef(String contentQueryRef) {
		this.contentQueryRef = contentQueryRef;
	}

	/**
	 * Get the count as an String.
	 *
	 * @return Returns the count as a String.
	 */
	public String getCountAsStr() {
		// String concatenation gives the plain decimal form, e.g. count -5 becomes "-5".
		return "" + count;
	}

	/**
	 * Get the count.
	 *
	 * @return Return the count.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Get the cursorRef.
	 *
	 * @return Returns the cursorRef.
	 */
	public String getCursorRef() {
		return cursorRef;
	}

	/**
	 * Get the startIndex as a String.
	 *
	 * @return Returns the startIndex as a String.
	 */
	public String getStartIndexAsStr() {
		return "" + startIndex;
	}

	/**
	 * Get the startIndex.
	 *
	 * @return Returns the startIndex.
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Set the count.
	 *
	 * @param count The count.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Set the cursorRef.
	 *
	 * @param cursorRef The cursorRef.
	 */
	public void setCursorId(String cursorRef) {
		// Despite its name, this sets cursorRef, the field returned by getCursorRef and written as
		// the cursorRef attribute.
		this.cursorRef = cursorRef;
	}

	/**
	 * Set the startIndex.
	 *
	 * @param startIndex The startIndex.
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

}
