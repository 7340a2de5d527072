/*
 * Routes downloader callbacks for ad downloads to ad handling. handleEvent resolves the download
 * id to a DownloadInfo and its cached ad model, then, by event type, binds the model, schedules a
 * download check or sends an ad event. onEvent deletes stored data for finished downloads.
 * onDownloadResult runs completion handling and then reports a failure with code 1012. handleEvent
 * and onEvent depend on the application context captured in the constructor and do nothing when it
 * is null, while install interception is handed to AdGlobals' callback and to DownloadDataCleaner.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.addownload.AdDownloadScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadDataCleaner;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadActionListener implements InstallInterceptor {
    /**
     * Holds the application context rather than the one passed in, so a short-lived Activity is
     * not kept alive by this listener.
     */
    public Context appContext;

    /**
     * The context passed in must be non-null, because getApplicationContext is called on it
     * directly.
     */
    public DownloadActionListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void handleEvent(int downloadId, int eventType, String filePath, int processed, long extraInfo) {
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Unknown ids and downloads whose status is 0 are both skipped, so only downloads with a
        // non-zero status are handled.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }
        // Downloads with no ad model in DownloadCache are dropped here, so downloads not tied to
        // an ad pass through untouched.
        AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        // Type 1 binds the model and may schedule a check, type 3 sends an event with traffic
        // fields, types 5, 6 and 7 each send a labelled event, and every other type is ignored.
        switch (eventType) {
            case 1:
                DownloadAdManager.bindAdModel(downloadInfo, adModel);
                // The check is scheduled only when the MIME type equals a decoded constant; a null
                // MIME type never matches, because equals is called on the decoded string.
                if (StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
                    AdDownloadScheduler.getInstance().scheduleDownloadCheck(
                            downloadInfo,
                            adModel.getId(),
                            adModel.getExtraValue(),
                            adModel.getPackageName(),
                            downloadInfo.getTitle(),
                            adModel.getLogExtra(),
                            downloadInfo.getTargetFilePath());
                }
                break;
            case 3:
                // fillTrafficInfo fills a new JSONObject from the download, and whatever it
                // returns is the extra sent with the event.
                JSONObject handleExtra = DownloadAdManager.fillTrafficInfo(new JSONObject(), downloadInfo);
                AdEventLogger.getInstance().sendAdEventWithExtra(
                        StringDecoder.decode(""), StringDecoder.decode(""), handleExtra, adModel);
                break;
            case 5:
                AdEventLogger.getInstance().sendAdEventWithLabel(
                        StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
            case 6:
                AdEventLogger.getInstance().sendAdEventWithLabel(
                        StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
            case 7:
                AdEventLogger.getInstance().sendAdEventWithLabel(
                        StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int i, int i2, String s, String s1, String s2) {
        if (appContext == null) {
            return;
        }
        DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(i);
        // Only downloads with status -3 have their data deleted, and the package name from s1 is
        // set first so the cleaner works with it.
        if (info != null && info.getStatus() == -3) {
            info.setPackageName(s1);
            DownloadDataCleaner.getInstance().deleteDownloadData(appContext, info);
        }
    }

    @Override
    public void onPackageChanged(Context context, String s) {
        // Passes the package name straight to the ad manager; the context argument is not used.
        DownloadAdManager.getInstance().handleDownloadEvent(s);
    }

    @Override
    public boolean shouldIntercept() {
        // Interception is on exactly when DownloadDataCleaner reports itself enabled.
        return DownloadDataCleaner.getInstance().isEnabled();
    }

    /**
     * Completion handling runs first; after it, a BaseException with code 1012 and an empty
     * message is reported through one of two logger paths.
     */
    public void onDownloadResult(DownloadInfo info) {
        if (info == null) {
            return;
        }
        DownloadCompleteHandler.getInstance().handleCompletion(info);
        DownloadSettings settings = DownloadSettings.getInstance(info.getId());
        // Reads a per-download integer setting that defaults to 1. The value 1 selects
        // onDownloadFailed, and any other value selects onDownloadFailedRecord.
        int enabled = settings.getInt(StringDecoder.decode(""), 1);
        BaseException ex = new BaseException(1012, "");
        if (enabled == 1) {
            AdEventLogger.getInstance().onDownloadFailed(info, ex);
        } else {
            AdEventLogger.getInstance().onDownloadFailedRecord(info, ex);
        }
    }

    @Override
    public boolean interceptInstall(int i, boolean installNow) {
        // With no global callback registered, the install is not intercepted; otherwise the
        // callback decides from installNow alone, and the download id i is not used.
        if (AdGlobals.getCallback() != null) {
            return AdGlobals.getCallback().onResult(installNow);
        }
        return false;
    }
}
