// Stand-in for the Kuaishou SDK model AdLogInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.adlog.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLogInfo extends ResponseModel {
    public int status, logLevel, retryCount, networkType, pageType, pageSource;
    public String extraInfo;
    public long timestamp;
}
