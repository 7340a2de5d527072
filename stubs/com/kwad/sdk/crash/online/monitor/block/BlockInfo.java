// Stand-in for the Kuaishou SDK model BlockInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.ResponseModel;

public class BlockInfo extends ResponseModel {
    public String threadName, errorMsg;
    public boolean isForeground, isReported;
}
