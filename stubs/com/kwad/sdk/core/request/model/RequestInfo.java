// Stand-in for the Kuaishou SDK model RequestInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RequestInfo extends ResponseModel {
    public String sessionId, pageId;
    public int sourceType, deviceType;
}
