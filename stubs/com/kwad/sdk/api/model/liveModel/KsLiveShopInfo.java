/*
 * Setters only store the public fields, and there are no getters.
 */
package com.kwad.sdk.api.model.liveModel;

// Stand-in for the Kuaishou SDK live-ad product info (com.kwad.sdk.api.model.liveModel.KsLiveShopInfo).
public class KsLiveShopInfo {
    public String icon, name, price, originPrice, volume;
    public boolean haveCoupon;
    public void setIcon(String v) { icon = v; }
    public void setName(String v) { name = v; }
    public void setPrice(String v) { price = v; }
    public void setOriginPrice(String v) { originPrice = v; }
    public void setVolume(String v) { volume = v; }
    public void setHaveCoupon(boolean v) { haveCoupon = v; }
}
