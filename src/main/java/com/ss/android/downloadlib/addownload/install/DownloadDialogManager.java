/*
 * Decides whether to prompt the user to install a package that has already finished downloading,
 * and shows that prompt. updateRecord keeps a persisted list of DownloadRecords, one per sourceId,
 * through RecordStorage. On the main thread, tryShowInstallDialog checks a settings flag and the
 * one-shot dialogShown flag, then finds the newest qualifying finished download with
 * findLatestDownload. It passes that download to showDialogForDownload, which chooses between it
 * and the stored records. handleInstallPrompt shows the dialog and, once it is shown, clears the
 * stored records and resets the SDK start time; pendingPackageName names the prompted package
 * until the user declines or cancels.
 */
package com.ss.android.downloadlib.addownload.install;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.android.download.api.model.AlertDialogModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class DownloadDialogManager {
    /**
     * Created lazily by getInstance on first use.
     */
    public static DownloadDialogManager instance;
    public static final String LOG_TAG = "";
    /**
     * Set once a prompt is shown and never reset in this class, so tryShowInstallDialog prompts at
     * most once per manager.
     */
    public boolean dialogShown = false;
    /**
     * Package of the last shown prompt; isPendingPackage compares against it and
     * clearPendingPackage resets it.
     */
    public String pendingPackageName;
    public RecordStorage recordStore;
    /**
     * The initializer assigns recordStore before loading, so it is ready for later saves; the
     * copy-on-write list lets iterators walk a snapshot while the list changes.
     */
    @NonNull
    public CopyOnWriteArrayList<DownloadRecord> downloadRecords =
            (recordStore = new RecordStorage()).loadRecords(StringDecoder.decode(""), StringDecoder.decode(""));

    public static DownloadDialogManager getInstance() {
        if (instance == null) {
            instance = new DownloadDialogManager();
        }
        return instance;
    }

    /**
     * Returns false without showing anything when no ad model is cached for record.sourceId;
     * records built from a DownloadInfo carry sourceId 0. Title and negative text differ between
     * update and first-install prompts, and the message uses record.title or a default text. The
     * non-update negative text includes the host app's label. On success it logs a show event and
     * marks the package as pending.
     */
    private boolean showInstallDialog(final Context context, final DownloadRecord record,
                                      final DismissCallback callback, boolean isUpdate) {
        final AdDownloadInfo adInfo = DownloadCache.getInstance().getAdModel(record.sourceId);
        if (adInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return false;
        }
        AdGlobals.getDialogFactory().showAlertDialog(new AlertDialogModel.Builder(context)
                .setTitle(StringDecoder.decode(isUpdate ? "" : ""))
                .setMessage(String.format(StringDecoder.decode(""),
                        TextUtils.isEmpty(record.title) ? StringDecoder.decode("") : record.title))
                .setPositiveText(StringDecoder.decode(""))
                .setNegativeText(isUpdate ? StringDecoder.decode("") : String.format(StringDecoder.decode(""),
                        context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false).setFileUri(AdHelper.getFileUri(context, record.filePath))
                .setListener(new AlertDialogModel.DialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adInfo);
                        // downloadId is narrowed to int because tryInstall takes an int id.
                        AppInstallUtils.tryInstall(context, (int) record.downloadId, true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adInfo);
                        if (callback != null) {
                            callback.onDismiss();
                        }
                        // An empty name makes clearPendingPackage clear the pending package
                        // whatever it holds.
                        DownloadDialogManager.this.clearPendingPackage("");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadDialogManager.this.clearPendingPackage("");
                    }
                })
                .setType(1).build());
        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adInfo);
        pendingPackageName = record.packageName;
        return true;
    }

    /**
     * With no stored records, the found download is prompted directly. Otherwise records are
     * scanned newest first, and the first one that is not installed and has a valid file wins. If
     * that record's file is older than the download's file, the prompt uses the download instead;
     * with no download, minModTime stays 0 and any such record qualifies. Returns true when
     * handleInstallPrompt was called, even if it showed nothing, and false for a missing or
     * finishing activity, no candidate, or any exception.
     */
    private boolean showDialogForDownload(Activity activity, DownloadInfo info,
                                          boolean updateFlag, DismissCallback callback) {
        try {
            if (info == null && this.downloadRecords.isEmpty()) {
                return false;
            }
            if (activity != null && !activity.isFinishing()) {
                if (info != null && this.downloadRecords.isEmpty()) {
                    DownloadRecord r = new DownloadRecord(info.getId(), 0, 0,
                            info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                    handleInstallPrompt(activity, r, updateFlag, callback);
                    return true;
                } else {
                    long minModTime = 0;
                    if (info != null) {
                        minModTime = new File(info.getTargetFilePath()).lastModified();
                    }
                    boolean foundMatch = false;
                    // walk the stored records from the end of the list
                    ListIterator<DownloadRecord> it = this.downloadRecords.listIterator(this.downloadRecords.size());
                    // The outer loop runs once: after the inner scan ends or breaks, control
                    // reaches the log and return.
                    while (true) {
                        while (it.hasPrevious()) {
                            DownloadRecord r = it.previous();
                            if (r != null
                                    && !AdHelper.isInstalled(AdGlobals.getContext(), r.packageName)
                                    && AdHelper.isFileValid(r.filePath)) {
                                // Example: a record file modified at 300 against a download file
                                // at 200 prompts the record; at 100 it prompts the download.
                                if (new File(r.filePath).lastModified() >= minModTime) {
                                    handleInstallPrompt(activity, r, updateFlag, callback);
                                } else {
                                    DownloadRecord fallback = new DownloadRecord(info.getId(), 0, 0,
                                            info.getPackageName(), info.getTitle(), null,
                                            info.getTargetFilePath());
                                    handleInstallPrompt(activity, fallback, updateFlag, callback);
                                }
                                foundMatch = true;
                                break;
                            }
                        }
                        EventLogger.log(LOG_TAG, StringDecoder.decode("") + foundMatch, null);
                        return foundMatch;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the settings switch is 0 or there are no successful downloads of the
     * queried MIME type. It keeps downloads that are not installed, have a valid file modified at
     * or after the SDK start time, and carry extra JSON with the required key. Extra text that is
     * not valid JSON skips that download. The newest file wins, and on ties the earlier list entry
     * stays; for example, files modified at 100 and 150 give the one at 150.
     */
    public DownloadInfo findLatestDownload(Context context) {
        DownloadInfo latest = null;
        try {
            long lastResumeTime = DownloadSdk.getInstance(context).getStartTime();
            if (AdGlobals.getSettings().optInt(StringDecoder.decode(""), 0) == 0) {
                return null;
            }
            List<DownloadInfo> list = Downloader.getInstance(context)
                    .getSuccessedDownloadInfosWithMimeType(StringDecoder.decode(""));
            if (list == null || list.isEmpty()) {
                return null;
            }
            long maxModTime = 0;
            for (DownloadInfo info : list) {
                if (info == null) continue;
                if (AdHelper.isInstalled(context, info.getPackageName())) continue;
                if (!AdHelper.isFileValid(info.getTargetFilePath())) continue;
                long modTime = new File(info.getTargetFilePath()).lastModified();
                if (modTime < lastResumeTime) continue;
                if (info.getExtra() == null) continue;
                try {
                    JSONObject extraJson = new JSONObject(info.getExtra());
                    if (extraJson.has(StringDecoder.decode("")) && (maxModTime == 0 || modTime > maxModTime)) {
                        latest = info;
                        maxModTime = modTime;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return latest;
        } catch (Exception e) {
            e.printStackTrace();
            return latest;
        }
    }

    /**
     * Replaces the first record with the same sourceId or appends a new one, then persists the
     * whole list. The versionCode argument is stored in the record's extra field.
     */
    public void updateRecord(long downloadId, long sourceId, long sourceTimestamp,
                             String packageName, String appName, String versionCode, String targetFilePath) {
        boolean found = false;
        for (int i = 0; i < this.downloadRecords.size(); i++) {
            DownloadRecord record = this.downloadRecords.get(i);
            if (record != null && record.sourceId == sourceId) {
                found = true;
                this.downloadRecords.set(i, new DownloadRecord(downloadId, sourceId, sourceTimestamp,
                        packageName, appName, versionCode, targetFilePath));
                break;
            }
        }
        if (!found) {
            this.downloadRecords.add(new DownloadRecord(downloadId, sourceId, sourceTimestamp,
                    packageName, appName, versionCode, targetFilePath));
        }
        this.recordStore.saveRecords(StringDecoder.decode(""), StringDecoder.decode(""), this.downloadRecords);
    }

    /**
     * Only when the dialog is shown are the stored records cleared in memory and in storage and
     * dialogShown set, which blocks later prompts. It also calls resetStartTime on the same SDK
     * object whose getStartTime findLatestDownload uses as its lower bound.
     */
    public void handleInstallPrompt(Context context, DownloadRecord record,
                                    boolean isUpdate, DismissCallback callback) {
        if (!showInstallDialog(context, record, callback, isUpdate)) {
            return;
        }
        this.downloadRecords.clear();
        dialogShown = true;
        DownloadSdk.getInstance(context).resetStartTime();
        this.recordStore.clearRecords(StringDecoder.decode(""), StringDecoder.decode(""));
        EventLogger.log(LOG_TAG, StringDecoder.decode(""), null);
    }

    /**
     * Starts the delegate activity only when the settings switch is 1, the ad is not yet handled,
     * it enables the new activity, and the SDK level is below 34. Setting the handled flag first
     * makes repeat calls for the same ad do nothing.
     */
    public void openDelegateActivity(AdDownloadInfo adInfo) {
        if (AdGlobals.getSettings().optInt(StringDecoder.decode(""), 0) != 1) {
            return;
        }
        if (!adInfo.isInstallHandled() && adInfo.isEnableNewActivity() && Build.VERSION.SDK_INT < 34) {
            adInfo.setInstallHandled(true);
            TTDelegateActivity.startInstallPrompt(adInfo);
        }
    }

    /**
     * A settings value of 1 turns this path off; optInt without a default gives 0 for a missing
     * key.
     */
    @MainThread
    public boolean tryShowInstallDialog(Activity activity, boolean isUpdate, DismissCallback callback) {
        if (AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 1) {
            return false;
        }
        if (dialogShown) {
            return false;
        }
        DownloadInfo latestInfo = findLatestDownload(activity);
        return showDialogForDownload(activity, latestInfo, isUpdate, callback);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null name matches until a prompt sets the
     * field.
     */
    public boolean isPendingPackage(String packageName) {
        return TextUtils.equals(pendingPackageName, packageName);
    }

    /**
     * A null or empty name clears unconditionally; any other name clears only when it matches the
     * pending package.
     */
    public void clearPendingPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(pendingPackageName, packageName)) {
            pendingPackageName = "";
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
