/*
 * Decides before an ad download starts whether the device has enough storage for it, triggers
 * cleanup when it does not, and then releases the caller through a TaskCallback. startDownloadTask
 * takes the content length from its argument or from a header request. startDownload compares the
 * required amount with getCurrentTime. A timeout posted on the shared handler calls the callback
 * if the check has not finished in time. The started flag lets only one of the header result and
 * the timeout proceed. Static helpers expose the same cleanup and hand-off steps to other callers.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.addownload.cache2.DownloadFileCleaner;
import com.ss.android.downloadlib.addownload.cache2.DownloadListener2;
import com.ss.android.downloadlib.addownload.cache2.DownloadTimeTracker;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStarter {
    public Handler handler;
    /**
     * Set by whichever comes first of the direct start, the header response or the timeout
     * runnable; the later ones see it set and stop.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Reset to false on every startDownloadTask call; otherwise changed only through setFinished.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Must be set through setDownloadModel before startDownloadTask reaches the URL lookup, which
     * dereferences its model.
     */
    public AdDownloadWrapper downloadModel;

    public DownloadStarter(Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs the storage pre-check for a download and eventually calls downloadCallback. Without a
     * callback nothing happens; with the space check or the pre-check setting off, the callback
     * runs at once. Otherwise the cached AdDownloadInfo for the URL is reused or created and
     * stored. The check then proceeds with the given length, with a fetched length, or not at all.
     */
    public void startDownloadTask(final int downloadId,
                                  final long delayMills, long contentLength, final AdDownloadHandler.TaskCallback downloadCallback) {
        finished.set(false);
        if (downloadCallback == null) {
            return;
        }
        if (!com.ss.android.downloadlib.util.DownloadSettingUtils.isSpaceCheckEnabled(downloadId) || !com.ss.android.downloadlib.util.DownloadSettingUtils.isPreCheckEnabled(downloadId)) {
            downloadCallback.onCallback();
            return;
        }
        long delayTime = com.ss.android.downloadlib.util.DownloadSettingUtils.getCheckTimeout(downloadId);


        // Cleared before any path below can set it, so the race between header response and
        // timeout starts fresh for this call.
        started.set(false);

        final String downloadUrl = downloadModel.model.getDownloadUrl();
        AdDownloadInfo newDownloadModel = DownloadCache.getInstance().findAdModelByUrl(downloadUrl);
        if (newDownloadModel == null) {
            newDownloadModel = new AdDownloadInfo(downloadModel.model,
                    downloadModel.eventConfig, downloadModel.controller, 0);
            DownloadCache.getInstance().putAdModel(newDownloadModel);
        }

        final AdDownloadInfo downloadInfo = newDownloadModel;
        downloadInfo.setEnableV2Event(false);

        if (AdGlobals.getCleanSpaceHandler() != null) {
            AdGlobals.getCleanSpaceHandler().prepare(downloadInfo.getId());
        }


        // Drops a tracker entry left for this URL by an earlier attempt; startDownload registers a
        // new one if it hands off to cleanup.
        DownloadTimeTracker.getInstance().remove(downloadInfo.getDownloadUrl());

        boolean isForbidDownloadUnknownLength = com.ss.android.downloadlib.util.DownloadSettingUtils.shouldFetchContentLength(downloadId);

        if (contentLength > 0) {
            startDownload(downloadId, downloadUrl, contentLength, downloadInfo, delayMills, downloadCallback);
        } else if (isForbidDownloadUnknownLength) {
            requestContentLength(downloadUrl, downloadInfo, new AdDownloadHandler.IdCallback() {
                @Override
                public void onId(long contentLength) {
                    startDownload(downloadId, downloadUrl, contentLength, downloadInfo, delayMills, downloadCallback);
                }
            });
        } else {
            // No length and no permission to fetch one, so the runnable below fires immediately
            // and simply calls the callback.
            delayTime = 0;
        }

        // Fallback: if started is still unset when the check timeout expires, the callback is
        // called here. With a positive contentLength, startDownload has already set started
        // synchronously, so this runnable does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (started.get()) {
                    return;
                }
                started.set(true);
                downloadCallback.onCallback();
            }
        }, delayTime);
    }

    /**
     * Fetches the URL's response headers and passes the parsed length on, unless the timeout has
     * already fired.
     */
    private void requestContentLength(String downloadUrl, final AdDownloadInfo downloadInfo,
                                      final AdDownloadHandler.IdCallback listener) {

        if (listener == null) {
            return;
        }

        com.ss.android.socialbase.downloader.network.connection.RequestThread.fetchHeaders(downloadUrl,
                new com.ss.android.socialbase.downloader.network.HeaderCallback() {
                    @Override
                    public void onHeaders(Map<String, String> headers) {
                        // The timeout won the race, so the late length is discarded; setting
                        // started here also stops the timeout from calling the callback
                        // afterwards.
                        if (started.get()) return;

                        started.set(true);

                        long contentLength = parseContentLength(headers);
                        if (contentLength > 0) {
                            JSONObject extJson = new JSONObject();
                            try {
                                extJson.putOpt(StringDecoder.decode(""), contentLength);
                                extJson.putOpt(StringDecoder.decode(""),
                                        readCurrentTime());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        listener.onId(contentLength);
                    }
                });
    }

    /**
     * Returns the value of the first header whose name matches ignoring case. A null or empty map,
     * a missing header or an unparsable value gives 0, which startDownload treats as no check.
     */
    private long parseContentLength(Map<String, String> headers) {
        long contentLength = 0;
        if (headers != null && headers.size() != 0) {
            try {
                for (Map.Entry<String, String> item : headers.entrySet()) {
                    String key = item.getKey();
                    String value = item.getValue();

                    if (StringDecoder.decode("").equalsIgnoreCase(key)) {
                        contentLength = Long.parseLong(value);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentLength;
    }

    /**
     * JSONObject.putOpt leaves the key out when value is null, so the result is then empty.
     */
    public static JSONObject buildJson(String value) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extJson;
    }

    /**
     * For a known length, compares storage with the required amount and, if short, cleans locally
     * and possibly hands off to the clean-space handler. Unless the hand-off returned true, the
     * callback is posted on the handler, including for unknown length and for enough space.
     */
    private void startDownload(final int downloadId, String downloadUrl, long contentLength,
                               final AdDownloadInfo downloadInfo, long delayMills, final AdDownloadHandler.TaskCallback downloadCallback) {
        started.set(true);

        boolean isDownload = false;

        if (contentLength > 0) {
            JSONObject extJson = new JSONObject();
            try {
                extJson.putOpt(StringDecoder.decode(""), contentLength);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Required amount = (1 + space ratio) × contentLength + extra space − delayMills.
            // Example: ratio 0.5, length 100, extra 20 and delayMills 10 give 160, so a reported
            // value of 120 starts cleaning.
            long delayCondition = Double
                    .valueOf((1 + com.ss.android.downloadlib.util.DownloadSettingUtils.getSpaceRatio(downloadId)) * contentLength)
                    .longValue() + com.ss.android.downloadlib.util.DownloadSettingUtils.getExtraSpace(downloadId) - delayMills;

            long currentTime = getCurrentTime();
            if (currentTime < delayCondition) {
                reportTiming(downloadInfo, extJson, delayCondition, currentTime);


                // Runs the local cleaners; the value is then read again to see whether they freed
                // enough.
                onDownloadFinished(downloadInfo);


                long newCurrentTime = getCurrentTime();

                // Still short after cleaning, so retry is enabled, a tracker is registered for the
                // URL and the clean-space handler is asked to free more. Only a true result
                // suppresses the callback below.
                if (newCurrentTime < delayCondition) {
                    downloadInfo.setEnableRetry(true);
                    String infoUrl = downloadInfo.getDownloadUrl();

                    DownloadTimeTracker.getInstance().put(infoUrl,
                            new DownloadListener2() {
                            });

                    isDownload = startNetworkDownload(downloadId, downloadInfo, downloadUrl, delayCondition);
                    if (isDownload) {
                        downloadInfo.setEnableV2Event(true);
                    }
                } else {
                    // Local cleaning was enough; the gain, new value minus old, is reported.
                    reportDelayed(downloadInfo, extJson, currentTime, newCurrentTime);
                }
            }
        }
        if (!isDownload) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadCallback.onCallback();
                }
            });
        }
    }



    public static long readCurrentTime() {
        return getCurrentTime();
    }

    private void reportTiming(AdDownloadInfo downloadInfo, JSONObject extJson, long delayCondition, long currentTime) {
        try {
            extJson.putOpt(StringDecoder.decode(""),
                    currentTime);
            extJson.putOpt(StringDecoder.decode(""),
                    delayCondition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extJson, downloadInfo);
    }

    /**
     * Returns AdHelper.getAvailableBytes(0); every space comparison and cleanup measurement in
     * this class uses this value.
     */
    public static long getCurrentTime() {
        return AdHelper.getAvailableBytes(0);
    }

    /**
     * Marks the model with an event source and persists it, then reports how much the local
     * cleaners freed.
     */
    private void reportDelayed(AdDownloadInfo downloadInfo, JSONObject extJson, long previousTime, long currentTime) {
        downloadInfo.setEventSource(StringDecoder.decode(""));
        DownloadStorage.getInstance().saveAdModel(downloadInfo);
        try {
            extJson.putOpt(StringDecoder.decode(""),
                    currentTime - previousTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extJson, downloadInfo);
    }

    /**
     * True only when the clean-space handler accepts the job. With the space check off, or with no
     * handler (reported as an event), startDownload falls back to calling the callback.
     */
    private boolean startNetworkDownload(int downloadId, @NonNull AdDownloadInfo downloadInfo, String downloadUrl, long delayCondition) {
        if (!com.ss.android.downloadlib.util.DownloadSettingUtils.isSpaceCheckEnabled(downloadId)) {
            return false;
        }
        if (AdGlobals.getCleanSpaceHandler() != null) {
            return AdGlobals.getCleanSpaceHandler().cleanSpace(downloadId, downloadUrl, true, delayCondition);
        } else {
            JSONObject extJson = new JSONObject();
            try {
                extJson.putOpt(StringDecoder.decode(""), 3);
            }  catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""),
                    extJson, downloadInfo);
        }
        return false;
    }

    public static long getDelayTime() {
        if (AdGlobals.getCleanSpaceHandler() != null) {
            return AdGlobals.getCleanSpaceHandler().getCleanedSize();
        }
        return 0;
    }
    /**
     * Hand-off for callers holding a DownloadInfo: passes false instead of true and the content
     * length as the amount. A tracker is registered for the URL only if the handler accepted.
     */
    public static boolean checkDownloadCondition(DownloadInfo downloadInfo, long contentLength) {
        int downloadId = downloadInfo.getId();
        boolean active = com.ss.android.downloadlib.util.DownloadSettingUtils.isSpaceCheckEnabled(downloadId);
        if (!active) {
            return false;
        }
        boolean download = false;
        if (AdGlobals.getCleanSpaceHandler() != null) {
            download = AdGlobals.getCleanSpaceHandler().cleanSpace(downloadId, downloadInfo.getUrl(), false, contentLength);
            if (download) {
                DownloadTimeTracker.getInstance().put(downloadInfo.getUrl(), new DownloadListener2() {
                });
            }
        }
        return download;

    }

    /**
     * Runs each local cleaner in turn and reports how much the available-bytes value grew across
     * them; the external cache is cleared only when deep cleaning is enabled for the model type.
     */
    public static void onDownloadFinished(AdDownloadInfo downloadInfo) {
        long time = getCurrentTime();
        if (AdGlobals.getCleanSpaceHandler() != null) {
            AdGlobals.getCleanSpaceHandler().cleanCache();
        }

        DownloadFileCleaner.cleanUncompletedFiles();
        DownloadFileCleaner.cleanCompletedApks();

        if (com.ss.android.downloadlib.util.DownloadSettingUtils.isDeepCleanEnabled(downloadInfo.getModelType())) {
            DownloadFileCleaner.clearExternalCache(AdGlobals.getContext());
        }


        long duration = getCurrentTime() - time;
        JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt(StringDecoder.decode(""), duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extJson, downloadInfo);
    }

    public static void pauseIfNeeded(int downloadId) {
        if (!com.ss.android.downloadlib.util.DownloadSettingUtils.isSpaceCheckEnabled(downloadId)) {
            return;
        }

        // Cancels only a clean that is currently running; otherwise nothing happens.
        if (AdGlobals.getCleanSpaceHandler() != null && AdGlobals.getCleanSpaceHandler().isCleaning()) {
            AdGlobals.getCleanSpaceHandler().cancelClean();
        }
    }

    public boolean isFinished() {
        return finished.get();
    }

    public void setFinished(boolean finished) {
        this.finished.set(finished);
    }

    public void setDownloadModel(AdDownloadWrapper downloadModel) {
        this.downloadModel = downloadModel;
    }
}
