/*
 * Reacts to broadcasts in three ways. Two actions are logged and then handed to
 * scheduleServiceAction; one of them only when no HelperCallback exists or it allows auto retry.
 * scheduleServiceAction starts DownloadHandlerService with the same action two seconds later. Two
 * package actions run on the CPU pool: they find the successful download whose package matches the
 * broadcast, report event 9, refresh its notification, may pass it to InstallFinishHandler and, a
 * second later, delete redirected save directories. Any other action is ignored.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {
    public static final String TAG = com.ss.android.socialbase.appdownloader.DownloadReceiver.class.getSimpleName();
    /**
     * The main-looper handler only supplies the 1000 ms delay; the file work it triggers is posted
     * back to the CPU pool.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing when the registry's auto-refresh is off. Otherwise it starts the service after
     * 2000 ms; an exception from startService is caught and printed.
     */
    private void scheduleServiceAction(final Context context, final String action) {
        if (!DownloaderRegistry.needAutoRefreshUnSuccessTask()) {
            return;
        }

        DownloaderRegistry.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent targetIntent = new Intent(context, DownloadHandlerService.class);
                    targetIntent.setAction(action);
                    context.startService(targetIntent);
                } catch (Throwable thr) {
                    //ignore
                    thr.printStackTrace();
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        HelperCallback appHelper = AppDownloadManager.getInstance().getHelperCallback();
        // If the helper forbids auto retry, this action falls to the other tests; it matches none
        // of them and returns at the else.
        if (action.equals(StringDecoder.decode("")) && (appHelper == null || appHelper.isAutoRetryEnabled())) {
            if (Logger.isDebugEnabled()) {
                Logger.verbose(TAG, StringDecoder.decode(""));
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            if (Logger.isDebugEnabled()) {
                Logger.verbose(TAG, StringDecoder.decode(""));
            }
        } else if (action.equals(StringDecoder.decode(""))
                || action.equals(StringDecoder.decode(""))) {
            // the data of the broadcast carries the package name
            DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Uri data = intent.getData();
                    if (data == null) {
                        return;
                    }
                    // The scheme-specific part of a URI such as package:com.example.app is
                    // com.example.app.
                    String packageName = data.getSchemeSpecificPart();
                    InstallInterceptor interceptor = AppDownloadManager.getInstance().getSettingsCallback();
                    if (interceptor != null) {
                        // The interceptor hears about every such broadcast, before any download is
                        // matched.
                        interceptor.onPackageChanged(context, packageName);
                    }
                    List<DownloadInfo> successedDownloadInfos = Downloader.getInstance(context)
                            .getSuccessedDownloadInfosWithMimeType(StringDecoder.decode(""));
                    if (successedDownloadInfos == null) {
                        return;
                    }
                    for (final DownloadInfo info : successedDownloadInfos) {
                        // The return below ends the loop at the first matching download, so any
                        // later match is not processed.
                        if (info != null && AppInstallUtils.isTargetPackage(info, packageName)) {
                            DownloadNotificationEventListener listener = Downloader.getInstance(context)
                                    .getDownloadNotificationEventListener(info.getId());
                            if (listener != null && DownloadUtils.isNotifyEnabled(listener.getNotifyConfig())) {
                                listener.onNotificationEvent(9, info, packageName, "");
                            }
                            NotificationTask task = DownloadNotificationManager.getInstance().getTask(info.getId());
                            if (task != null) {
                                task.refresh(null, false);
                            }
                            // The setting defaults to 0, so only an explicit 1 passes the download
                            // to InstallFinishHandler.
                            if (DownloadSettings.getInstance(info.getId()).getInt(StringDecoder.decode(""), 0) == 1) {
                                InstallFinishHandler.getInstance().handleInstallFinished(info, packageName);
                            }
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (info.isSavePathRedirected()) {
                                                    DownloadUtils.deleteRedirectedDirs(info);
                                                }
                                            } catch (Throwable thr) {
                                                thr.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 1000L);
                            return;
                        }
                    }
                }
            });
            // The package branch returns here and never reaches scheduleServiceAction.
            return;
        } else {
            // Unmatched actions stop here; only the two logging branches fall through to
            // scheduleServiceAction.
            return;
        }
        //refresh download task
        scheduleServiceAction(context, action);
    }
}
