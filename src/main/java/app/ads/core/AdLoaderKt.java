/*
 * Starts an ad load for a slot id and records the current activity. loadAd needs
 * ServiceLocator.listener to be set, wraps the caller's listener in an AdEventForwarder, and
 * builds an AdRequest and an AdRequestContext. It then checks the current config, the slot, the
 * slot's enabled flag and its sequence flow, in that order. The first check that fails reports a
 * config error, calls onAdFailed on the forwarder and logs a message; if all pass, the flow goes
 * to one of three dispatchers. setCurrentActivity needs ServiceLocator.storeHolder and stores the
 * activity in CurrentActivityHolder.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import kotlin.jvm.JvmStatic;

import mox.spx.adnqs.AdLoaderOptions;

import org.jetbrains.annotations.NotNull;

public final class AdLoaderKt {

    @JvmStatic
    public static final void loadAd(@NotNull Context context, @NotNull String adSlotId, @NotNull RewardAdCallback listener) {
        Preconditions.checkNotNull(context, StringCodec.decode(""));
        Preconditions.checkNotNull(adSlotId, StringCodec.decode(""));
        Preconditions.checkNotNull(listener, StringCodec.decode(""));

        // The service must be registered before any load. If throwWithMessage ever returns, throw
        // null still ends the call with a NullPointerException.
        ServiceListener service = ServiceLocator.listener;
        if (service == null) {
            Preconditions.throwWithMessage(StringCodec.decode(""));
            throw null;
        }
        NoOpImpl impl = (NoOpImpl) service;

        // The dispatchers receive the application context, not the caller's context.
        Context ctx = context.getApplicationContext();

        AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
        AdEventForwarder forwarder = new AdEventForwarder(impl, listener);

        // options.a is passed to the AdRequest and also decides the first dispatcher branch below.
        AdLoaderOptions.b builder = new AdLoaderOptions.b();
        builder.a = 1;
        AdLoaderOptions options = builder.a();

        AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
        AdRequest request = new AdRequest(adSlotId, options.a);
        AdRequestContext requestContext = new AdRequestContext(request, forwarder);

        // The request is tracked before any config check, so calls that fail below are still
        // counted as requests.
        AdReporter.trackAdRequest(adSlotId);

        BaseAdConfig config = AdConfigProvider.getCurrentConfig();
        String message;
        // Each failure branch builds message or text, so the single DebugLog.log call at the end
        // covers all of them.
        if (config == null) {
            AdReporter.trackAdConfigError(adSlotId, StringHelper.decode(StringCodec.decode("")));
            forwarder.onAdFailed(new LoadErrorDetail(request,
                    AdTypeInfo.NONE, AdErrorCode.CONFIG_ERROR, StringHelper.decode(StringCodec.decode(""))));
            AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
            message = StringHelper.decode(StringCodec.decode(""));
        } else {
            // When this check fails the method returns without calling the listener, so the caller
            // gets neither success nor failure.
            if (!SlotValidator.isTypeEnabled(requestContext.count)) {
                return;
            }

            BaseAdConfig.AdSlot slot = config.findSlot(adSlotId);
            StringBuilder text;
            // tail starts as the slot id and is appended to text at the end. Branches where a slot
            // was found replace it before the append.
            String tail = adSlotId;
            if (slot == null) {
                AdReporter.trackAdConfigError(adSlotId, StringHelper.decode(StringCodec.decode("")));
                forwarder.onAdFailed(new LoadErrorDetail(request,
                        AdTypeInfo.NONE, AdErrorCode.CONFIG_ERROR, StringHelper.decode(StringCodec.decode(""))));
                AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
                text = new StringBuilder();
                StringBuilderUtils.appendDecoded("", text);
            } else {
                requestContext.callback = slot;
                if (!slot.isSlotEnable) {
                    AdReporter.trackAdConfigError(adSlotId, StringHelper.decode(StringCodec.decode("")));
                    forwarder.onAdFailed(new LoadErrorDetail(request,
                            AdTypeInfo.NONE, AdErrorCode.CONFIG_ERROR, StringHelper.decode(StringCodec.decode(""))));
                    AdLogger.debug(StringHelper.decode(StringCodec.decode("")) + adSlotId);
                    text = new StringBuilder();
                    StringBuilderUtils.appendText("", text, adSlotId);
                } else {
                    // The slot name is stored in request.lastError and the load strategy is logged
                    // with result 0 before dispatch.
                    request.lastError = slot.slotName;
                    request.logResult(0, slot.loadStrategy);
                    List sequenceFlow = slot.mSequenceFlow;
                    if (!sequenceFlow.isEmpty()) {
                        AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
                        // A true flag is written under a key made of SlotValidator.lockKeyPrefix,
                        // a fixed part and the slot id, before loading starts.
                        PrefsStore.putBoolean2(SlotValidator.lockKeyPrefix + StringHelper.decode(StringCodec.decode("")) + adSlotId, true);
                        // Example: an options.a of 2 picks AdLoadDispatcher2 whatever the
                        // strategy. Otherwise strategy 2 picks CursorAdDispatcher and any other
                        // strategy picks EventDispatcher.
                        Preconditions.checkNotNull(slot, StringHelper.decode(StringCodec.decode("")));
                        // Pick the dispatcher by ad count and load strategy
                        (options.a == 2 ? new AdLoadDispatcher2()
                                : slot.loadStrategy == 2 ? new CursorAdDispatcher() : new EventDispatcher())
                                .loadAds(ctx, requestContext, sequenceFlow, true, null);
                        // Returning here skips the final log, which only failure paths reach.
                        return;
                    }
                    // An enabled slot with an empty sequence flow is treated as a config error.
                    AdReporter.trackAdConfigError(adSlotId, StringHelper.decode(StringCodec.decode("")));
                    forwarder.onAdFailed(new LoadErrorDetail(request,
                            AdTypeInfo.NONE, AdErrorCode.CONFIG_ERROR, StringHelper.decode(StringCodec.decode(""))));
                    AdLogger.debug(StringHelper.decode(StringCodec.decode("")));
                    text = new StringBuilder();
                    StringBuilderUtils.appendText("", text, adSlotId);
                }
                tail = StringHelper.decode(StringCodec.decode(""));
            }
            message = text.append(tail).toString();
        }
        DebugLog.log(message);
    }

    /**
     * Fails unless ServiceLocator.storeHolder is set, then overwrites any previously stored
     * activity.
     */
    @JvmStatic
    public static final void setCurrentActivity(@NotNull Activity activity) {
        Preconditions.checkNotNull(activity, StringCodec.decode(""));
        if (ServiceLocator.storeHolder == null) {
            Preconditions.throwWithMessage(StringCodec.decode(""));
            throw null;
        }

        CurrentActivityHolder.resumedActivity = activity;
    }
}
