// Stand-in for the Kuaishou SDK model AdProductInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class AdProductInfo extends ResponseModel {
    public String icon, name, price, originPrice, volume, rating;
    public List<CouponInfo> couponList;
    public SpikeInfo seckillInfo;

    public CouponInfo getFirstCouponList() {
        return couponList == null || couponList.isEmpty() ? null : couponList.get(0);
    }

    public static class SpikeInfo extends ResponseModel {
        public long endTime;
        public int soldStock, originalStock;
    }
}
