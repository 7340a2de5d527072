// Stand-in for the Kuaishou SDK model StatusInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class StatusInfo extends ResponseModel {
    public int status, pageType;
    public SplashAdInfo splashAdInfo;
    public NativeAdRequestInfo nativeAdRequestInfo;
    public List<AdRequestParams> adRequestParams;

    public static class NativeAdRequestInfo extends ResponseModel {
        public NativeAdStyleControl nativeAdStyleControl;
    }

    public static class NativeAdStyleControl extends ResponseModel {
        public boolean enableShake;
    }

    public static class SplashAdInfo extends ResponseModel {
        public int dailyShowCount;
        public SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends ResponseModel {
        public boolean disableShake, disableRotate, disableSlide;
    }
}
