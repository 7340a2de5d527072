// Stand-in for the Kuaishou SDK model AdLogDetail: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.adlog.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLogDetail extends ResponseModel {
    public int status, logLevel, duration, retryCount;
    public String message;
}
