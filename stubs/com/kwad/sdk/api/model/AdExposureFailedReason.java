/*
 * Setters only store their value and return this for chaining.
 */
package com.kwad.sdk.api.model;

// Stand-in for the Kuaishou SDK exposure-failure reason (com.kwad.sdk.api.model.AdExposureFailedReason).
public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
    public AdExposureFailedReason setWinEcpm(int v) { winEcpm = v; return this; }
    public AdExposureFailedReason setAdnType(int v) { adnType = v; return this; }
    public AdExposureFailedReason setAdnName(String v) { adnName = v; return this; }
}
