// Stand-in for the Kuaishou SDK model NativeAdExtraDataImpl: the fields its JSON parser reads and writes.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.ResponseModel;

public class NativeAdExtraDataImpl extends ResponseModel {
    public boolean enableShake;
    public int showLiveStatus, showLiveStyle;
}
