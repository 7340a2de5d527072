// Stand-in for the Kuaishou SDK model FullscreenInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.fullscreen.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class FullscreenInfo extends ResponseModel {
    public long duration;
    public int type;
}
