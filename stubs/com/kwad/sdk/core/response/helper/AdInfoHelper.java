// Stand-in for the Kuaishou SDK's AdInfo reader: the members its callers use, each read from the AdInfo
// fields that hold that value.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;

public final class AdInfoHelper {
    private AdInfoHelper() {
    }

    public static boolean isDownloadAd(AdInfo info) {
        return info.adBaseInfo.adOperationType == 1;
    }

    public static boolean isTaskDisabled(AdInfo info) {
        return info.adBaseInfo.taskType <= 0;
    }

    public static String getAppName(AdInfo info) {
        return info.adBaseInfo.appName;
    }

    public static String getAdName(AdInfo info) {
        return isDownloadAd(info) ? getAppName(info) : info.adBaseInfo.productName;
    }

    public static String getAppPackageName(AdInfo info) {
        return info.adBaseInfo.appPackageName;
    }

    public static String getAppIdentifier(AdInfo info) {
        return getAppPackageName(info);
    }

    public static long getSourceId(AdInfo info) {
        return info.adBaseInfo.creativeId;
    }

    public static String getAdTag(AdInfo info) {
        return info.adBaseInfo.adSourceDescription;
    }

    public static AdProductInfo getProductInfo(AdInfo info) {
        return info.adProductInfo;
    }

    public static String getAuthorIconUrl(AdInfo info) {
        return info.advertiserInfo.portraitUrl;
    }

    public static String getAuthorName(AdInfo info) {
        return info.advertiserInfo.userName;
    }

    /** Reward time in milliseconds (the ad gives it in seconds). */
    public static long getRewardDuration(AdInfo info) {
        return info.adRewardInfo.rewardTime * 1000L;
    }

    public static boolean isLiveOriginAd(AdInfo info) {
        return info.adBaseInfo.universeLiveType != 0;
    }
}
