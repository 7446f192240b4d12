/*
 * Round-trips metadata made of an AMS block and two app-data entries through a SOAP element, and
 * fails unless the rebuilt metadata equals the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adi.AMS;
import com.dormebex.SCTE130.messages.adi.App_Data;
import com.dormebex.SCTE130.messages.adi.Metadata;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

public class MetadataTest extends TestCase {

	public MetadataTest() {
	}

	public void setUp() {
	}

	public void tearDown() {
	}

	public void testMetadata() {
		// The AMS date comes from the clock, so the serialized value differs on every run.
		AMS ams = new AMS("assetId", "providerId", "assetName", "provider", "product", "desc", "assetClass", "verb",
				new Date(), 1, 1);
		
		ArrayList<App_Data> appDataList = new ArrayList<App_Data>();
		appDataList.add(new App_Data("MOD", "TheName1", "TheValue1"));
		appDataList.add(new App_Data("MOD", "TheName2", "TheValue2"));
		
		try {
			// Only building the metadata, its SOAP form and the rebuilt copy can reach the catch
			// below.
			Metadata metadata1 = new Metadata(ams, appDataList);
			
			Metadata metadata2 = new Metadata(metadata1.getSOAPElement());
			
			if (!metadata1.equals(metadata2))
				fail("Metadata messages don't match");
			
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
