/*
 * Represents a core Content element: an id attribute, extra attributes and optional children. The
 * children identifying the content are an asset reference, program, segmentation UPIDs, spot
 * reference or URI, and the others are location, ad type, duration, tracking and ext. The DOM
 * constructor dispatches each child element through its located factory and stores the result by
 * type. Convenience constructors build one identification form at a time. getSOAPElement emits
 * children in a fixed order, and equality compares every field except the extra attributes.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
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

public class Content implements MessageInterface {

	private String id = null;
	private AssetRef assetRef = null;
	private Program program = null;
	private SpotRef spotRef = null;
	private URI uri = null;
	private ContentLocation location = null;
	private AdType adType = null;
	private Duration duration = null;
	private Tracking tracking = null;
	private Ext ext = null;
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
	/**
	 * The only repeated child: null when no SegmentationUpid is parsed or supplied, otherwise a
	 * list in document order.
	 */
	private List<SegmentationUpid> upids = null;
		
	public final static String ELE_CONTENT = "Content";
	private final static String ATTR_ID = "id";
	
	private String[] namedAttributes = {ATTR_ID};
	
	public Content(Element element) throws Exception{
		id = element.getAttribute(ATTR_ID);
		anyAttributes =  SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());
		
		NodeList list = element.getChildNodes();
		
		for(int indx=0;indx<list.getLength();indx++){
			Node node = list.item(indx);
			// Non-element children are skipped. Each result is tested against every type with
			// separate if statements, and single-valued fields keep the last matching child, so
			// two Duration children leave the second one stored.
			if(node instanceof Element){
				Element child = (Element)node;
				SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
				// Objects of a type not tested below are dropped without error.
				Object obj = factory.allocateSCTE130Message(child);
				if(obj instanceof AssetRef)
					assetRef = (AssetRef)obj;
				if(obj instanceof Program)
					program = (Program)obj;
				// The list is created lazily, so a Content with no UPID children keeps upids null
				// rather than empty.
				if(obj instanceof SegmentationUpid) {
					if(upids==null)
						upids = new ArrayList<SegmentationUpid>();
					upids.add((SegmentationUpid)obj);
				}
				if(obj instanceof SpotRef)
					spotRef = (SpotRef)obj;				
				if(obj instanceof URI)
					uri = (URI)obj;
				if(obj instanceof ContentLocation)
					location = (ContentLocation)obj;
				if(obj instanceof AdType)
					adType = (AdType)obj;
				if(obj instanceof Duration)
					duration = (Duration)obj;
				if(obj instanceof Tracking)
					tracking = (Tracking)obj;
				if(obj instanceof Ext)
					ext = (Ext)obj;
			}
		}
		
	}
	
    public Content(){
    }
 		 
    /**
     * Asset-reference form: uri, program, upids and spotRef are cleared so only assetRef
     * identifies the content. This and the spot-reference form are the only constructors that
     * accept an adType.
     */
    public Content(String id,AssetRef assetRef,Duration duration,AdType adType, 
    		ContentLocation location,Tracking tracking,Ext ext){
    	this.id = id;
    	this.uri = null;
    	this.assetRef = assetRef;
    	this.program = null;
    	this.upids = null;
    	this.spotRef = null;
    	this.location = location;
    	this.adType = adType;
    	this.duration = duration;
    	this.tracking = tracking;
    	this.ext = ext;
    }
    
    /**
     * Program form: every other identification field and adType are null.
     */
    public Content(String id,Program program,Duration duration,ContentLocation location,Tracking tracking,Ext ext){
    	this.id = id;
    	this.uri = null;
    	this.assetRef = null;
    	this.program = program;
    	this.upids = null;
    	this.spotRef = null;
    	this.adType = null;
    	this.location = location;
    	this.duration = duration;
    	this.tracking = tracking;
    	this.ext = ext;
    }
    
    /**
     * UPID form: the list is stored by reference, not copied, and adType is null.
     */
    public Content(String id,List<SegmentationUpid> upids,Duration duration,ContentLocation location,Tracking tracking,Ext ext){
    	this.id = id;
    	this.uri = null;
    	this.assetRef = null;
    	this.program = null;
    	this.upids = upids;
    	this.spotRef = null;
    	this.adType = null;
    	this.location = location;
    	this.duration = duration;
    	this.tracking = tracking;
    	this.ext = ext;    	
    }
    
    /**
     * Spot-reference form: like the asset form, it takes an adType alongside spotRef.
     */
    public Content(String id,SpotRef spotRef,Duration duration,AdType adType, 
    		ContentLocation location,Tracking tracking,Ext ext){
    	this.id = id;
    	this.uri = null;
    	this.assetRef = null;
    	this.program = null;
    	this.upids = null;
    	this.location = location;
    	this.spotRef = spotRef;
    	this.adType = adType;
    	this.duration = duration;
    	this.tracking = tracking;
    	this.ext = ext;
    }
    
    /**
     * URI form: uri is the only identification field set, and adType is null.
     */
    public Content(String id,URI uri,Duration duration,ContentLocation location,Tracking tracking,Ext ext){
    	this.id = id;
    	this.uri = uri;
    	this.assetRef = null;
    	this.program = null;
    	this.upids = null;
    	this.location = location;
    	this.spotRef = null;
    	this.adType = null;
    	this.duration = duration;
    	this.tracking = tracking;
    	this.ext = ext;
    }

    @Override
    public boolean equals(MessageInterface obj){
    	// The argument must be a Content or the cast throws. Fields are compared in the order id,
    	// location, assetRef, program, upids, spotRef, adType, duration, tracking, uri, ext. The
    	// first mismatch is logged and ends the check, so the log names only one differing field.
    	Content other = (Content)obj;
    	SCTE130Utils dUtils = SCTE130Utils.getInstance();
    	if(!SCTE130Utils.stringsEqual(other.getId(),this.getId())){
    		dUtils.devLog("Content equality check failed. IDs don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getLocation(),this.getLocation())){
    		dUtils.devLog("Content equality check failed. Locations don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getAssetRef(),this.getAssetRef())){
    		dUtils.devLog("Content equality check failed. AssetRefs don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getProgram(),this.getProgram())){
    		dUtils.devLog("Content equality check failed. Programs don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.listsEqual(other.getUpids(),this.getUpids())){
    		dUtils.devLog("Content equality check failed. Upids don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getSpotRef(),this.getSpotRef())){
    		dUtils.devLog("Content equality check failed. SpotRef don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getAdType(),this.getAdType())){
    		dUtils.devLog("Content equality check failed. AdTypes don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getDuration(),this.getDuration())){
    		dUtils.devLog("Content equality check failed. Durations don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.objectsEqual(other.getTracking(),this.getTracking())){
    		dUtils.devLog("Content equality check failed. Tracking don't match.");
    		return false;
    	}    	
    	if(!SCTE130Utils.objectsEqual(other.getUri(),this.getUri())){
    		dUtils.devLog("Content equality check failed. Uris don't match.");
    		return false;
    	}   
    	if(!SCTE130Utils.objectsEqual(other.getExt(),this.getExt())){
    		dUtils.devLog("Content equality check failed. Exts don't match.");
    		return false;
    	}
    	return true;
    }
	
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement content = factory.createElement(ELE_CONTENT,"core",nameSpaces.getURIForName("core"));
		
		nameSpaces.populateNamespace(content,"core");
		
		// Children are added in a fixed sequence regardless of parse order. For example, a parsed
		// element with Duration before AssetRef is rebuilt with AssetRef first, then Program,
		// UPIDs, SpotRef, URI, location, AdType, Duration, Tracking and Ext.
		SCTE130Utils.setAttribute(content, ATTR_ID, getId());
		SCTE130Utils.addOtherAttributes(content, anyAttributes);
		SCTE130Utils.addChildElement(content, getAssetRef());
		SCTE130Utils.addChildElement(content, getProgram());
		SCTE130Utils.addChildElementList(content, getUpids());
		SCTE130Utils.addChildElement(content, getSpotRef());
		SCTE130Utils.addChildElement(content, getUri());
		SCTE130Utils.addChildElement(content, getLocation());
		SCTE130Utils.addChildElement(content, getAdType());
		SCTE130Utils.addChildElement(content, getDuration());
		SCTE130Utils.addChildElement(content, getTracking());
		SCTE130Utils.addChildElement(content, getExt());
		
		return content;
	}
	
	public void addAnyAttribute(String attributeName,String attributeValue){
		// Keys stay sorted in the TreeMap, and a repeated name replaces the earlier value.
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public ContentLocation getLocation() {
		return location;
	}
	public void setLocation(ContentLocation location) {
		this.location = location;
	}
	public AdType getAdType() {
		return adType;
	}
	public void setAdType(AdType adType) {
		this.adType = adType;
	}
	public AssetRef getAssetRef() {
		return assetRef;
	}
	public void setAssetRef(AssetRef assetRef) {
		this.assetRef = assetRef;
	}
	public Duration getDuration() {
		return duration;
	}
	public void setDuration(Duration duration) {
		this.duration = duration;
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
	public Program getProgram() {
		return program;
	}
	public void setProgram(Program program) {
		this.program = program;
	}
	public SpotRef getSpotRef() {
		return spotRef;
	}
	public void setSpotRef(SpotRef spotRef) {
		this.spotRef = spotRef;
	}
	public Tracking getTracking() {
		return tracking;
	}
	public void setTracking(Tracking tracking) {
		this.tracking = tracking;
	}
	public List<SegmentationUpid> getUpids() {
		// Returns the stored list itself, so changes made through it alter the UPIDs this Content
		// compares and serializes.
		return upids;
	}
	public void setUpids(List<SegmentationUpid> upids) {
		this.upids = upids;
	}
	public URI getUri() {
		return uri;
	}
	public void setUri(URI uri) {
		this.uri = uri;
	}
}
