// Stand-in for the Kuaishou SDK model AdStyleInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

/**
 * Holds an ad's display settings as plain public fields: the outer model links one PlayDetailInfo,
 * PlayEndInfo, FeedAdInfo, AdBrowseInfo and ExtraDisplayInfo, and PlayDetailInfo and PlayEndInfo
 * link further nested card and toolbar models in turn. Nothing is initialized, so every nested
 * model, list and string is null until a parser or caller sets it.
 */
public class AdStyleInfo extends ResponseModel {
    public PlayDetailInfo playDetailInfo;
    public PlayEndInfo playEndInfo;
    public FeedAdInfo feedAdInfo;
    public AdBrowseInfo adBrowseInfo;
    public ExtraDisplayInfo extraDisplayInfo;
    public String playableExtraData;
    public boolean slideClick;

    public static class AdBrowseInfo extends ResponseModel {
        public int enableAdBrowse, adBrowseDuration;
        public String rewardDescription;
    }

    public static class ExposeTagInfo extends ResponseModel {
        public String text;
    }

    public static class ExtraDisplayInfo extends ResponseModel {
        public List<ExposeTagInfo> exposeTagInfoList;
    }

    public static class FeedAdInfo extends ResponseModel {
        public String templateConfig;
        public double heightRatio;
    }

    public static class PlayDetailInfo extends ResponseModel {
        public int type;
        public DetailWebCardInfo detailWebCardInfo;
        public DetailTopToolBarInfo detailTopToolBarInfo;
        public ActionBarInfo actionBarInfo;
        public PatchAdInfo patchAdInfo;
        public DetailCommonInfo detailCommonInfo;
        public DrawAdInfo drawAdInfo;

        public static class ActionBarInfo extends ResponseModel {
            public long translateBtnShowTime, lightBtnShowTime, cardShowTime;
        }

        public static class DetailCommonInfo extends ResponseModel {
            public int middleEndcardShowTime, rewardFullClickSwitch, rewardInteractionType;
        }

        public static class DetailTopToolBarInfo extends ResponseModel {
            public long callButtonShowTime, maxTimeOut;
            public String callButtonDescription, rewardIconUrl, rewardCallDescription;
            public int style;
        }

        public static class DetailWebCardInfo extends ResponseModel {
            public int style, cardType;
            public long maxTimeOut, typeLandscape, typePortrait, cardShowTime;
            public String cardUrl, cardData;
        }

        public static class DrawAdInfo extends ResponseModel {
            public boolean forcedWatch;
        }

        public static class PatchAdInfo extends ResponseModel {
            public String weakStyleIcon, weakStyleTitle, weakStyleDownloadingTitle, weakStyleAdMark,
                    strongStyleCardUrl, strongStyleTitle, strongStyleSubTitle, strongStyleAdMark;
            public long weakStyleAppearTime, strongStyleAppearTime, weakStyleShowTime, strongStyleShowTime;
            public boolean weakStyleEnableClose, strongStyleEnableClose;
            public int typePortrait;
        }

        public static class PatchEcInfo extends ResponseModel {
            public String strongStyleItemId, strongStylePicUrl, strongStyleItemUrl, strongStyleItemPrice,
                    strongStylePriceAfterComm, strongStyleUserCommAmountBuying, strongStyleUserCommAmountSharing,
                    nebulaKwaiLink, linkCode;
            public int platformTypeCode;
        }

        public static class WidgetAdInfo extends ResponseModel {
            public String widgetAdIcon, downloadStartLabel, downloadOngoingLabel, downloadResumeLabel,
                    installAppLabel, openAppLabel;
            public int type;
        }
    }

    public static class PlayEndInfo extends ResponseModel {
        public int type, showLandingPage3;
        public AdWebCardInfo adWebCardInfo;
        public EndTopToolBarInfo endTopToolBarInfo;

        public static class AdWebCardInfo extends ResponseModel {
            public long typeLandscape, typePortrait, cardShowTime, cardDelayTime;
            public String cardUrl, cardData;
            public int cardShowPlayCount;
        }

        public static class EndTopToolBarInfo extends ResponseModel {
            public String callButtonDescription, rewardIconUrl;
        }
    }
}
