// Stand-in for the Kuaishou SDK's commercial-log parameters: the ad a record is about.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.response.model.AdTemplate;

public class CommercialParams {
    public long posId, llsid;
    public int adStyle;

    public static CommercialParams fromTemplate(AdTemplate adTemplate) {
        CommercialParams params = new CommercialParams();
        if (adTemplate != null) {
            params.posId = adTemplate.posId;
            params.llsid = adTemplate.llsid;
        }
        return params;
    }

    public static CommercialParams fromAdStyle(int adStyle) {
        CommercialParams params = new CommercialParams();
        params.adStyle = adStyle;
        return params;
    }

    /** The SDK's table of error codes for the log can't be had: a code goes into the record as it is. */
    public static int toErrorCode(int errorCode) {
        return errorCode;
    }
}
