/*
 * Lets only the first outcome reach the wrapped callback: ad obtained, ad error, or the handler's
 * message code 256. After that, the done flag turns any later outcome into a no-op. Loaded,
 * visibility, click and show events are forwarded every time, with no guard.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Forwards one waterfall step's events; if the step neither loads nor fails within timeoutMillis it counts as failed. */
public final class TimeoutCallback implements AdCallback {
    public final String slotId;
    public final int index;
    public final String adName;
    public final String adUnitId;
    public final long timeoutMillis;
    public final AdCallback callback;
    /**
     * Set once an outcome has been forwarded; read by both the handler and finish, and never
     * cleared.
     */
    public boolean done;
    /**
     * Bound to the main looper, so the timeout error is delivered on the main thread; it acts on
     * message code 256 only.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 256 && !done) {
                done = true;
                callback.onAdError(StringDecoder.decode("") + timeoutMillis);
            }
        }
    };

    public TimeoutCallback(String slotId, int index, String adName, String adUnitId, long timeoutMillis, AdCallback callback) {
        this.slotId = slotId;
        this.index = index;
        this.adName = adName;
        this.adUnitId = adUnitId;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    /**
     * Cancels any pending timeout message, then returns true only on the first call. For example,
     * an error that arrives after a success gets false and is dropped.
     */
    private boolean finish() {
        handler.removeMessages(256);
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    @Override
    public void onAdObtained(AdBase adBase) {
        if (finish()) {
            callback.onAdObtained(adBase);
        }
    }

    @Override
    public void onAdError(String msg) {
        if (finish()) {
            callback.onAdError(msg);
        }
    }

    @Override
    public void onAdLoaded() {
        callback.onAdLoaded();
    }

    @Override
    public void onAdVisibility(boolean isShow) {
        callback.onAdVisibility(isShow);
    }

    @Override
    public void onADClick() {
        callback.onADClick();
    }

    @Override
    public void onADShow() {
        callback.onADShow();
    }
}
