// Stand-in for the Kuaishou SDK model CouponInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CouponInfo extends ResponseModel {
    public String displayName, displayTitle, displayValue, displayBase, displayType, displayActionWords,
            displayDiscount, startFetchTime, endFetchTime;
}
