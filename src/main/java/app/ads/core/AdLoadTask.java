/*
 * Runs a waterfall over a slot's ordered platform entries. loadCurrent builds a loader for the
 * entry at loadNext and wraps the caller's listener in a callback with a load timeout. Any failure
 * calls advance, which moves to the next entry and tries again. When the index runs past the end,
 * the listener gets one error with code 5000. Callers set adSlot and, if they want events,
 * listener, then call loadCurrent; loadNext and listener are shared by every attempt of the task.
 */
package app.ads.core;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdLoadTask {
    public int requestCode;
    public final Context context;
    /**
     * Index in adSlot.mSequenceFlow of the entry to try; it defaults to 0 and advance moves it
     * forward one step at a time.
     */
    public int loadNext;
    /**
     * Must be set before loadCurrent, which reads its slotId and flow without a null check.
     */
    public AdConfig.AdSlot adSlot;
    /**
     * Optional; each forwarding path checks it for null, so without it loads still run but nothing
     * is reported.
     */
    public DialogManager.Callback2 listener;

    public AdLoadTask(@NotNull Context context) {
        this.context = context;
        requestCode = 12333;
    }

    public final void loadCurrent() {
        int index = this.loadNext;
        AdConfig.AdSlot slot = this.adSlot;
        final String slotId = slot.slotId;
        List items = slot.mSequenceFlow;
        // Example: with a flow of 3 entries that all fail, the index goes 0, 1, 2, then 3 is not
        // below the size, so error 5000 is reported; a null flow reports it at once, and a null
        // slotId reports nothing.
        if (items == null || index < 0 || index >= items.size()) {
            if (slotId != null) {
                this.notifyError(slotId, 5000);
            }
            return;
        }
        AdConfig.PlatformConfig cfg;
        if (items != null) {
            cfg = (AdConfig.PlatformConfig) items.get(index);
        } else {
            cfg = null;
        }
        final String adName;
        if (cfg != null) {
            adName = cfg.name;
        } else {
            adName = null;
        }

        // An entry without a platform name is skipped rather than ending the flow.
        if (TextUtils.isEmpty(adName)) {
            DebugLog.log(StringResolver.resolve(StringDecoder.decode("")) + slotId + ")");
            Random rand = new Random();
            rand.nextInt(rand.nextInt(this.requestCode) > 10 ? 12 : 11122);
            this.advance();
            return;
        }

        // picks the loader whose platform name matches the flow entry
        AdBase ad;
        if (cfg != null) {
            Context ctx = this.context;
            String cfgName = cfg.name;
            if (Objects.equals(ModelInfo.STANDARD.mName, cfgName)) {
                ad = new RewardVideoLoader(ctx, cfg, ModelInfo.STANDARD);
            } else if (Objects.equals(ModelInfo.LITE.mName, cfgName)) {
                ad = new GdtRewardVideoLoader(ctx, cfg);
            } else if (Objects.equals(ModelInfo.SPECIAL.mName, cfgName)) {
                ad = new SpecialAd(ctx, cfg, ModelInfo.SPECIAL);
            } else if (Objects.equals(ModelInfo.EXTENDED.mName, cfgName)) {
                ad = new FullScreenVideoAdapter(ctx, cfg);
            } else if (Objects.equals(ModelInfo.STANDARD_COMPAT.mName, cfgName)) {
                ad = new RewardVideoController(ctx, cfg, AdTypeInfo.KS);
            } else {
                ad = null;
            }
        } else {
            ad = null;
        }

        // A name that matches none of the five known platforms also just skips to the next entry.
        if (ad == null) {
            DebugLog.log(StringResolver.resolve(StringDecoder.decode("")) + adName + ")");
            this.advance();
            return;
        }
        // Adapts loader events to the listener: a load error advances the waterfall, while
        // obtained, shown, clicked and finished events are passed on, and the slot is logged for
        // obtained, clicked and shown; onAdLoaded does nothing.
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdObtained(@Nullable AdBase loadedAd) {
                StringBuilder builder = new StringBuilder();
                StringBuilderUtils.appendDecoded("", builder);
                AdLogger.debug(builder.append(slotId).toString());
                DialogManager.Callback2 callback2 = AdLoadTask.this.listener;
                if (callback2 != null) {
                    callback2.onLoaded(loadedAd);
                }
            }

            @Override
            public void onAdError(@Nullable String errMsg) {
                String msg = String.format(StringResolver.resolve(StringDecoder.decode("")),
                        Arrays.copyOf(new Object[]{adName, slotId, errMsg}, 3));
                DebugLog.log(msg);
                AdLoadTask.this.advance();
            }

            @Override
            public void onAdVisibility(boolean loadSuccess) {
                DialogManager.Callback2 callback2 = AdLoadTask.this.listener;
                if (callback2 != null) {
                    callback2.onFinished(loadSuccess);
                }
            }

            @Override
            public void onADClick() {
                StringBuilder builder = new StringBuilder();
                StringBuilderUtils.appendDecoded("", builder);
                AdLogger.debug(builder.append(slotId).toString());
                DialogManager.Callback2 callback2 = AdLoadTask.this.listener;
                if (callback2 != null) {
                    callback2.onClick();
                }
            }

            @Override
            public void onADShow() {
                StringBuilder builder = new StringBuilder();
                StringBuilderUtils.appendDecoded("", builder);
                AdLogger.debug(builder.append(slotId).toString());
                DialogManager.Callback2 callback2 = AdLoadTask.this.listener;
                if (callback2 != null) {
                    callback2.onShow();
                }
            }
        };

        // The timeout comes from the current config's setting for this platform; a missing config,
        // a missing setting or a value of 0 or less falls back to 2000 ms, so timeOut 0 gives 2000
        // and 3500 gives 3500.
        Long timeout;
        if (adName != null) {
            long defaultTimeout = 2000L;
            AdConfig config = AdConfigProvider.getCurrentConfig();
            AdConfig.PlatformSetting setting;
            if (config != null) {
                setting = config.getSetting(adName);
            } else {
                setting = null;
            }
            long timeOut;
            if (setting != null) {
                timeOut = setting.timeOut;
            } else {
                timeOut = 0L;
            }
            timeout = timeOut > 0L ? timeOut : defaultTimeout;
        } else {
            timeout = null;
        }
        AdLogger.debug(StringResolver.resolve(StringDecoder.decode("")) + adName
                + StringResolver.resolve(StringDecoder.decode("")) + timeout);
        String adUnitId = ad.slot.adUnitId;
        long timeoutMillis = timeout;
        // The timeout callback gets the slot, the index, both names and the adapter callback, and
        // is installed as the loader's listener so loader events pass through it.
        TimeoutCallback timeoutCallback = new TimeoutCallback(slotId, index, adName, adUnitId, timeoutMillis, callback);
        ad.listener = timeoutCallback;
        ad.release();
        // schedules the load timeout
        Message message = timeoutCallback.handler.obtainMessage(256);
        timeoutCallback.handler.sendMessageDelayed(message, timeoutCallback.timeoutMillis);
    }

    /**
     * Formats the message and code into one logged string and hands it to listener.onError; with
     * no listener the error is dropped and not even logged.
     */
    public final void notifyError(String message, int errorCode) {
        if (listener != null) {
            String msg = String.format(StringResolver.resolve(StringDecoder.decode("")),
                    Arrays.copyOf(new Object[]{message, Integer.valueOf(errorCode)}, 2));
            DebugLog.log(msg);
            listener.onError(msg);
        }
    }

    /**
     * Each call re-enters loadCurrent, so skipping several entries in a row nests one call per
     * skipped entry.
     */
    public final void advance() {
        loadNext++;
        loadCurrent();
    }


}
