/*
 * Handles a finished download by possibly starting an install, then reporting the downloaded
 * package to listeners. notifyInstallReady decides on the calling thread whether to call
 * AppInstallUtils.tryInstallDownload, keeping its result or the default 2. On the CPU thread pool
 * it then reads the saved file's package info and passes a package name to the settings callback
 * and the per-download notification listener, whichever are set.
 */
package com.ss.android.socialbase.appdownloader.environment;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class InstallCompleteHandler {
    public static void handleDownloadComplete(DownloadInfo info) {
        notifyInstallReady(info);
    }

    public static void notifyInstallReady(final DownloadInfo info) {
        // Stays 2 when no install is attempted; otherwise it holds the result of
        // tryInstallDownload.
        int event = 2;
        final Context appContext = DownloaderRegistry.getAppContext();
        // An install is attempted when the per-download setting equals 1, or when all of these
        // hold: the download is not an auto-resume without a resume notification, silent install
        // is not allowed by the extra, and the MIME type is present and equals the decoded type.
        if (!(((info.isAutoResumed() && !info.isShowNotificationForNetworkResumed())
                || AppInstallUtils.isSilentInstallAllowed(info.getExtra())
                || TextUtils.isEmpty(info.getMimeType())
                || !info.getMimeType().equals(StringDecoder.decode("")))
                && DownloadSettings.getInstance(info.getId()).getInt(StringDecoder.decode(""), 0) != 1)) {
            event = AppInstallUtils.tryInstallDownload(appContext, info.getId(), false);
        }
        // The result is copied into a final local so the background task can read it.
        final int i = event;
        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
            public void run() {
                InstallInterceptor settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
                DownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(appContext).getDownloadNotificationEventListener(info.getId());
                // Work is done only if there is a receiver, and only when the file exists at
                // savePath/name.
                if (settingsCallback != null || downloadNotificationEventListener != null) {
                    File targetFile = new File(info.getSavePath(), info.getName());
                    if (targetFile.exists()) {
                        try {
                            PackageInfo packageInfo = AppInstallUtils.getApkPackageInfo(info, targetFile);
                            if (packageInfo != null) {
                                String packageName = packageInfo.packageName;
                                // If the install attempt returned 1, or the download has no stored
                                // package name, the name parsed from the APK is used; otherwise
                                // the stored name wins. For example, result 2 with a stored name
                                // reports the stored name.
                                if (!(i == 1 || TextUtils.isEmpty(info.getPackageName()))) {
                                    packageName = info.getPackageName();
                                }
                                if (settingsCallback != null) {
                                    // Both receivers get the same package name; an exception from
                                    // the settings callback is caught and logged, which skips the
                                    // notification listener.
                                    settingsCallback.handleEvent(info.getId(), 1, packageName, -3, info.getDownloadTime());
                                }
                                if (downloadNotificationEventListener != null) {
                                    downloadNotificationEventListener.onNotificationEvent(1, info, packageName, "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
