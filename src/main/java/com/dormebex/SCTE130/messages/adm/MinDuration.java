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

/**
 *  Defines the MinDuration message. The duration can be defined by one or more of
 *  the following subvalues (years, months, days, hours, minutes, seconds, milliseconds).
 *  This class is implemented using the ISO 8601 duration definition:
 *  <p>
 *  P[yearsY][monthsM][daysD][T[hoursH][minutesM][seconds[.milliseconds]S]]
 *  </p>
 *  <p>
 *  For example, P1YT60.7S means 1 year and 60.7 seconds.
 *  </p>
 *
 */
public class MinDuration  implements MessageInterface {

	/**
	 * The total duration string.
	 */
	private String duration		 		= null;
	
	/**
	 * The number of years in the duration.
	 */
	private String durationYears 		= "0";
	
	/**
	 * The number of months in the duration.
	 */
	private String durationMonths 		= "0";
	
	/**
	 * The number of days in the duration.
	 */
	private String durationDays 		= "0";
	
	/**
	 * The number of hours in the duration.
	 */
	private String durationHours 		= "0";
	
	/**
	 * The number of minutes in the duration.
	 */
	private String durationMinutes 		= "0";
	
	/**
	 * The number of seconds in the duration.
	 */
	private String durationSeconds		= "0";
	
	/**
	 * The number of milliseconds in the duration.
	 */
	private String durationMilliseconds	= "0";
	
	/**
	 * Placeholder for cataloging any/all attributes.
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();
	
	/**
	 * Placeholder for cataloging any named attributes.
	 * <p>
	 * This tag doesn't have named attributes. So this is empty.
	 * </p>
	 */
	private String[] namedAttributes = {};
	
	/**
	 * The element name of this data element.
	 */
	public final static String ELE_MIN_DURATION	= "MinDuration";
	
	/**
	 * Used when instantiating this class from an XML document.
	 * 
	 * @param theElement The Element tag for this field.
	 */
	public MinDuration(Element theElement) throws InvalidParameterException {
		
		// Load attributes.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, theElement.getAttributes());
		
		// Load text
		NodeList listOfEles = theElement.getChildNodes();
		// Every Text child overwrites the duration, so the last one wins. With no Text child,
		// duration stays null, and parseDuration needs a non-null string.
		for(int indx=0; indx<listOfEles.getLength(); indx++) {
			Node theNode = listOfEles.item(indx);
			if (theNode instanceof Text) {
				// The text is not trimmed, so surrounding whitespace or a line break fails the
				// character check and the constructor throws.
				this.duration = ((Text) theNode).getData();
			}
		}  // for indx
		
		// Parse out the actual duration text value (PnYnMnDTnHnMnS.SSS).
		if (!this.parseDuration(this.duration)) {
				// The message carries the raw text as read, before it is upper-cased or given a P.
				throw new InvalidParameterException(
						"Failed to parse " + ELE_MIN_DURATION 
						+ ". Invalid input format [" + this.duration + "]");
		}
		
	} // MinDuration(Element)
	
	/**
	 * Default no arg constructor.
	 */
	public MinDuration() {
		// Intentionally blank.
	} // MinDuration()

	/**
	 * Constructor set up to accept an ISO 8601 duration formatted string. 
	 * The format should be defined as follows:
	 * <p>
	 * P[yearsY][monthsM][daysD][T[hoursH][minutesM][seconds[.milliseconds]S]]
	 * </p>
	 * For example: P1YT60.700S (1 year and 60.7 seconds).
	 * 
	 * @param theDuration An String value using ISO 8601 Duration format.
	 * @throws InvalidParameterException If the duration contains invalid characters.
	 */
	public MinDuration(String theDuration) throws InvalidParameterException {
		// The string is kept as given, not in the upper-cased or P-prefixed form that
		// parseDuration works on. For example, "1y" stays "1y" while years read "1".
		this.duration = theDuration;
		if (!this.parseDuration(this.duration)) {
			throw new InvalidParameterException(
				"Invalid parameter format exception. Must be some combination of PnYnMnDTnHnMnS.SSS");
		}
	} // MinDuration(String)
	
	/**
	 * Parses the entire duration String into its subcomponents.
	 * @param theDuration The entire ISO 8601 duration string to parse.
	 * @return TRUE if the duration was parsed successfully, false otherwise.
	 */
	public boolean parseDuration(String theDuration) {
		// strTime stays null when there is no T, and parseTime then leaves the time parts at "0".
		String strDate = null;
		String strTime = null;
		// A new duration replaces every part of the previous one.
		this.durationYears = this.durationMonths = this.durationDays = this.durationHours = this.durationMinutes
			= this.durationSeconds = this.durationMilliseconds = "0";
		// Upper-casing lets lower-case designators through, so "pt5m" reads as 5 minutes.
		String strDur  = theDuration.toUpperCase();
		
		// A missing P is supplied, so "1Y" parses like "P1Y".
		if (!strDur.startsWith("P")) {
			// Missing period.
			strDur = "P" + strDur;
		}
		
		// Verify that the (remaining) duration is correct.
		char[] chars = strDur.toCharArray();
		// Only the character set is checked here, not the order or count of markers. What each
		// marker means is settled by parseDate and parseTime.
		for (int indx=0; indx<chars.length; indx++) {
			char currentChar = chars[indx];
			if (currentChar == 'P' || currentChar == 'T'  
			 || currentChar == 'Y' || currentChar == 'M' 
			 || currentChar == 'D' || currentChar == 'H' 
			 || currentChar == 'S' || currentChar == '.' 
			 || Character.isDigit(currentChar)) {
				// Do nothing. Field is ok.
			 } else {
				 // Must be some other character. Not good at all.
				 return false;
			 }
		} // for
		
		// Break the duration into a date and time portion.
		if (strDur.indexOf('T') != -1) {
			// We have a date and a time portion.
			String[] tokens = strDur.split("T");
			// Splitting at T keeps the two meanings of M apart: months before T, minutes after it.
			// String.split drops trailing empty strings, so "P1DT" gives one token. Any other
			// count, as from a second T, keeps only the date part.
			if (tokens.length == 2) {
				strDate = tokens[0];
				strTime = tokens[1];
			} else {
				// Nothing follows the T.
				strDate = tokens[0];
			}
		} else {
			// We have just the date portion.
			strDate = strDur;
		}
		
		// Parse and load the date.
		this.parseDate(strDate);
		
		// Parse and load the time.
		this.parseTime(strTime);
		
		// All done.
		return true;
		
	} // parseDuration()
	
	/**
	 * Private support method for parsing the date portion of the duration.
	 * 
	 * @param theDate The date portion of the duration String. Expected format: 
	 * P[yearsY][monthsM][daysD]
	 */
	private void parseDate(String theDate) {

		// Check for an actual date portion.
		if (theDate != null && theDate.length() > 0) {
		
			// Iterate character by character through the date portion.
			String currentValue = "";
			// Digits build up until a Y, M or D marker stores them. Digits after the last marker
			// are dropped. A marker with no digits before it stores an empty string, which the
			// AsInt getters cannot parse.
			char[] chars = theDate.toCharArray();
			for (int indx=0; indx<chars.length; indx++) {
				char currentChar = chars[indx];
				if (currentChar == 'P') {
					// Skip. 
				} else if (Character.isDigit(currentChar)) {
					// Found a numeric digit to add.
					currentValue += currentChar;
				} else if (currentChar == 'Y') {
					// Year field marker.
					this.durationYears = currentValue;
					currentValue = "";
				} else if (currentChar == 'M') {
					// Month field marker.
					this.durationMonths = currentValue;
					currentValue = "";
				} else if (currentChar == 'D') {
					// Day field marker.
					this.durationDays = currentValue;
					currentValue = "";
				}
			}
		}
	} // parseDate()
	
	/**
	 * Private support method for parsing the time portion of the duration.
	 * 
	 * @param theTime The time portion of the duration String. Expected format: 
	 * [hoursH][minutesM][seconds[.millisec]S]]
	 */
	private void parseTime(String theTime) {

		// Check for an actual time portion.
		if (theTime != null && theTime.length() > 0) {

			// Iterate character by character through the time portion.
			String currentValue = "";
			// Set by '.', this decides whether the next S closes whole seconds or the fraction.
			boolean hasMilliseconds = false;
			char[] chars = theTime.toCharArray();
			for (int indx=0; indx<chars.length; indx++) {
				char currentChar = chars[indx];
				if (currentChar == 'T') {
					// Skip marker.
				} else if (Character.isDigit(currentChar)) {
					// Found a numeric digit to add.
					currentValue += currentChar;
				} else if (currentChar == 'H') {
					// Hours field marker.
					this.durationHours = currentValue;
					currentValue = "";
				} else if (currentChar == 'M') {
					// Minutes field marker.
					this.durationMinutes = currentValue;
					currentValue = "";
				} else if (currentChar == '.') {
					// Seconds/milliseconds separator.
					this.durationSeconds = currentValue;
					currentValue = "";
					// Digits from here to S are the fraction, read as milliseconds: ".75" becomes
					// 750 and ".1234" is cut to 123.
					hasMilliseconds = true;
				} else if (currentChar == 'S') {
					// Field marker.
					if (hasMilliseconds) {
						// The fraction of a second, in milliseconds: .7 is 700.
						this.durationMilliseconds = (currentValue + "00").substring(0, 3);
					} else {
						// Without a '.', the digits before S are whole seconds. Values are not
						// normalised, so 60S stays 60 seconds.
						this.durationSeconds = currentValue;
					}
					currentValue = "";
				}
			}
		}
	} // parseTime()

	/**
	 * This overloads rather than overrides Object.equals, so hash-based collections still use
	 * identity. Only the stored duration text is compared, character for character. "PT1M" and
	 * "PT60S" differ, and so do "PT1H" and the composed "P0Y0M0DT1H0M0.000S". Attributes are not
	 * compared.
	 */
	@Override
	public boolean equals(MessageInterface theObj) {
		// theObj must be a non-null MinDuration; any other type throws ClassCastException.
		MinDuration that = (MinDuration) theObj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		
		// Check for similar values.
		if (!SCTE130Utils.stringsEqual(this.getDuration(), that.getDuration())) {
			dUtils.devLog(ELE_MIN_DURATION + " equality check failed. Durations don't match.");
			return false;
		}
		
		// All is good on the equality front.
		return true;
		
	} // equals(MessageInterface)

	@Override
	/**
	 *  Forms and returns the SOAPElement for this data element and any 
	 *  sub-elements.  
	 * @return A SOAPElement version of this MinDuration.
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory soapFactory = SOAPFactory.newInstance();
		SOAPElement durationElement = soapFactory.createElement(
				ELE_MIN_DURATION, "adm",
				 nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(durationElement, "adm");
		SCTE130Utils.addOtherAttributes(durationElement, this.anyAttributes);
		// The stored string is written as is. A no-arg instance has a null duration until
		// setDuration or a part setter runs.
		durationElement.addTextNode(this.getDuration());
		return durationElement;
	}

	/**
	 * TreeMap keeps attributes sorted by name, and a repeated name replaces the earlier value.
	 */
	public void addAnyAttribute(String theName, String theValue) {
		this.anyAttributes.put(theName, theValue);
	}
	
	/**
	 * Returns the number of hours specified in the ISO 8601 Duration.
	 * @return the number of hours specified in the ISO 8601 Duration.
	 */
	public String getDurationHours() {
		return durationHours;
	}
	/**
	 * Throws NumberFormatException when the part is empty or outside int range; the same holds for
	 * every AsInt getter.
	 */
	public int getDurationHoursAsInt() {
		return Integer.parseInt(this.durationHours);
	}
	
	/**
	 * Returns the number of minutes specified in the ISO 8601 Duration.
	 * @return The number of minutes specified in the ISO 8601 Duration.
	 */
	public String getDurationMinutes() {
		return durationMinutes;
	}
	/**
	 * Returns the number of minutes specified in the ISO 8601 Duration.
	 * @return The number of minutes specified in the ISO 8601 Duration.
	 */
	public int getDurationMinutesAsInt() {
		return Integer.parseInt(this.durationMinutes);
	}
	
	/**
	 * Returns the number of seconds specified in the ISO 8601 Duration.
	 * @return The number of seconds specified in the ISO 8601 Duration.
	 */
	public String getDurationSeconds() {
		return durationSeconds;
	}
	
	/**
	 * Returns the number of seconds specified in the ISO 8601 Duration.
	 * @return The number of seconds specified in the ISO 8601 Duration.
	 */
	public int getDurationSecondsAsInt() {
		return Integer.parseInt(this.durationSeconds);
	}
	
	/**
	 * Returns the number of milliseconds specified in the ISO 8601 Duration.
	 * @return The number of milliseconds specified in the ISO 8601 Duration.
	 */
	public String getDurationMilliseconds() {
		return durationMilliseconds;
	}
	
	/**
	 * Returns the number of milliseconds specified in the ISO 8601 Duration.
	 * @return The number of milliseconds specified in the ISO 8601 Duration.
	 */
	public int getDurationMillisecondsAsInt() {
		return Integer.parseInt(this.durationMilliseconds);
	}
	
	/**
	 * Returns the total duration specified by the ISO 8601 Duration in seconds.
	 * <p> 
	 * <i>Note</i>: Milliseconds are not returned by this value.
	 * </p>
	 * @return The number of seconds covered by this duration.
	 */
	public int getDurationInSeconds() {
		// Years and months are not counted, and each day counts as 86400 seconds. For example,
		// P1DT1H1M1S gives 86400 + 3600 + 60 + 1 = 90061. The int sum wraps past
		// Integer.MAX_VALUE, which 24856 days alone exceed.
		int rv = 0;
		rv += Integer.parseInt(this.getDurationDays()) * 86400;
		rv += Integer.parseInt(this.getDurationHours()) * 3600;
		rv += Integer.parseInt(this.getDurationMinutes()) * 60;
		rv += Integer.parseInt(this.getDurationSeconds());
		return rv;
	} // getDurationInSeconds()
	
	/**
	 * Returns the complete total duration specifier.
	 * @return The complete total duration specifier. 
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * Sets the complete total duration for this object.
	 * @param duration The complete total duration for this object.
	 * @throws InvalidParameterException If the duration contains invalid characters.
	 */
	public void setDuration(String duration) throws InvalidParameterException {
		// The text is stored before parsing, and parseDuration resets every part to "0" before it
		// can fail. After a rejected value, duration holds that text and all parts read "0".
		this.duration = duration;
		if (!this.parseDuration(this.duration)) {
			throw new InvalidParameterException(
				"Invalid duration specification. Must be in PnYnMnDTnHnMnS.SSS format.");
		}
	}

	/**
	 * Returns the number of days specified in the ISO 8601 Duration.
	 * @return The number of days specified in the ISO 8601 Duration.
	 */
	public String getDurationDays() {
		return durationDays;
	}
	
	/**
	 * Returns the number of days specified in the ISO 8601 Duration.
	 * @return The number of days specified in the ISO 8601 Duration.
	 */
	public int getDurationDaysAsInt() {
		return Integer.parseInt(this.durationDays);
	}
	
	/**
	 * Sets the number of days for this object.
	 * @param durationDays The ISO 8601 number of days for this object.
	 */
	public void setDurationDays(String durationDays) {
		// Part setters do not check their value; composeDuration rewrites the full duration from
		// all parts.
		this.durationDays = durationDays;
		composeDuration();
	}

	/**
	 * Returns the number of months specified by the ISO 8601 Duration.
	 * @return The number of months specified by the ISO 8601 Duration.
	 */
	public String getDurationMonths() {
		return durationMonths;
	}
	
	/**
	 * Returns the number of months specified by the ISO 8601 Duration.
	 * @return The number of months specified by the ISO 8601 Duration.
	 */
	public int getDurationMonthsAsInt() {
		return Integer.parseInt(this.durationMonths);
	}
	
	/**
	 * Sets the number of months for this object.
	 * @param durationMonths The ISO 8601 number of months for this object.
	 */
	public void setDurationMonths(String durationMonths) {
		this.durationMonths = durationMonths;
		composeDuration();
	}

	/**
	 * Returns the number of years specified by the ISO 8601 Duration.
	 * @return The number of years specified by the ISO 8601 Duration.
	 */
	public String getDurationYears() {
		return durationYears;
	}
	
	/**
	 * Returns the number of years specified by the ISO 8601 Duration.
	 * @return The number of years specified by the ISO 8601 Duration.
	 */
	public int getDurationYearsAsInt() {
		return Integer.parseInt(this.durationYears);
	}
	
	/**
	 * Sets the number of years for this object.
	 * @param durationYears The number of years for this object.
	 */
	public void setDurationYears(String durationYears) {
		this.durationYears = durationYears;
		composeDuration();
	}

	/**
	 * Sets the number of hours for this object.
	 * @param durationHours The number of hours for this object.
	 */
	public void setDurationHours(String durationHours) {
		this.durationHours = durationHours;
		composeDuration();
	}

	/**
	 * Sets the number of milliseconds for this object.
	 * @param durationMilliseconds The number of milliseconds for this object.
	 */
	public void setDurationMilliseconds(String durationMilliseconds) {
		this.durationMilliseconds = durationMilliseconds;
		composeDuration();
	}

	/**
	 * Sets the number of minutes for this object.
	 * @param durationMinutes The number of minutes for this object.
	 */
	public void setDurationMinutes(String durationMinutes) {
		this.durationMinutes = durationMinutes;
		composeDuration();
	}

	/**
	 * Sets the number of seconds for this object.
	 * @param durationSeconds The number of second for this object.
	 */
	public void setDurationSeconds(String durationSeconds) {
		this.durationSeconds = durationSeconds;
		composeDuration();
	}

	/**
	 * Writes the duration string from its parts, as a part setter changes one of them.
	 */
	private void composeDuration() {
		// Every part is written, zeros included: years "1" with the rest at "0" gives
		// "P1Y0M0DT0H0M0.000S". Milliseconds are left-padded to three digits, so "7" gives 007 and
		// "70" gives 070. The value must hold one to three digits.
		duration = "P" + durationYears + "Y" + durationMonths + "M" + durationDays + "DT" + durationHours + "H" + durationMinutes + "M"
			+ durationSeconds + "." + ("00" + durationMilliseconds).substring(durationMilliseconds.length() - 1) + "S";
	}

	/**
	 * Prints the parsed fields of a sample duration.
	 */
	public static void main(String[] args) {
		// Parts print as parsed, not normalised: seconds 60 and millis 700. The duration prints as
		// given.
		MinDuration d = new MinDuration("P1Y2M3DT10H15M60.700S");
		System.out.println("Duration: " + d.getDuration());
		System.out.println("Years:    " + d.getDurationYears());
		System.out.println("Months:   " + d.getDurationMonths());
		System.out.println("Days:     " + d.getDurationDays());
		System.out.println("Hours:    " + d.getDurationHours());
		System.out.println("Minutes:  " + d.getDurationMinutes());
		System.out.println("Seconds:  " + d.getDurationSeconds());
		System.out.println("Millis:   " + d.getDurationMilliseconds());
	}

} // class MinDuration
