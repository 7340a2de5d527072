// Stand-in for the Kuaishou SDK model SceneImpl: the fields its JSON parser reads and writes.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.scene.URLPackage;

public class SceneImpl extends ResponseModel {
    public URLPackage urlPackage;
    public long posId, entryScene, userCommRateBuying, userCommRateSharing;
    public int adNum, action, width, height, adStyle, screenOrientation;
    public AdLabelImpl mKsAdLabel;
    public SplashExtraDataImpl splashExtraData;
    public NativeAdExtraDataImpl nativeAdExtraData;
    public String promoteId, comment, backUrl, bidResponse, bidResponseV2;

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdNum() {
        return adNum;
    }

    public long getPosId() {
        return posId;
    }
}
