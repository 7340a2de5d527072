// Stand-in for the Kuaishou SDK class SdkConfigData: only the JSON models nested in it.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.response.base.ResponseModel;

public class SdkConfigData {
    public static class CouponActiveConfig extends ResponseModel {
        public int popUpShowTimeSeconds, videoThreshold, videoSeconds;
        public String title, secondTitle, bottomTitle;
        public TemplateConfig couponOpenConfig, couponInfoConfig;
        public ActivityInfo activityInfo;
    }

    public static class TemplateConfigMap extends ResponseModel {
        public TemplateConfig couponOpenConfig, couponInfoConfig;
    }
}
