/*
 * Represents an adm Service element as a Java object and converts it in both directions. The
 * Element constructor reads three attributes, collects the rest into a map, and walks the child
 * elements. For each child it asks a factory, chosen for that child, to build an object, then
 * stores the result in the field matching its runtime type. getSOAPElement rebuilds an
 * adm-namespace element from the same fields, so objects built by the other constructors or
 * changed through the setters serialize the same way. equals compares the fields one by one and
 * logs the first mismatch through devLog.
 */
package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.AdType;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.messages.core.Program;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Service implements MessageInterface {

    private String                  id               = null;
    private String                  decisionPolicy   = null;
    private String                  opportunityType  = null;
    /**
     * Extra attributes beyond the three named ones. The Element constructor replaces this map with
     * the one returned by locateOtherAttributes, so the empty initial map only serves objects made
     * by the other constructors. As a TreeMap it keeps keys sorted, holds one value per name and
     * rejects a null name.
     */
    private TreeMap <String,String> anyAttributes    = new TreeMap<String,String>();

    // The following are all child objects that we know about
    private Program                 program          = null;
    /**
     * Each child field holds at most one object, and parsing leaves a field null when no matching
     * child element appears.
     */
    private AdType                  adType           = null;
    private ContentProvider         provider         = null;
    private ProductType             productType      = null;
    private PlacementDecisionOwner  owner            = null;
    private Scope                   scope            = null;
    private Ext                     ext              = null;

    public static final String ELE_SERVICE           = "Service";

    private static final String ATTR_ID              = "id";
    private static final String ATTR_DECISION_POLICY = "decisionPolicy";
    private static final String ATTR_OPPORTUNITY_TYPE= "opportunityType";

    /**
     * Handed to locateOtherAttributes together with the element's attribute map during parsing. It
     * is built from the same ATTR_ constants as the three attribute reads, so the two stay in
     * step.
     */
    private String[]            namedAttributes      = new String[]{
                                                                     ATTR_ID,
                                                                     ATTR_DECISION_POLICY,
                                                                     ATTR_OPPORTUNITY_TYPE
    };

    /**
     * Known decisionPolicy values. Neither the setters nor the constructors check the field
     * against them, so any string is stored and written out.
     */
    public static final String  DECISION_POLICY_DEFAULT     = "default";
    public static final String  DECISION_POLICY_INTERACTIVE = "interactive";
    public static final String  DECISION_POLICY_PRELOAD     = "preload";

    /**
     * Known opportunityType values, likewise not checked when stored.
     */
    public static final String  OPPORTUNITY_TYPE_PREROLL     = "pre-roll";
    public static final String  OPPORTUNITY_TYPE_POSTROLL    = "post-roll";
    public static final String  OPPORTUNITY_TYPE_INTERSTITIAL= "interstitial";
    public static final String  OPPORTUNITY_TYPE_PAUSE       = "pause";
    public static final String  OPPORTUNITY_TYPE_FAST_FORWARD= "fast-forward";
    public static final String  OPPORTUNITY_TYPE_REWIND      = "rewind";
    public static final String  OPPORTUNITY_TYPE_SESSION_START= "session-start";
    public static final String  OPPORTUNITY_TYPE_SESSION_END = "session-end";

    /**
     * DOM getAttribute returns an empty string rather than null for an absent attribute. A parsed
     * Service without an id therefore holds "" where a default-constructed one holds null.
     */
    public Service(Element elemToUnmarshall) throws Exception {

        this.id              = elemToUnmarshall.getAttribute( ATTR_ID );
        this.decisionPolicy  = elemToUnmarshall.getAttribute( ATTR_DECISION_POLICY );
        this.opportunityType = elemToUnmarshall.getAttribute( ATTR_OPPORTUNITY_TYPE );

        // Locate any other attributes
        this.anyAttributes = SCTE130Utils.locateOtherAttributes( namedAttributes, elemToUnmarshall.getAttributes() );

        // Next loop find our child objects
        NodeList    list = elemToUnmarshall.getChildNodes();
        // Only Element children reach a factory; text, whitespace and comment nodes fail the
        // instanceof test and are skipped. The locator is asked once per child, so each child may
        // be built by a different factory.
        for ( int indx = 0; indx < list.getLength(); indx++ ) {

            Node    node = list.item( indx );
            if ( node instanceof Element ) {

                Element elem = (Element) node;
                SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory( elem );
                Object  object = factory.allocateSCTE130Message( elem );
                // These are independent ifs, so the returned object is stored in every field whose
                // type it matches. An object of none of these types is dropped, and a later child
                // of a type overwrites an earlier one. Example: two ContentProvider children leave
                // provider holding the second.
                if ( object instanceof ContentProvider ) {
                    this.provider = (ContentProvider) object;
                }
                if ( object instanceof ProductType ) {
                    this.productType = (ProductType) object;
                }
                if ( object instanceof Scope ) {
                    this.scope = (Scope) object;
                }
                if ( object instanceof Program ) {
                    this.program = (Program) object;
                }
                if ( object instanceof AdType ) {
                    this.adType = (AdType) object;
                }
                if ( object instanceof Ext ) {
                    this.ext = (Ext) object;
                }
                if ( object instanceof PlacementDecisionOwner ) {
                    this.owner = (PlacementDecisionOwner) object;
                }

            }
        }
    }

    public Service() {

    }

    /**
     * Builds a Service from values; anyAttributes keeps its empty initial map until
     * addAnyAttribute is called.
     */
    public Service(String id, String decisionPolicy, String opportunityType,
                   Program program, AdType adType, ContentProvider provider, ProductType productType,
                   PlacementDecisionOwner owner, Scope scope, Ext ext) {
        this.id = id;
        this.decisionPolicy = decisionPolicy;
        this.opportunityType = opportunityType;
        this.program = program;
        this.adType = adType;
        this.provider = provider;
        this.productType = productType;
        this.owner = owner;
        this.scope = scope;
        this.ext = ext;
    }

    public boolean equals(MessageInterface rhsService) {

        // The argument must be a Service, or this cast throws ClassCastException. A null argument
        // passes the cast but throws NullPointerException at the first getter call on rhs.
        Service rhs = (Service) rhsService;

        SCTE130Utils    dUtils = SCTE130Utils.getInstance();
        // Fields are compared in a fixed order and the method returns at the first difference, so
        // only that one mismatch is logged.
        if ( ! SCTE130Utils.stringsEqual(  this.getId(),  rhs.getId() ) ) {
            dUtils.devLog("Service equality check failed. Ids don't match." );
            return false;
        }
        if ( ! SCTE130Utils.stringsEqual( this.getDecisionPolicy(),  rhs.getDecisionPolicy() ) ) {
            dUtils.devLog("Service equality check failed. Decision Policies don't match." );
            return false;
        }
        if ( ! SCTE130Utils.stringsEqual( this.getOpportunityType(),  rhs.getOpportunityType() ) ) {
            dUtils.devLog("Service equality check failed. OpportunityTypes don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getProvider(),  rhs.getProvider() )) {
            dUtils.devLog("Service equality check failed. ContentProviders don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getProductType(),  rhs.getProductType() )) {
            dUtils.devLog("Service equality check failed. ProductTypes don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getScope(),  rhs.getScope() )) {
            dUtils.devLog("Service equality check failed. Scopes don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getProgram(),  rhs.getProgram() )) {
            dUtils.devLog("Service equality check failed. Program don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getAdType(),  rhs.getAdType() ) ) {
            dUtils.devLog("Service equality check failed. AdTypes don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getOwner(),  rhs.getOwner() )) {
            dUtils.devLog("Service equality check failed. Owners don't match." );
            return false;
        }
        if ( ! SCTE130Utils.objectsEqual( this.getExt(),  rhs.getExt() )) {
            dUtils.devLog("Service equality check failed. Exts don't match." );
            return false;
        }

        return true;
    }

    /**
     * Each call builds a new element from the current field values, so setter changes appear in
     * the next call.
     */
    public SOAPElement getSOAPElement() throws SOAPException {

        // Allocate global instances of helper classes
        SCTE130Namespaces   nameSpaces = SCTE130Namespaces.getInstance();

        // Create the Service element
        SOAPFactory factory = SOAPFactory.newInstance();
        // The element is named Service with prefix adm and a namespace URI from SCTE130Namespaces;
        // populateNamespace then receives the same prefix.
        SOAPElement service = factory.createElement( ELE_SERVICE, "adm", nameSpaces.getURIForName("adm") );
        nameSpaces.populateNamespace( service, "adm" );

        // Add any attributes
        SCTE130Utils.setAttribute( service, ATTR_ID, this.getId() );
        SCTE130Utils.setAttribute( service, ATTR_DECISION_POLICY, this.getDecisionPolicy() );
        SCTE130Utils.setAttribute( service, ATTR_OPPORTUNITY_TYPE, this.getOpportunityType() );
        SCTE130Utils.addOtherAttributes( service, this.anyAttributes );

        // Add the child objects
        SCTE130Utils.addChildElement( service, this.getProgram() );
        // After Program, children are written in a fixed order: AdType, ContentProvider,
        // ProductType, PlacementDecisionOwner, Scope, Ext. This order holds whatever order the
        // children had in a parsed document.
        SCTE130Utils.addChildElement( service, this.getAdType() );
        SCTE130Utils.addChildElement( service, this.getProvider() );
        SCTE130Utils.addChildElement( service, this.getProductType() );
        SCTE130Utils.addChildElement( service, this.getOwner() );
        SCTE130Utils.addChildElement( service, this.getScope() );
        SCTE130Utils.addChildElement( service, this.getExt() );

        return service;
    }

    /**
     * Adds or replaces one extra attribute by name; getSOAPElement writes it after the three named
     * attributes.
     */
    public void addAnyAttribute( String attributeName, String attributeValue ) {
        this.anyAttributes.put( attributeName, attributeValue );
    }

    public String getDecisionPolicy() {
        return decisionPolicy;
    }

    public void setDecisionPolicy(String decisionPolicy) {
        this.decisionPolicy = decisionPolicy;
    }

    public String getOpportunityType() {
        return opportunityType;
    }

    public void setOpportunityType(String opportunityType) {
        this.opportunityType = opportunityType;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PlacementDecisionOwner getOwner() {
        return owner;
    }

    public void setOwner(PlacementDecisionOwner owner) {
        this.owner = owner;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public ContentProvider getProvider() {
        return provider;
    }

    public void setProvider(ContentProvider provider) {
        this.provider = provider;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
