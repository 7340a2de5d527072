package app.ads.core;

import android.app.Activity;

public class ShowAdRunnable implements Runnable {
    public final AdInfo2 adInfo;
    public final Activity activity;

    public ShowAdRunnable(AdInfo2 adInfo, Activity activity) {
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        AdInfo2 adInfo = this.adInfo;
        Activity activity = this.activity;
        if (adInfo.interstitial != null) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    adInfo.interstitial.show(activity);
                }
            }
        }
    }
}
