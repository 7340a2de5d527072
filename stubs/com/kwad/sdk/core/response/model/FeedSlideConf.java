// Stand-in for the Kuaishou SDK model FeedSlideConf: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class FeedSlideConf extends ResponseModel {
    public int maxRange, minRange;
}
