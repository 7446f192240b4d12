package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.adm.ProductType;

import junit.framework.TestCase;

public class ProductTypeTest  extends TestCase {	
	public ProductTypeTest(){
		super();
	}

	public void setUp(){
			
	}

	public void tearDown(){	
	}	
	
	
	
	/**
	 * Test the constructor of ProductType
	 * and de-serialize from its SOAP element to a ProductType object.
	 */
	public void testProductType(){
			
		try {
			// Smallest round trip: one string value is written to a SOAP element and read back,
			// and the two must compare equal.
			ProductType type1 = new ProductType("Type");
			ProductType type2 = new ProductType(type1.getSOAPElement());

			if (!type1.equals(type2)) {
				fail("ProductType messages don't match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}


	}

}
