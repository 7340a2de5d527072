// Stand-in for the Kuaishou SDK model WatchStats: the fields its JSON parser reads and writes.
package com.kwad.sdk.utils.stats;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WatchStats extends ResponseModel {
    public int firstCount, secondCount, thirdCount;
}
