// Stand-in for the Kuaishou SDK model ThreadPolicy: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ThreadPolicy extends ResponseModel {
    public String tag;
    public int coreSize, maxSize, queueSize, priority, threshold, mode;
    public long keepAliveTime, timeout, interval, delay;
}
