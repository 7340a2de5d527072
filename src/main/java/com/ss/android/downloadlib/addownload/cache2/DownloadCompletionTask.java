/*
 * Frees storage for one download and then tries to resume it. It finds the ad record for the
 * DownloadInfo and sends an event. It then works out how many bytes are still needed, runs the
 * cache and file cleaners and measures free space again. With enough space it saves the record,
 * reports the bytes freed and restarts the download. Otherwise it hands over to the clean-space
 * handler if one exists, or reports a code-3 event if not.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.DownloadIndexHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCompletionTask implements Runnable {
    public DownloadInfo downloadInfo;

    public DownloadCompletionTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        // Downloads with no matching ad record are left alone: no cleanup and no events.
        if (adModel == null) {
            return;
        }
        AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adModel);

        // 还需要的空间 = 总大小按系数放大后减去已下载大小
        double md = DownloadIndexHelper.getDoubleSetting(downloadInfo.getId());
        // Example: a factor of 0.2 and 1000 total bytes give a target of 1200. With 300 bytes
        // already downloaded, extra is 900. longValue truncates any fraction.
        long target = Double.valueOf((1.0 + md) * downloadInfo.getTotalBytes()).longValue();
        long extra = target - downloadInfo.getCurBytes();
        // Free bytes before cleanup, used later to report how much was freed.
        long fsStart = AdHelper.getAvailableBytes(0L);

        if (AdGlobals.getCleanSpaceHandler() != null) {
            AdGlobals.getCleanSpaceHandler().cleanCache();
        }
        DownloadFileCleaner.cleanUncompletedFiles();
        DownloadFileCleaner.cleanCompletedApks();

        // The external cache directory is wiped only when the index switch is on for the record's
        // model type.
        if (DownloadIndexHelper.isIndexOn(adModel.getModelType())) {
            Context context = AdGlobals.getContext();
            DownloadFileCleaner.clearExternalCache(context);
        }
        long fsEnd = AdHelper.getAvailableBytes(0L);
        // Free space after cleanup is compared with the remaining need, not the full size.
        boolean success = fsEnd >= extra;

        if (success) {
            adModel.setEventSource(StringDecoder.decode(""));
            DownloadStorage.getInstance().saveAdModel(adModel);

            JSONObject obj = new JSONObject();
            try {
                obj.putOpt(StringDecoder.decode(""), fsEnd - fsStart);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), obj,
                    adModel);

            // The record is saved with its new event source before the restart, so the stored copy
            // reflects this path.
            Downloader.getInstance(AdGlobals.getContext()).restart(downloadInfo.getId());
        } else if (AdGlobals.getCleanSpaceHandler() != null) {
            // Retry is turned off, a listener is registered under the URL, and the handler is
            // asked to free extra bytes; only a true result sets the V2 event flag.
            adModel.setEnableRetry(false);
            DownloadTimeTracker.getInstance().put(adModel.getDownloadUrl(),
                    new DownloadListener2() {
                    });
            boolean pass = AdGlobals.getCleanSpaceHandler().cleanSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, extra);
            if (pass) {
                adModel.setEnableV2Event(true);
            }
        } else {
            // Reached when space is short and no clean-space handler is registered.
            JSONObject obj = new JSONObject();
            try {
                obj.putOpt(StringDecoder.decode(""), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""),
                    obj, adModel);
        }
    }
}
