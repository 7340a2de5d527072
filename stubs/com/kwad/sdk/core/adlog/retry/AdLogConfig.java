// Stand-in for the Kuaishou SDK model AdLogConfig: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.adlog.retry;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLogConfig extends ResponseModel {
    public boolean enable;
    public int intervalSeconds, maxRetryCount;
    public long maxCacheSize;
}
