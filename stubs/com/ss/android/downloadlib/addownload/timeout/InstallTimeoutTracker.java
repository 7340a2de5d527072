// Stand-in for the ad download layer's install-timeout tracker (ad SDK download library, not on Maven Central),
// written from its caller: once an APK is downloaded, it checks after a timeout whether the package got installed
// and reports to the exception monitor when it did not.
package com.ss.android.downloadlib.addownload.timeout;

import android.text.TextUtils;

import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class InstallTimeoutTracker {
    static final long TIMEOUT_MS = 10L * 60L * 1000L;

    public static void startEventTimeout(final DownloadInfo downloadInfo, final long adId, final String logExtra, final String packageName) {
        if (downloadInfo == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                if (!AdHelper.isInstalled(AdGlobals.getContext(), packageName)) {
                    AdGlobals.getExceptionMonitor().warn(adId + " " + packageName + " " + downloadInfo.getId() + " " + logExtra);
                }
            }
        }, TIMEOUT_MS);
    }
}
