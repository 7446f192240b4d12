/*
 * Maps a core-namespace Program element to two typed attributes, an integer program id and a
 * reference date-time, plus a map of any other attributes. The Element constructor parses both
 * values from attribute strings, and getSOAPElement turns them back into strings on a new SOAP
 * element. A missing id is left at 0, while an unparseable date is logged and left null instead of
 * failing construction. equals compares the id and then the date, and ignores the extra
 * attributes.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

public class Program implements MessageInterface
{
    /**
     * An int defaulting to 0, so a Program that was never given an id reports and writes "0".
     */
    private int uniqueProgramId;

    /**
     * Null when the attribute was absent or did not parse; getSOAPElement then passes null for
     * this attribute.
     */
    private CurrentDateTime referenceDateTime = null;

    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    public static final String ELE_PROGRAM = "Program";

    private static final String ATTR_UNIQUE_PROGRAM_ID = "uniqueProgramID";

    private static final String ATTR_REFERENCE_DATE_TIME = "referenceDateTime";

    private String[] namedAttributes =
    { ATTR_UNIQUE_PROGRAM_ID, ATTR_REFERENCE_DATE_TIME };

    public Program(Element element)
    {
        String remoteReferenceDateTime =
                element.getAttribute(ATTR_REFERENCE_DATE_TIME);
        String remoteUniqueProgramId =
                element.getAttribute(ATTR_UNIQUE_PROGRAM_ID);

        // Only a non-empty string is parsed; text that is not an int throws NumberFormatException
        // out of the constructor, unlike the date below.
        if(remoteUniqueProgramId != null
                && remoteUniqueProgramId.length() > 0)
        {
            uniqueProgramId = Integer.parseInt(remoteUniqueProgramId);
        }

        // DOM getAttribute returns an empty string for a missing attribute, so that case also
        // reaches the parser; any exception it throws is caught and logged, leaving
        // referenceDateTime null.
        if(remoteReferenceDateTime != null)
        {
            try
            {
                referenceDateTime =
                        new CurrentDateTime(DateUtils.parseXSDDateTime(remoteReferenceDateTime));
            }
            catch(Exception e)
            {
                SCTE130Utils.getInstance()
                        .devLog("Failed to create ReferenceDateTime from string: "
                                + remoteReferenceDateTime);
            }
        }

        // Done last, after the two known attributes have been read; namedAttributes holds both
        // names given to the helper.
        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes,
                                                   element.getAttributes());
    }

    public Program()
    {

    }

    public Program(int uniqueProgramId, CurrentDateTime referenceDateTime)
    {
        this.uniqueProgramId = uniqueProgramId;
        this.referenceDateTime = referenceDateTime;
    }

    public boolean equals(final MessageInterface obj)
    {
        Program other = (Program) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // Comparing the decimal strings gives the same result as comparing the ints: 7 and 7 both
        // become "7".
        if(SCTE130Utils.stringsEqual(other.getUniqueProgramIdAsStr(),
                                     getUniqueProgramIdAsStr()) == false)
        {
            dUtils.devLog("Program equality check failed. "
                    + "UniqueProgramIds don't match.");
            return false;
        }
        else if(SCTE130Utils.objectsEqual(other.getReferenceDateTime(),
                                          getReferenceDateTime()) == false)
        {
            dUtils.devLog("Program equality check failed. "
                    + "ReferenceDateTimes don't match.");
            return false;
        }
        else
            return true;
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException
    {
        SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();

        SOAPFactory factory = SOAPFactory.newInstance();

        SOAPElement program =
                factory.createElement(ELE_PROGRAM,
                                      "core",
                                      nameSpaces.getURIForName("core"));
        nameSpaces.populateNamespace(program, "core");

        // The two known attributes are set before the extra ones from anyAttributes.
        SCTE130Utils.setAttribute(program,
                                  ATTR_UNIQUE_PROGRAM_ID,
                                  getUniqueProgramIdAsStr());
        SCTE130Utils.setAttribute(program,
                                  ATTR_REFERENCE_DATE_TIME,
                                  getReferenceDateTime() == null ? null
                                          : getReferenceDateTime().getTimeAsStr());
        SCTE130Utils.addOtherAttributes(program, anyAttributes);

        return program;
    }

    public void addAnyAttribute(final String attributeName,
                                final String attributeValue)
    {
        anyAttributes.put(attributeName, attributeValue);
    }

    /**
     * Gets the value of referenceDateTime.
     *
     * @return the value of referenceDateTime.
     */
    public CurrentDateTime getReferenceDateTime()
    {
        return referenceDateTime;
    }

    /**
     * Sets the value of referenceDateTime.
     *
     * @param referenceDateTime reference date time to set.
     */
    public void setReferenceDateTime(CurrentDateTime referenceDateTime)
    {
        this.referenceDateTime = referenceDateTime;
    }

    /**
     * Gets the value of uniqueProgramId.
     *
     * @return the value of uniqueProgramId.
     */
    public int getUniqueProgramId()
    {
        return uniqueProgramId;
    }

    public String getUniqueProgramIdAsStr()
    {
        // String concatenation turns the int into decimal text, for example 42 gives "42" and -1
        // gives "-1".
        return "" + uniqueProgramId;
    }

    /**
     * Sets the value of uniqueProgramId.
     *
     * @param uniqueProgramId unique program id to set.
     */
    public void setUniqueProgramId(int uniqueProgramId)
    {
        this.uniqueProgramId = uniqueProgramId;
    }
}
