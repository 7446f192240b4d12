package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Represents the ContentQuery element.
 * <p>
 * It describes the data model that identifies the content to be operated on, as well as providing a set of the QueryFilters that may
 * be used to narrow the focus of a query.
 * </p>
 */
public class ContentQuery implements MessageInterface
{
	private String				contentQueryId	= null;

	private boolean				expandOutput	= false;

	private ContentDataModel	dataModel		= null;

	private List<QueryFilter>	queryFilters	= null;

	// Descriptive constants for the contentQuery element
	public static final String	ELE_CONTENT_QUERY		= "ContentQuery";

	// Descriptive constants for the contentQueryId attribute
	private static final String	ATTR_CONTENT_QUERY_ID	= "contentQueryId";

	// Descriptive constants for the expandOutput attribute
	private static final String	ATTR_EXPAND_OUTPUT		= "expandOutput";

	/**
	 * Create a query object from an XML element, typically the ContentQuery element
	 */
	public ContentQuery(Element element) throws Exception
	{
		// getAttribute returns an empty string, not null, when the attribute is absent, so the
		// length test keeps the default of false. Any value other than "true" in any letter case
		// parses as false, so "1" gives false.
		String remoteExpandOutput = element.getAttribute(ATTR_EXPAND_OUTPUT);
		if (remoteExpandOutput != null && remoteExpandOutput.length() > 0)
			expandOutput = Boolean.parseBoolean(remoteExpandOutput);

		// An absent contentQueryId is stored as an empty string rather than null.
		contentQueryId = element.getAttribute(ATTR_CONTENT_QUERY_ID);

		// Pick up all of the children and populate the filter list object with all filters we find
		NodeList list = element.getChildNodes();
		// Child nodes include text and comments. Only Element nodes are turned into messages, in
		// document order.
		for (int indx = 0; indx < list.getLength(); indx++)
		{
			Node node = list.item(indx);
			if (node instanceof Element)
			{
				Element child = (Element) node;

				// Generate the appropriate message
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				// Results that are neither a QueryFilter nor a ContentDataModel are dropped.
				Object obj = factory.allocateSCTE130Message(child);

				// Look for filters, and data model.
				if (obj instanceof QueryFilter)
				{
					if(queryFilters == null ){ // The list is created when the first filter is found
						queryFilters = new ArrayList<QueryFilter>();
					}
					// Filters keep their document order, and getSOAPElement writes them back in
					// that order.
					queryFilters.add((QueryFilter) obj);
				}
				// If several data models appear, the last one wins.
				if (obj instanceof ContentDataModel)
					dataModel = (ContentDataModel) obj;
			}
		}
	}
	public ContentQuery() {
	}

	/**
	 * The filter list is kept by reference, so later changes by the caller show up in this query.
	 * A null list means no filters.
	 */
	public ContentQuery(String contentQueryId, ContentDataModel dataModel, boolean expandOutput, List<QueryFilter> filters) {
	    this.contentQueryId = contentQueryId;
		this.dataModel = dataModel;
		this.expandOutput = expandOutput;
		queryFilters = filters;
	}

	/**
	 * Defines equality for a ContentQuery
	 */
	@Override
	public boolean equals(MessageInterface obj)
	{
		// A message of another type fails the cast with a ClassCastException. A null argument
		// fails at the first getter call.
		ContentQuery	other = (ContentQuery) obj;

		SCTE130Utils		dUtils = SCTE130Utils.getInstance();

		// Checks stop at the first mismatch, so only that field is logged.
		if (!SCTE130Utils.stringsEqual(getContentQueryId(), other.getContentQueryId()))
		{
			dUtils.devLog("ContentQuery equality check failed. ContentQueryIds don't match.");
			return (false);
		}

		if (!SCTE130Utils.objectsEqual(getContentDataModel(), other.getContentDataModel()))
		{
			dUtils.devLog("ContentQuery equality check failed. ContentDataModels don't match.");
			return (false);
		}

		if (getExpandOutput() != other.getExpandOutput())
		{
			dUtils.devLog("ContentQuery equality check failed. ExpandOutput flags don't match.");
			return (false);
		}

		if (!SCTE130Utils.listsEqual(getQueryFilters(), other.getQueryFilters()))
		{
			dUtils.devLog("ContentQuery equality check failed. QueryFilters don't match.");
			return (false);
		}

		return (true);
	}

	/**
	 * Convert this element to an SOAP Element
	 */
	@Override
	public SOAPElement getSOAPElement() throws SOAPException
	{
		// Get support objects
		SCTE130Namespaces	 nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory		 factory = SOAPFactory.newInstance();

		// Get the <ContentQuery> element and set the attributes.
		SOAPElement contentQuery = factory.createElement(ContentQuery.ELE_CONTENT_QUERY, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(contentQuery, "cis");
		contentQuery.setAttribute(ContentQuery.ATTR_CONTENT_QUERY_ID, getContentQueryId());
		// expandOutput is always written, even when false, so a parsed copy gets the same flag
		// back.
		contentQuery.setAttribute(ContentQuery.ATTR_EXPAND_OUTPUT, getExpandOutputStr());

		// Add the data model and the QueryFilters.
		SCTE130Utils.addChildElement(contentQuery, getContentDataModel());
		// The data model is always written before the filters, whatever their order in the parsed
		// input.
		SCTE130Utils.addChildElementList(contentQuery, getQueryFilters());

		return (contentQuery);
	}

	/**
	 * Returns the contentQueryId field.
	 */
	public String getContentQueryId()
	{
		return contentQueryId;
	}

	/**
	 * Sets contentQueryId
	 */
	public void setContentQueryId(String contentQueryId)
	{
		this.contentQueryId = contentQueryId;
	}

	/**
	 * Returns the list of query filters decorating this query, or null if there are none.
	 */
	public List<QueryFilter> getQueryFilters()
	{
		return queryFilters;
	}

	/**
	 * Returns the contentDataModel field.
	 */
	public ContentDataModel getContentDataModel()
	{
		return dataModel;
	}

	/**
	 * Returns the expandOutput flag of this query.
	 */
	public boolean getExpandOutput()
	{
		return expandOutput;
	}

	/**
	 * Returns the external representation of expandOutput suitable for inclusion in an Element.
	 */
	public String getExpandOutputStr()
	{
		// Lowercase text, which Boolean.parseBoolean in the XML constructor reads back unchanged.
		return expandOutput ? "true" : "false";
	}

	/**
	 * Sets the contentDataModel for this query.
	 */
	public void setContentDataModel(ContentDataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	/**
	 * Enable/disable output expansion for this query.
	 */
	public void setExpandOutput(boolean expandOutput)
	{
		this.expandOutput = expandOutput;
	}

	/**
	 * Replaces the filter list of this query.
	 */
	public void setQueryFilters(List<QueryFilter> queryFilters)
	{
		this.queryFilters = queryFilters;
	}
}
