/*
 * Sends one ad event when download progress advances by more than a configured amount in one step,
 * for example between two progress callbacks. A per-model-type setting switches reporting on, and
 * the instance is created lazily with double-checked locking.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressReporter {
    public static volatile DownloadProgressReporter instance;

    public static DownloadProgressReporter getInstance() {
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new DownloadProgressReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Example: start 1000, end 1600 and the default threshold of 500 give a delta of 600 > 500, so
     * the event carries 600, 1600 and 1. A start of 0 or less never reports, and a delta equal to
     * the threshold does not report either.
     */
    public void reportProgressDelta(int startProgress, int endProgress, AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadSettings downloadSettings = DownloadSettings.getInstance(downloadInfo.getModelType());
        int indexOn = downloadSettings.getInt(StringDecoder.decode(""), 0);
        // The switch defaults to 0, which means off.
        if (indexOn == 0) {
            return;
        }

        int deltaProgress = endProgress - startProgress;
        int minDelta = downloadSettings.getInt(StringDecoder.decode(""), 500);
        if (startProgress > 0 && deltaProgress > minDelta) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decode(""), deltaProgress);
                extra.put(StringDecoder.decode(""), endProgress);
                extra.put(StringDecoder.decode(""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even if a put above failed, in which case the extra object is missing that
            // field.
            AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), extra, downloadInfo);
        }
    }
}
