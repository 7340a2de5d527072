// Stand-in for the ad download layer's after-install flow check (ad SDK download library, not on Maven Central),
// written from its caller: after the given delay it reports whether the host app is in front.
package com.ss.android.downloadlib.start;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;

public class DownloadFlow {
    public void start(AdDownloadInfo adInfo, final DownloadCheckCallback callback, int delayMs) {
        if (adInfo == null || callback == null) {
            return;
        }
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                callback.onCheckResult(AppForegroundTracker.getInstance().isForeground());
            }
        }, delayMs);
    }
}
