// Stand-in for the Kuaishou SDK model CardTiming: the fields its JSON parser reads and writes.
package com.kwad.components.ad.interstitial.counter;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CardTiming extends ResponseModel {
    public long timestamp;
    public int showCount, clickCount;
}
