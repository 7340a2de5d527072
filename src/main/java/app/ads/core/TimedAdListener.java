/*
 * Wraps an ad callback to report timings through AdReporter and to enforce a load timeout.
 * onAdLoaded records the start time and posts message 256 to a main-looper handler after
 * timeoutMs. onAdObtained and onAdError set their flag and, if the timeout has not fired yet,
 * remove pending messages and forward to the delegate. If message 256 is handled first, timedOut
 * is set and later results are still reported but no longer forwarded. The delegate gets a timeout
 * error only if no result has arrived. Show, click and visibility calls are forwarded whether or
 * not the load timed out.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards ad callbacks with reporting; message 256 marks a timeout.
 *
 */
public final class TimedAdListener implements AdCallback {

    /**
     * Fixed reporting labels passed to every AdReporter call.
     */
    public final String slotId;
    public final Handler handler;
    public final String entryIndex;
    public final String adType;
    public final String adSource;
    public final long timeoutMs;
    public final AdCallback delegate;
    /**
     * Stays 0 until onAdLoaded, so a duration reported before that is the whole current time in
     * milliseconds rather than an elapsed time.
     */
    public long startTime;
    /**
     * Set by the handler when message 256 arrives; once true, results are reported but no longer
     * forwarded.
     */
    public boolean timedOut;
    /**
     * loaded and failed let the timeout handler tell whether a result already came, so the timeout
     * error is not sent on top of it.
     */
    public boolean loaded;
    public boolean failed;

    @Override
    public void onADClick() {
        if (this.delegate != null) {
            this.delegate.onADClick();
        }
    }

    @Override
    public void onADShow() {
        // The duration is measured from onAdLoaded, for example a start at 1000 ms and a show at
        // 3500 ms reports "2500".
        AdReporter.logCounterFull(this.slotId, this.entryIndex, this.adType, this.adSource, String.valueOf(System.currentTimeMillis() - this.startTime));
        if (this.delegate != null) {
            this.delegate.onADShow();
        }

    }

    @Override
    public void onAdError(@Nullable String message) {
        AdReporter.logBatchFull(this.slotId, this.entryIndex, this.adType, this.adSource, String.valueOf(System.currentTimeMillis() - this.startTime));
        this.failed = true;
        // After a timeout the delegate has already been told through the handler, or a result came
        // first, so this error is only reported and flagged.
        if (!this.timedOut) {
            // A null token removes every pending message on this handler, including the 256
            // timeout, so the timeout cannot fire after a result.
            this.handler.removeCallbacksAndMessages(null);
            if (this.delegate != null) {
                this.delegate.onAdError(message);
            }
        }

    }

    @Override
    public void onAdLoaded() {
        AdReporter.reportKindT(this.slotId, this.adType);
        this.startTime = System.currentTimeMillis();
        // With timeoutMs 5000, message 256 is handled 5 s after this call unless a result removes
        // it first.
        this.handler.sendEmptyMessageDelayed(256, this.timeoutMs);
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }

    }

    @Override
    public void onAdObtained(@Nullable AdBase ad) {
        AdReporter.logEventFull(this.slotId, this.entryIndex, this.adType, this.adSource, String.valueOf(System.currentTimeMillis() - this.startTime));
        this.loaded = true;
        // Same guard as onAdError: a result that arrives after the timeout is reported but not
        // passed to the delegate.
        if (!this.timedOut) {
            this.handler.removeCallbacksAndMessages(null);
            if (this.delegate != null) {
                this.delegate.onAdObtained(ad);
            }
        }

    }

    @Override
    public void onAdVisibility(boolean visible) {
        AdReporter.logDebugPair(this.slotId, this.adType);
        if (this.delegate != null) {
            this.delegate.onAdVisibility(visible);
        }

    }

    public TimedAdListener(@NotNull String slotId, int position, @NotNull String adType, @NotNull String adSource, long timeoutMs, @Nullable AdCallback delegate) {
        Checks.checkNotNullArgument(slotId, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(adType, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(adSource, StringHelper.decode(StringDecoder.decode("")));
        this.slotId = slotId;
        // Bound to the main looper, so handleMessage runs on the main thread whatever thread
        // builds the listener.
        this.handler = new TimedHandler(Looper.getMainLooper());
        // Kept as text because each AdReporter call takes strings, for example position 2 becomes
        // "2".
        this.entryIndex = String.valueOf(position);
        this.adType = adType;
        this.adSource = adSource;
        this.timeoutMs = timeoutMs;
        this.delegate = delegate;
    }

    /**
     * Inner, not static, so it can read and set the listener's flags and reach its delegate; it
     * acts only on message 256.
     */
    private final class TimedHandler extends Handler {
        @Override
        public void handleMessage(@NotNull Message message) {
            Checks.checkNotNullArgument(message, StringHelper.decode(StringDecoder.decode("")));
            // 256: the load timed out
            if (message.what == 256) {
                timedOut = true;
                // timedOut is set before this check, so even when a result already arrived, later
                // callbacks are no longer forwarded.
                if (loaded || failed) {
                    return;
                }

                String msg = StringHelper.decode(StringDecoder.decode(""));
                // The timeout is reported with the slot id and ad type before the delegate
                // receives the timeout error.
                AdReporter.reportKindX(slotId, adType);
                if (delegate != null) {
                    delegate.onAdError(msg);
                }
            }

        }

        TimedHandler(Looper looper) {
            super(looper);
        }
    }
}
