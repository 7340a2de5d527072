// Stand-in for the Kuaishou SDK model ViewSizeInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.widget.view.size.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ViewSizeInfo extends ResponseModel {
    public int width, height;
}
