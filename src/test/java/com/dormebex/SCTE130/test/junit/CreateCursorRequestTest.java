/*
 * Verifies that a CreateCursorRequest carrying a nested ContentQuery serializes to a SOAP element
 * and parses back into an equal request. The query is assembled bottom-up: one FilterElement goes
 * into an include QueryFilter, and that filter list together with a ContentDataModel forms the
 * ContentQuery passed to the request.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.ContentQuery;
import com.dormebex.SCTE130.messages.cis.CreateCursorRequest;
import com.dormebex.SCTE130.messages.cis.FilterElement;
import com.dormebex.SCTE130.messages.cis.QueryFilter;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class CreateCursorRequestTest extends TestCase 
{
	public void setUp() 
	{
	}

	public void tearDown() 
	{
	}

	public void testCreateCursorRequest() 
	{
		ContentDataModel contentDataModel = new ContentDataModel("CLADI_1.1", "http://www.cablelabs.com/<date>/ADI1.1");
		List<FilterElement> filterElementList = new ArrayList<FilterElement>();
		filterElementList.add(new FilterElement("Name", "Value", true));
		List<QueryFilter> filters = new ArrayList<QueryFilter>();
		filters.add(new QueryFilter("include", filterElementList));
		ContentQuery contentQuery = new ContentQuery("Id", contentDataModel, true, filters);
		try 
		{
			// The timestamp comes from the clock at run time, so the serialized message differs
			// between runs.
			CreateCursorRequest request1 = new CreateCursorRequest("Id", "identity", "System", "id", new Date(), contentQuery, null);
			CreateCursorRequest request2 = new CreateCursorRequest(request1.getSOAPElement());
			if (!request1.equals(request2)) 
			{
				fail("CreateCursorRequest messages don't match");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			fail("Caught exception");
		}
	}
}
