// Stand-in for the Kuaishou SDK model AdMatrixInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class AdMatrixInfo extends ResponseModel {
    public Styles styles;
    public AdDataV2 adDataV2;
    public List<MatrixTag> tag;

    public static class ActionBarInfoNew extends ResponseModel {
        public long maxTimeOut;
        public int cardType;
    }

    public static class ActivityMiddlePageInfo extends ResponseModel {
        public boolean showHeaderBar;
    }

    public static class AdDataV2 extends ResponseModel {
        public List<TemplateData> templateDataList;
        public BottomBannerInfo bottomBannerInfo;
        public ActionBarInfoNew actionBarInfo;
        public AggregationCardInfo aggregationCardInfo;
        public BaseMatrixTemplate halfCardInfo, complianceCardInfo, downloadConfirmCardInfo, middleTKCardInfo,
                actionBarTKInfo, topBarTKInfo, confirmTKInfo, playendTKInfo, activityTKInfo, neoTKInfo,
                splashActionBarInfo, videoLiveTKInfo, videoImageTKInfo;
        public EndCardInfo endCardInfo;
        public InterstitialCardInfo interstitialCardInfo;
        public FeedInfo feedInfo, adUnionFeedLiveMediaInfo, adUnionFeedLiveTemplateInfo;
        public FeedTKInfo feedTKCardInfo;
        public SplashInfo splashInfo;
        public NeoVideoInfo neoVideoInfo;
        public FullScreenInfo fullScreenInfo;
        public SplashPlayCardTKInfo splashPlayCardTKInfo;
        public SplashEndCardTKInfo splashEndCardTKInfo;
        public TopFloorTKInfo topFloorTKInfo;
        public ActivityMiddlePageInfo activityMiddlePageInfo;
        public RewardVideoInteractInfo rewardVideoInteractInfo;
        public RewardVideoTaskInfo rewardVideoTaskInfo;
        public RewardWebTaskCloseInfo rewardWebTaskCloseInfo;
        public MerchantLiveReservationInfo merchantLiveReservationInfo;
        public PushTKInfo pushTKInfo;
        public PreLandingPageTKInfo preLandingPageTKInfo;
        public InstalledActivateInfo installedActivateInfo;
    }

    public static class AdInteractionInfo extends ResponseModel {
    }

    public static class AggregationCardInfo extends ResponseModel {
        public int changeTime, maxTimesPerDay;
        public long intervalTime;
    }

    public static class BaseMatrixTemplate extends ResponseModel {
        public String templateId;
        public int renderType;
    }

    public static class BottomBannerInfo extends ResponseModel {
        public int bannerSizeType, bannerAdType;
    }

    public static class CycleAggregateInfo extends ResponseModel {
        public String cutIconUrl, refreshIconUrl, convertIconUrl;
    }

    public static class DownloadTexts extends ResponseModel {
        public String adActionDescription, installAppLabel, openAppLabel;
    }

    public static class EndCardInfo extends ResponseModel {
        public int cardShowPlayCount, cardType;
    }

    public static class FeedInfo extends ResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    public static class FeedTKInfo extends ResponseModel {
    }

    public static class FullScreenInfo extends ResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    public static class InstalledActivateInfo extends ResponseModel {
        public boolean cardSwitch;
        public long showTime;
    }

    public static class InterstitialCardInfo extends ResponseModel {
        public AdInteractionInfo interactionInfo;
        public CycleAggregateInfo cycleAggregateInfo;
        public boolean closeAfterClick;
    }

    public static class MatrixTag extends ResponseModel {
        public int styleId;
        public String type;
        public boolean isHide;
    }

    public static class MatrixTemplate extends ResponseModel {
        public String templateUrl, templateVersion, templateMd5;
        public long templateVersionCode;
    }

    public static class MerchantLiveReservationInfo extends ResponseModel {
        public String title, userHeadUrl, liveStartTime;
        public int bookUserCount;
        public boolean displayWeakCard, displayBookCount;
        public List<String> bookUserUrlList;
        public LiveReservationPlayEndInfo playEndCard;

        public static class LiveReservationPlayEndInfo extends ResponseModel {
            public String detailBtnTitle, reservationBtnTitle;
        }
    }

    public static class NeoVideoInfo extends ResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    public static class PreLandingPageTKInfo extends ResponseModel {
        public int preLandingPageShowType;
    }

    public static class PushTKInfo extends ResponseModel {
    }

    public static class RewardVideoInteractInfo extends ResponseModel {
        public String templateId, successfulMsg, errorMsg;
        public int showTime, duration, rewardTime, intervalShow, dayMaxLimit, style;
        public StyleInfo styleInfo;
    }

    public static class RewardVideoTaskInfo extends ResponseModel {
        public String templateId;
        public int showTime, duration, taskType, thresholdTime;
    }

    public static class RewardWebTaskCloseInfo extends ResponseModel {
        public String templateId;
        public int webConfirmCardType;
    }

    public static class RotateDegreeInfo extends ResponseModel {
        public int rotateDegree, direction;
    }

    public static class RotateInfo extends ResponseModel {
        public String title, subTitle;
        public DownloadTexts downloadTexts;
        public RotateDegreeInfo x, y, z;
    }

    public static class ShakeInfo extends ResponseModel {
        public String title, subtitle;
        public int acceleration, componentIndex;
        public boolean clickDisabled;
    }

    public static class SplashActionBarInfo extends ResponseModel {
        public String title;
        public DownloadTexts downloadTexts;
    }

    public static class SplashEndCardTKInfo extends ResponseModel {
        public int endCardCountDaily, endCardShowSecond;
        public boolean endCardFullScreenClick, endCardShowCountDown;
    }

    public static class SplashInfo extends ResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    public static class SplashPlayCardTKInfo extends ResponseModel {
        public int tkTimeout;
    }

    public static class SplashSlideInfo extends ResponseModel {
        public String title, subtitle;
        public int style, convertDistance;
        public DownloadTexts downloadTexts;
    }

    public static class StyleInfo extends ResponseModel {
        public String title;
    }

    public static class Styles extends ResponseModel {
        public List<MatrixTemplate> templateList;
    }

    public static class TemplateData extends ResponseModel {
        public long templateShowTime, templateDelayTime;
        public String data;
    }

    public static class TopFloorTKInfo extends ResponseModel {
    }
}
