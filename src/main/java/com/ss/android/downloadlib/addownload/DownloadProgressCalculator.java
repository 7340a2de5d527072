/*
 * Reshapes reported progress along a square-root curve for downloads whose two settings flags are
 * both 1, so early progress looks further along; other downloads get their values unchanged.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/**
 * 下载进度计算工具类
 * 下载进度换算
 */
public class DownloadProgressCalculator {
    /**
     * 计算调整后的下载进度
     * @param downloadId 下载任务ID
     * @param progress 原始进度
     * @return 调整后的进度
     */
    public static int adjustProgress(int downloadId, int progress) {
        // Only values strictly between 0 and 100 change: 25 becomes 50 and 50 becomes 70, while 0
        // and 100 stay fixed.
        if (progress > 0 && progress < 100 && isFeatureEnabled(downloadId)) {
            return (int) (Math.sqrt(progress) * 10);
        }

        return progress;
    }

    public static long adjustBytes(int downloadId, long totalBytes, long finalBytes) {
        if (!isFeatureEnabled(downloadId)) {
            return totalBytes;
        }
        if (totalBytes <= 0) {
            return 0L;
        }
        if (finalBytes <= 0) {
            return totalBytes;
        }
        // Turns the byte ratio into a percent, reshapes it and scales back: 25 of 100 bytes gives
        // 25%, then 50%, then 50 bytes.
        return finalBytes * adjustProgress(downloadId, (int) (totalBytes * 100L / finalBytes)) / 100L;
    }

    public static DownloadShortInfo adjustShortInfo(DownloadShortInfo shortInfo) {
        if (shortInfo == null) {
            return shortInfo;
        }
        if (isFeatureEnabled((int) shortInfo.id)) {
            // currentBytes goes in as the first argument and totalBytes as the second, so only the
            // current count changes.
            shortInfo.currentBytes = adjustBytes((int) shortInfo.id, shortInfo.currentBytes, shortInfo.totalBytes);
        }
        return shortInfo;
    }

    /**
     * Both settings values must be 1; a missing value counts as 0 and turns the curve off.
     */
    public static boolean isFeatureEnabled(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1 &&
                DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }
}
