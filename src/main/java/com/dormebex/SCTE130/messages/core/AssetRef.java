/*
 * Models the core AssetRef element as an asset identifier and a provider identifier plus extra
 * attributes. The DOM constructor reads them from the element's assetID and providerID attributes,
 * and getSOAPElement writes them back as attributes of a core-namespace SOAP element. Equality
 * compares the two identifiers only.
 */
package com.dormebex.SCTE130.messages.core;

import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.TreeMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

public class AssetRef implements MessageInterface {

	private String assetId = null;
	private String providerId = null;
	private TreeMap<String,String> anyAttributes = new TreeMap<String,String>();
		
	public final static String ELE_ASSET_REF = "AssetRef";
	private final static String ATTR_ASSET_ID = "assetID";
	private final static String ATTR_PROVIDER_ID = "providerID";
	
	/**
	 * Names of the attributes kept in dedicated fields, passed to the helper with the element's
	 * attributes when anyAttributes is built.
	 */
	private String[] namedAttributes = {ATTR_ASSET_ID,ATTR_PROVIDER_ID};
	
	public AssetRef(Element element) throws Exception{
		assetId = element.getAttribute(ATTR_ASSET_ID);
		providerId = element.getAttribute(ATTR_PROVIDER_ID);
		anyAttributes =  SCTE130Utils.locateOtherAttributes(namedAttributes,element.getAttributes());		
	}
	
    public AssetRef(){
    }
    public AssetRef(String assetId,String providerId){
    	this.assetId = assetId;
    	this.providerId = providerId;
    }
    
    @Override
    public boolean equals(Object other){
    	// instanceof is false for null and for any other type, so those return false before the
    	// cast in the MessageInterface overload is reached.
    	if(!(other instanceof AssetRef))
    		return false;
    	return this.equals((MessageInterface)other);
    }
    
    @Override
    public boolean equals(MessageInterface obj){
    	AssetRef other = (AssetRef)obj;
    	SCTE130Utils dUtils = SCTE130Utils.getInstance();
    	// assetId is checked first, then providerId; the first mismatch is logged and returns
    	// false, and anyAttributes never affect the result.
    	if(!SCTE130Utils.stringsEqual(getAssetId(),other.getAssetId())){
    		dUtils.devLog("AssetRef equality check failed. AssetIds don't match.");
    		return false;
    	}
    	if(!SCTE130Utils.stringsEqual(getProviderId(),other.getProviderId())){
    		dUtils.devLog("AssetRef equality check failed. ProviderId flags don't match.");
    		return false;
    	}
    	return true;
    }
	
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement assetRef = factory.createElement(ELE_ASSET_REF,"core",nameSpaces.getURIForName("core"));
		
		nameSpaces.populateNamespace(assetRef,"core");
		
		// Both identifiers are set through the helper before the extra attributes are added.
		SCTE130Utils.setAttribute(assetRef, ATTR_PROVIDER_ID, getProviderId());
		SCTE130Utils.setAttribute(assetRef, ATTR_ASSET_ID, getAssetId());
		SCTE130Utils.addOtherAttributes(assetRef, anyAttributes);
		
		return assetRef;
	}
	
	public void addAnyAttribute(String attributeName,String attributeValue){
		// TreeMap keeps keys sorted, and putting a repeated name replaces the earlier value, so
		// the last call for a name wins.
		anyAttributes.put(attributeName, attributeValue);
	}
	
	public String getAssetId() {
		return assetId;
	}
	public String getProviderId() {
		return providerId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
