package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A holder for a Date Object
 */
public class CurrentDateTime implements MessageInterface {
    private Date                     time                  = null;

    /* Standard Definitions for CurrentDateTime */
    public static final String       ELE_CURRENT_DATE_TIME = "CurrentDateTime";

    /**
     * Translatory constructor
     * @param element From which to build a CurrentDateTime object
     */
    public CurrentDateTime(Element element) throws Exception {
        String     remoteTime = null;
        NodeList   list       = element.getChildNodes();

        for(int indx=0; indx < list.getLength(); indx++) {
            Node node = list.item(indx);
            if(node instanceof Text) {
                // Every non-empty text child is parsed in turn, so the last one sets the time.
                // With none, time stays null.
                remoteTime = ((Text) node).getData();
                if((remoteTime != null) && (remoteTime.length() > 0)) {
                    time = DateUtils.parseXSDDateTime(remoteTime);
                }
            }
        }

    }

    /**
     * Empty constructor
     */
    public CurrentDateTime() {
    }

    /**
     * Constructor for creating a CurrentDateTime object 
     * @param time The current time set based on ISO_8601
     */
    public CurrentDateTime(Date time) {
        // The caller's Date is kept, not copied, so later changes to that Date change this object.
        this.time = time;
    }

    /********************************************************************************* 
    * Equality Methods 
    *********************************************************************************/ 
    /**
     * Method for determining equality based on object contents
     */
    @Override
    public boolean equals(MessageInterface obj) {
        CurrentDateTime other = (CurrentDateTime) obj;
        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        
        // Only the instant is compared, to the millisecond, as Date.compareTo does. The other
        // object must be a CurrentDateTime with a time set.
        if(other.getTime().compareTo(getTime())!=0) {
            dUtils.devLog("CurrentDateTime equality check failed. Dates don't match.");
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
        SOAPElement dateTime = factory.createElement(
            CurrentDateTime.ELE_CURRENT_DATE_TIME,
            "core",
            nameSpaces.getURIForName("core")
        );

        // Declares the core namespace on this element so it can be prepended into a SOAP message
        // on its own.
        nameSpaces.populateNamespace(dateTime, "core");

        // The text is written with formatXSDDateTime, the counterpart of the parseXSDDateTime call
        // the Element constructor uses.
        dateTime.addTextNode(getTimeAsStr());

        return dateTime;
    }

    /*********************************************************************************
    * Getters and Setters
    *********************************************************************************/
    public Date getTime() {
        return time;
    }

    public String getTimeAsStr() {
        return DateUtils.formatXSDDateTime(time);
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
