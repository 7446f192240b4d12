package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.CurrentDateTime;
import com.dormebex.SCTE130.messages.core.Program;

import java.util.Date;

import junit.framework.TestCase;

public class ProgramTest extends TestCase {
	public ProgramTest(){
		super();
	}

	public void setUp(){
			
	}

	public void tearDown(){
		
	}
	
	/** 
	 * Test the constructor of Program
	 * and de-serialize from its SOAP element to a Program object.
	 */
	public void testProgram(){

		try {
			// The integer and the current time must both survive the round trip through the SOAP
			// element for equals to hold.
			Program program1 = new Program(101, new CurrentDateTime(new Date()));

			Program program2 = new Program(program1.getSOAPElement());

			if (!program1.equals(program2)) {
				fail("Program messages don't match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught exception");
		}



	}
}
