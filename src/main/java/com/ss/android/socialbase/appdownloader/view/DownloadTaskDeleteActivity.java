/*
 * Shows a confirmation dialog for one download task on an invisible activity, taking the task id
 * from the launching intent, and then acts on the user's choice. onCreate makes the window fully
 * transparent. onResume reads the current intent, builds the dialog once through b(), then shows
 * it, or finishes when no dialog could be built. Depending on the case, the dialog either cancels
 * the task through a(), which first notifies the delete listener and the per-task notification
 * listener, or marks the task Wi-Fi only and restarts it. Every button ends the activity, and so
 * does cancelling the dialog.
 */
package com.ss.android.socialbase.appdownloader.view;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.callback.DownloadDeleteListener;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载任务删除确认框
 */
public class DownloadTaskDeleteActivity extends Activity {

    /**
     * Built by b(). It stays null when the task lookup, the title check or any step inside b()
     * fails, and onResume then finishes the activity.
     */
    public DownloadDialog a_4;
    /**
     * Refreshed from getIntent() on each resume. b() builds nothing while it is null.
     */
    public Intent b;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets the next onResume read it. b() will not rebuild a dialog
        // that already exists, so a later intent does not change the dialog shown.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        b = getIntent();
        // Once a_4 exists this call does nothing, so later resumes only re-show the same dialog.
        b();
        // A dialog already on screen is left alone. A null dialog means there is nothing to
        // confirm, so the activity closes rather than stay as an empty transparent window.
        if (a_4 != null && !a_4.isShowing()) {
            a_4.show();
        } else if (a_4 == null) {
            finish();
        }
    }

    private void a() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0 hides the activity's own window, so the user sees only the dialog.
        params.alpha = 0;
        window.setAttributes(params);
    }

    private void b() {
        if (a_4 == null && b != null) {
            try {
                String idKey = StringDecoder.decode("");
                // A missing extra yields id 0, which is then looked up like any other id.
                final int downloadId = b.getIntExtra(idKey, 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                // An unknown id returns with a_4 still null, which makes onResume finish.
                if (downloadInfo == null) {
                    return;
                }
                String title = downloadInfo.getTitle();
                // An empty title aborts the same way, after logging a warning.
                if (TextUtils.isEmpty(title)) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                String mainMsg = String.format(getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""))), title);

                // A dialog builder supplied by the host callback takes precedence.
                // DefaultDialogBuilder is used when no callback is set or the callback returns
                // null.
                HelperCallback helperCallback = AppDownloadManager.getInstance().getHelperCallback();
                DownloadDialogBuilder builder = null;
                if (helperCallback != null) {
                    builder = helperCallback.createDialogBuilder(this);
                }
                if (builder == null) {
                    builder = new DefaultDialogBuilder(this);
                }
                int titleRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                int sureRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                int cancelRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                // 未下载完成且满足条件时，改为提示仅 Wi-Fi 继续下载
                final boolean onlyWifi = DownloadSettings.getInstance(downloadInfo.getId())
                        .getInt(StringDecoder.decode(""), 0) == 1 && DownloadUtils.isMobileConnected()
                        && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
                // For example, 40 of 100 bytes on mobile data with the setting at 1 gives true,
                // and the Wi-Fi button and message texts replace the delete ones. At 100 of 100
                // bytes the task counts as finished, so the delete prompt stays.
                if (onlyWifi) {
                    sureRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                    cancelRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                    mainMsg = getResources().getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode("")));
                }
                builder.setTitle(titleRes).setMessage(mainMsg).setPositiveButton(sureRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In the Wi-Fi case the positive button keeps the task: it sets
                                // the only-Wi-Fi flag and pauses the task. It then posts the
                                // resume to the main looper 100 ms later instead of calling it
                                // right after the pause. In the other case the positive button
                                // deletes the task.
                                if (onlyWifi) {
                                    downloadInfo.setOnlyWifi(true);
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                        }
                                    },100);

                                } else {
                                    a(downloadInfo, downloadId);
                                }
                                // Finishing happens immediately. The posted Runnable uses the
                                // activity only as the context passed to Downloader.getInstance.
                                finish();
                            }
                        }).setNegativeButton(cancelRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In the Wi-Fi case the negative button is the delete path. In the
                                // plain delete prompt it only closes the activity.
                                if (onlyWifi) {
                                    a(downloadInfo, downloadId);
                                }
                                finish();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog closes the activity and leaves the task
                                // untouched.
                                finish();
                            }
                        });
                a_4 = builder.create();
            } catch (Exception e) {
                // An exception anywhere above is only printed and leaves a_4 null, so onResume
                // finishes the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies the app-level delete listener first, then any notification listener for this id
     * with event code 10 and two empty strings, and cancels the task last. The cancel is skipped
     * when the registry has no application context.
     */
    private void a(DownloadInfo downloadInfo, int downloadId) {
        DownloadDeleteListener downloadNotificationListener = AppDownloadManager.getInstance().getDeleteListener();
        if (downloadNotificationListener != null) {
            downloadNotificationListener.onDownloadDeleted(downloadInfo);
        }
        DownloadNotificationEventListener downloadNotifyListener = Downloader.getInstance(DownloaderRegistry.getAppContext()).getDownloadNotificationEventListener(downloadId);
        if (downloadNotifyListener != null) {
            downloadNotifyListener.onNotificationEvent(10, downloadInfo, "", "");
        }
        if (DownloaderRegistry.getAppContext() != null) {
            Downloader.getInstance(DownloaderRegistry.getAppContext()).cancel(downloadId);
        }
    }

}
