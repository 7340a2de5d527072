// Stand-in for the Kuaishou SDK's generated table of model parsers. Each parser of core.json.parser and core.b.a
// is looked up by name and keyed by the model class its static reader takes; one left out of a build is skipped.
package com.kwad.sdk.core.json;

import com.kwad.sdk.core.JsonConverter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsonConverters {
    private static final String[] PARSERS = { // in com.kwad.sdk.core.json.parser
            "ABParamsJsonParser", "ActionBarInfoJsonParser", "ActionBarInfoNewParser", "ActivityInfoJsonParser",
            "ActivityMiddlePageJsonParser", "AdAggregateInfoJsonParser", "AdBaseInfoJsonParser", "AdBaseInfoParser",
            "AdBidParser", "AdBrowseInfoJsonConverter", "AdConversionInfoJson", "AdCounterJsonParser",
            "AdCreativeParser", "AdDescriptionParser", "AdExtraInfoParser", "AdFeedInfoParser",
            "AdGlobalConfigInfoParser", "AdInfoParser", "AdInsertScreenInfoParser", "AdLiveMessageItemJsonParser",
            "AdLiveMessageListJsonParser", "AdLogDetailJsonParser", "AdLogExtraJsonHelper", "AdLogInfoJsonHelper",
            "AdLogInfoJsonParser", "AdLogTemplateJsonParser", "AdMaterialInfoJsonHelper", "AdMatrixFeedInfoParser",
            "AdMatrixInfoJsonHelper", "AdPackageInfoJsonParser", "AdPreloadInfoJsonParser",
            "AdProductInfoJsonParser", "AdProgressParser", "AdRequestParamsJsonConverter", "AdRewardInfoJsonParser",
            "AdShowVideoH5InfoJsonParser", "AdSplashInfoJsonParser", "AdStatusInfoJsonParser", "AdStyleConfParser",
            "AdStyleParser", "AdTemplateParser", "AdTextInfoJsonParser", "AdTrackInfoParser", "AdTrackLogParser",
            "AdVideoPreCacheConfigParser", "AdWebCardInfoParser", "AdvertiserInfoParser",
            "AggregationCardInfoParser", "AnrReasonParser", "ApkDownloadInfoHolder", "AppInfoJsonParser",
            "AppInfoJsonParser2", "AppPackageInfoHolder", "AppPackageInfoParser", "BlockEventJsonConverter",
            "BlockEventJsonParser", "BlockInfoJsonParser", "BottomBannerInfoJsonParser", "CacheInfoParser",
            "CallBackStrategyJsonParser", "ClientInfoParser", "CommercialActionInfoHolder",
            "CommercialEventInfoJsonConverter", "CommercialInfoConverter", "CommercialInfoJsonParser",
            "CommercialInfoParser", "CommercialInfoParser2", "ComplianceInfoJsonConverter",
            "CouponActiveConfigJsonConverter", "CouponInfoJsonConverter", "CrashInfoJsonConverter",
            "CrashInfoParser", "CrashMonitorJsonParser", "CrashMonitorParser", "CreativeInfoConverter",
            "CutRuleInfoParser", "CycleAggregateInfoParser", "DeeplinkItemInfoParser", "DemographicParser",
            "DetailCommonInfoParser", "DetailTopToolBarInfoParser", "DetailWebCardInfoParser", "DeviceInfoConverter",
            "DownloadParamsJsonParser", "DownloadStatusJsonParser", "ErrorInfoParser", "ExposeTagInfoParser",
            "ExtraDisplayInfoParser", "FeedAdInfoParser", "FeedErrorInfoParser", "FeedPageInfoJsonConverter",
            "FeedPageInfoParser", "FeedSlideConfParser", "FeedWebViewInfoParser", "FullScreenMatrixInfoParser",
            "FullScreenVideoInfoParser", "FullscreenInfoJsonConverter", "GeoInfoJsonParser", "H5ConfigConverter",
            "HttpDnsInfoJsonParser", "HttpDnsIpInfoJsonParser", "HybridLoadMsgJsonParser",
            "ImageLoaderInfoJsonParser", "ImpInfoJsonParser", "InstallActivateReminderConfigJsonParser",
            "InstalledActivateInfoJsonParser", "IntPairConfigJsonParser", "InterstitialCardCounterJsonParser",
            "InterstitialCardInfoJsonParser", "InterstitialDetailCounterJsonParser",
            "InterstitialRealTimeInfoJsonParser", "InterstitialReportInfoJsonParser", "InterstitialTimingJsonParser",
            "JsAppInfoJsonParser", "JsCallInfoParser", "JsCallbackParamsJsonConverter", "JsDataParser",
            "JsDataWrapperParser", "JsHandlerParamsJsonParser", "JsHandlerResultJsonConverter",
            "JsHandlerResultParser", "JsMessageParser", "JsParamJsonParser", "JsPriceInfoHolder", "JsStatsParser",
            "JsStatusInfoHolder", "JsStatusResultJsonParser", "JsTextParser", "KeyValueInfoJsonParser",
            "KeyValueParser", "LiveReservationPlayEndJsonParser", "LiveStatsJsonParser", "LiveStatusParser",
            "LoadTypeParser", "LocalSplashInfoParser", "MaterialFeatureJsonConverter", "MaterialSizeJsonConverter",
            "MatrixTagJsonConverter", "MatrixTemplateJsonConverter", "MatrixTemplateJsonParser",
            "MerchantLiveReservationParser", "MonitorInfoParser", "NameInfoJsonParser", "NameListJsonConverter",
            "NamedItemJsonParser", "NamedItemListJsonParser", "NativeAdExtraDataParser", "NativeAdInfoParser",
            "NativeAdRequestInfoParser", "NativeAdShakeInfoParser", "NativeAdStyleControlParser",
            "NeoScanAggregationSceneParser", "NeoVideoInfoParser", "NetworkInfoJsonParser", "NetworkStatJsonParser",
            "PackageInfoJsonParser", "PageInfoJsonParser", "PageMessageParser", "PageStyleJsonParser",
            "PatchAdInfoJsonParser", "PatchEcInfoJsonParser", "PhotoBaseInfoJsonParser", "PhotoInfoJsonParser",
            "PlayDetailInfoJsonParser", "PlayEndInfoJsonParser", "PlayableExtraDataJsonParser",
            "PlayableStyleInfoJsonParser", "PreLandingPageTKInfoJsonParser", "PreLoadItemJsonParser",
            "ReflectionInfoJsonParser", "ReportCountJsonParser", "ReportInfoJsonParser", "RequestJsonParser",
            "RequestModelJsonParser", "RewardCheckMonitorInfoParser", "RewardCounterJsonParser",
            "RewardDialogInfoParser", "RewardFlagJsonConverter", "RewardFlagJsonConverter2", "RewardInfoParser",
            "RewardMonitorInfoParser", "RewardStageInfoParser", "RewardStatusParser", "RewardTimeInfoHolder",
            "RewardTimeParser", "RewardTipsJsonConverter", "RewardVideoInteractInfoParser",
            "RewardVideoTaskInfoParser", "RewardWebTaskCloseInfoParser", "RewardWebViewInfoParser",
            "RotateDegreeInfoParser", "RotateInfoParser", "SceneDataJsonParser", "SceneJsonConverter",
            "SdkInitMsgParser", "SdkVersionInfoParser", "ShakeInfoJsonConverter", "SmallAppJumpJsonConverter",
            "SmallAppStatusJsonConverter", "SpikeInfoParser", "SplashActionBarInfoParser", "SplashAdInfoParser",
            "SplashEndCardTKInfoParser", "SplashExtraDataParser", "SplashInfoParser", "SplashMonitorInfoParser",
            "SplashPlayCardTKInfoParser", "SplashSkipInfoParser", "SplashSlideInfoParser",
            "SplashStyleControlJsonParser", "SplashWebMonitorInfoJsonParser", "StatsConfigJsonParser",
            "StatsItemListJsonParser", "StatusInfoJsonParser", "StatusInfoJsonParser2", "StatusJsonParser",
            "StreamTypeInfoHolder", "StringListInfoJsonParser", "StringListParser", "StringPairConfigJsonParser",
            "StyleInfoJsonParser", "StylesJsonParser", "TKAdLiveShopItemInfoJsonParser",
            "TachikomaActionJsonConverter", "TachikomaCodeParser", "TachikomaDataJsonParser",
            "TachikomaErrorJsonParser", "TachikomaFieldJsonParser", "TachikomaInfoJsonParser", "TachikomaInfoParser",
            "TachikomaPageJsonParser", "TachikomaPageJsonParser2", "TachikomaSceneJsonParser",
            "TachikomaStateJsonParser", "TachikomaStateParser", "TachikomaStatusParser", "TachikomaStringJsonParser",
            "TachikomaViewSizeJsonParser", "TemplateConfigJsonConverter", "TemplateConfigMapJsonConverter",
            "TemplateDataJsonConverter", "TextInfoJsonParser", "TextJsonParser", "ThreadConfigJsonConverter",
            "ThreadPolicyJsonConverter", "TkBoolInfoHolder", "TkBoolIntInfoHolder", "TkBridgeInfoParser",
            "TkDefaultIntInfoHolder", "TkIntInfoHolder", "TkMessageJsonConverter", "TkResultInfoParser",
            "TkSwitchJsonConverter", "TkTemplateJsonConverter", "TkTimerJsonConverter", "TypeInfoConverter",
            "UnDownloadConfParser", "UnDownloadRegionConfParser", "UrlPackageParser", "VideoCornerJsonParser",
            "VideoInfoJsonParser", "VideoPlayerStatusJsonParser", "VideoPositionJsonParser", "VideoResultJsonParser",
            "VideoStatJsonParser", "ViewSizeInfoJsonConverter", "VisibilityConverter", "WatchStatsJsonParser",
            "WebCloseStatusJson", "WebDownloadStateJsonParser", "WebInputStateJsonParser", "WebStatusJsonParser",
            "WebViewActionJsonParser", "WebViewCommercialMsgJson", "WebViewInfoConverter",
            "WebViewLoadInfoJsonConverter", "WebViewLoadMsgJson", "WebViewParamsJsonParser",
            "WebViewParamsJsonParser2", "WebViewParamsParser", "WebViewRectJsonParser", "WebViewRequestParser",
            "WebViewResponseInfoJsonConverter", "WidgetAdInfoJson"
    };
    private static final String[] B_A_PARSERS = { // in com.kwad.sdk.core.b.a
            "df", "dg", "dh", "di", "dj", "dk", "dl", "dm", "le", "m", "n", "o", "p", "q"};
    private static Map<Class<?>, JsonConverter> byModel;
    private static List<JsonConverter> all;

    private JsonConverters() {
    }

    public static synchronized JsonConverter get(Class<?> modelClass) {
        load();
        return byModel.get(modelClass);
    }

    /** Every parser found, with the model class it reads (two parsers may read one class). */
    public static synchronized List<JsonConverter> all() {
        load();
        return all;
    }

    public static Class<?> modelClassOf(JsonConverter converter) {
        for (Method m : converter.getClass().getDeclaredMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class && params.length == 2
                    && params[1] == JSONObject.class) {
                return params[0];
            }
        }
        return null;
    }

    private static void load() {
        if (byModel != null) {
            return;
        }
        Map<Class<?>, JsonConverter> map = new LinkedHashMap<>();
        List<JsonConverter> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String name : PARSERS) {
            names.add("com.kwad.sdk.core.json.parser." + name);
        }
        for (String name : B_A_PARSERS) {
            names.add("com.kwad.sdk.core.b.a." + name);
        }
        for (String name : names) {
            try {
                JsonConverter converter = (JsonConverter) Class.forName(name)
                        .getDeclaredConstructor().newInstance();
                list.add(converter);
                map.putIfAbsent(modelClassOf(converter), converter);
            } catch (ReflectiveOperationException | LinkageError e) {
                // this parser is not in the build
            }
        }
        all = Collections.unmodifiableList(list);
        byModel = map;
    }
}
