package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.adm.ADSDeregisterResponse;
import com.dormebex.SCTE130.messages.core.Note;
import com.dormebex.SCTE130.messages.core.StatusCode;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

public class SCTE130MessageFactoryTest extends TestCase {

	private ADSDeregisterResponse createResponse() {
		List<Note> notes = new ArrayList<Note>();
		notes.add(new Note("Deregistered."));
		// Each call builds a new but equal message, so the tests compare fresh instances rather
		// than one shared object.
		return new ADSDeregisterResponse("id", "identity", "system", "ref", new StatusCode(0, 0, notes, null), null);
	}

	/**
	 * A message written to bytes is read back equal, its core children found from their prefix.
	 */
	public void testMessageThroughBytes() throws Exception {
		ADSDeregisterResponse response = createResponse();
		Object parsed = SCTE130Utils.getObjectFromByteArray(SCTE130Utils.SOAPElementToByteArray(response.getSOAPElement()));
		assertTrue(parsed instanceof ADSDeregisterResponse);
		assertTrue(response.equals((ADSDeregisterResponse)parsed));
	}

	/**
	 * A SOAP Envelope holding a Header yields the message in its Body, parsed from bytes
	 * or handed on as SAAJ elements.
	 */
	public void testEnvelopeYieldsBodyMessage() throws Exception {
		SOAPMessage soapMessage = MessageFactory.newInstance().createMessage();
		// A Header child in its own namespace checks that the message comes from the Body and not
		// from the first child of the Envelope.
		soapMessage.getSOAPHeader().addChildElement("Trace", "t", "urn:trace");
		soapMessage.getSOAPBody().addChildElement(createResponse().getSOAPElement());
		// The parent of the Body is the Envelope; handing it to the locator checks the same
		// unwrapping on SAAJ elements, with no bytes involved.
		SOAPElement envelope = soapMessage.getSOAPBody().getParentElement();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		soapMessage.writeTo(bytes);

		assertTrue(createResponse().equals((ADSDeregisterResponse)SCTE130Utils.getObjectFromByteArray(bytes.toByteArray())));
		assertTrue(createResponse().equals((ADSDeregisterResponse)SCTE130MessageFactoryLocator.getMessageFactory(envelope).allocateSCTE130Message(envelope)));
	}

	/**
	 * Elements that name no message class yield null.
	 */
	public void testUnknownElementYieldsNull() throws Exception {
		// Both a prefixed name with no matching class and an unprefixed element must give null
		// rather than an exception.
		assertNull(SCTE130Utils.getObjectFromByteArray("<adm:NoSuchMessage xmlns:adm=\"urn:x\"/>".getBytes()));
		assertNull(SCTE130Utils.getObjectFromByteArray("<Other/>".getBytes()));
	}
}
