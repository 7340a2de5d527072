/*
 * Static helpers that free disk space. They delete stale unfinished download temp files and
 * completed APKs that are either old or already installed, and they empty the app's external cache
 * directory. Temp files and APKs are overwritten with a decoded string before deletion; the cache
 * directory is deleted without overwriting.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class DownloadFileCleaner {

    public static void cleanUncompletedFiles() {
        Context context = AdGlobals.getContext();
        // Age is measured from the temp file's last-modified time.
        List<DownloadInfo> unCompleted = AppDownloadManager.getInstance().getUnCompletedDownloads(context);
        if (unCompleted != null && unCompleted.size() > 0) {
            int size = unCompleted.size();
            for (int i = 0; i < size; i++) {
                DownloadInfo downloadInfo = unCompleted.get(i);
                File download = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
                long lastModified = download.lastModified();
                // 配置单位为小时,未配置时默认7天
                long threshold = DownloadSettings.getInstance(downloadInfo.getId())
                        .getInt(StringDecoder.decode(""), 0) * 3600000L;
                // Example: a setting of 24 hours gives 24 * 3600000 = 86,400,000 ms. Multiplying
                // by a long literal keeps the product from overflowing int.
                if (threshold <= 0L) {
                    threshold = 604800000L;
                }
                // The downloader's record is cleared along with the file, so the task is not
                // resumed against a missing file.
                if (download.isFile() && download.exists() && System.currentTimeMillis() - lastModified >= threshold) {
                    overwriteAndDelete(download);
                    Downloader.getInstance(AdGlobals.getContext()).clearDownloadData(downloadInfo.getId());
                }
            }
        }
    }

    public static void cleanCompletedApks() {
        Context context = AdGlobals.getContext();
        // Only successful downloads of the decoded MIME type are examined.
        List<DownloadInfo> apkInfos = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(StringDecoder.decode(""));
        if (apkInfos == null || apkInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < apkInfos.size(); i++) {
            DownloadInfo downloadInfo = apkInfos.get(i);
            if (downloadInfo == null) {
                continue;
            }
            String path = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            long elapsed = System.currentTimeMillis() - file.lastModified();
            boolean isExpired = elapsed >= getApkCacheTime(downloadInfo);
            // An installed APK is deleted whatever its age; an uninstalled one only once its cache
            // time has passed.
            boolean can = isExpired || AdHelper.isApkInstalled(AdGlobals.getContext(), path);
            if (can) {
                overwriteAndDelete(file);
            }
        }
    }

    /**
     * Same hours-to-milliseconds rule as for unfinished files, falling back to 604,800,000 ms when
     * the setting is 0 or negative.
     */
    private static long getApkCacheTime(DownloadInfo downloadInfo) {
        // 配置单位为小时,未配置时默认7天
        long cacheTime = DownloadSettings.getInstance(downloadInfo.getId())
                .getInt(StringDecoder.decode(""), 0) * 3600000L;
        return cacheTime > 0L ? cacheTime : 604800000L;
    }

    /**
     * A null context, or no external cache directory being available, returns without doing
     * anything; errors while deleting are caught and printed.
     */
    public static void clearExternalCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        try {
            deleteRecursively(cacheDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 先覆盖文件内容再删除
    public static void overwriteAndDelete(File file) {
        // FileOutputStream truncates the file, so its contents are replaced by the decoded
        // string's bytes in the platform default charset. The delete below runs even if writing
        // failed.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            String data = StringDecoder.decode("");
            fos.write(data.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        file.delete();
    }

    /**
     * Depth-first: plain files are deleted, subdirectories are recursed into, and then the
     * directory itself is removed. A separator is added only when path lacks one, so "/a" and
     * "/a/" both lead to "/a/b". A null from list() leaves the directory in place.
     */
    public static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        String[] files = file.list();
        if (files == null) {
            return;
        }

        for (String fn : files) {
            if (fn == null) {
                continue;
            }
            StringBuilder sb;
            if (path.endsWith(File.separator)) {
                sb = StringBuilderUtils.newBuilder(path);
            } else {
                sb = StringBuilderUtils.newBuilder(path);
                sb.append(File.separator);
            }
            sb.append(fn);
            String next = sb.toString();
            File nextFile = new File(next);
            if (nextFile.isFile()) {
                nextFile.delete();
            }
            if (nextFile.isDirectory()) {
                deleteRecursively(next);
            }
        }
        // Deleting a directory fails quietly if any child could not be removed.
        file.delete();
    }
}
