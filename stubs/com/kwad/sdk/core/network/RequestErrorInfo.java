// Stand-in for the Kuaishou SDK model RequestErrorInfo: the fields its JSON parser reads and writes, and the
// failure info the request reporter fills (errorMsg in CommercialBaseInfo).
package com.kwad.sdk.core.network;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;

public class RequestErrorInfo extends CommercialBaseInfo {
    public String url, host, errorMessage, remoteIp;
    public int httpCode, errorType, errorFlag;
}
