/*
 * Serializes a single note to a SOAP element, parses it back into a new note, and fails unless the
 * two are equal; it also fails if either step throws.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.Note;

import junit.framework.TestCase;

public class NoteTest extends TestCase {

	public NoteTest() {
		
	}

	public void setUp() {
		
	}

	public void tearDown() {
		
	}

	public void testNote() {
		Note note1;
		try {
			note1 = new Note("The Note");
	
			Note note2 = new Note(note1.getSOAPElement());
	
			if (!note1.equals(note2))
				fail("Note messages don't match");
		} catch (Exception e) {
			
			e.printStackTrace();
			fail("Caught exception");
		}
		
	}

}
