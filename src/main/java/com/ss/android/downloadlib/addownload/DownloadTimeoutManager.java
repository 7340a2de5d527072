/*
 * Waits a short configurable time after a download action, then acts on whether the app was in the
 * foreground during the wait. It reports success or failure as a funnel event and tells the
 * download handler how to proceed. monitorDownload starts the wait through ForegroundDelayHelper,
 * and handleTimeoutResult interprets the result for each timeout source. timeoutTasks holds
 * per-download runnables that source 7 consumes.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.start.ForegroundCallback;
import com.ss.android.downloadlib.start.ForegroundDelayHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadTimeoutManager {
    public static volatile DownloadTimeoutManager instance;

    /**
     * Keyed by download id; a source-7 result removes the entry for its id and runs it only when
     * the app was not in the foreground.
     */
    public ConcurrentHashMap<Long, Runnable> timeoutTasks = null;

    public static String EMPTY = "";

    public DownloadTimeoutManager() {
        timeoutTasks = new ConcurrentHashMap<>();
    }

    public static DownloadTimeoutManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTimeoutManager.class) {
                if (instance == null) {
                    instance = new DownloadTimeoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * A success also notifies the global event listener with type 3 and no other data.
     */
    private void reportDownloadResult(long downloadId, boolean success, int timeoutSource) {
        AdEventLogger.getInstance().sendFunnelEvent(downloadId, success, timeoutSource);
        if (success) {
            AdGlobals.getEventListener().onEvent(null, null, null, null, null, 3);
        }
    }

    /**
     * True for a null info or a status of 0 or -4.
     */
    public static boolean isInitialStatus(DownloadInfo downloadInfo) {
        return downloadInfo == null || downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }

    public void monitorDownload(final AdDownloadHandler handler, final int timeoutSource, final DownloadModel model) {
        ForegroundDelayHelper.getInstance().scheduleCallbackAfter(new ForegroundCallback() {
            @Override
            public void onResult(boolean foregroundDuringDelay) {
                DownloadTimeoutManager.this.handleTimeoutResult(handler, foregroundDuringDelay, timeoutSource, model);
            }
        }, getTimeoutMillis());
    }


    /**
     * Marks ad models with funnel type 3, then acts per timeout source; sources other than 4, 5
     * and 7 do nothing more. For 4 and 5, a background result reports failure (with 2 and 1
     * respectively) and calls the handler back with false. A foreground result only reports
     * success.
     */
    public void handleTimeoutResult(AdDownloadHandler handler,
                                     boolean foregroundDuringDelay,
                                     int timeoutSource,
                                     DownloadModel model) {
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }

        long downloadId = model.getId();
        switch (timeoutSource) {
            case 4:
                if (!foregroundDuringDelay) {
                    reportDownloadResult(downloadId, false, 2);
                    handler.handleAfterCheck(false);
                } else {
                    reportDownloadResult(downloadId, true, 2);
                }
                break;

            case 5:
                if (!foregroundDuringDelay) {
                    reportDownloadResult(downloadId, false, 1);
                    handler.handleResumeOrRetry(false);
                    return;
                }
                reportDownloadResult(downloadId, true, 1);
                break;

            case 7:
                // Removed before the foreground test so it cannot run twice. When the app was in
                // the background it is posted on the completion handler; otherwise it is discarded
                // and a recovered event is sent instead.
                Runnable runnable = timeoutTasks.remove(Long.valueOf(downloadId));
                if (!foregroundDuringDelay) {
                    if (runnable != null) {
                        DownloadCompleteHandler.getInstance().getHandler().post(runnable);
                    }
                    reportDownloadResult(downloadId, false, 1);
                    return;
                }
                AdEventLogger.getInstance().sendRecoveredEvent(downloadId, 1);
                reportDownloadResult(downloadId, true, 1);
                break;
        }
    }

    public long getTimeoutMillis() {
        // Delay in milliseconds passed to scheduleCallbackAfter; 1200 unless the settings override
        // it.
        return AdGlobals.getSettings().optLong(StringDecoder.decode(""), 1200L);
    }
}
