// Stand-in for the Kuaishou SDK model PageStyle: the fields its JSON parser reads and writes.
package com.kwad.components.core.page.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class PageStyle extends ResponseModel {
    public int adStyle, pageType;
}
