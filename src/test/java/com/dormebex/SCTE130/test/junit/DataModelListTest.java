/*
 * Round-trips a DataModelList of two ContentDataModels through its SOAP element and requires the
 * parsed list to equal the original, failing on any exception.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.DataModelList;
import com.dormebex.SCTE130.messages.core.ContentDataModel;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DataModelListTest extends TestCase
{
  public void setUp()
  {
  }

  public void tearDown()
  {
  }

  public void testDataModelList()
  {
    List<ContentDataModel> dataModels = new ArrayList<ContentDataModel>();
    // The two models have distinct names and share the same second value, which gives the list
    // more than one entry to carry through the round trip.
    dataModels.add(new ContentDataModel("Model1", "URL"));
    dataModels.add(new ContentDataModel("Model2", "URL"));
    try
    {
      DataModelList model1 = new DataModelList(dataModels);
      DataModelList model2 = new DataModelList(model1.getSOAPElement());
      if (!model1.equals(model2))
      {
        fail("DataModelList messages don't match");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught exception");
    }
  }
}
