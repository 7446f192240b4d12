/*
 * Round-trips a SegmentationUpid through its SOAP element and fails unless the rebuilt copy equals
 * the original.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.SegmentationUpid;

import java.util.Date;

import junit.framework.TestCase;

public class SegmentationUpidTest extends TestCase {
	public SegmentationUpidTest(){
		super();
	}

	public void setUp(){
					
	}

	public void tearDown(){
		
	}
	
	/** 
	 * Test the constructor of SegmentationUpid
	 * and de-serialize from its SOAP element to a SegmentationUpid object.
	 */
	public void testSegmentationUpid(){
			
		try {
			// The six integers are all distinct, so a mix-up between two of those slots while
			// parsing would make the copies differ.
			SegmentationUpid upid1 = new SegmentationUpid("upid", 1, 2,3,4,5,6,new Date());

			SegmentationUpid upid2 = new SegmentationUpid(upid1.getSOAPElement());

			if (!upid1.equals(upid2)) {
				fail("SegmentationUpid messages don't match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}



	}

}
