// Stand-in for the Kuaishou SDK model CommercialInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CommercialInfo extends ResponseModel {
    public int status, errorCode, bizType, timestamp;
    public String url, errorMsg, extraMsg, requestId, logId;
}
