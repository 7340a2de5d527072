// Stand-in for the Kuaishou SDK model AdBaseInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdBaseInfo extends ResponseModel {
    public long posId, expireTime;
    public int adType, cacheSize, sortWeight;
    public boolean needPreload;
}
