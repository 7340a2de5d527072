// Stand-in for the Kuaishou SDK model CommercialActionInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.b;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CommercialActionInfo extends ResponseModel {
    public int status, actionType, errorCode;
    public String url, errorMsg, actionName, actionParam;
}
