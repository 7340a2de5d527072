// Stand-in for the Kuaishou SDK model ABParams: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ABParams extends ResponseModel {
    public int videoBlackAreaClick, videoBlackAreaNewStyle, showVideoAtH5, playableStyle;
    public String drawActionBarTimes;
}
