// Stand-in for the Kuaishou SDK model ActivityInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ActivityInfo extends ResponseModel {
    public int actTypeId, sceneTypeId;
}
