/*
 * Implements the downloader's disk-space hook. When switched on and when enough time has passed
 * since the last attempt, it cleans caches and may sleep up to five seconds. It then rechecks free
 * space, logs and reports the timings, and returns true, after calling onDiskCleaned, only when
 * free space reaches totalBytes. The last-attempt timestamp in DownloadTimeTracker is shared with
 * other code, and setDownloadId must be called first because the settings and the report both use
 * that id.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.ads.core.StringDecoder;

import com.ss.android.download.api.config.IDownloadProcessor;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadWaitChecker implements DiskSpaceHandler {
    public int downloadId;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * curBytes is not used; success needs free space of at least the full totalBytes.
     */
    @Override
    public boolean checkDiskSpace(long curBytes, long totalBytes, DiskSpaceCallback callback) {
        //获取开关
        DownloadSettings downloadSettings = DownloadSettings.getInstance(downloadId);
        if (!shouldWait(downloadSettings)) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        // The timestamp is recorded before cleaning, so later calls inside the interval return
        // false even if this attempt fails.
        DownloadTimeTracker.getInstance().updateTimestamp();
        long cleanStartBytes = AdHelper.getAvailableBytes(0L);
        cleanCaches();
        long afterCleanBytes = AdHelper.getAvailableBytes(0L);
        long cleanDuration = System.currentTimeMillis() - startTime;
        long waitedDuration = 0L;

        // 清理后空间仍不足时,按配置等待一段时间再检查
        if (afterCleanBytes < totalBytes) {
            // Free space is measured again only if a sleep actually happened.
            waitedDuration = sleepBounded(downloadSettings);
            if (waitedDuration > 0L) {
                afterCleanBytes = AdHelper.getAvailableBytes(0L);
            }
        }

        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + totalBytes +
                        StringDecoder.decode("") + afterCleanBytes +
                        StringDecoder.decode("") + (afterCleanBytes - cleanStartBytes),
                null);

        // Reported whether or not enough space was found.
        reportTiming(cleanStartBytes, afterCleanBytes, totalBytes, cleanDuration, waitedDuration);

        if (afterCleanBytes < totalBytes) {
            return false;
        }

        if (callback != null) {
            callback.onDiskCleaned();
        }
        return true;
    }

    /**
     * Requires the switch to be exactly 1. Example: with the default interval of 600000 ms and a
     * last attempt 300000 ms ago, 300000 < 600000 gives false.
     */
    private boolean shouldWait(DownloadSettings downloadSettings) {
        if (downloadSettings.getInt(StringDecoder.decode(""), 0) != 1) {
            return false;
        }
        long waitMinutes = downloadSettings.getLong(StringDecoder.decode(""), 600000L);
        long lastRecordTime = DownloadTimeTracker.getInstance().getLastTimestamp();
        return System.currentTimeMillis() - lastRecordTime >= waitMinutes;
    }

    /**
     * Blocks the calling thread. Example: a configured 8000 ms is clamped to 5000, and 0 or a
     * negative value means no sleep and a return of 0. An interrupt is caught, but the full wait
     * time is still returned.
     */
    private long sleepBounded(DownloadSettings downloadSettings) {
        long waitTime = downloadSettings.getLong(StringDecoder.decode(""), 0L);
        if (waitTime <= 0) {
            return 0L;
        }
        if (waitTime > 5000L) {
            waitTime = 5000L;
        }

        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + waitTime,
                null
        );

        try {
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        EventLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null
        );
        return waitTime;
    }

    /**
     * Uses the download processor's clean if one is registered, then the two file cleaners. Unlike
     * DownloadCompletionTask, it does not clear the external cache directory.
     */
    private void cleanCaches() {
        IDownloadProcessor downloadProcessor = AdGlobals.getDownloadProcessor();
        if (downloadProcessor != null) {
            downloadProcessor.clean();
        }
        //数据回收优化
        DownloadFileCleaner.cleanUncompletedFiles();
        DownloadFileCleaner.cleanCompletedApks();
    }

    /**
     * Skipped when the downloader has no info for downloadId. isIllegal is true when free space
     * after cleaning exceeds totalBytes.
     */
    private void reportTiming(long cleanStartBytes, long afterCleanBytes, long totalBytes, long cleanDuration, long waitDuration) {
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        boolean isIllegal = afterCleanBytes > totalBytes;
        try {
            DownloadAdManager.getInstance()
                    .reportTimingEvent(downloadInfo, cleanStartBytes,
                            afterCleanBytes, totalBytes, cleanDuration, waitDuration, isIllegal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
