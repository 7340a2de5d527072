// Stand-in for the Kuaishou SDK model DetailCounter: the fields its JSON parser reads and writes.
package com.kwad.components.ad.interstitial.detail;

import com.kwad.sdk.core.response.base.ResponseModel;

public class DetailCounter extends ResponseModel {
    public long timestamp;
    public int count;
}
