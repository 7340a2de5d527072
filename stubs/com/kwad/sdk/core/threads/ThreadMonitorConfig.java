// Stand-in for the Kuaishou SDK model ThreadMonitorConfig: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ThreadMonitorConfig extends ResponseModel {
    public int threshold, maxCount;
    public long interval;
}
