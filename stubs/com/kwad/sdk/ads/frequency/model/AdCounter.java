// Stand-in for the Kuaishou SDK model AdCounter: the fields its JSON parser reads and writes.
package com.kwad.sdk.ads.frequency.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdCounter extends ResponseModel {
    public long timestamp;
    public int count;
}
