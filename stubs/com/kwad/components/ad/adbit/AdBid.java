// Stand-in for the Kuaishou SDK model AdBid: the fields its JSON parser reads and writes.
package com.kwad.components.ad.adbit;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdBid extends ResponseModel {
    public long creativeId, ecpm;
    public int bidEcpm;
    public String winNoticeUrl, materialId;
}
