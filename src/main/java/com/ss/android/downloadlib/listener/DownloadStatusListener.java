/*
 * Reacts to downloader lifecycle callbacks for ad downloads. onResumeStateChanged records the
 * failed-resume count on the cached ad model, saves the model and logs an event with download
 * details. onReady schedules a pass over all cached ad models, run 5 seconds later, that restarts,
 * resumes or retries downloads within per-download attempt limits. Both paths first restore
 * DownloadCache from storage so that saved models are included, and onInit and onDownloadsRestored
 * do nothing.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.appdownloader.callback.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadResumeListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class DownloadStatusListener implements DownloadCallback, DownloadResumeListener {
    @Override
    public void onInit() {

    }

    /**
     * Marked for a worker thread because it restores the cache from storage and saves the model.
     * When increment is true, it stores the current failed-resume count. When false, it resets the
     * count to -1, and a model already at -1 returns early without saving or logging, so a reset
     * is reported once.
     */
    @WorkerThread
    public void reportResumeState(DownloadInfo downloadInfo, int status, boolean increment) {
        DownloadCache.getInstance().restoreFromStorage();
        AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        try {
            if (increment) {
                adModel.setProgressCount(downloadInfo.getFailedResumeCount());
            } else {
                if (adModel.getProgressCount() == -1) {
                    return;
                }
                adModel.setProgressCount(-1);
            }
            DownloadStorage.getInstance().saveAdModel(adModel);

            // The event extra holds id, name, url, download time, the passed status, current and
            // total bytes, Wi-Fi-only as 1 or 0, chunk count, 1 for increment or 2 for reset, and
            // the failed-resume count, each under a decoded key.
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""), downloadInfo.getId());
            extra.put(StringDecoder.decode(""), downloadInfo.getName());
            extra.put(StringDecoder.decode(""), downloadInfo.getUrl());
            extra.put(StringDecoder.decode(""), downloadInfo.getDownloadTime());
            extra.put(StringDecoder.decode(""), status);
            extra.put(StringDecoder.decode(""), downloadInfo.getCurBytes());
            extra.put(StringDecoder.decode(""), downloadInfo.getTotalBytes());
            extra.put(StringDecoder.decode(""), downloadInfo.isOnlyWifi() ? 1 : 0);
            extra.put(StringDecoder.decode(""), downloadInfo.getChunkCount());
            extra.put(StringDecoder.decode(""), increment ? 1 : 2);
            extra.put(StringDecoder.decode(""), downloadInfo.getFailedResumeCount());
            AdEventLogger.getInstance().sendAdEventWithExtra(
                    StringDecoder.decode(""), StringDecoder.decode(""), extra, adModel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeStateChanged(DownloadInfo downloadInfo, boolean increment) {
        if (downloadInfo == null) {
            return;
        }
        // Passes the real status of the download, not the value of getStatus.
        reportResumeState(downloadInfo, downloadInfo.getRealStatus(), increment);
    }

    @Override
    public void onDownloadsRestored(List<DownloadInfo> list) {

    }

    @Override
    public void onReady() {
        // Each model gets at most one action per pass, because the branches are tried in order and
        // each one ends with continue.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                DownloadCache.getInstance().restoreFromStorage();
                Collection<AdDownloadInfo> models = DownloadCache.getInstance().getAdModels().values();
                for (AdDownloadInfo adModel : models) {
                    // The model type serves as the download id, and a value of 0 skips the model.
                    int downloadId = adModel.getModelType();
                    if (downloadId == 0) {
                        continue;
                    }
                    DownloadSettings settings = DownloadSettings.getInstance(downloadId);
                    // Only downloads whose decoded setting reads exactly 1 take part in the pass.
                    if (settings.getInt(StringDecoder.decode("")) != 1) {
                        continue;
                    }
                    DownloadInfo info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
                    if (info == null) {
                        continue;
                    }
                    // If the install was handled but the package is not present, the download is
                    // started again after the default delay.
                    if (adModel.isInstallHandled() && !AdHelper.isPackageInstalled(adModel.getPackageName())) {
                        // Every branch counts attempts in a stored per-download value and acts
                        // only while that count is below a setting that defaults to 1. For
                        // example, a limit of 2 allows counts 0 and 1, after which the stored 2
                        // blocks further attempts.
                        int current = info.getSpIntVal(StringDecoder.decode(""));
                        int limit = settings.getInt(StringDecoder.decode(""), 1);
                        if (current < limit) {
                            DownloadHelper.getInstance().startDownloadDefaultDelay(adModel);
                            info.setSpValue(StringDecoder.decode(""), String.valueOf(current + 1));
                        }
                        continue;
                    }
                    // Downloads with real status -2 are resumed.
                    if (info.getRealStatus() == -2) {
                        int current = info.getSpIntVal(StringDecoder.decode(""));
                        int limit = settings.getInt(StringDecoder.decode(""), 1);
                        if (current < limit) {
                            DownloadHelper.getInstance().resumeDownload(adModel);
                            info.setSpValue(StringDecoder.decode(""), String.valueOf(current + 1));
                        }
                        continue;
                    }
                    // Downloads with real status -3, a valid file and no install handled yet are
                    // retried.
                    if (info.getRealStatus() == -3 && DownloadUtils.isDownloadedFileValid(info) && !adModel.isInstallHandled()) {
                        int current = info.getSpIntVal(StringDecoder.decode(""));
                        int limit = settings.getInt(StringDecoder.decode(""), 1);
                        if (current < limit) {
                            DownloadHelper.getInstance().retryDownload(adModel);
                            info.setSpValue(StringDecoder.decode(""), String.valueOf(current + 1));
                        }
                    }
                }
            }
        };
        // The pass runs 5000 ms after onReady, on the TaskScheduler.
        TaskScheduler.getInstance().schedule(checkRunnable, 5000L);
    }
}
