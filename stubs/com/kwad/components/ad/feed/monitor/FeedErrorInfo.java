// Stand-in for the Kuaishou SDK model FeedErrorInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

public class FeedErrorInfo extends ResponseModel {
    public long materialType, width, feedType, errorType;
}
