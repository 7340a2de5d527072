// Stand-in for the ad download layer's wait for the host app to come back to the front after a download start
// (ad SDK download library, not on Maven Central), written from its callers: DownloadAdUtils adds it to the
// foreground tracker; when the app comes to the front it stops listening and, after the ad's delay, runs the
// DelayedCheckRunnable over the ad, the start time and the caller's callback.
package com.ss.android.downloadlib.start;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;

public class StartRunnable implements AppForegroundTracker.ForegroundListener {
    public final AdDownloadInfo model;
    public final long startTime;
    public final ForegroundCallback callback;

    public StartRunnable(AdDownloadInfo model, long startTime, ForegroundCallback callback) {
        this.model = model;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onForeground() {
        AppForegroundTracker.getInstance().removeListener(this);
        DownloadAdUtils.mainHandler.postDelayed(new DelayedCheckRunnable(this), DownloadAdUtils.getDelayTime(model));
    }

    @Override
    public void onBackground() {
    }
}
