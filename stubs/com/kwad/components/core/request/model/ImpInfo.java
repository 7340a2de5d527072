// Stand-in for the Kuaishou SDK model ImpInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.scene.URLPackage;

public class ImpInfo extends ResponseModel {
    public long pageScene, subPageScene, posId, entryScene, cpmBidFloor, userCommRateBuying, userCommRateSharing;
    public String sdkExtraData, promoteId, comment, backUrl, extraData;
    public int adNum, action, width, height, adStyle, screenOrientation;
    public URLPackage urlPackage;
}
