/*
 * Models a content notification selector message in the "cis" namespace. It can be built from a
 * parsed DOM element, from explicit values, or empty and then filled through setters. Instances
 * are compared field by field and serialized back to a SOAP element. The element constructor reads
 * the queryId and expandOutput attributes, then passes each child element to the factory located
 * for it. A ContentDataModel result becomes the data model, and QueryFilter results are collected
 * in order. getSOAPElement writes those attributes and children back out.
 */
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

public class ContentNotificationSelector implements MessageInterface {
	private String				queryId			= null;
	private boolean				expandOutput	= false;
	private ContentDataModel	dataModel		= null;
	private List<QueryFilter>	queryFilters	= null;

	//static constants
	public static final String ELE_CONTENT_NOTIFICATION_SELECTOR = "ContentNotificationSelector";
	
	private static final String ATTR_QUERY_ID 		= "queryId";
	private static final String ATTR_EXPAND_OUTPUT 	= "expandOutput";
	
	public ContentNotificationSelector(Element selectorElement) throws Exception
	{
		super();
		
		// A DOM getAttribute call returns an empty string for a missing attribute, so queryId
		// becomes "" rather than null here.
		queryId = selectorElement.getAttribute(ATTR_QUERY_ID);
		
		String remoteExpandOutput = selectorElement.getAttribute(ATTR_EXPAND_OUTPUT);
		
		// Only a non-empty value changes the flag, so an absent attribute leaves it false.
		// parseBoolean accepts only "true", ignoring case, so a value such as "yes" also gives
		// false.
		if(remoteExpandOutput != null && remoteExpandOutput.length() > 0)
			expandOutput = Boolean.parseBoolean(remoteExpandOutput);
		
		// Now parse child elements
		NodeList nodeList = selectorElement.getChildNodes();

		// Non-element children, such as whitespace text nodes, are skipped by the instanceof check
		// below.
		for(int indx = 0; indx < nodeList.getLength(); indx++)
		{
			Node node = nodeList.item(indx);
			
			if(node instanceof Element)
			{
				Element element = (Element) node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(element);
				
				Object obj = factory.allocateSCTE130Message(element);
				
				// If several children yield a ContentDataModel, the last one is kept. Results of
				// any other type are discarded.
				if(obj instanceof ContentDataModel)
					dataModel = (ContentDataModel) obj;
				
				if(obj instanceof QueryFilter)
				{
					// The list is created lazily, so with no QueryFilter children queryFilters
					// stays null rather than empty.
					if(queryFilters == null)
						queryFilters = new ArrayList<QueryFilter>();
					
					queryFilters.add((QueryFilter) obj);
				}
			}
		}							
	}

	
	/**
	 * Leaves every field at its default: null queryId, false expandOutput, null data model and
	 * null filter list.
	 */
	public ContentNotificationSelector()
	{
		
	}
	
	public ContentNotificationSelector(ContentDataModel dataModel,
									   String queryId, 
									   boolean expandOutput,
									   List<QueryFilter> queryFilters)
	{
		this.dataModel		= dataModel;
		this.queryId		= queryId;
		this.expandOutput	= expandOutput;
		// The caller's list is stored by reference, so later changes to it show up in this
		// selector.
		this.queryFilters	= queryFilters;
	}
	
	@Override
	public boolean equals(MessageInterface obj) {
		// The cast throws ClassCastException for any other message type. Checks stop at the first
		// mismatch and log which field differed.
		ContentNotificationSelector	other 		= (ContentNotificationSelector) obj;
		SCTE130Utils							dUtils	= SCTE130Utils.getInstance();

		if(!SCTE130Utils.stringsEqual(getQueryId(), other.getQueryId()))
		{
			dUtils.devLog("ContentNotificationSelector equality check failed. QueryIds don't match.");
			return false;
		}

		if(!SCTE130Utils.objectsEqual(getDataModel(), other.getDataModel()))
		{
			dUtils.devLog("ContentNotificationSelector equality check failed. DataModels don't match.");
			return false;
		}

		if(getExpandOutput() != other.getExpandOutput())
		{
			dUtils.devLog("ContentNotificationSelector equality check failed. ExpandOutput flags don't match.");
			return false;
		}
		
		if(!SCTE130Utils.listsEqual(getQueryFilters(), other.getQueryFilters()))
		{
			dUtils.devLog("ContentNotificationSelector equality check failed. QueryFilter Lists don't match.");
			return false;
		}

		return true;
	}
	
	@Override
	public SOAPElement getSOAPElement() throws SOAPException 
	{
		SCTE130Namespaces namespaces 	 = SCTE130Namespaces.getInstance();
		SOAPFactory 		soapFactory  = SOAPFactory.newInstance();
	    SOAPElement 		selector 	 = soapFactory.createElement(ELE_CONTENT_NOTIFICATION_SELECTOR, 
																 "cis", 
																 namespaces.getURIForName("cis"));
	    
	    namespaces.populateNamespace(selector, "cis");
	    
	    //populate attributes
	    selector.setAttribute(ATTR_QUERY_ID, getQueryId());
	    // The attribute is always written, as "false" when the flag is off, unlike parsing, which
	    // treats it as optional.
	    selector.setAttribute(ATTR_EXPAND_OUTPUT, getStrExpandOutput());
	    
	    //attach elements
	    SCTE130Utils.addChildElement(selector, getDataModel());
	    // Filters are appended after the data model, in list order.
	    SCTE130Utils.addChildElementList(selector, getQueryFilters());


		return selector;
	}

////Getters/Setters	
	
	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public ContentDataModel getDataModel() {
		return dataModel;
	}

	public boolean getExpandOutput() {
		return expandOutput;
	}

	public String getStrExpandOutput() {
		return expandOutput ? "true" : "false";
	}

	
	
	public List<QueryFilter> getQueryFilters() {
		return queryFilters;
	}


	public void setQueryFilters(List<QueryFilter> queryFilters) {
		this.queryFilters = queryFilters;
	}

	public void setDataModel(ContentDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public void setExpandOutput(boolean expandOutput) {
		this.expandOutput = expandOutput;
	}
}
