/*
 * Runnable that shows the session's interstitialAd on the given activity. It skips silently when
 * the ad or the activity is null or the activity is finishing, and these checks run when the
 * runnable executes, not when it is created.
 */
package app.ads.core;

import android.app.Activity;

public class ShowAdRunnable implements Runnable {
    public final BiddingSession adInfo;
    public final Activity activity;

    public ShowAdRunnable(BiddingSession adInfo, Activity activity) {
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        BiddingSession adInfo = this.adInfo;
        Activity activity = this.activity;
        if (adInfo.interstitialAd != null) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    adInfo.interstitialAd.show(activity);
                }
            }
        }
    }
}
