/*
 * Models a core-namespace SegmentationUpid element: the UPID text plus six integer attributes, a
 * reference date-time and any extra attributes. The Element constructor parses each known
 * attribute on its own, then collects the rest and reads the text content. getSOAPElement reverses
 * this: it writes the text, formats each int and the date back to strings, and adds the extra
 * attributes last. equals checks the text, the six ints and the date in a fixed order, logs the
 * first mismatch and ignores extra attributes.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.DateUtils;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.Date;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class SegmentationUpid implements MessageInterface
{
    /**
     * Each of the six int fields below defaults to 0 when its attribute is missing or empty, and
     * is written back as "0".
     */
    private int type;

    private int length;

    private int eventID;

    private int typeID;

    private int segmentNum;

    private int segmentCounts;

    private TreeMap<String, String> anyAttributes = new TreeMap<String, String>();

    /**
     * Stays null when the element has no Text child or a caller never sets it.
     */
    private String upid = null;

    /**
     * A plain java.util.Date parsed from xsd:dateTime text, unlike Program, which wraps its date
     * in CurrentDateTime.
     */
    private Date referenceDateTime = null;

    public static final String ELE_SEGMENTATION_UPID = "SegmentationUpid";

    private static final String ATTR_TYPE = "type";

    private static final String ATTR_LENGTH = "length";

    private static final String ATTR_EVENT_ID = "eventID";

    private static final String ATTR_TYPE_ID = "typeID";

    private static final String ATTR_SEGMENT_NUM = "segmentNum";

    private static final String ATTR_SEGMENT_COUNT = "segmentCounts";

    private static final String ATTR_REFERENCE_DATE = "referenceDateTime";

    /**
     * Lists the seven attribute names this class reads itself; locateOtherAttributes receives them
     * along with the element's attributes.
     */
    private String[] namedAttributes =
    { ATTR_TYPE, ATTR_LENGTH, ATTR_EVENT_ID, ATTR_TYPE_ID, ATTR_SEGMENT_NUM,
            ATTR_SEGMENT_COUNT, ATTR_REFERENCE_DATE };

    public SegmentationUpid(Element element)
    {
        String remoteType = element.getAttribute(ATTR_TYPE);
        String remoteLength = element.getAttribute(ATTR_LENGTH);
        String remoteEventID = element.getAttribute(ATTR_EVENT_ID);
        String remoteTypeID = element.getAttribute(ATTR_TYPE_ID);
        String remoteSegmentNum = element.getAttribute(ATTR_SEGMENT_NUM);
        String remoteSegmentCount =
                element.getAttribute(ATTR_SEGMENT_COUNT);
        String remoteReferenceDate =
                element.getAttribute(ATTR_REFERENCE_DATE);

        // Each int attribute is parsed only when non-empty; a non-numeric value throws
        // NumberFormatException and stops the constructor, so later attributes and the text are
        // not read.
        if(remoteSegmentCount != null && remoteSegmentCount.length() > 0)
        {
            segmentCounts = Integer.parseInt(remoteSegmentCount);
        }

        if(remoteSegmentNum != null && remoteSegmentNum.length() > 0)
        {
            segmentNum = Integer.parseInt(remoteSegmentNum);
        }

        if(remoteType != null && remoteType.length() > 0)
        {
            type = Integer.parseInt(remoteType);
        }
        if(remoteLength != null && remoteLength.length() > 0)
        {
            length = Integer.parseInt(remoteLength);
        }
        if(remoteEventID != null && remoteEventID.length() > 0)
        {
            eventID = Integer.parseInt(remoteEventID);
        }
        if(remoteTypeID != null && remoteTypeID.length() > 0)
        {
            typeID = Integer.parseInt(remoteTypeID);
        }

        // Date failures are caught, unlike the int failures above: a bad value is logged,
        // referenceDateTime stays null and construction goes on.
        try
        {
            if(remoteReferenceDate != null && remoteReferenceDate.length() > 0)
            {
                referenceDateTime = DateUtils.parseXSDDateTime(remoteReferenceDate);
            }
        }
        catch(Exception e)
        {
            SCTE130Utils.getInstance()
                    .devLog("Failed to parse referenceDateTime in SegmentationUPID.");
        }

        anyAttributes =
                SCTE130Utils.locateOtherAttributes(namedAttributes,
                                                   element.getAttributes());

        // Unlike InitiatorData and Note, each Text child overwrites upid, so only the last text
        // chunk survives: "AB", a comment, then "CD" leave "CD".
        NodeList list = element.getChildNodes();

        for(int indx = 0; indx < list.getLength(); indx++)
        {
            Node node = list.item(indx);
            if(node instanceof Text)
            {
                upid = ((Text) node).getData();
            }
        }
    }

    public SegmentationUpid()
    {

    }

    /**
     * Assigns all eight values directly with no range checks; the extra-attribute map starts
     * empty.
     */
    public SegmentationUpid(String upid,
                            int type,
                            int length,
                            int eventID,
                            int typeID,
                            int segmentNum,
                            int segmentCounts,
                            Date referenceDateTime)
    {
        this.upid = upid;
        this.type = type;
        this.length = length;
        this.eventID = eventID;
        this.typeID = typeID;
        this.segmentNum = segmentNum;
        this.segmentCounts = segmentCounts;
        this.referenceDateTime = referenceDateTime;
    }

    public boolean equals(final MessageInterface obj)
    {
        // obj must be a SegmentationUpid or the cast throws ClassCastException; null fails at
        // getUpid.
        SegmentationUpid other = (SegmentationUpid) obj;

        SCTE130Utils dUtils = SCTE130Utils.getInstance();
        // Checks run from upid through segmentCounts and then the date, and stop at the first
        // mismatch, so only one reason is logged even when several fields differ.
        if(SCTE130Utils.stringsEqual(getUpid(), other.getUpid()) == false)
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "UPIDS don't match.");
            return false;
        }
        else if(other.getType() != getType())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "Types don't match.");
            return false;
        }
        else if(other.getLength() != getLength())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "Lengths don't match.");
            return false;
        }
        else if(other.getEventID() != getEventID())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "EventIDs don't match.");
            return false;
        }
        else if(other.getTypeID() != getTypeID())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "TypeIDs don't match.");
            return false;
        }
        else if(other.getSegmentNum() != getSegmentNum())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "Segment nums don't match.");
            return false;
        }
        else if(other.getSegmentCounts() != getSegmentCounts())
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
                    + "Segment Counts don't match.");
            return false;
        }
        else if(!SCTE130Utils.datesEqual(getReferenceDateTime(), other.getReferenceDateTime()))
        {
            dUtils.devLog("SegmentationUpid equality check failed. "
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

        SOAPElement segUpid =
                factory.createElement(ELE_SEGMENTATION_UPID,
                                      "core",
                                      nameSpaces.getURIForName("core"));
        nameSpaces.populateNamespace(segUpid, "core");

        // The text node is added before any attribute is set.
        segUpid.addTextNode(getUpid());

        // Each int is written as decimal text through its AsStr getter, for example type 9 becomes
        // "9".
        SCTE130Utils.setAttribute(segUpid, ATTR_TYPE, getTypeAsStr());
        SCTE130Utils.setAttribute(segUpid, ATTR_LENGTH, getLengthAsStr());
        SCTE130Utils.setAttribute(segUpid, ATTR_EVENT_ID, getEventIDAsStr());
        SCTE130Utils.setAttribute(segUpid, ATTR_TYPE_ID, getTypeIDAsStr());
        SCTE130Utils.setAttribute(segUpid,
                                  ATTR_SEGMENT_NUM,
                                  getSegmentNumAsStr());
        SCTE130Utils.setAttribute(segUpid,
                                  ATTR_SEGMENT_COUNT,
                                  getSegmentCountsAsStr());
        // The date is written through getReferenceDateTimeAsStr, so the same XSD format helper
        // handles both reading and writing.
        SCTE130Utils.setAttribute(segUpid,
                                  ATTR_REFERENCE_DATE,
                                  getReferenceDateTimeAsStr());

        // Extra attributes go on after all seven known ones.
        SCTE130Utils.addOtherAttributes(segUpid, anyAttributes);

        return segUpid;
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
    public Date getReferenceDateTime()
    {
        return referenceDateTime;
    }

    public String getReferenceDateTimeAsStr()
    {
        // Formats the stored Date as xsd:dateTime text with DateUtils; the result depends only on
        // that field.
        return DateUtils.formatXSDDateTime(this.referenceDateTime);
    }

    /**
     * Sets the value of referenceDateTime.
     *
     * @param referenceDateTime reference date time to set.
     */
    public void setReferenceDateTime(Date referenceDateTime)
    {
        this.referenceDateTime = referenceDateTime;
    }

    /**
     * Gets the value of segmentNum.
     *
     * @return the value of segmentNum.
     */
    public int getSegmentNum()
    {
        return segmentNum;
    }

    /**
     * Gets the value of segmentCounts.
     *
     * @return the value of segmentCounts.
     */
    public int getSegmentCounts()
    {
        return segmentCounts;
    }

    /**
     * Gets the value of eventID.
     *
     * @return the value of eventID.
     */
    public int getEventID()
    {
        return eventID;
    }

    /**
     * Gets the value of length.
     *
     * @return the value of length.
     */
    public int getLength()
    {
        return length;
    }

    /**
     * Gets the value of type.
     *
     * @return the value of type.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Gets the value of typeID.
     *
     * @return the value of typeID.
     */
    public int getTypeID()
    {
        return typeID;
    }

    /**
     * Gets the value of upid.
     *
     * @return the value of upid.
     */
    public String getUpid()
    {
        return upid;
    }

    public String getSegmentNumAsStr()
    {
        // This and the other AsStr getters use string concatenation to give the decimal form, such
        // as segmentNum 3 giving "3", and an unset field gives "0".
        return "" + segmentNum;
    }

    public String getSegmentCountsAsStr()
    {
        return "" + segmentCounts;
    }

    public String getEventIDAsStr()
    {
        return "" + eventID;
    }

    public String getLengthAsStr()
    {
        return "" + length;
    }

    public String getTypeAsStr()
    {
        return "" + type;
    }

    public String getTypeIDAsStr()
    {
        return "" + typeID;
    }

    /**
     * Sets the value of segmentNum.
     *
     * @param segmentNum segment num to set.
     */
    public void setSegmentNum(int segmentNum)
    {
        this.segmentNum = segmentNum;
    }

    /**
     * Sets the value of segmentCounts.
     *
     * @param segmentCounts segment counts to set.
     */
    public void setSegmentCounts(int segmentCounts)
    {
        this.segmentCounts = segmentCounts;
    }

    /**
     * Sets the value of eventID.
     *
     * @param eventID eventID to set.
     */
    public void setEventID(int eventID)
    {
        this.eventID = eventID;
    }

    /**
     * Sets the value of length.
     *
     * @param length length to set.
     */
    public void setLength(int length)
    {
        this.length = length;
    }

    /**
     * Sets the value of type.
     *
     * @param type type to set.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Sets the value of typeID.
     *
     * @param typeID type id to set.
     */
    public void setTypeID(int typeID)
    {
        this.typeID = typeID;
    }

    /**
     * Sets the value of upid.
     *
     * @param upid upid to set.
     */
    public void setUpid(String upid)
    {
        this.upid = upid;
    }
}
