/*
 * Checks that a DeregistrationAcknowledgement with a StatusCode holding two Notes can be written
 * to a SOAP element and rebuilt into an equal acknowledgement. Any exception in either direction
 * is printed and turned into a failure.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.cis.DeregistrationAcknowledgement;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DeregistrationAcknowledgementTest extends TestCase
{
  public void setUp()
  {
  }

  public void tearDown()
  {
  }

  public void testDeregistrationAcknowledgement()
  {
      List<Note> notesList = new ArrayList<Note>();
      notesList.add(new Note("Note 1"));
      notesList.add(new Note("Note 2"));
      try
      {
          // Null is passed both for the acknowledgement's final argument and for the StatusCode's
          // final argument, so the round trip runs with both left null.
          DeregistrationAcknowledgement ack1 = new DeregistrationAcknowledgement("Id", "identity", "System", "MessageRef", new StatusCode(0, 0, notesList, null), null);
          DeregistrationAcknowledgement ack2 = new DeregistrationAcknowledgement(ack1.getSOAPElement());
          if (!ack1.equals(ack2)) 
          {
             fail("DeregistrationAcknowledgement messages don't match");
          }
      }
      catch (Exception e)
      {
          e.printStackTrace();
          fail("Caught exception");
      }
  }
}
