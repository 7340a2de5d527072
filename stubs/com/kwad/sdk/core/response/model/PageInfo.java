// Stand-in for the Kuaishou SDK model PageInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class PageInfo extends ResponseModel {
    public int pageType;
}
