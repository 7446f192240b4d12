/*
 * Builds a supported-features response from a status code, one callout, two content data models
 * and two query languages. It converts the response to a SOAP element, rebuilds a response from
 * that element, and fails unless equals reports that the two match. Exceptions from construction
 * or conversion are caught and turned into a failure after the stack trace is printed.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguage;
import com.dormebex.SCTE130.messages.cis.AdvancedQueryLanguageList;
import com.dormebex.SCTE130.messages.cis.DataModelList;
import com.dormebex.SCTE130.messages.cis.ListSupportedFeaturesResponse;
import com.dormebex.SCTE130.messages.core.Address;
import com.dormebex.SCTE130.messages.core.Callout;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ListSupportedFeaturesResponseTest extends TestCase {

    public ListSupportedFeaturesResponseTest() {
       
    }

    public void setUp() {
     
    }

    public void tearDown() {
       
    }

    public void testListSupportedFeaturesResponse() {
        List<Note> notesList = new ArrayList<Note>();
        notesList.add(new Note("Note 1"));
        notesList.add(new Note("Note 2"));
        
        List<ContentDataModel> dataModels = new ArrayList<ContentDataModel>();
        dataModels.add(new ContentDataModel("Model1", "URL"));
        dataModels.add(new ContentDataModel("Model2", "URL"));
        // The response receives this wrapper object and the query-language wrapper below, not the
        // raw lists.
        DataModelList dmList = new DataModelList(dataModels);
        
        List<AdvancedQueryLanguage> languageList = new ArrayList<AdvancedQueryLanguage>();
        languageList.add(new AdvancedQueryLanguage("Language1"));
        languageList.add(new AdvancedQueryLanguage("Language2"));
        AdvancedQueryLanguageList advancedQueryLanguageList = new AdvancedQueryLanguageList(languageList);
        // Both numeric codes are zero and the last argument is null; the two notes travel inside
        // the status.
        StatusCode statusCode = new StatusCode(0, 0, notesList, null);
    
        List<Address> addresses = new ArrayList<Address>();
        // The single callout holds this one address, typed as SOAP.
        addresses.add(new Address("http://203.0.113.22/ADSServer", "SOAP"));
        
        List<Callout> callouts = new ArrayList<Callout>();
        callouts.add(new Callout("", addresses, null));
        ListSupportedFeaturesResponse req1;
        try {
            req1 = new ListSupportedFeaturesResponse("Id", "identity", "System", "MessageRef", statusCode, callouts, dmList, advancedQueryLanguageList, null);
    
            ListSupportedFeaturesResponse req2 = new ListSupportedFeaturesResponse(req1.getSOAPElement());
    
            // A mismatch fails through an Error, which the Exception handler below does not catch.
            if (!req1.equals(req2))
                fail("ListSupportedFeaturesResponse messages don't match");
        } catch (Exception e) {
        
            // The stack trace is printed first so the real cause shows in the log beside the
            // generic failure message.
            e.printStackTrace();
            fail("Caught exception");
        }
        
    }

}
