// Stand-in for the Kuaishou SDK model AdStatusInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdStatusInfo extends ResponseModel {
    public boolean loadFromCache;
    public long loadDataTime, downloadFinishTime, downloadSize;
    public int downloadType, downloadStatus;
}
