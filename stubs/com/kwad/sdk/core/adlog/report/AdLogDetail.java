// Stand-in for the Kuaishou SDK model AdLogDetail: the fields its JSON parser reads and writes, and the ad-log
// record the template log reporter fills in a chain.
package com.kwad.sdk.core.adlog.report;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdLogDetail extends CommercialBaseInfo {
    public int status, logLevel, duration, retryCount;
    public String message;
    public int actionType, httpCode, retryMode;
    public String url;

    public static AdLogDetail create() { return new AdLogDetail(); }

    public AdLogDetail setStatus(int status) { this.status = status; return this; }

    public AdLogDetail setActionType(int actionType) { this.actionType = actionType; return this; }

    public AdLogDetail setUrl(String url) { this.url = url; return this; }

    public AdLogDetail setHttpCode(int httpCode) { this.httpCode = httpCode; return this; }

    public AdLogDetail setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }

    public AdLogDetail setRetryMode(int retryMode) { this.retryMode = retryMode; return this; }

    public AdLogDetail setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }

    @Override
    public AdLogDetail setAdTemplate(AdTemplate adTemplate) {
        super.setAdTemplate(adTemplate);
        return this;
    }
}
