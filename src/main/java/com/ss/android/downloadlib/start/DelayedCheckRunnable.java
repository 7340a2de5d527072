/*
 * Runs one follow-up check for a StartRunnable, using its model, start time and callback. When the
 * guard below lets it through, it compares the time since outer.startTime with the model's
 * validity window. Past the window, a single ad event is sent. Inside it, the model is marked to
 * show the landing page, a different event is sent, the callback receives true, and install
 * polling is scheduled.
 */
package com.ss.android.downloadlib.start;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.event.AdEventLogger;

public class DelayedCheckRunnable implements Runnable {
    public final StartRunnable outer;

    public DelayedCheckRunnable(StartRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        boolean installed = AdHelper.isPackageInstalled(outer.model.getPackageName());
        long delay = DownloadAdUtils.getDelayTime(outer.model);

        // Nothing to do once the package is installed and the delay has already passed
        if (!installed || delay >= System.currentTimeMillis() - outer.startTime) {
            long validity = DownloadAdUtils.getTimeout(outer.model);

            // Elapsed time is measured from outer.startTime. With the default validity of 300000
            // ms, a run 301 seconds after the start takes this branch.
            if (System.currentTimeMillis() - outer.startTime > validity) {
                AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), outer.model);
            } else {
                outer.model.setEnableLandingPageShow(true);
                AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), outer.model);
                outer.callback.onResult(true);
                // Starts install polling with getMaxCount rounds through scheduleRetry.
                DownloadAdUtils.delayRetry(outer.model, DownloadAdUtils.getRetryCount(outer.model));
            }
        }
    }
}
