/*
 * Holds the text of an "adm" Session element and any extra attributes on it. It reads them from a
 * DOM element, or takes them through its constructors and setters. getSOAPElement builds the
 * element back with the same attributes and text.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Session implements MessageInterface {

    /**
     * Text content of the element; stays null until a constructor, setSession or a Text child sets
     * it.
     */
    private String                  session         = null;

    private TreeMap <String,String> anyAttributes   = new TreeMap<String,String>();

    /**
     * Empty, so every attribute on an unmarshalled element is kept in anyAttributes.
     */
    private String[]                namedAttributes = new String[] { };

    public static final String      ELE_SESSION     = "Session";

    public Session(Element elemToUnmarshall) {

        // Get any other attributes
        this.anyAttributes = SCTE130Utils.locateOtherAttributes( namedAttributes, elemToUnmarshall.getAttributes() );

        NodeList list = elemToUnmarshall.getChildNodes();
        // Each Text child overwrites the previous one, so only the last survives: children "ab", a
        // comment, then "cd" leave "cd".
        for ( int indx = 0; indx < list.getLength(); indx++ ) {

            Node    node = list.item( indx );
            if ( node instanceof Text ) {

                this.session = ((Text)node).getData();
            }
        }
    }

    public Session() {

    }

    public Session(String session) {
        this.session = session;
    }

    /**
     * Overloads rather than overrides Object.equals, and casts its argument, so it expects a
     * Session; only the session text is compared, not the attributes.
     */
    public boolean equals(MessageInterface otherObj) {

        Session  rhs = (Session) otherObj;

        SCTE130Utils    dUtils = SCTE130Utils.getInstance();
        if ( ! SCTE130Utils.stringsEqual(  this.getSession(),  rhs.getSession() ) ) {
            dUtils.devLog("Session equality check failed. Sessions don't match." );
            return false;
        }

        return true;
    }

    @Override
    public SOAPElement getSOAPElement() throws SOAPException {

        // Allocate global instances of helper classes
        SCTE130Namespaces   nameSpaces = SCTE130Namespaces.getInstance();

        // Create the Session element
        SOAPFactory    factory = SOAPFactory.newInstance();
        // The prefix is fixed to "adm", and its URI comes from the shared namespace registry.
        SOAPElement    sess = factory.createElement( ELE_SESSION, "adm", nameSpaces.getURIForName("adm") );
        nameSpaces.populateNamespace( sess, "adm" );

        // Add any attributes
        SCTE130Utils.addOtherAttributes( sess, this.anyAttributes );
        sess.addTextNode( this.getSession() );

        return sess;
    }

    /**
     * Putting an existing name replaces its earlier value, since the map holds one value per name.
     */
    public void addAnyAttribute( String attributeName, String attributeValue ) {
        this.anyAttributes.put( attributeName, attributeValue );
    }

    public String getSession() {
        return session;
    }


    public void setSession(String session) {
        this.session = session;
    }
}
