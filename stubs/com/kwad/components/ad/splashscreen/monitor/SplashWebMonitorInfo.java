// Stand-in for the Kuaishou SDK model SplashWebMonitorInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SplashWebMonitorInfo extends ResponseModel {
    public String event, url, sceneId;
    public int status, timeType;
    public long durationMs;
}
