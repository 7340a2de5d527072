/*
 * Read-only accessors and predicates over an AdTemplate. Most values come from the template's
 * first AdInfo through getFirstAdInfo, which substitutes an empty AdInfo rather than returning
 * null. A few values fall back to PhotoInfo when isRealShowTypeAd is false, or defer to an
 * AdInfoProvider obtained from AppContextService through ServiceProvider. The style predicates
 * build on each other: isImmersiveStyle and isCompactStyle combine adStyle with the rollout size,
 * getPlayableStyle uses immersion to choose its source, and the card checks test its result.
 */
package com.kwad.sdk.core.response.helper;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.model.KsLiveInfo;
import com.kwad.sdk.api.model.liveModel.KsCouponInfo;
import com.kwad.sdk.api.model.liveModel.KsLiveBaseInfo;
import com.kwad.sdk.api.model.liveModel.KsLiveShopInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.service.api.AppContextService;

import java.util.List;

public final class AdTemplateUtils {
    @Nullable
    public static AdInfoProvider getAdInfoProvider() {
        final AppContextService appContextService = ServiceProvider.get(AppContextService.class);
        AdInfoProvider provider;
        if (appContextService != null) {
            provider = appContextService.getAdInfoProvider();
        } else {
            provider = null;
        }
        return provider;
    }

    public static boolean isRealShowTypeAd(@NonNull final AdTemplate adTemplate) {
        // Style 2 alone is not enough: the first AdInfo entry must also exist and be non-null.
        // adInfoList itself is assumed non-null.
        return adTemplate.realShowType == 2 && !adTemplate.adInfoList.isEmpty() && adTemplate.adInfoList.get(0) != null;
    }

    public static long getPosId(@NonNull final AdTemplate adTemplate) {
        return adTemplate.posId;
    }

    public static int getAdStyle(@NonNull final AdTemplate adTemplate) {
        return adTemplate.adStyle;
    }

    @Deprecated
    public static int getSceneAdStyle(final AdTemplate adTemplate) {
        // A scene-level style other than 0 overrides the template's own style; a null template
        // yields 0.
        if (adTemplate != null) {
            final SceneImpl mAdScene = adTemplate.mAdScene;
            if (mAdScene != null && mAdScene.adStyle != 0) {
                return mAdScene.getAdStyle();
            }
            return getAdStyle(adTemplate);
        }
        else {
            return 0;
        }
    }

    public static int getContentType(@NonNull final AdTemplate adTemplate) {
        return adTemplate.contentType;
    }

    public static long getLlsid(@NonNull final AdTemplate adTemplate) {
        return adTemplate.llsid;
    }

    public static String getExtra(@NonNull final AdTemplate adTemplate) {
        return adTemplate.extra;
    }

    public static String getImpAdExtra(@NonNull final AdTemplate adTemplate) {
        return adTemplate.impAdExtra;
    }

    @NonNull
    public static AdInfo getFirstAdInfo(@NonNull final AdTemplate adTemplate) {
        AdInfo value = null;
        // The substitute built below is never added to adInfoList, so each call on an empty
        // template logs again and returns a new object.
        if (adTemplate.adInfoList.size() > 0) {
            value = adTemplate.adInfoList.get(0);
        }
        if (value == null) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
            value = new AdInfo();
        }
        return value;
    }

    @NonNull
    public static PhotoInfo getPhotoInfo(@NonNull final AdTemplate adTemplate) {
        return adTemplate.photoInfo;
    }

    public static String getAdName(@NonNull final AdTemplate adTemplate) {
        String name;
        // Real-show ads read the name from the first AdInfo; all others read it from PhotoInfo.
        if (isRealShowTypeAd(adTemplate)) {
            name = AdInfoHelper.getAdName(getFirstAdInfo(adTemplate));
        }
        else {
            name = PhotoAdHelper.getAdName(getPhotoInfo(adTemplate));
        }
        return name;
    }

    public static String getAppDownloadUrl(@NonNull final AdTemplate adTemplate) {
        return getFirstAdInfo(adTemplate).adConversionInfo.appDownloadUrl;
    }

    public static String getAppIdentifier(@NonNull final AdTemplate adTemplate) {
        final AdInfoProvider adInfoProvider = getAdInfoProvider();
        String identifier;
        if (adInfoProvider == null) {
            identifier = "";
        }
        else {
            identifier = adInfoProvider.getAppIdentifier();
        }
        // The provider's identifier is used only when it is non-empty. A missing provider or an
        // empty string falls back to the first AdInfo.
        if (!TextUtils.isEmpty(identifier)) {
            return identifier;
        }
        return AdInfoHelper.getAppIdentifier(getFirstAdInfo(adTemplate));
    }

    public static String getAdAppName(@NonNull final AdTemplate adTemplate) {
        String s = "";
        String appName;
        if (isRealShowTypeAd(adTemplate)) {
            appName = AdInfoHelper.getAppName(getFirstAdInfo(adTemplate));
        }
        else {
            // Unlike getAppIdentifier, non-real-show ads never consult AdInfo here: without a
            // provider the result is the empty string.
            final AdInfoProvider adInfoProvider = getAdInfoProvider();
            if (adInfoProvider == null) {
                return s;
            }
            appName = adInfoProvider.getAppName();
        }
        s = appName;
        return s;
    }

    public static long getAdSourceId(@NonNull final AdTemplate adTemplate) {
        long n;
        if (isRealShowTypeAd(adTemplate)) {
            n = AdInfoHelper.getSourceId(getFirstAdInfo(adTemplate));
        }
        else {
            final AdInfoProvider adInfoProvider = getAdInfoProvider();
            if (adInfoProvider == null) {
                // Without a provider, the template's hashCode is returned as the source ID, so the
                // value depends on the template instance.
                n = adTemplate.hashCode();
            }
            else {
                n = adInfoProvider.getSourceId();
            }
        }
        return n;
    }

    public static int getAdSourceType(@NonNull final AdTemplate adTemplate) {
        final AdInfoProvider adInfoProvider = getAdInfoProvider();
        int sourceType;
        if (adInfoProvider == null) {
            sourceType = 0;
        }
        else {
            sourceType = adInfoProvider.getSourceType();
        }
        return sourceType;
    }

    public static int getTaskType(final AdTemplate adTemplate) {
        if (adTemplate == null) {
            // -1 marks a null template, keeping it apart from any task type read from AdInfo.
            return -1;
        }
        return getFirstAdInfo(adTemplate).adBaseInfo.taskType;
    }

    public static String getAdTag(@NonNull final AdTemplate adTemplate) {
        String tag;
        if (isRealShowTypeAd(adTemplate)) {
            tag = AdInfoHelper.getAdTag(getFirstAdInfo(adTemplate));
        }
        else {
            tag = PhotoAdHelper.getAdTag(getPhotoInfo(adTemplate));
        }
        return tag;
    }

    public static long getCreativeId(@Nullable final AdTemplate adTemplate) {
        long creativeId;
        if (adTemplate == null) {
            creativeId = 0L;
        }
        else {
            creativeId = getFirstAdInfo(adTemplate).adBaseInfo.creativeId;
        }
        return creativeId;
    }

    public static boolean isCheatingBlocked(final AdTemplate adTemplate) {
        // Both the spam flag on the first AdInfo's conversion info and the template's own
        // cheating-flow flag must be set.
        return getFirstAdInfo(adTemplate).adConversionInfo.blockCallbackIfSpam && adTemplate.mCheatingFlow;
    }

    public static boolean isActionBarCard(@NonNull final AdTemplate adTemplate) {
        // Passing true reads the action-bar card, while isEndCardCard passes false to read the end
        // card. Both accept only playable styles 1 and 2.
        final int playableStyle = getPlayableStyle(adTemplate, true);
        return playableStyle == 1 || playableStyle == 2;
    }

    public static boolean isEndCardCard(@NonNull final AdTemplate adTemplate) {
        final int playableStyle = getPlayableStyle(adTemplate, false);
        return playableStyle == 1 || playableStyle == 2;
    }

    public static boolean isSpecialTask(final AdTemplate adTemplate) {
        boolean b = false;
        if (adTemplate == null) {
            return false;
        }
        final AdInfo firstAdInfo = getFirstAdInfo(adTemplate);
        // Download ads are excluded here, the reverse of isNonBlockingTask, which requires them.
        if (AdInfoHelper.isDownloadAd(firstAdInfo)) {
            return false;
        }
        if (AdInfoHelper.isTaskDisabled(firstAdInfo)) {
            return false;
        }
        if (getTaskType(adTemplate) == 3) {
            b = true;
        }
        return b;
    }

    public static int getEcpm(@NonNull final AdTemplate adTemplate) {
        return getFirstAdInfo(adTemplate).adBaseInfo.ecpm;
    }

    public static boolean isPushDownloadJump(@NonNull final AdTemplate adTemplate) {
        final AdInfo firstAdInfo = getFirstAdInfo(adTemplate);
        final int adStyle = getAdStyle(adTemplate);
        // All three conditions must hold: jump type 0, ad style 17, and a download ad.
        return firstAdInfo.adStyleConfInfo.adPushDownloadJumpType == 0 && adStyle == 17 && AdInfoHelper.isDownloadAd(firstAdInfo);
    }

    public static int getVideoPreCacheSize(@NonNull final AdTemplate adTemplate) {
        final AdVideoPreCacheConfig adVideoPreCacheConfig = adTemplate.adVideoPreCacheConfig;
        // Precedence: the template's own config first, then the app-wide config service, then 800
        // when neither exists.
        if (adVideoPreCacheConfig == null) {
            final AppConfigService appConfigService = ServiceProvider.get(AppConfigService.class);
            if (appConfigService != null) {
                return appConfigService.getVideoPreCacheSize();
            }
            return 800;
        }
        else {
            return adVideoPreCacheConfig.adVideoPreCacheSize;
        }
    }

    public static KsLiveInfo buildLiveInfo(AdTemplate adTemplate) {
        AdInfo firstAdInfo = getFirstAdInfo(adTemplate);
        // A roiType of 0 means no live info is built, and null is returned.
        if (firstAdInfo.adBaseInfo.roiType == 0) {
            return null;
        }
        KsLiveInfo ksLiveInfo = new KsLiveInfo();
        ksLiveInfo.setRoiType(firstAdInfo.adBaseInfo.roiType);
        KsLiveBaseInfo ksLiveBaseInfo = ksLiveInfo.getKsLiveBaseInfo();
        if (firstAdInfo.advertiserInfo.userName != null) {
            ksLiveBaseInfo.setUserName(firstAdInfo.advertiserInfo.userName);
        }
        if (firstAdInfo.advertiserInfo.portraitUrl != null) {
            ksLiveBaseInfo.setPortraitUrl(firstAdInfo.advertiserInfo.portraitUrl);
        }
        if (firstAdInfo.adBaseInfo.liveDisplayWatchingCount > 0) {
            ksLiveBaseInfo.setLiveDisplayWatchingCount(firstAdInfo.adBaseInfo.liveDisplayWatchingCount);
        }
        // Exactly one shop entry is added, built from adProductInfo. Its coupon flag is set when
        // couponList has at least one item.
        KsLiveShopInfo ksLiveShopInfo = new KsLiveShopInfo();
        AdProductInfo adProductInfo = firstAdInfo.adProductInfo;
        ksLiveShopInfo.setIcon(adProductInfo.icon);
        ksLiveShopInfo.setName(adProductInfo.name);
        ksLiveShopInfo.setPrice(adProductInfo.price);
        ksLiveShopInfo.setOriginPrice(adProductInfo.originPrice);
        ksLiveShopInfo.setVolume(adProductInfo.volume);
        if (adProductInfo.couponList != null && adProductInfo.couponList.size() > 0) {
            ksLiveShopInfo.setHaveCoupon(true);
        }
        ksLiveInfo.getKsLiveShopInfo().add(ksLiveShopInfo);
        KsCouponInfo ksCouponInfo = new KsCouponInfo();
        CouponInfo couponInfo = adProductInfo.getFirstCouponList();
        // The coupon entry is added only when getFirstCouponList returns one, so the result may
        // hold a shop entry but no coupon.
        if (couponInfo != null) {
            ksCouponInfo.setDisplayBase(couponInfo.displayBase);
            ksCouponInfo.setDisplayType(couponInfo.displayType);
            ksCouponInfo.setDisplayValue(couponInfo.displayValue);
            ksCouponInfo.setEndFetchTime(couponInfo.endFetchTime);
            ksCouponInfo.setStartFetchTime(couponInfo.startFetchTime);
            ksLiveInfo.getKsCouponInfo().add(ksCouponInfo);
        }
        return ksLiveInfo;
    }

    @Nullable
    public static AdTemplate findTemplate(final List<AdTemplate> list, final long n, final int n2) {
        // A negative creative ID or a null list returns null without scanning; otherwise the first
        // match in list order wins.
        if (n >= 0 && list != null) {
            for (final AdTemplate adTemplate : list) {
                if (matchesTemplate(adTemplate, n, n2)) {
                    return adTemplate;
                }
            }
            return null;
        }
        return null;
    }

    public static boolean containsTemplate(final List<AdTemplate> list, final long n, final int n2) {
        final AdTemplate template = findTemplate(list, n, n2);
        if (template == null) {
            return false;
        }
        final long creativeId = getCreativeId(template);
        final int adStyle = getAdStyle(template);
        // Repeats the test that findTemplate already passed, so this returns true exactly when
        // findTemplate finds a template.
        return n2 > 0 ? creativeId == n && adStyle == n2 : creativeId == n;
    }

    public static boolean matchesTemplate(final AdTemplate adTemplate, final long n, final int n2) {
        final long creativeId = getCreativeId(adTemplate);
        final int adStyle = getAdStyle(adTemplate);
        // A style greater than 0 must match as well; 0 or below matches on creative ID alone.
        // Example: n 42 with n2 0 matches any template whose creative ID is 42, whatever its
        // style.
        return n2 > 0 ? creativeId == n && adStyle == n2 : creativeId == n;
    }

    public static boolean isImmersiveStyle(@NonNull final AdTemplate adTemplate) {
        final int adStyle = getAdStyle(adTemplate);
        boolean b;
        if (adStyle == 3) {
            b = true;
        }
        else {
            // Style 23 depends on the rollout size: 1 counts as immersive here, while 2 counts as
            // compact in isCompactStyle.
            b = (adStyle == 23 && getRolloutSize(adTemplate) == 1);
        }
        return b;
    }

    public static int getRolloutSize(@NonNull final AdTemplate adTemplate) {
        return getFirstAdInfo(adTemplate).adBaseInfo.adRolloutSize;
    }

    public static boolean isCompactStyle(@NonNull final AdTemplate adTemplate) {
        final int adStyle = getAdStyle(adTemplate);
        boolean b;
        if (adStyle == 13) {
            b = true;
        }
        else {
            b = (adStyle == 23 && getRolloutSize(adTemplate) == 2);
        }
        return b;
    }

    public static boolean isNonBlockingTask(final AdTemplate adTemplate, final boolean b) {
        boolean b2 = false;
        if (adTemplate == null) {
            return false;
        }
        final AdInfo firstAdInfo = getFirstAdInfo(adTemplate);
        if (!AdInfoHelper.isDownloadAd(firstAdInfo)) {
            return false;
        }
        if (AdInfoHelper.isTaskDisabled(firstAdInfo)) {
            return false;
        }
        // A true flag forces false even when the download and task checks pass.
        if (b) {
            return false;
        }
        if (getTaskType(adTemplate) == 2) {
            b2 = true;
        }
        return b2;
    }

    public static int getPlayableStyle(@NonNull final AdTemplate adTemplate, final boolean b) {
        final AdInfo firstAdInfo = getFirstAdInfo(adTemplate);
        int n;
        // For immersive ads, the chosen card's type is mapped: 5 becomes 1, 6 becomes 2, and
        // anything else becomes -1.
        if (isImmersiveStyle(adTemplate)) {
            final AdMatrixInfo.AdDataV2 adDataV2 = firstAdInfo.adMatrixInfo.adDataV2;
            int n2;
            if (b) {
                n2 = adDataV2.actionBarInfo.cardType;
            }
            else {
                n2 = adDataV2.endCardInfo.cardType;
            }
            if (n2 == 5) {
                n = 1;
            }
            else if (n2 == 6) {
                n = 2;
            }
            else {
                n = -1;
            }
        }
        else {
            // For other styles the flag is ignored, and the playable style from the AB params is
            // returned as is.
            n = firstAdInfo.adBaseInfo.mABParams.playableStyle;
        }
        return n;
    }
}
