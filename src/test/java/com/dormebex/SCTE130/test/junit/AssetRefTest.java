/*
 * Checks that an AssetRef built from an asset id and a provider id survives a SOAP round trip and
 * equals the copy rebuilt from its element.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.messages.core.AssetRef;

import junit.framework.TestCase;

public class AssetRefTest extends TestCase {
    public void setUp() {
    }

    public void tearDown() {
    }
    
    public void testAssetRef(){
        try {
            AssetRef assetRef1 = new AssetRef("AssetId", "ProviderId");
            AssetRef assetRef2 = new AssetRef(assetRef1.getSOAPElement());
            if(!assetRef1.equals(assetRef2))
                fail("AssetRef messages don't match");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught exception");
        }    
    }   
}
