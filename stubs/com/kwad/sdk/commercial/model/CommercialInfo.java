// Stand-in for the Kuaishou SDK model CommercialInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CommercialInfo extends ResponseModel {
    public int status;
    public String url, content, extraInfo;
}
