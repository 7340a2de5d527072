/*
 * Turns a notification action into one download operation: onStartCommand passes the intent to
 * handleIntent, then calls stopSelf, so each start handles a single intent. handleIntent reads the
 * download id from an extra, loads its DownloadInfo, the shared InstallInterceptor from
 * AppDownloadManager and the per-download notification listener, then dispatches on the action.
 * The actions lead to deleting, status toggling, cancelling the notification or restarting every
 * failed task. handleDownloadStatus holds the status switch: -3 takes the install path, -2 resumes
 * or re-enqueues, 1 to 5 pause, and -1 or -4 restart. Each user action is reported to both the
 * interceptor and the listener with an event code: 5 for pause, 6 for resume, 7 for delete and 3
 * for a finished file.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏点击 删除、暂停、继续、安装
 */
public class DownloadHandlerService extends Service {
    
    public static final String TAG = DownloadHandlerService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The registry is initialised with this service before any command arrives, because
        // handleIntent and the static helpers read DownloaderRegistry's app context and CPU thread
        // pool.
        DownloaderRegistry.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Logger.isDebugEnabled()) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
        }
        // handleIntent runs synchronously on this thread. Work it submits to the CPU pool keeps
        // running after stopSelf below, which is why that work uses the app context and not this
        // service.
        handleIntent(intent);
        stopSelf();
        // If the process is killed, the service is not restarted to replay the intent.
        return START_NOT_STICKY;
    }

    /**
     * Opens the delete activity for this id, cancels its notification, stamps the download time
     * and reports event 7. Unlike tryDeleteTask, it never offers the NotificationClickCallback a
     * chance to handle the delete first.
     */
    private void showDeleteActivity(@NonNull DownloadInfo info, InstallInterceptor interceptor, DownloadNotificationEventListener downloadNotificationEventListener) {
        int downloadId = info.getId();
        Intent target = new Intent(this, DownloadTaskDeleteActivity.class);
        target.putExtra(StringDecoder.decode(""), downloadId);
        // A Service context has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from here.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(target);

        DownloadNotificationManager.getInstance().sendCancel(downloadId);
        // The time is stamped before handleEvent, so the getDownloadTime value passed with event 7
        // reflects this action.
        info.updateDownloadTime();

        if (interceptor != null) {
            interceptor.handleEvent(downloadId, 7, "", info.getStatus(),
                    info.getDownloadTime());
        }
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(7, info, "", "");
        }

    }

    /**
     * Returns at once for a null info or when neither an interceptor nor a listener exists.
     * Otherwise, on the CPU pool, it checks that savePath/name exists, reads the APK's package
     * name and reports event 3 with status -3 to both receivers.
     */
    public static void notifyDownloadFinished(Context context, InstallInterceptor interceptor, DownloadInfo info) {

        if (info == null) {
            return;
        }
        // The listener is looked up on the calling thread and captured by the runnable together
        // with info and interceptor.
        DownloadNotificationEventListener listener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (interceptor == null && listener == null) {
            return;
        }

        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(info.getSavePath(), info.getName());
                    // If the file is gone, no event fires at all.
                    if (!file.exists()) {
                        return;
                    }
                    Context context = null;
                    try {
                        context = DownloaderRegistry.getAppContext();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // packageName stays empty when there is no context or the APK's package info
                    // cannot be read, and both receivers get that empty string.
                    String packageName = "";
                    if (context != null) {
                        PackageInfo apkPackageInfo = AppInstallUtils.getApkPackageInfo(info, file);
                        if (apkPackageInfo != null) {
                            packageName = apkPackageInfo.packageName;
                        }
                    }
                    if (interceptor != null) {
                        interceptor.handleEvent(info.getId(), 3, packageName, -3,
                                info.getDownloadTime());
                    }

                    if (listener != null) {
                        listener.onNotificationEvent(3, info, packageName, "");
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        });
    }

    /**
     * Clears the pause-reserve-on-Wi-Fi flag only when Wi-Fi is connected right now and the flag
     * is set; with Wi-Fi off, the flag is kept.
     */
    public static void stopReserveOnWifi(Context context, DownloadInfo info) {
        if (DownloadUtils.isWifiConnected(context.getApplicationContext()) && info.isPauseReserveOnWifi()) {
            info.stopPauseReserveOnWifi();
        }
    }

    /**
     * A registered NotificationClickCallback gets the first chance through onClickOpen. This
     * applies only when the mime type equals a decoded constant and the app is already installed.
     * If it returns true nothing else happens; otherwise the status switch runs.
     */
    public static void handleDownloadStatus(Context context, DownloadInfo info, InstallInterceptor interceptor, final DownloadNotificationEventListener downloadNotificationEventListener) {
        int downloadId = info.getId();
        //impl with download callback
        NotificationClickCallback downloadCallback = DownloadCallback.getInstance().getNotificationClickCallback(downloadId);
        // equals is called on the decoded constant, so a null mime type just fails the test.
        if (StringDecoder.decode("").equals(info.getMimeType()) && downloadCallback != null) {
            if (AppInstallUtils.isAlreadyInstalled(context, info)) {
                if (downloadCallback.onClickOpen(info)) {
                    return;
                }
            }
        }

        int status = info.getStatus();
        switch (status) {
            case -3:
                // With true, deleteDownload does not delete; it first offers the callback's
                // onClickInstall and otherwise falls back to tryInstallDownload.
                deleteDownload(DownloaderRegistry.getAppContext(), downloadId, true);
                notifyDownloadFinished(context, interceptor, info);
                boolean isNeedHideNotification = true;

                // The setting defaults to 1, so only an explicit 0 keeps the notification, reset
                // and redrawn with status -3. If no task exists for the id, the notification is
                // cancelled anyway.
                if (DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 1) == 0) {
                    NotificationTask task = DownloadNotificationManager.getInstance().getTask(downloadId);
                    if (task != null) {
                        task.reset();
                        task.updateStatus(-3, null, false, true);
                        isNeedHideNotification = false;
                    }
                }

                if (isNeedHideNotification) {
                    DownloadNotificationManager.getInstance().sendCancel(downloadId);
                }
                break;
            case -2:
                // canResume decides between resuming the existing task and enqueueing it again
                // through AppInstallUtils.
                if (DownloadCallback.getInstance().canResume(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    AppInstallUtils.enqueueDownload(info, true, false);
                }
                // The status is read after the resume request, so the interceptor gets whatever
                // value info holds at that moment.
                if (interceptor != null) {
                    interceptor.handleEvent(downloadId, 6, "", info.getStatus(), info.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(6, info, "", "");
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Downloader.getInstance(context).pause(downloadId);
                // After a pause, the reserve-on-Wi-Fi flag is dropped if Wi-Fi is up.
                stopReserveOnWifi(context, info);
                if (interceptor != null) {
                    interceptor.handleEvent(downloadId, 5, "", info.getStatus(), info.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(5, info, "", "");
                }
                break;
            case -4:
            case -1:
                // Only a setting value of 2 or more clears only-Wi-Fi before the restart; with a
                // value of 1, an only-Wi-Fi download restarts unchanged.
                if (DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode("")) >= 2 && info.isOnlyWifi()) {
                    info.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(downloadId);
                break;
            // Any other status, such as 0, is ignored.
            default:
                break;
        }
    }

    /**
     * The callback's onClickInstall is consulted only when isCallbackNotifyOnly is true. A lookup
     * or callback that throws counts as not handled, so tryInstallDownload is then tried.
     */
    public static void deleteDownload(Context context, int downloadId, boolean isCallbackNotifyOnly) {
        boolean isHandleSuccess = false;
        if (isCallbackNotifyOnly) {
            NotificationClickCallback downloadCallback = DownloadCallback.getInstance().getNotificationClickCallback(downloadId);
            if (downloadCallback != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        isHandleSuccess = downloadCallback.onClickInstall(downloadInfo);
                    }
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        }
        if (isHandleSuccess) {
            return;
        }
        int tryInstallDownload = AppInstallUtils.tryInstallDownload(context, downloadId, true);
        // Only a result of 0 shows the toast; any other return code is silent.
        if (tryInstallDownload == 0) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the NotificationClickCallback's onClickDelete the first chance. Only when it returns
     * false or throws does this open the delete activity, cancel the notification and report event
     * 7, as showDeleteActivity does.
     */
    private void tryDeleteTask(@NonNull DownloadInfo info, InstallInterceptor interceptor, DownloadNotificationEventListener downloadNotificationEventListener) {
        int downloadId = info.getId();
        //impl with download callback
        boolean isHandleSuccess = false;
        NotificationClickCallback downloadCallback = DownloadCallback.getInstance().getNotificationClickCallback(downloadId);
        if (downloadCallback != null) {
            try {
                isHandleSuccess = downloadCallback.onClickDelete(info);
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        }
        if (!isHandleSuccess) {
            Intent target = new Intent(this, DownloadTaskDeleteActivity.class);
            target.putExtra(StringDecoder.decode(""), downloadId);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);

            DownloadNotificationManager.getInstance().sendCancel(downloadId);
            info.updateDownloadTime();
            if (interceptor != null) {
                interceptor.handleEvent(downloadId, 7, "", info.getStatus(), info.getDownloadTime());
            }
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(7, info, "", "");
            }
        }
    }

    /**
     * Returns true only for the restart-all branch; the other branches return false even after
     * acting, and onStartCommand ignores the result.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing id extra falls back to 0 and is looked up like any other id.
        int extraId = intent.getIntExtra(StringDecoder.decode(""), 0);
        intent.getIntExtra(StringDecoder.decode(""), 0);

        InstallInterceptor downloadSettings = AppDownloadManager.getInstance().getSettingsCallback();
        final DownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(this).getDownloadNotificationEventListener(extraId);

        // The task is removed before the info lookup, so this happens even when the id turns out
        // to be unknown.
        if (intent.getBooleanExtra(StringDecoder.decode(""), false) && DownloadSettings.getInstance(extraId).getInt(StringDecoder.decode("")) == 1) {
            DownloadNotificationManager.getInstance().removeTask(extraId);
        }

        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(extraId);

        // An unknown id ends here, although the listener was already fetched.
        if (downloadInfo == null) {
            return false;
        }
        if (action.equals(StringDecoder.decode(""))) {
            tryDeleteTask(downloadInfo, downloadSettings, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            handleDownloadStatus(this, downloadInfo, downloadSettings, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            // Under this action, a download with status 0 is left alone.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            handleDownloadStatus(this, downloadInfo, downloadSettings, downloadNotificationEventListener);
            // This is evaluated after handleDownloadStatus has run. It needs an over status, a
            // first setting of 0 (default 0), and either a second setting below 2 or a status
            // other than -1. For example, an over status with settings 0 and 3 and status -1 gives
            // false, so the notification stays.
            boolean isNeedHideNotification = downloadInfo.isDownloadOverStatus()
                    && DownloadSettings.getInstance(extraId).getInt(StringDecoder.decode(""), 0) == 0
                    && (DownloadSettings.getInstance(extraId).getInt(StringDecoder.decode("")) < 2
                            || downloadInfo.getStatus() != -1);
            if (isNeedHideNotification) {
                DownloadNotificationManager.getInstance().sendCancel(extraId);
                DownloadNotificationManager.getInstance().removeTask(extraId);
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            showDeleteActivity(downloadInfo, downloadSettings, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            DownloadNotificationManager.getInstance().sendCancel(extraId);
        } else if (action.equals(StringDecoder.decode(""))
            || action.equals(StringDecoder.decode(""))) {
            // Restarts all failed tasks on the CPU pool with two decoded options, using the app
            // context because this service stops as soon as handleIntent returns.
            DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        List<String> extraOpt = new ArrayList<>();
                        extraOpt.add(StringDecoder.decode(""));
                        extraOpt.add(StringDecoder.decode(""));
                        Downloader.getInstance(DownloaderRegistry.getAppContext()).restartAllFailedDownloadTasks(extraOpt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            return true;
        }
        return false;
    }
}
