// Stand-in for the Kuaishou SDK model FeedWebViewInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

public class FeedWebViewInfo extends ResponseModel {
    public String event, url, sceneId;
    public long durationMs;
    public int timeType;
}
