/*
 * In this stub every getter gives a fixed zero or null, and the report and setter methods do
 * nothing.
 */
package com.kwad.sdk.api;

// Stand-in for a Kuaishou self-rendered native ad (com.kwad.sdk.api.KsNativeAd).
public class KsNativeAd {
    public void reportAdVideoPlayStart() { }
    public void reportAdVideoPlayEnd() { }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public String getVideoUrl() { return null; }
    public int getECPM() { return 0; }
    public int getInteractionType() { return 0; }
    public void setVideoPlayListener(VideoPlayListener l) { }
    public void setBidEcpm(int ecpm) { }

    public interface VideoPlayListener { void onVideoPlayStart(); void onVideoPlayComplete(); void onVideoPlayError(int what, int extra); }
}
