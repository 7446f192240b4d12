package com.dormebex.SCTE130.messages.core;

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
 * The Duration information will indicate the duration of the
 * content described in the message.
 */
public class Duration implements MessageInterface {
    /**
     * duration holds the text as given or as composed; the part fields below are read from it or
     * used to build it.
     */
    private String                   duration             = null;
    private String                   durationYears        = "0";
    private String                   durationMonths       = "0";
    private String                   durationDays         = "0";
    private String                   durationHours        = "0";
    private String                   durationMinutes      = "0";
    private String                   durationSeconds      = "0";
    private String                   durationMilliseconds = "0";
    private TreeMap<String, String>  anyAttributes        = new TreeMap<String, String>();

    private String[]                 namedAttributes      = {};

    /* Standard Definitions for Duration */
    public static final String       ELE_DURATION         = "Duration";

    /**
     * Translatory constructor
     * @param element From which to build a Duration object
     * @throws InvalidParameterException If the duration text cannot be parsed
     */
    public Duration(Element element) throws InvalidParameterException {
        // Other attributes on the element are kept so getSOAPElement can write them back.
        anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, element.getAttributes());

        NodeList list = element.getChildNodes();
        for(int indx=0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if(node instanceof Text) {
                // The last text child wins. With none, duration stays null, parsing fails and the
                // constructor throws.
                duration = ((Text) node).getData();
            }
        }

        // We have to set the duration to parse it into specifics.
        if(!parseDuration(duration)) {
            throw new InvalidParameterException(
                "Failed to parse Duration. Invalid input format [" + duration + "]"
            );
        }
    }

    /**
     * Empty constructor
     */
    public Duration() {
    }

    /**
     * Constructor for creating a Duration object 
     * @param duration Entry formatted as some combination of PnYnMnDTnHnMnS.SSS
     * @throws InvalidParameterException If the parameter is not in the correct format 
     */
    public Duration(String duration) throws InvalidParameterException {
        this.duration = duration;
        if(!parseDuration(duration)) {
            throw new InvalidParameterException(
                "Invalid parameter format exception. Must be some combination of PnYnMnDTnHnMnS.SSS"
            );
        }
    }

    /********************************************************************************* 
     * General Methods 
     ********************************************************************************/
    /**
     * Parse the duration to see if it is valid
     * @param theDuration The object to be parsed
     * @return true if the object is parsable
     */
    public boolean parseDuration(String theDuration) {
        String dateString = null;
        String timeString = null;

        // A null is rejected before the reset below, so the parts keep their earlier values.
        if(theDuration == null) return false;
        // A new duration replaces every part of the previous one.
        durationYears = durationMonths = durationDays = durationHours = durationMinutes = durationSeconds = durationMilliseconds = "0";
        // Upper-casing and the added P make "1y2m" read as P1Y2M. Only this local copy changes;
        // the stored duration keeps the caller's text.
        theDuration = theDuration.toUpperCase();
        if(!theDuration.startsWith("P")) theDuration = "P" + theDuration;

        char[]   characters = theDuration.toCharArray();
        for(int indx = 0; indx < characters.length; indx++) {
            char c = characters[indx];
            // Only the allowed characters are checked here, not their order. A leading minus sign
            // or a comma is rejected.
            if( (c!='P') && (c!='T') && (c!='Y') && (c!='M') && (c!='D') && (c!='H') && (c!='S') && (c!='.') &&
                (!Character.isDigit(c))) {
                return false;
            }
        }

        // Split the date and time apart if there's a T...
        if(theDuration.indexOf('T')!=-1) {
            // 'M' means months before the T and minutes after it, so each half goes to its own
            // parser. For example, "P2MT2M" is two months and two minutes.
            String[] results = theDuration.split("T");
            // split drops the empty tail, so "P1DT" yields one piece, while "PT5M" yields "P" and
            // "5M".
            if(results.length==2) {
                dateString = results[0];
                timeString = results[1];
            } else {
                // Nothing follows the T.
                dateString = results[0];
            }
        } else {
            dateString = theDuration;
        }

        parseDate(dateString);
        parseTime(timeString);
        return true;
    }

    /**
     * Parses the date portion of the duration
     * @param dateString String representation of the date
     */
    private void parseDate(String dateString) {
        if((dateString != null) &&(dateString.length()>0)) {
            String value = "";
    
            char[] dateChars = dateString.toCharArray();
            for(int indx = 0; indx < dateChars.length; indx++) {
                char c = dateChars[indx];
                // Digits with no designator after them are dropped, so "P5" leaves every part at
                // "0".
                if(c=='P') continue;
    
                if(Character.isDigit(c)) {
                    value += c;
                } else if(c=='Y') {
                    durationYears = value;
                    value = "";
                } else if(c=='M') {
                    durationMonths = value;
                    value = "";
                } else if(c=='D') {
                    durationDays = value;
                    value = "";
                } 
            }
        }
    }

   /**
    * Parses the time portion of the duration
    * @param timeString String representation of the time
    */
    private void parseTime(String timeString) {
        if((timeString != null) && (timeString.length()>0)) {
            String value = "";
            boolean millisecondShift = false;

            char[] timeChars = timeString.toCharArray();
            for(int indx = 0; indx < timeChars.length; indx++) {
                char c = timeChars[indx];
                if(c=='T') continue;

                if(Character.isDigit(c)) {
                    value += c;
                } else if(c=='H') {
                    durationHours = value;
                    value = "";
                } else if(c=='M') {
                    durationMinutes = value;
                    value = "";
                } else if(c=='.') {
                    // Digits before the point are the seconds; the fraction is finished at the S.
                    // For example, "60.700S" gives seconds "60" and milliseconds "700".
                    durationSeconds = value;
                    value = "";
                    millisecondShift = true;
                } else if(c=='S') {
                    // Beyond three digits the fraction is cut, not rounded: .1239 gives 123.
                    if(millisecondShift) {
                        // The fraction of a second, in milliseconds: .7 is 700.
                        durationMilliseconds = (value + "00").substring(0, 3);
                    } else {
                        // Seconds are not carried into minutes: "90S" keeps 90.
                        durationSeconds = value;
                    }
                    value = "";
                } 
            }
        }
    }

    /********************************************************************************* 
    * Equality Methods 
    *********************************************************************************/
    /**
     * Method for determining equality based on object contents
     */
    @Override
    public boolean equals(MessageInterface obj) {
        Duration other = (Duration) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();

        /* Check all of the components */
        if(!SCTE130Utils.stringsEqual(getDuration(), other.getDuration())) {
            dUtils.devLog("Duration equality check failed. Durations don't match.");
            return false;
        }
        
        return true;
    }

    /**
     * Method for generating a SOAPElement in the correct namespace based on object contents
     * @return A SOAPElement pre-pendable into a SOAP Message
     */ 
    @Override
    public SOAPElement getSOAPElement() throws SOAPException {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
        SOAPFactory factory = SOAPFactory.newInstance();
        SOAPElement durationElement = factory.createElement(
            Duration.ELE_DURATION,
            "core",
            nameSpaces.getURIForName("core")
        );
        nameSpaces.populateNamespace(durationElement, "core");

        // Attributes read from the element or added through addAnyAttribute are written back on
        // the output element.
        SCTE130Utils.addOtherAttributes(durationElement, anyAttributes);

        // The text is written as stored. After the String or Element constructors it is the
        // caller's text; after a part setter it is the composed full form.
        durationElement.addTextNode(getDuration());

        return durationElement;
    }

    /**
     * Method for adding any attributes to the duration tag
     * @param attributeName  Name of the attribute
     * @param attributeValue Value of the attribute
     */
    public void addAnyAttribute(String attributeName, String attributeValue) {
        anyAttributes.put(attributeName, attributeValue);
    }

    /*********************************************************************************
     * Getters and Setters
     ********************************************************************************/
    /**
     * @return the durationHours
     */
    public String getDurationHours() {
        return durationHours;
    }

    public int getDurationHoursAsInt() {
        // A part holds its digits as read; null counts as 0.
        return (durationHours==null)?0:Integer.parseInt(durationHours);
    }

    /**
     * @return the durationMinutes
     */
    public String getDurationMinutes() {
        return durationMinutes;
    }

    public int getDurationMinutesAsInt() {
        return (durationMinutes==null)?0:Integer.parseInt(durationMinutes);
    }

    /**
     * @return the durationSeconds
     */
    public String getDurationSeconds() {
        return durationSeconds;
    }

    public int getDurationSecondsAsInt() {
        return (durationSeconds==null)?0:Integer.parseInt(durationSeconds);
    }

    /**
     * @return the durationMilliseconds
     */
    public String getDurationMilliseconds() {
        return durationMilliseconds;
    }

    public int getDurationMillisecondsAsInt() {
        return (durationMilliseconds==null)?0:Integer.parseInt(durationMilliseconds);
    }

    /**
     * Years, months and milliseconds are not counted. For example, P1DT1H1M1S gives 86400 + 3600 +
     * 60 + 1 = 90061.
     */
    public int getDurationInSeconds() {
        int totalSeconds = 0;

        // Days
        totalSeconds += (getDurationDaysAsInt()*86400);

        // Hours 
        totalSeconds += (getDurationHoursAsInt()*3600);

        // Mins
        totalSeconds += (getDurationMinutesAsInt()*60);
        
        // Seconds
        totalSeconds += (getDurationSecondsAsInt());

        return totalSeconds;
    }

    /**
     * @return the duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     * @throws InvalidParameterException If the duration cannot be parsed
     */
    public void setDuration(String duration) throws InvalidParameterException {
        this.duration = duration;
        if(!parseDuration(this.duration)) {
            throw new InvalidParameterException(
                "Invalid duration specification. Must be in HH:MM:SS.sss format."
            );
        }
    }

    public String getDurationDays() {
        return durationDays;
    }

    public int getDurationDaysAsInt() {
        return (durationDays==null)?0:Integer.parseInt(durationDays);
    }

    /**
     * The part is not checked; the duration text is rebuilt from all parts.
     */
    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
        composeDuration();
    }

    public String getDurationMonths() {
        return durationMonths;
    }

    public int getDurationMonthsAsInt() {
        return (durationMonths==null)?0:Integer.parseInt(durationMonths);
    }

    public void setDurationMonths(String durationMonths) {
        this.durationMonths = durationMonths;
        composeDuration();
    }

    public String getDurationYears() {
        return durationYears;
    }

    public int getDurationYearsAsInt() {
        return (durationYears==null)?0:Integer.parseInt(durationYears);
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
        // Every part is always written. On a new object, setDurationHours("2") gives
        // "P0Y0M0DT2H0M0.000S". Milliseconds are left-padded to three digits: "7" gives "007" and
        // "45" gives "045".
        duration = "P" + durationYears + "Y" + durationMonths + "M" + durationDays + "DT" + durationHours + "H" + durationMinutes + "M"
            + durationSeconds + "." + ("00" + durationMilliseconds).substring(durationMilliseconds.length() - 1) + "S";
    }

    public static void main(String[] args) {
        Duration d = new Duration("P1Y2M3DT10H15M60.700S");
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
