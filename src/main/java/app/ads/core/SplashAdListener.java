/*
 * Splash-screen ad callbacks bound to one SplashActivity. A loaded ad cancels scheduled message
 * 100002 and, unless the activity is finishing, its countdown timer. An error cancels the timer
 * and calls navigateNext, and dismissal calls proceedToNext. Clicks are ignored.
 */
package app.ads.core;

import android.os.CountDownTimer;

import com.dl.jinglei.loud.speaker.ui.act.SplashActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Splash ad listener.
 *
 */
public final class SplashAdListener extends AbstractSubscriber {

    public final SplashActivity activity;

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismiss() {
        AppDebugLog.log(StringDecoder.decode(""));
        SplashActivity.proceedToNext(activity);
    }

    @Override
    public void onAdLoaded(@Nullable AdResult result) {
        ((DelayedMessageScheduler.SingletonHolder) null).instance.cancel(100002);
        // A finishing activity is left alone, so its timer is not cancelled here.
        if (activity.isFinishing()) {
            return;
        }
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            Checks.checkNotNull(timer);
            timer.cancel();
            // Setting the field to null after cancel lets the null checks in both paths skip a
            // timer that is already stopped.
            activity.countDownTimer = null;
        }

        AppDebugLog.log(StringDecoder.decode(""));
    }

    @Override
    public void onError(@Nullable String message) {
        AppDebugLog.log(StringDecoder.decode("") + message);

        if (activity.countDownTimer != null) {
            Checks.checkNotNull((Object) activity.countDownTimer);
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        // Navigation happens even when no timer was running.
        activity.navigateNext();

    }

    public SplashAdListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
