package com.dormebex.SCTE130.messages.adm;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.Ext;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The PlacementDecision message holds the placements decided for a placement opportunity.
 */
public class PlacementDecision implements MessageInterface {

	/**
	 * The id of an <b>SCTE130:PlacementDecision</b>.
	 */
	private String id = null;
	
	/**
	 * <b>placementOpportunityRef</b> is a reference to the placement
	 * opportunity this decision applies to.
	 */
	private String placementOpportunityRef = null;
	
	/**
	 * <b>localServiceRef</b> ? string. A reference to a logical service
	 * that was registered.
	 */
	private String localServiceRef = null;
	
	
	/**
	 * {<b>any</b>}* Optional, any attribute of any type
	 */
	private TreeMap<String, String> anyAttributes = new TreeMap<String,String>();
	
	/**
	 * Optional entertainment element
	 */
	private Entertainment entertainment = null;
	
	/**
	 * The <b>opportunityBinding</b> element specifies message Elements that are intended
	 * to be used within the opportunity window.
	 */
	private OpportunityBinding opportunityBinding = null;
	
	/**
	 * Constraints applied to the placements.
	 */
	private PlacementConstraints constraints = null;
	
	
	/**
	 * <b>Placement</b> elements can be added to identify the specific points and actions taken in an opportunity.
	 * <br>
	 * Minimum = 0
	 * Maximum = Any
	 */
	private List<Placement> placements = null;
	/**
	 * {any}* Optional, any element of any type
	 */
	private Ext ext = null;
	
	
	//////////////////////////////////////////////////////
	// STATIC FINAL FIELDS
	//////////////////////////////////////////////////////
	public static final String ELE_PLACEMENT_DECISION = "PlacementDecision";
	//////////////////////////////////////////////////////
	private static final String ATTR_ID = "id";
	/**
	 * These names are read into their own fields, so they are listed in namedAttributes to keep
	 * them out of anyAttributes.
	 */
	private static final String ATTR_PLACEMENT_OPPORTUNITY_REF = "placementOpportunityRef";
	private static final String ATTR_LOCAL_SERVICE_REF = "localServiceRef";
	private String[] namedAttributes = {ATTR_ID, ATTR_PLACEMENT_OPPORTUNITY_REF, ATTR_LOCAL_SERVICE_REF};
	//////////////////////////////////////////////////////
	
	/**
	 * Factory Constructor
	 * @param entity
	 * @throws Exception
	 */
	public PlacementDecision(Element entity) throws Exception {
		
		// DOM getAttribute returns an empty string for an absent attribute, so a parsed decision
		// never holds null here, while one built with setters may.
		id = entity.getAttribute(ATTR_ID);
		placementOpportunityRef = entity.getAttribute(ATTR_PLACEMENT_OPPORTUNITY_REF);
		localServiceRef = entity.getAttribute(ATTR_LOCAL_SERVICE_REF);
		// Replaces the initial empty map with the attributes not named above.
		anyAttributes = SCTE130Utils.locateOtherAttributes(namedAttributes, entity.getAttributes());
		// Locate Child Elements
		NodeList list = entity.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
		
			// Only element children are handled; whitespace text and comments between them are
			// skipped.
			if(node instanceof Element){
				// Each child picks its own factory, and a result of any type not checked below is
				// silently dropped.
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory((Element)node);
			
				Object obj = factory.allocateSCTE130Message((Element)node);
			
				// Single-valued children: a repeated element replaces the earlier one, so only the
				// last is kept.
				if(obj instanceof Entertainment){
					this.entertainment = (Entertainment) obj;
				}
				if(obj instanceof OpportunityBinding){
					this.opportunityBinding = (OpportunityBinding) obj;
				}
				// Only PlacementConstraints fills this field; an OpportunityConstraints child is
				// ignored here.
				if(obj instanceof PlacementConstraints){
					this.constraints = (PlacementConstraints) obj;
				}
				if(obj instanceof Placement){
					// The list is created on the first Placement only, so getPlacements returns
					// null, not an empty list, when there are none.
					if(placements==null)placements = new ArrayList<Placement>();
					placements.add((Placement) obj);
				}
				if(obj instanceof Ext){
					this.ext = (Ext) obj;
				}
					
			}//end if

					
				
		}//end for each child element (including text node)
		
	}//end constructor: PlacementDecision

	/**
	 * Empty constructor
	 */
	public PlacementDecision(){
		
	}
	
	
	/**
	 * @param id
	 * @param placementOpportunityRef
	 * @param localServiceRef
	 * @param opportunityBinding
	 * @param constraints
	 * @param placements
	 * @param ext
	 */
	public PlacementDecision(String id, String placementOpportunityRef, String localServiceRef, OpportunityBinding opportunityBinding, PlacementConstraints constraints, List<Placement> placements, Ext ext) {
		// Entertainment is not a parameter; set it with setEntertainment.
		super();
		this.id = id;
		this.placementOpportunityRef = placementOpportunityRef;
		this.localServiceRef = localServiceRef;
		this.opportunityBinding = opportunityBinding;
		this.constraints = constraints;
		// The caller's list is kept by reference, so later changes to it show up in this decision.
		this.placements = placements;
		this.ext = ext;
	}

	/**
	 * EQUALITY CHECK
	 */
	public boolean equals(MessageInterface base) {
		// Throws ClassCastException if base is not a PlacementDecision. Checks run in order and
		// stop at the first mismatch, which alone is logged. anyAttributes are not compared.
		PlacementDecision obj = (PlacementDecision)base;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if(!SCTE130Utils.stringsEqual(getId(),obj.getId())){
			dUtils.devLog("PlacementDecision equality check failed. Ids don't match.");
			return false;
		}
		
		if(!SCTE130Utils.stringsEqual(getPlacementOpportunityRef(),obj.getPlacementOpportunityRef())){
			dUtils.devLog("PlacementDecision equality check failed. PlacementOpportunityRefs don't match.");
			return false;
		}
		
		if(!SCTE130Utils.stringsEqual(getLocalServiceRef(),obj.getLocalServiceRef())){
			dUtils.devLog("PlacementDecision equality check failed. LocalServiceRefs don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getEntertainment(),obj.getEntertainment())){
			dUtils.devLog("PlacementDecision equality check failed. Entertainment don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(getOpportunityBinding(),obj.getOpportunityBinding())){
			dUtils.devLog("PlacementDecision equality check failed. OpportunityBindings don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(getConstraints(),obj.getConstraints())){
			dUtils.devLog("PlacementDecision equality check failed. PlacementConstraints don't match.");
			return false;
		}
		
		if(!SCTE130Utils.listsEqual(getPlacements(),obj.getPlacements())){
			dUtils.devLog("PlacementDecision equality check failed. Placement Items don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getExt(),obj.getExt())){
			dUtils.devLog("PlacementDecision equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}//end: equals
	

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// A new factory and element are built on every call, so each call returns an independent
		// tree.
		SOAPElement decision = factory.createElement(ELE_PLACEMENT_DECISION, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(decision, "adm");
			
		// Named attributes are set before the extra ones from anyAttributes.
		SCTE130Utils.setAttribute(decision,ATTR_ID, getId());
		SCTE130Utils.setAttribute(decision,ATTR_PLACEMENT_OPPORTUNITY_REF, getPlacementOpportunityRef());
		SCTE130Utils.setAttribute(decision,ATTR_LOCAL_SERVICE_REF, getLocalServiceRef());
		SCTE130Utils.addOtherAttributes(decision, anyAttributes);
		
		// Children are always written in this fixed order, whatever their order in the parsed
		// input.
		SCTE130Utils.addChildElement(decision,getEntertainment());
		SCTE130Utils.addChildElement(decision,getOpportunityBinding());	
		SCTE130Utils.addChildElement(decision,getConstraints());
		// A null list from getPlacements is passed straight through when no placements were parsed
		// or set.
		SCTE130Utils.addChildElementList(decision, getPlacements());
		SCTE130Utils.addChildElement(decision,getExt());


		return decision;

	}//end: getSOAPElement

	/**
	 * An existing attribute of the same name is overwritten, since the map keeps one value per
	 * name.
	 */
	public void addAnyAttribute(String attributeName, String attributeValue) {
		anyAttributes.put(attributeName, attributeValue);
	}//end: addAnyAttribute
	
	////////////////////////////////////////////
	// GETTERS AND SETTERS
	////////////////////////////////////////////
	
	public Entertainment getEntertainment() {
		return entertainment;
	}

	public void setEntertainment(Entertainment entertainment) {
		this.entertainment = entertainment;
	}

	/**
	 * @return the localServiceRef
	 */
	public String getLocalServiceRef() {
		return localServiceRef;
	}


	/**
	 * @param localServiceRef the localServiceRef to set
	 */
	public void setLocalServiceRef(String localServiceRef) {
		this.localServiceRef = localServiceRef;
	}


	/**
	 * @return the constraints
	 */
	public PlacementConstraints getConstraints() {
		return constraints;
	}


	/**
	 * @param constraints the constraints to set
	 */
	public void setConstraints(PlacementConstraints constraints) {
		this.constraints = constraints;
	}


	/**
	 * @return the ext
	 */
	public Ext getExt() {
		return ext;
	}


	/**
	 * @param ext the ext to set
	 */
	public void setExt(Ext ext) {
		this.ext = ext;
	}


	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * @return the opportunityBinding
	 */
	public OpportunityBinding getOpportunityBinding() {
		return opportunityBinding;
	}


	/**
	 * @param opportunityBinding the opportunityBinding to set
	 */
	public void setOpportunityBinding(OpportunityBinding opportunityBinding) {
		this.opportunityBinding = opportunityBinding;
	}


	/**
	 * @return the placementOpportunityRef
	 */
	public String getPlacementOpportunityRef() {
		return placementOpportunityRef;
	}


	/**
	 * @param placementOpportunityRef the placementOpportunityRef to set
	 */
	public void setPlacementOpportunityRef(String placementOpportunityRef) {
		this.placementOpportunityRef = placementOpportunityRef;
	}


	/**
	 * @return the placements
	 */
	public List<Placement> getPlacements() {
		return placements;
	}


	/**
	 * @param placements the placements to set
	 */
	public void setPlacements(List<Placement> placements) {
		this.placements = placements;
	}
}
