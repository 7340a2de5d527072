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

        ServiceListener service = ServiceLocator.listener;
        if (service == null) {
            Preconditions.throwWithMessage(StringCodec.decode(""));
            throw null;
        }
        NoOpImpl impl = (NoOpImpl) service;

        Context ctx = context.getApplicationContext();

        AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
        AdEventForwarder forwarder = new AdEventForwarder(impl, listener);

        AdLoaderOptions.b builder = new AdLoaderOptions.b();
        builder.a = 1;
        AdLoaderOptions options = builder.a();

        AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
        AdRequest request = new AdRequest(adSlotId, options.a);
        AdRequestContext requestContext = new AdRequestContext(request, forwarder);

        EventTracker.trackAdRequest(adSlotId);

        AdConfig2 config = AdConfigCache.getConfig();
        String message;
        if (config == null) {
            EventTracker.trackAdConfigError(adSlotId, TextDecoder.decode(StringCodec.decode("")));
            forwarder.onAdFailed(new LoadErrorDetail(request,
                    AdConfig3.NONE, AdErrorCode.CONFIG_ERROR, TextDecoder.decode(StringCodec.decode(""))));
            AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
            message = TextDecoder.decode(StringCodec.decode(""));
        } else {
            if (!SlotValidator.isTypeEnabled(requestContext.count)) {
                return;
            }

            AdConfig2.AdSlot slot = config.findSlot(adSlotId);
            StringBuilder text;
            String tail = adSlotId;
            if (slot == null) {
                EventTracker.trackAdConfigError(adSlotId, TextDecoder.decode(StringCodec.decode("")));
                forwarder.onAdFailed(new LoadErrorDetail(request,
                        AdConfig3.NONE, AdErrorCode.CONFIG_ERROR, TextDecoder.decode(StringCodec.decode(""))));
                AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
                text = new StringBuilder();
                StringBuilderUtils.appendText("", text);
            } else {
                requestContext.callback = slot;
                if (!slot.isSlotEnable) {
                    EventTracker.trackAdConfigError(adSlotId, TextDecoder.decode(StringCodec.decode("")));
                    forwarder.onAdFailed(new LoadErrorDetail(request,
                            AdConfig3.NONE, AdErrorCode.CONFIG_ERROR, TextDecoder.decode(StringCodec.decode(""))));
                    AdLogger.debug(TextDecoder.decode(StringCodec.decode("")) + adSlotId);
                    text = new StringBuilder();
                    StringBuilderUtils.appendTextAndValue("", text, adSlotId);
                } else {
                    request.lastError = slot.slotName;
                    request.logResult(0, slot.loadStrategy);
                    List sequenceFlow = slot.mSequenceFlow;
                    if (!sequenceFlow.isEmpty()) {
                        AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
                        PrefsStore.putBoolean2(SlotValidator.LOCK_KEY_PREFIX + TextDecoder.decode(StringCodec.decode("")) + adSlotId, true);
                        Preconditions.checkNotNullValue(slot, TextDecoder.decode(StringCodec.decode("")));
                        // Pick the dispatcher by ad count and load strategy
                        (options.a == 2 ? new AdLoadDispatcher2()
                                : slot.loadStrategy == 2 ? new CursorAdDispatcher() : new DefaultAdDispatcher())
                                .loadAds(ctx, requestContext, sequenceFlow, true, null);
                        return;
                    }
                    EventTracker.trackAdConfigError(adSlotId, TextDecoder.decode(StringCodec.decode("")));
                    forwarder.onAdFailed(new LoadErrorDetail(request,
                            AdConfig3.NONE, AdErrorCode.CONFIG_ERROR, TextDecoder.decode(StringCodec.decode(""))));
                    AdLogger.debug(TextDecoder.decode(StringCodec.decode("")));
                    text = new StringBuilder();
                    StringBuilderUtils.appendTextAndValue("", text, adSlotId);
                }
                tail = TextDecoder.decode(StringCodec.decode(""));
            }
            message = text.append(tail).toString();
        }
        DebugLog.log(message);
    }

    @JvmStatic
    public static final void setCurrentActivity(@NotNull Activity activity) {
        Preconditions.checkNotNull(activity, StringCodec.decode(""));
        if (ServiceLocator.store == null) {
            Preconditions.throwWithMessage(StringCodec.decode(""));
            throw null;
        }

        ActivityTracker2.resumedActivity = activity;
    }
}
