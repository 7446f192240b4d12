/*
 * Wraps a Xerces XMLSerializer that writes DOM elements as indented ISO-8859-1 XML to a Writer or
 * a byte stream chosen at construction; the target can later be swapped and reset() is passed
 * through.
 */
package com.dormebex.SCTE130.utils;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Simple Serializer for logging, etc.
 *
 */
public class Serializer
{

    /**
     * Assigned by whichever constructor runs, so the other methods can rely on it being non-null.
     */
    private XMLSerializer cSerializer = null;

    public Serializer(Writer writer)
        throws IOException
    {
        setSerializer(writer);
    }

    public Serializer(OutputStream outputStream)
        throws IOException
    {
        setSerializer(outputStream);
    }

    private void setSerializer(Writer writer) throws IOException
    {
        // Create serializer
        OutputFormat format = new OutputFormat( new DocumentImpl(), "ISO-8859-1", true );
        // Comments, the document type and the XML declaration are all kept in the output rather
        // than stripped.
        format.setOmitComments(false);
        format.setOmitDocumentType(false);
        format.setOmitXMLDeclaration(false);
        cSerializer = new XMLSerializer(writer, format);
        cSerializer.asDOMSerializer();
    }

    /**
     * Uses the same format as the Writer variant, but here the encoding decides the bytes written.
     */
    private void setSerializer(OutputStream outputStream) throws IOException
    {
        // Create serializer
        OutputFormat format = new OutputFormat( new DocumentImpl(), "ISO-8859-1", true );
        format.setOmitComments(false);
        format.setOmitDocumentType(false);
        format.setOmitXMLDeclaration(false);
        cSerializer = new XMLSerializer(outputStream, format);
        cSerializer.asDOMSerializer();
    }

    public void reset()
    {
        cSerializer.reset();
    }

    public void setOutputStream(OutputStream outputStream)
    {
        // Later serialize calls write to this byte stream instead.
        cSerializer.setOutputByteStream(outputStream);
    }

    public void serialize(Element node) throws IOException
    {
        // Writes the element and its subtree using the format set at construction.
        cSerializer.serialize(node);
    }
}
