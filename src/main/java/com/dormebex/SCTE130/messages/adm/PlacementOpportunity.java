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
 * The PlacementOpportunity message describes an opportunity for placement, including its
 * binding, constraints, placement date and time and placement controls.
 */
public class PlacementOpportunity implements MessageInterface {


	/**
	 * The id of an <b>SCTE130:PlacementOpportunity</b>.
	 */
	private String id = null;
	
	/**
	 * <b>serviceRegistrationRef</b> is a reference to a service registration.
	 */
	private String serviceRegistrationRef = null;
	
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
	 * Constraints applied to the opportunity.
	 */
	private OpportunityConstraints constraints = null;
	
	/**
	 * Declares the date and time of this PlacementOpportunity.
	 */
	private PlacementDateTime placementDateTime = null;

	/**
	 * Placement control elements for this opportunity.
	 */
	private List<PlacementControl> placementControls = null;
	/**
	 * {any}* Optional, any element of any type
	 */
	private Ext ext = null;
	
	
	//////////////////////////////////////////////////////
	// STATIC FINAL FIELDS
	//////////////////////////////////////////////////////
	public static final String ELE_PLACEMENT_OPPORTUNITY = "PlacementOpportunity";
	//////////////////////////////////////////////////////
	private static final String ATTR_ID = "id";
	/**
	 * These names are read into their own fields, so they are listed in namedAttributes to keep
	 * them out of anyAttributes.
	 */
	private static final String ATTR_SERVICE_REGISTRATION_REF = "serviceRegistrationRef";
	private static final String ATTR_LOCAL_SERVICE_REF = "localServiceRef";
	private String[] namedAttributes = {ATTR_ID, ATTR_SERVICE_REGISTRATION_REF, ATTR_LOCAL_SERVICE_REF};
	//////////////////////////////////////////////////////
	
	/**
	 * Factory Constructor
	 * @param entity
	 * @throws Exception
	 */
	public PlacementOpportunity(Element entity) throws Exception {
		
		// DOM getAttribute returns an empty string for an absent attribute, so a parsed
		// opportunity never holds null here, while one built with setters may.
		id = entity.getAttribute(ATTR_ID);
		serviceRegistrationRef = entity.getAttribute(ATTR_SERVICE_REGISTRATION_REF);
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
				// Only OpportunityConstraints fills this field; a PlacementConstraints child is
				// ignored here.
				if(obj instanceof OpportunityConstraints){
					this.constraints = (OpportunityConstraints) obj;
				}
				if(obj instanceof PlacementDateTime){
					this.placementDateTime = (PlacementDateTime) obj;
				}
				if(obj instanceof PlacementControl){
					// The list is created on the first PlacementControl only, so
					// getPlacementControls returns null, not an empty list, when there are none.
					if(placementControls==null)placementControls = new ArrayList<PlacementControl>();
					placementControls.add((PlacementControl) obj);
				}
				if(obj instanceof Ext){
					this.ext = (Ext) obj;
				}
					
			}//end if

					
				
		}//end for each child element (including text node)
		
	}//end constructor: PlacementOpportunity

	/**
	 * Empty constructor
	 */
	public PlacementOpportunity(){
		
	}
	
	
	/**
	 * @param id
	 * @param serviceRegistrationRef
	 * @param localServiceRef
	 * @param opportunityBinding
	 * @param constraints
	 * @param placementDateTime
	 * @param placementControls
	 * @param ext
	 */
	public PlacementOpportunity(String id, String serviceRegistrationRef, String localServiceRef, OpportunityBinding opportunityBinding,
			OpportunityConstraints constraints, PlacementDateTime placementDateTime,
			List<PlacementControl> placementControls, Ext ext) {
		// Entertainment is not a parameter; set it with setEntertainment.
		super();
		this.id = id;
		this.serviceRegistrationRef = serviceRegistrationRef;
		this.localServiceRef = localServiceRef;
		this.opportunityBinding = opportunityBinding;
		this.constraints = constraints;
		this.placementDateTime = placementDateTime ;
		// The caller's list is kept by reference, so later changes to it show up in this
		// opportunity.
		this.placementControls = placementControls;
		this.ext = ext;
	} //end constructor(many-arg): PlacementOpportunity

	/**
	 * EQUALITY CHECK
	 */
	public boolean equals(MessageInterface base) {
		// Throws ClassCastException if base is not a PlacementOpportunity. Checks run in order and
		// stop at the first mismatch, which alone is logged. anyAttributes are not compared.
		PlacementOpportunity obj = (PlacementOpportunity)base;
		
		SCTE130Utils dUtils = SCTE130Utils.getInstance();
		if(!SCTE130Utils.stringsEqual(getId(),obj.getId())){
			dUtils.devLog("PlacementOpportunity equality check failed. Message Ids don't match.");
			return false;
		}
		if(!SCTE130Utils.stringsEqual(getServiceRegistrationRef(),obj.getServiceRegistrationRef())){
			dUtils.devLog("PlacementOpportunity equality check failed. ServiceRegistrationRefs don't match.");
			return false;
		}
		if(!SCTE130Utils.stringsEqual(getLocalServiceRef(),obj.getLocalServiceRef())){
			dUtils.devLog("PlacementOpportunity equality check failed. LocalServiceRefs don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(getEntertainment(),obj.getEntertainment())){
			dUtils.devLog("PlacementOpportunity equality check failed. Entertainments don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(getOpportunityBinding(),obj.getOpportunityBinding())){
			dUtils.devLog("PlacementOpportunity equality check failed. OpportunityBindings don't match.");
			return false;
		}
		if(!SCTE130Utils.objectsEqual(getConstraints(),obj.getConstraints())){
			dUtils.devLog("PlacementOpportunity equality check failed. Constraints don't match.");
			return false;
		}
		

		// Delegates to PlacementDateTime.equals, which compares only the time.
		if(!SCTE130Utils.objectsEqual(getPlacementDateTime(),obj.getPlacementDateTime())){
			dUtils.devLog("PlacementOpportunity equality check failed. PlacementDateTimes don't match.");
			return false;
		}
		
		if(!SCTE130Utils.listsEqual(getPlacementControls(),obj.getPlacementControls())){
			dUtils.devLog("PlacementOpportunity equality check failed. PlacementControl Items don't match.");
			return false;
		}
		
		if(!SCTE130Utils.objectsEqual(getExt(),obj.getExt())){
			dUtils.devLog("PlacementOpportunity equality check failed. Exts don't match.");
			return false;
		}
		
		return true;
	}//end: equals
	

	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		// A new factory and element are built on every call, so each call returns an independent
		// tree.
		SOAPElement opportunity = factory.createElement(ELE_PLACEMENT_OPPORTUNITY, "adm", nameSpaces.getURIForName("adm"));
		nameSpaces.populateNamespace(opportunity, "adm");
			
		// Named attributes are set before the extra ones from anyAttributes.
		SCTE130Utils.setAttribute(opportunity,ATTR_ID, getId());
		SCTE130Utils.setAttribute(opportunity,ATTR_SERVICE_REGISTRATION_REF, getServiceRegistrationRef());
		SCTE130Utils.setAttribute(opportunity,ATTR_LOCAL_SERVICE_REF, getLocalServiceRef());
		SCTE130Utils.addOtherAttributes(opportunity, anyAttributes);
		
		// Children are always written in this fixed order, whatever their order in the parsed
		// input.
		SCTE130Utils.addChildElement(opportunity,getEntertainment());
		SCTE130Utils.addChildElement(opportunity,getOpportunityBinding());	
		SCTE130Utils.addChildElement(opportunity,getConstraints());
		
		SCTE130Utils.addChildElement(opportunity,getPlacementDateTime());
		
		// A null list from getPlacementControls is passed straight through when no controls were
		// parsed or set.
		SCTE130Utils.addChildElementList(opportunity, getPlacementControls());
		SCTE130Utils.addChildElement(opportunity,getExt());


		return opportunity;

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
	 * @return the constraints
	 */
	public OpportunityConstraints getConstraints() {
		return constraints;
	}

	/**
	 * @param constraints the constraints to set
	 */
	public void setConstraints(OpportunityConstraints constraints) {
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
	 * @return the placementControls
	 */
	public List<PlacementControl> getPlacementControls() {
		return placementControls;
	}

	/**
	 * @param placementControls the placementControls to set
	 */
	public void setPlacementControls(List<PlacementControl> placementControls) {
		this.placementControls = placementControls;
	}

	/**
	 * @return the placementDateTime
	 */
	public PlacementDateTime getPlacementDateTime() {
		return placementDateTime;
	}

	/**
	 * @param placementDateTime the placementDateTime to set
	 */
	public void setPlacementDateTime(PlacementDateTime placementDateTime) {
		this.placementDateTime = placementDateTime;
	}

	/**
	 * @return the serviceRegistrationRef
	 */
	public String getServiceRegistrationRef() {
		return serviceRegistrationRef;
	}

	/**
	 * @param serviceRegistrationRef the serviceRegistrationRef to set
	 */
	public void setServiceRegistrationRef(String serviceRegistrationRef) {
		this.serviceRegistrationRef = serviceRegistrationRef;
	}


}
