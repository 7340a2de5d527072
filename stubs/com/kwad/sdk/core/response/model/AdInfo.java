// Stand-in for the Kuaishou SDK model AdInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class AdInfo extends ResponseModel {
    public AdBaseInfo adBaseInfo;
    public AdvertiserInfo advertiserInfo;
    public AdConversionInfo adConversionInfo;
    public AdMaterialInfo adMaterialInfo;
    public List<AdTrackInfo> adTrackInfoList;
    public DownloadSafeInfo downloadSafeInfo;
    public UnDownloadConf unDownloadConf;
    public int status, progress, ocpcActionType;
    public long soFarBytes, totalBytes, mStartDownloadTime;
    public String downloadFilePath, downloadId, serverExt, trace;
    public AdPreloadInfo adPreloadInfo;
    public AdSplashInfo adSplashInfo;
    public AdStyleInfo adStyleInfo, adStyleInfo2;
    public AdAggregateInfo adAggregateInfo;
    public AdRewardInfo adRewardInfo;
    public AdStyleConfInfo adStyleConfInfo;
    public FullScreenVideoInfo fullScreenVideoInfo;
    public AdFeedInfo adFeedInfo;
    public AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public AdMatrixInfo adMatrixInfo;

    public static class AdAggregateInfo extends ResponseModel {
        public int aggregateAdType;
        public String upperTab, hotTagUrl;
    }

    public static class AdBaseInfo extends ResponseModel {
        public long creativeId, liveDisplayWatchingCount, viewCount, packageSize, adCacheSecond;
        public int adSourceType, roiType, universeLiveType, adOperationType, adShowDuration, appScore, enableSkipAd,
                adCacheSwitch, adCacheStrategy, adCacheSize, adRolloutSize, skipSecond, ecpm, adAttributeType,
                taskType, campaignType, itemType, industryFirstLevelId;
        public String liveStreamId, sdkExtraData, adDescription, installAppLabel, openAppLabel, adMarkIcon,
                adGrayMarkIcon, adSourceDescription, adActionDescription, adActionBarColor, appName, realAppName,
                appIconUrl, appPackageName, appDownloadCountDesc, appCategory, appVersion, corporationName,
                appDescription, videoPlayedNS, videoPlayedNSConfig, productName, showUrl, clickUrl, convUrl;
        public List<String> appImageUrl;
        public MaterialSize appImageSize;
        public ABParams mABParams = new ABParams();
        public H5Config apiExpParam;
        public boolean extraClickReward, enableClientProofreadTime;
    }

    public static class AdConversionInfo extends ResponseModel {
        public String h5Url, deeplinkUrl, deeplinkExtra, appDownloadUrl, marketUrl, playableUrl, liveServiceToken,
                callbackUrl, callbackUrlInfo;
        public int h5Type, supportThirdDownload, retryH5TimeStep, webUriSourceType, interceptH5JumpTimeOut,
                h5DeeplinkLimitedTimeMs, playableDeeplinkLimitedTimeMs;
        public List<DeeplinkItemInfo> deeplinkConf;
        public boolean appSecondConfirmationSwitch, h5SecondConfirmationSwitch, blockCallbackIfSpam,
                needDeeplinkReplaceAdapta, interceptH5JumpAppMkt, isSupportKeepPlaying;
        public PlayableStyleInfo playableStyleInfo;
        public long liveVisitorId, keepPlayingBackOffTime;
        public SmallAppJumpInfo smallAppJumpInfo;

        public static class DeeplinkItemInfo extends ResponseModel {
            public List<Integer> sceneConf, areaConf;
            public String url;
        }
    }

    public static class AdFeedInfo extends ResponseModel {
        public int videoSoundType, videoAutoPlayType;
    }

    public static class AdInsertScreenInfo extends ResponseModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount, cycleAggregateStyle, cycleAggregateInterval, autoCloseTime,
                retainWindowStyle, retainWindowBasedAdShowCount, retainWindowDailyShowCount;
        public String retainWindowText;
    }

    public static class AdMaterialInfo extends ResponseModel {
        public int materialType, derivativeMaterialType;
        public boolean videoVoice;
        public List<MaterialFeature> materialFeatureList;

        public static class MaterialFeature extends ResponseModel {
            public int featureType, videoDuration, videoWidth, videoHeight, source;
            public String materialUrl, coverUrl, firstFrame, blurBackgroundUrl, webpCoverUrl, ruleId;
            public long photoId, likeCount, commentCount;
        }
    }

    public static class AdPreloadInfo extends ResponseModel {
        public String preloadId, preloadTips;
        public int preloadType, validityPeriod;
    }

    public static class AdRewardInfo extends ResponseModel {
        public int skipShowTime, rewardTime, showLandingPage;
        public boolean rewardVideoEndCardSwitch, recommendAggregateSwitch;
        public CallBackStrategyInfo callBackStrategyInfo;
    }

    public static class AdShowVideoH5Info extends ResponseModel {
        public int showPageType;
        public boolean videoAutoLoopAtH5, videoMutedAtH5, videoClickAtH5;
    }

    public static class AdSplashInfo extends ResponseModel {
        public int logoPosition, mute, skipType, imageDisplaySecond, videoDisplaySecond, countdownShow,
                fullScreenClickSwitch, skipButtonPosition, splashShowClickButtonSwitch, skipSecond;
        public String skipTips, speakerMuteIconUrl, speakerIconUrl;
        public boolean impressionStatisticalChangeSwitch;
        public double impressionLimitSize;
        public CutRuleInfo cutRuleInfo;
    }

    public static class AdStyleConfInfo extends ResponseModel {
        public int fullScreenSkipShowTime, rewardSkipConfirmSwitch, adPushShowAfterTime, adPushIntervalTime,
                adPushDownloadJumpType, actionBarType, endCardType, confirmCardType, innerAdType;
        public long closeDelaySeconds, playableCloseSeconds;
        public boolean rewardVideoInteractSwitch, adPushSwitch, useNativeForOuterLiveAd;
        public AdShowVideoH5Info adShowVideoH5Info;
        public NativeAdInfo nativeAdInfo;
    }

    public static class AdTrackInfo extends ResponseModel {
        public int type;
        public List<String> urls;
    }

    public static class AdvertiserInfo extends ResponseModel {
        public long userId;
        public String userName, rawUserName, userGender, portraitUrl, adAuthorText, authorIconGuide, brief;
        public boolean followed;
        public int fansCount;
    }

    public static class CallBackStrategyInfo extends ResponseModel {
        public int impressionCheckMs, callBackAdvanceMs;
        public boolean serverCheckSwitch, rewardAdvanceSwitch;
    }

    public static class ComplianceInfo extends ResponseModel {
        public int materialJumpType, actionBarType, describeBarType, titleBarTextSwitch;
    }

    public static class CutRuleInfo extends ResponseModel {
        public int picHeight, viewTopMargin, safeAreaHeight;
    }

    public static class DownloadSafeInfo extends ResponseModel {
        public String permissionInfo, appName, corporationName, appVersion, appPrivacyUrl, appPermissionInfoUrl,
                introductionInfo, introductionInfoUrl, windowPopUrl, webPageTipbarText, autoDownloadUrl, recordNumber;
        public long packageSize;
        public boolean secWindowPopNoWifiSwitch, secWindowPopSwitch, downloadPauseEnable, webPageTipbarSwitch;
        public ComplianceInfo complianceInfo;
    }

    public static class FullScreenVideoInfo extends ResponseModel {
        public boolean fullScreenEndCardSwitch;
    }

    public static class H5Config extends ResponseModel {
        public int apiMisTouch, apiAdTag, apiBreathLamp;
        public String tagTip;
        public boolean aggregateMiddlePageShowPathSwitch;
    }

    public static class MaterialSize extends ResponseModel {
        public int width, height;
    }

    public static class NativeAdInfo extends ResponseModel {
        public NativeAdShakeInfo shakeInfo;
    }

    public static class NativeAdShakeInfo extends ResponseModel {
        public int acceleration;
        public boolean enableShake;
    }

    public static class PlayableStyleInfo extends ResponseModel {
        public int playableOrientation;
    }

    public static class SmallAppJumpInfo extends ResponseModel {
        public String smallAppJumpUrl, originId, mediaSmallAppId;
    }

    public static class UnDownloadConf extends ResponseModel {
        public UnDownloadRegionConf unDownloadRegionConf;
    }

    public static class UnDownloadRegionConf extends ResponseModel {
        public int materialJumpType, actionBarType, describeBarType;
    }
}
