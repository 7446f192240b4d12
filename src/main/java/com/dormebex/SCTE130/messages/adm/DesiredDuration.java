/*
 * Holds an ISO 8601 style duration such as P1Y2M3DT10H15M60.700S both as the text it was given and
 * as seven string parts, and turns it to and from an adm DesiredDuration SOAP element. Text comes
 * in through the Element constructor, the String constructor or setDuration, each of which calls
 * parseDuration to split it at T and fill the parts through parseDate and parseTime. Going the
 * other way, each part setter rebuilds the text with composeDuration, so a change to one part
 * shows up in the text. getSOAPElement and equals both work from the text, not from the parts.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.security.InvalidParameterException;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DesiredDuration implements MessageInterface {
	/**
	 * Each part holds the digits read for it, or "0" when the duration names no such part; the
	 * AsInt getters parse them.
	 */
	private String					durationYears			= "0";
	private String					durationMonths			= "0";
	private String					durationDays			= "0";
	private String					durationHours			= "0";
	private String					durationMinutes			= "0";
	private String					durationSeconds			= "0";
	private String					durationMilliseconds	= "0";
	/**
	 * Attributes of the element other than the named ones, keyed by name; the TreeMap writes them
	 * out in name order, and adding a name already present replaces its value.
	 */
	private TreeMap<String,String>	anyAttributes			= new TreeMap<String,String>();
	/**
	 * The duration text as given, with its case kept; null until a constructor, setDuration or a
	 * part setter fills it.
	 */
	private String					duration				= null;

	/**
	 * Names of the attributes this element defines itself, passed to locateOtherAttributes; it is
	 * empty here.
	 */
	private String[]				namedAttributes			= new String[] {};

	public static final String		ELE_DESIRED_DURATION	= "DesiredDuration";

	public DesiredDuration(Element element) throws InvalidParameterException {
		// Get all the Attributes, anyAttributes get added to the map. Take the
		// text of the element as the duration, parse it and fill in the
		// duration fields.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());
		// Each Text child overwrites duration, so with several text nodes the last one is parsed.
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++ ) {
			Node node = list.item(indx);
			if (node instanceof Text) {
				Text dataNode = (Text)node;
				duration = dataNode.getData();
			}
		}

		if (parseDuration(duration) == false) {
			throw new InvalidParameterException("Failed to parse DesiredDuration. Invalid input format [" + duration + "]");
		}
	}

	public DesiredDuration() {
	}

	public DesiredDuration(String duration) throws InvalidParameterException {
		this.duration = duration;

		if (!this.parseDuration(duration)) {
			throw new InvalidParameterException("Invalid parameter format exception. Must be some combination of " + "PnYnMnDTnHnMnS.SSS");

		}
	}

	/**
	 * Returns false only when a character, after upper-casing, falls outside P, T, Y, M, D, H, S,
	 * the dot and the digits; the order of the letters is not checked. A missing leading P is
	 * added, so "t10h" becomes "PT10H" and splits into date "P" and time "10H".
	 */
	public boolean parseDuration(String theDuration) {
		String date = null;
		String time = null;
		// A new duration replaces every part of the previous one.
		durationYears = durationMonths = durationDays = durationHours = durationMinutes = durationSeconds = durationMilliseconds = "0";
		theDuration = theDuration.toUpperCase();

		if (theDuration.startsWith("P") == false) {
			theDuration = "P" + theDuration;
		}

		char theChars[] = theDuration.toCharArray();
		for (int indx = 0; indx < theChars.length; indx++ ) {
			char c = theChars[indx];
			if ((c != 'P') && (c != 'T') && (c != 'Y') && (c != 'M') && (c != 'D') && (c != 'H') && (c != 'S') && (c != '.') && (Character.isDigit(c) == false)) {
				return false;
			}
		}

		if (theDuration.indexOf('T') != -1) {
			// split drops trailing empty strings, so "P1DT" gives one piece and takes the else
			// branch; text with more than one T also lands there and keeps only what comes before
			// the first T.
			String[] results = theDuration.split("T");
			if (results.length == 2) {
				date = results[0];
				time = results[1];
			}
			else {
				// Nothing follows the T.
				date = results[0];
			}
		}
		else {
			date = theDuration;
		}

		parseDate(date);

		parseTime(time);

		return true;
	}

	/**
	 * Digits build up in value until a letter names the part they belong to: "P1Y2M3D" sets years
	 * 1, months 2 and days 3. M here means months; in parseTime the same letter means minutes.
	 */
	private void parseDate(String aDate) {
		if ((aDate != null) && (aDate.length() > 0)) {
			String value = "";
			char theChars[] = aDate.toCharArray();
			for (int indx = 0; indx < theChars.length; indx++ ) {
				char c = theChars[indx];
				if (c == 'P') {
					continue;
				}

				if (Character.isDigit(c)) {
					value += c;
				}
				else if (c == 'Y') {
					durationYears = value;
					value = "";
				}
				else if (c == 'M') {
					durationMonths = value;
					value = "";
				}
				else if (c == 'D') {
					durationDays = value;
					value = "";
				}
			}
		}
	}

	/**
	 * Works like parseDate on the text after T; a dot closes the whole seconds and marks the
	 * digits before S as a fraction, so "10H15M60.700S" gives hours 10, minutes 15, seconds 60 and
	 * milliseconds 700.
	 */
	private void parseTime(String aTime) {
		if ((aTime != null) && (aTime.length() > 0)) {
			boolean millisecondShift = false;
			String value = "";
			char theChars[] = aTime.toCharArray();
			for (int indx = 0; indx < theChars.length; indx++ ) {
				char c = theChars[indx];

				if (c == 'T') {
					continue;
				}

				if (Character.isDigit(c)) {
					value += c;
				}
				else if (c == 'H') {
					durationHours = value;
					value = "";
				}
				else if (c == 'M') {
					durationMinutes = value;
					value = "";
				}
				else if (c == '.') {
					durationSeconds = value;
					value = "";
					millisecondShift = true;
				}
				else if (c == 'S') {
					// Digits past the third are dropped and short ones are padded on the right, so
					// .12345 gives 123 and .05 gives 050.
					if (millisecondShift) {
						// The fraction of a second, in milliseconds: .7 is 700.
						durationMilliseconds = (value + "00").substring(0, 3);
					}
					else {
						durationSeconds = value;
					}
					value = "";
				}
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// //////////Unique implementations for the base interface.////////////////
	// /////////////////////////////////////////////////////////////////////////

	@Override
	public boolean equals(MessageInterface obj) {
		// Compares the stored text only, so "PT1H" and "P0Y0M0DT1H0M0.000S" are unequal though
		// their parts match; attributes are not compared.
		DesiredDuration other = (DesiredDuration)obj;

		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (SCTE130Utils.stringsEqual(getDuration(), other.getDuration()) == false) {
			dUtils.devLog("DesiredDuration equality check failed. Durations don't match.");
			return false;
		}

		return true;
	}

	@Override
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement durationElement = factory.createElement(DesiredDuration.ELE_DESIRED_DURATION, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(durationElement, "adm");

		SCTE130Utils.addOtherAttributes(durationElement, anyAttributes);
		durationElement.addTextNode(getDuration());

		return durationElement;
	}

	// An attribute with no defined namespace.
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ///////// Getters and Setters for the DesiredDuration fields.
	// /////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////
	public String getDurationHours() {
		return durationHours;
	}

	public int getDurationHoursAsInt() {
		// A null part counts as 0; any other text must be digits that fit an int, or parseInt
		// throws NumberFormatException.
		return durationHours == null ? 0 : Integer.parseInt(durationHours);
	}

	public String getDurationMinutes() {
		return durationMinutes;
	}

	public int getDurationMinutesAsInt() {
		return durationMinutes == null ? 0 : Integer.parseInt(durationMinutes);
	}

	public String getDurationSeconds() {
		return durationSeconds;
	}

	public int getDurationSecondsAsInt() {
		return durationSeconds == null ? 0 : Integer.parseInt(durationSeconds);
	}

	public String getDurationMilliseconds() {
		return durationMilliseconds;
	}

	public int getDurationMillisecondsAsInt() {
		return durationMilliseconds == null ? 0 : Integer.parseInt(durationMilliseconds);
	}

	/**
	 * Counts days at 86400, hours at 3600 and minutes at 60 seconds and adds the seconds; years,
	 * months and milliseconds are left out. The sample in main gives 3*86400 + 10*3600 + 15*60 +
	 * 60 = 296160.
	 */
	public int getDurationInSeconds() {
		int totalSeconds = 0;
		totalSeconds += getDurationDaysAsInt() * 86400;
		totalSeconds += getDurationHoursAsInt() * 3600;
		totalSeconds += getDurationMinutesAsInt() * 60;
		totalSeconds += getDurationSecondsAsInt();
		return totalSeconds;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * The new text is stored before parsing, so when the exception is thrown duration already
	 * holds the rejected text and every part is back at "0".
	 */
	public void setDuration(String duration) throws InvalidParameterException {
		this.duration = duration;
		if (parseDuration(this.duration) == false) {
			throw new InvalidParameterException("Invalid duration specification. Must be in HH:MM:SS.sss format.");
		}
	}

	public String getDurationDays() {
		return durationDays;
	}

	public int getDurationDaysAsInt() {
		return durationDays == null ? 0 : Integer.parseInt(durationDays);
	}

	public void setDurationDays(String durationDays) {
		// Each part setter stores the text as given and rebuilds duration from all seven parts.
		this.durationDays = durationDays;
		composeDuration();
	}

	public String getDurationMonths() {
		return durationMonths;
	}

	public int getDurationMonthsAsInt() {
		return durationMonths == null ? 0 : Integer.parseInt(durationMonths);
	}

	public void setDurationMonths(String durationMonths) {
		this.durationMonths = durationMonths;
		composeDuration();
	}

	public String getDurationYears() {
		return durationYears;
	}

	public int getDurationYearsAsInt() {
		return durationYears == null ? 0 : Integer.parseInt(durationYears);
	}

	public void setDurationYears(String durationYears) {
		this.durationYears = durationYears;
		composeDuration();
	}

	public void setDurationHours(String durationHours) {
		this.durationHours = durationHours;
		composeDuration();
	}

	public void setDurationMilliseconds(String durationMilliseconds) {
		this.durationMilliseconds = durationMilliseconds;
		composeDuration();
	}

	public void setDurationMinutes(String durationMinutes) {
		this.durationMinutes = durationMinutes;
		composeDuration();
	}

	public void setDurationSeconds(String durationSeconds) {
		this.durationSeconds = durationSeconds;
		composeDuration();
	}

	/**
	 * Writes the duration string from its parts, as a part setter changes one of them.
	 */
	private void composeDuration() {
		// Writes every part, zeros included, and pads milliseconds on the left to three digits:
		// hours "2" with the rest "0" gives "P0Y0M0DT2H0M0.000S", and milliseconds "7" gives
		// ".007S".
		duration = "P" + durationYears + "Y" + durationMonths + "M" + durationDays + "DT" + durationHours + "H" + durationMinutes + "M"
			+ durationSeconds + "." + ("00" + durationMilliseconds).substring(durationMilliseconds.length() - 1) + "S";
	}

	public static void main(String args[]) {
		DesiredDuration d = new DesiredDuration("P1Y2M3DT10H15M60.700S");

		System.out.println("Duration: " + d.getDuration());
		System.out.println("Years:    " + d.getDurationYears());
		System.out.println("Months:   " + d.getDurationMonths());
		System.out.println("Days:     " + d.getDurationDays());
		System.out.println("Hours:    " + d.getDurationHours());
		System.out.println("Minutes:  " + d.getDurationMinutes());
		System.out.println("Seconds:  " + d.getDurationSeconds());
		System.out.println("Millis:   " + d.getDurationMilliseconds());

	}
}
