// Stand-in for the Kuaishou SDK model AdVideoPreCacheConfig: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdVideoPreCacheConfig extends ResponseModel {
    public int adVideoPreCacheSize;
    public boolean continueLoadingAll;
}
