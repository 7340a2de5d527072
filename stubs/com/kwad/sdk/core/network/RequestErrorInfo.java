// Stand-in for the Kuaishou SDK model RequestErrorInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RequestErrorInfo extends ResponseModel {
    public String url, host, errorMessage;
    public int httpCode, errorType;
}
