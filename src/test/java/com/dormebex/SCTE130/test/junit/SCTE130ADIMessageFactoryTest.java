/*
 * Reads raw ADI 1.1 input through SCTE130ADIMessageFactory.parseRawADIDocument. The ingest test
 * parses the sample resource with namespace moving on and hands the renamed root to the locator,
 * which builds ADI_11. The entity test parses an inline document with it off and looks only at the
 * text of the returned root.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.SCTE130ADIMessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.adi.ADI_11;
import com.dormebex.SCTE130.messages.adi.Asset;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.w3c.dom.Element;

import junit.framework.TestCase;

public class SCTE130ADIMessageFactoryTest extends TestCase {

	/**
	 * A raw ADI 1.1 file with a DOCTYPE is read into the ADI_11 message, as the ingest tools do.
	 */
	public void testRawADIIngest() throws Exception {
		InputStream in = getClass().getResourceAsStream("/sample_ADI.xml");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// Copies one byte at a time until read returns -1 at end of stream.
		for (int read = in.read(); read != -1; read = in.read()) {
			content.write(read);
		}
		in.close();

		Element element = SCTE130ADIMessageFactory.getInstance().parseRawADIDocument(content.toByteArray(), true);
		// The root is now adi:ADI_11 in the adi namespace URI, so the locator matches the URI to
		// adi and that factory loads messages.adi.ADI_11 through its Element constructor.
		ADI_11 adi = (ADI_11)SCTE130MessageFactoryLocator.getMessageFactory(element).allocateSCTE130Message(element);

		assertEquals("PKGE0000000000000001", adi.getMetadata().getAms().getAssetId());
		assertEquals("Sample_Tier", adi.getMetadata().getAppData().get(0).getValue());
		Asset title = adi.getAssets().get(0);
		assertEquals("title", title.getMetadata().getAms().getAssetClass());
		assertEquals(2, title.getMetadata().getAppData().size());
		assertEquals("sample_movie.mpg", title.getAssets().get(0).getContent().getValue());
		assertTrue(adi.equals(new ADI_11(adi.getSOAPElement())));
		assertFalse(adi.equals(adi.getMetadata().getAms()));
	}

	/**
	 * An entity of the document's internal subset that names a file is not read into the message.
	 */
	public void testExternalEntityNotRead() throws Exception {
		File file = File.createTempFile("entity", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("file text");
		writer.close();
		// The internal subset declares the entity file as the temp file's URI, and &file; is
		// referenced inside App_Data.
		String document = "<!DOCTYPE ADI [<!ENTITY file SYSTEM \"" + file.toURI() + "\">]>"
			+ "<ADI><Metadata><App_Data App=\"MOD\" Name=\"Note\" Value=\"v\">&file;</App_Data></Metadata></ADI>";

		Element element = SCTE130ADIMessageFactory.getInstance().parseRawADIDocument(document.getBytes("UTF-8"), false);
		assertFalse(element.getTextContent().contains("file text"));
	}
}
