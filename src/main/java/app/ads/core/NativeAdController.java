/*
 * Serves native ads for a slot, either from the shared AdCache or by walking an ordered list of ad
 * unit configs. loadAd takes a cached node by slot id and request code and passes it to
 * handleAdResult. handleAdResult delivers the node to the request's scope according to
 * context.capacity. tryLoadAd tries list[index]: it builds an adapter from the unit name and skips
 * to index + 1 when a limit or block check fails. Otherwise it loads through a listener that, on
 * success, wraps the ad, may cache it and reports it, and on error moves on to the next index.
 * Past the end of the list it asks SlotValidator for another index, then falls back to a bottom ad
 * or reports NO_FILL. The calls share the AdCache singleton and the NativeAdRequestState fields
 * unitKey, parent and spec.retryCount.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import ddw.paz.log.LocalLogTag;

import dlx.wgbd.nnad.smart.AdSmartManager;

import java.util.List;

import mox.spx.adnqs.AdNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@LocalLogTag("NativeAdController")
public final class NativeAdController {

    // 加载广告
    public static final boolean loadAd(@Nullable String slotId,
                                       @NotNull AdLoaderBase scope,
                                       @NotNull NativeAdRequestState context,
                                       int requestcode) {
        Preconditions.checkNotNullArgument(scope, StringHelper.decode(StringCodec.decode("")));
        Preconditions.checkNotNullArgument(context, StringHelper.decode(StringCodec.decode("")));
        AdCache adCache = AppGlobals.getSingleton();
        // A null result is still passed on, and handleAdResult then returns false for it.
        AdNode adNode = adCache.getAd(slotId, requestcode);
        NativeAdNode nativeAdNode = null;
        // 0x10000000 equals 268435456, so this tests that one flag bit is set. Only then is the
        // node cast, and a failed cast leaves it null.
        if (adNode != null && (adNode.getFlags() & 0x10000000) == 268435456) {
            try { nativeAdNode = (NativeAdNode) adNode; } catch (Throwable ignored) { nativeAdNode = null; }
        }
        return handleAdResult(slotId, scope, context, nativeAdNode);
    }

    // 处理广告结果
    public static final boolean handleAdResult(@Nullable String slotId,
                                               @NotNull AdLoaderBase scope,
                                               @NotNull NativeAdRequestState context,
                                               @Nullable AdNode adNode) {
        Preconditions.checkNotNullArgument(scope, StringHelper.decode(StringCodec.decode("")));
        Preconditions.checkNotNullArgument(context, StringHelper.decode(StringCodec.decode("")));
        // For capacity 1 the node is removed from AdCache before scope sees it; capacity 2 below
        // hands it over and leaves it in the cache.
        if (adNode != null && context.capacity == 1) {
            // 移除缓存（消耗）
            AppGlobals.getSingleton().removeAd(slotId, adNode);
            NativeAdNode nativeAdNode = (NativeAdNode) adNode;
            AdRequest request = context.spec;
            // The creator's previous request state is read before setSlot rebinds the creator to
            // this request. That old state then gets parent pointing at the new request, and the
            // click and show callbacks in tryLoadAd follow parent when reporting.
            NativeAdRequestState dummy = (nativeAdNode.creator == null) ? null : nativeAdNode.creator.slot;
            if (nativeAdNode.creator != null) nativeAdNode.creator.setSlot(context);
            if (dummy != null) {
                if (request == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                dummy.parent = context; } else { DebugLog.error(StringHelper.decode(StringCodec.decode(""))); }
            scope.onLoaded(nativeAdNode);
            DebugLog.debug(StringHelper.decode(StringCodec.decode("")));
            // Only this consuming path logs the slot and ad type pair.
            AdReporter.logCounterPair(slotId, adNode.adType.mName);
            return true;
        }
        // tryLoadAd's success callback also writes ads into AdCache only for capacity 2.
        if (adNode != null && context.capacity == 2) {
            scope.onLoaded((NativeAdNode) adNode);
            DebugLog.debug(StringHelper.decode(StringCodec.decode("")));
            return true;
        }
        // A null node or any other capacity returns false, so the caller knows nothing was
        // delivered.
        if (context.capacity == 3) StringBuilderUtils.warnDecoded("");
        return false;
    }

    // 尝试加载广告
    public static final void tryLoadAd(@Nullable Context context,
                                       @NotNull NativeAdRequestState context2,
                                       @Nullable List<? extends AdConfig.AdConfigItem> list,
                                       int index,
                                       @Nullable AdErrorInfo errorInfo,
                                       @Nullable AdLoadDispatcher adLoadDispatcher,
                                       boolean isPrivacyEnabled) {
        Preconditions.checkNotNullArgument(context2, StringHelper.decode(StringCodec.decode("")));
        // Every piece of request data comes from context2: scope receives the results, spec
        // carries the slot id and last error, and adCallback holds the slot settings that the
        // success and error callbacks read.
        AdLoaderBase scope = context2.scope;
        AdRequest request = context2.spec;
        String slotId = request.slotId;
        String lastError = request.lastError;
        AdConfig.AdSlot adSlot = context2.adCallback;
        AdConfig config = AdConfigProvider.getCurrentConfig();
        if (config == null) {
            Preconditions.throwNpe();
            throw null;
        }
        // digest is read once per call and passed to both the over-limit check and findValidIndex.
        String digest = config.getString(StringHelper.decode(StringCodec.decode("")));
        // retryCount is set to the position being tried, even when that position is out of range
        // and the fallback path runs.
        request.retryCount = index;
        // Only an index from 0 to list.size() - 1 loads a unit. A negative or past-the-end index
        // goes straight to the findValidIndex fallback; for example, with three items, index 3
        // falls through.
        if (index >= 0) {
            if (list == null) {
                Preconditions.throwNpe();
                throw null;
            }
            if (index < list.size()) {
                AdConfig.AdConfigItem adConfig = list.get(index);
                if (adConfig == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                AdConfig.AdConfigItem c = adConfig;
                String unitName = c.name;
                // An empty unit name fails the whole request with INVALID_CONFIG instead of moving
                // on to the next index.
                if (TextUtils.isEmpty(unitName)) {
                    AdReporter.logCounterPair(slotId, StringHelper.decode(StringCodec.decode("")));
                    scope.onFailed(new LoadErrorDetail(request, ModelInfo.NONE, Reason.INVALID_CONFIG, StringHelper.decode(StringCodec.decode("")), errorInfo));
                    DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")));
                    String.valueOf(index); StringHelper.decode(StringCodec.decode(""));
                    return;
                }
                // unitKey is stored on the shared request state, so the click and show reports can
                // read it, possibly through parent.
                context2.unitKey = unitName;
                AdAdapter adCreator = null;
                // The unit name selects one of three adapter classes, each of which casts c to its
                // own config type. A name matching none of them leaves adCreator null.
                if (ModelInfo.PRIMARY.mName.equals(unitName)) {
                    adCreator = new FeedAdLoader(context, (AdConfig.PlatformConfig) c);
                } else if (ModelInfo.SECONDARY.mName.equals(unitName)) {
                    adCreator = new TencentNativeAdEngine(context, (BaseAdConfig.AdConfig) c);
                } else if (ModelInfo.TERTIARY.mName.equals(unitName)) {
                    adCreator = new KuaishouFeedAdLoader(context, (BaseAdConfig.AdConfig) c);
                }
                DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + unitName + StringHelper.decode(StringCodec.decode("")) + adCreator);
                // An unmatched unit name also ends the request instead of advancing.
                if (adCreator == null) {
                    AdReporter.logCounterPair(slotId, StringHelper.decode(StringCodec.decode("")));
                    scope.onFailed(new LoadErrorDetail(request, ModelInfo.NONE, Reason.INVALID_CONFIG, StringHelper.decode(StringCodec.decode("")) + unitName + "", errorInfo));
                    DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + unitName);
                    String.valueOf(index); StringHelper.decode(StringCodec.decode(""));
                    return;
                }
                // createAd runs before the checks, so each skip's AdErrorInfo can carry this
                // unit's ModelInfo.
                ModelInfo current = adCreator.createAd();
                // Each of the three checks skips this unit by calling again with index + 1,
                // passing its new AdErrorInfo on as errorInfo. Daily-limit and over-limit skips
                // recurse directly, while a blocked unit also reports a failure and goes through
                // adLoadDispatcher when one is given.
                if (!SlotValidator.isUnderDailyLimit(slotId, index, c.getMaxCount())) {
                    AdErrorInfo info = new AdErrorInfo(request, current, Reason.DAILY_LIMIT, StringHelper.decode(StringCodec.decode("")));
                    DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    tryLoadAd(context, context2, list, index + 1, info, adLoadDispatcher, isPrivacyEnabled);
                    return;
                }
                if (!SlotValidator.isUnderLimit(digest, c.getMaxCount(), slotId, index)) {
                    AdErrorInfo info = new AdErrorInfo(request, current, Reason.OVER_LIMIT, StringHelper.decode(StringCodec.decode("")));
                    DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    tryLoadAd(context, context2, list, index + 1, info, adLoadDispatcher, isPrivacyEnabled);
                    return;
                }
                if (SlotValidator.isBlocked(c)) {
                    AdErrorInfo info = new AdErrorInfo(request, current, Reason.BLOCKED, StringHelper.decode(StringCodec.decode("")));
                    DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    String.valueOf(index);
                    AdReporter.reportFailure(slotId, StringHelper.decode(StringCodec.decode("")));
                    int nextIndex = index + 1;
                    if (adLoadDispatcher == null) {
                        tryLoadAd(context, context2, list, nextIndex, info, adLoadDispatcher, isPrivacyEnabled);
                    } else {
                        adLoadDispatcher.dispatch(context, context2, list, nextIndex, info, isPrivacyEnabled);
                    }
                    return;
                }
                DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + unitName);
                String.valueOf(index);
                AdReporter.logReverse(slotId, unitName);
                // 定义广告加载事件监听器
                AdAdapter.ShowListener loader = new AdAdapter.ShowListener() {
                    @Override
                    public void onAdLoaded(@NotNull BaseAdCreator loadedAd) {
                        Preconditions.checkNotNullArgument(loadedAd, StringHelper.decode(StringCodec.decode("")));
                        // On success the unit config is passed to clearExpiredUnit, while
                        // onAdError passes it to recordFailure only on NO_FILL.
                        SlotValidator.clearExpiredUnit(c);
                        StringBuilder builder = new StringBuilder();
                        StringBuilderUtils.appendDecoded("", builder);
                        StringBuilderUtils.appendEncodedText(builder, slotId, "");
                        DebugLog.debug(builder.append(index).toString());
                        String str = slotId;
                        String.valueOf(index);
                        String str2 = unitName;
                        String str3 = c.adUnitId;
                        AdRequest spec = context2.spec;
                        AdReporter.reportLoaded(str, str2);
                        // The loaded creator is wrapped with the slot id, last error, ModelInfo
                        // and ad unit id. It is then rebound to this request state before scope
                        // receives it.
                        NativeAdNode nativeAdNode = new NativeAdNode(slotId, lastError, current, c.adUnitId, loadedAd, context2.context, null);
                        loadedAd.setSlot(context2);
                        context2.scope.onLoaded(nativeAdNode);
                        AdConfig.AdConfigItem unit = c;
                        Preconditions.checkNotNullArgument(unit, StringHelper.decode(StringCodec.decode("")));
                        String adName = unit.name;
                        boolean isError = false;
                        // isError becomes true when the unit name contains the substring from
                        // StringHelper.decode. Such ads skip both caching and the forwarded log.
                        if (adName != null) {
                            String substr = StringHelper.decode(StringCodec.decode(""));
                            Preconditions.checkNotNull(adName, StringCodec.decode(""));
                            Preconditions.checkNotNull(substr, StringCodec.decode(""));
                            Preconditions.checkNotNull(adName, StringCodec.decode(""));
                            Preconditions.checkNotNull(substr, StringCodec.decode(""));
                            if (adName.indexOf(substr, 0) >= 0) isError = true;
                        }
                        if (!isError) {
                            if (context2.capacity == 2) {
                                AdCache adCache = AppGlobals.getSingleton();
                                int slotIndex = index;
                                if (adCache == null) throw null;
                                // 仅缓存 0..19 号位置
                                if (slotIndex >= 0 && slotIndex <= 19) {
                                    String nodeSlotId = nativeAdNode.slotId;
                                    synchronized (AdCache.class) {
                                        AdNode[] nodes = adCache.adsBySlot.get(nodeSlotId);
                                        if (nodes == null) {
                                            nodes = new AdNode[20];
                                            adCache.adsBySlot.put(nodeSlotId, nodes);
                                        }
                                        // An array already in the map may be shorter than 20, so
                                        // the bound is checked again.
                                        if (slotIndex < nodes.length) {
                                            String adLogTypeStr = nativeAdNode.adType.mName;
                                            AdReporter.sendEvent(StringHelper.decode(StringCodec.decode("")), nodeSlotId, adLogTypeStr, "");
                                            nodes[slotIndex] = nativeAdNode;
                                        }
                                    }
                                }
                            }
                            StringHelper.decode(StringCodec.decode(""));
                            String.valueOf(index);
                            String str4 = unitName;
                            String str5 = c.adUnitId;
                            AdRequest spec2 = context2.spec;
                            StringBuilderUtils.forwardLog("", slotId, str4, "");
                        }
                        AdConfig.AdSlot slotConfig = adSlot;
                        if (slotConfig == null) {
                            Preconditions.throwNpe();
                            throw null;
                        }
                        // Only sequential slots with isPrivacyEnabled send the outcome to
                        // AdSmartManager. The call passes the list size and the slot's best-line
                        // bounds, and records result 1 here and 0 in onAdError.
                        if (slotConfig.isSequential() && isPrivacyEnabled) {
                            new AdSmartManager(slotId, list.size(), adSlot.adBestLineLow, adSlot.adBestLineHigh).recordResult(index, 1, request);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        StringBuilder builder = new StringBuilder();
                        StringBuilderUtils.appendDecoded("", builder);
                        StringBuilderUtils.appendEncodedText(builder, slotId, "");
                        DebugLog.debug(builder.append(index).toString());
                        NativeAdRequestState req = context2;
                        // When handleAdResult has linked a parent, the click is credited to that
                        // request's unitKey and delivered to its scope.
                        if (req.parent != null) req = req.parent;
                        String str = slotId;
                        String.valueOf(index);
                        String unitKey = req.unitKey;
                        String adUnitId = c.adUnitId;
                        AdReporter.reportClick(str, unitKey);
                        String str2 = slotId;
                        String.valueOf(index);
                        String unitKey2 = req.unitKey;
                        String adUnitId2 = c.adUnitId;
                        StringBuilderUtils.forwardLog("", str2, unitKey2, "");
                        req.scope.onAdClicked();
                    }

                    @Override
                    @LocalLogTag("NativeAdController")
                    public void onAdError(@NotNull AdErrorInfo info) {
                        Preconditions.checkNotNullArgument(info, StringHelper.decode(StringCodec.decode("")));
                        DebugLog.warn(info.toString());
                        // Only NO_FILL records a unit failure and an AdSmartManager result; every
                        // error still advances to the next index.
                        if (info.cause == Reason.NO_FILL) {
                            SlotValidator.recordFailure(c);
                            AdConfig.AdSlot slotConfig = adSlot;
                            if (slotConfig == null) {
                                Preconditions.throwNpe();
                                throw null;
                            }
                            if (slotConfig.isSequential() && isPrivacyEnabled) {
                                new AdSmartManager(slotId, list.size(), adSlot.adBestLineLow, adSlot.adBestLineHigh).recordResult(index, 0, request);
                            }
                        }
                        StringBuilder builder2 = new StringBuilder();
                        StringBuilderUtils.appendDecoded("", builder2);
                        StringBuilderUtils.appendEncodedText(builder2, slotId, "");
                        DebugLog.debug(builder2.append(index).append(String.valueOf(info)).toString());
                        StringBuilder builder3 = new StringBuilder();
                        builder3.append(StringHelper.decode(StringCodec.decode("")));
                        builder3.append(info.getCustomMessage());
                        builder3.append(StringHelper.decode(StringCodec.decode("")));
                        StringBuilderUtils.appendEncodedText(builder3, slotId, "");
                        ErrorLog.log(builder3.append(index).toString());
                        String str = slotId;
                        String.valueOf(index);
                        String str2 = info.toString();
                        String str3 = c.adUnitId;
                        AdRequest spec2 = context2.spec;
                        AdReporter.reportFailure(str, str2);
                        String str4 = slotId;
                        String.valueOf(index);
                        String str5 = unitName;
                        String str6 = c.adUnitId;
                        AdRequest spec3 = context2.spec;
                        AdReporter.reportUnitFailed(str4, str5);
                        // The retry passes isPrivacyEnabled as false, so no later attempt in this
                        // chain records AdSmartManager results.
                        AdLoadDispatcher dispatcher = adLoadDispatcher;
                        if (dispatcher == null) {
                            NativeAdController.tryLoadAd(context, context2, list, index + 1, info, dispatcher, false);
                        } else {
                            dispatcher.dispatch(context, context2, list, index + 1, info, false);
                        }
                    }

                    @Override
                    public void onShow() {
                        NativeAdRequestState req = context2;
                        // The show is reported with the parent request's unitKey when a parent is
                        // linked.
                        if (req.parent != null) req = req.parent;
                        String key;
                        String suffix;
                        if (req.capacity == 2) {
                            key = slotId;
                            suffix = "";
                        } else {
                            key = slotId;
                            suffix = "";
                        }
                        StringHelper.decode(StringCodec.decode(suffix));
                        String.valueOf(index);
                        String unitKey = req.unitKey;
                        String adUnitId = c.adUnitId;
                        AdReporter.reportShow(key, unitKey);
                    }

                    @Override
                    public void onClosed() {
                        String key = slotId;
                        String.valueOf(index);
                        String name = unitName;
                        String adUnitId = c.adUnitId;
                        // Closing reports the unitName captured at load, not the parent's unitKey
                        // as the click and show callbacks do.
                        AdReporter.reportClosed(key, name);
                    }
                };
                // A synchronous exception from load is handled like an error callback. It is
                // logged and reported, wrapped as LOAD_EXCEPTION together with the incoming
                // errorInfo, and the next index is tried with isPrivacyEnabled false.
                try {
                    AdRequest adRequest = request;
                    adCreator.load(adRequest, context2.context, loader);
                } catch (Exception e) {
                    DebugLog.error(StringHelper.decode(StringCodec.decode("")) + e);
                    ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + String.valueOf(e) + StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
                    String.valueOf(index);
                    AdReporter.reportFailure(slotId, StringHelper.decode(StringCodec.decode("")));
                    AdErrorInfo info = new AdErrorInfo(request, current, Reason.LOAD_EXCEPTION, StringHelper.decode(StringCodec.decode("")), errorInfo);
                    int nextIndex = index + 1;
                    if (adLoadDispatcher == null) {
                        tryLoadAd(context, context2, list, nextIndex, info, adLoadDispatcher, false);
                    } else {
                        adLoadDispatcher.dispatch(context, context2, list, nextIndex, info, false);
                    }
                    return;
                }
                return;
            }
        }
        // Reached when index is out of range. findValidIndex chooses another index from the list
        // using digest, where -1 means none remains, and the retry starts with no error info.
        int validIndex = SlotValidator.findValidIndex(digest, (List<AdConfig.AdConfigItem>) list, slotId);
        if (validIndex != -1) {
            tryLoadAd(context, context2, list, validIndex, null, adLoadDispatcher, isPrivacyEnabled);
            return;
        }
        // Both config reads default to an empty URL and false, so a missing config or bottomBean
        // leads to NO_FILL.
        String nativeBottomImgUrl = "";
        AdConfig config2 = AdConfigProvider.getCurrentConfig();
        if (config2 != null && config2.bottomBean != null) nativeBottomImgUrl = config2.bottomBean.nativeBottomImgUrl;
        boolean isEnableNativeBottom = false;
        AdConfig config3 = AdConfigProvider.getCurrentConfig();
        if (config3 != null && config3.bottomBean != null) isEnableNativeBottom = config3.bottomBean.isEnableNativeBottom;
        DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + nativeBottomImgUrl + StringHelper.decode(StringCodec.decode("")) + isEnableNativeBottom);
        // The bottom-ad fallback runs only when it is enabled and the image URL is non-empty.
        // Otherwise scope gets NO_FILL together with the last errorInfo.
        if (isEnableNativeBottom && !TextUtils.isEmpty(nativeBottomImgUrl)) {
            DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId);
            AdRequest spec = context2.spec;
            if (context == null) {
                Preconditions.throwNpe();
                throw null;
            }
            Preconditions.checkNotNullArgument(context, StringHelper.decode(StringCodec.decode("")));
            Preconditions.checkNotNullArgument(context2, StringHelper.decode(StringCodec.decode("")));
            AdDimension dimension = context2.context;
            // The listener receives the request state, spec, errorInfo, slot id and last error,
            // and start is given a BottomAdCallback that wraps this same listener.
            AdEventListener bottomAdEventListener = new AdEventListener(context2, spec, errorInfo, slotId, lastError);
            Preconditions.checkNotNullArgument(spec, StringHelper.decode(StringCodec.decode("")));
            Preconditions.checkNotNullArgument(dimension, StringHelper.decode(StringCodec.decode("")));
            Preconditions.checkNotNullArgument(bottomAdEventListener, StringHelper.decode(StringCodec.decode("")));
            bottomAdEventListener.start(new BottomAdCallback(bottomAdEventListener));
        } else {
            ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + slotId);
            scope.onFailed(new LoadErrorDetail(request, ModelInfo.NONE, Reason.NO_FILL, StringHelper.decode(StringCodec.decode("")), errorInfo));
            DebugLog.debug(StringHelper.decode(StringCodec.decode("")) + slotId + StringHelper.decode(StringCodec.decode("")) + index);
            String.valueOf(index);
            String message = Reason.NO_FILL.message;
            AdReporter.reportNoFill(slotId, message);
        }
    }
}
