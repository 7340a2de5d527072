/*
 * Renames a finished APK after the application label parsed from it, then stores a media-store
 * content URI for the file in the download's JSON data. process runs the rename and then
 * registerMedia, but registration happens only when renameToAppName returns true, which includes
 * the case where the file already has the target name. shouldProcess gates the whole step on the
 * settings for that download.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdSettingsUtils;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.environment.parser.ApkPackageParser;
import com.ss.android.socialbase.downloader.depend.DownloadFileProcessor;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;

public class DownloadFileHandler implements DownloadFileProcessor {

    /**
     * Looks in MediaStore.Files for a row matching the full path. If one is found, its id is
     * appended to the files content URI and stored right away; if not, the media scanner is asked
     * to index the file and the URI is stored later, when the scan completes.
     */
    private void registerMedia(Context context, DownloadInfo downloadInfo) {
        // The full path is the save directory, a separator and the name, so "/dl" and "a.apk" give
        // "/dl/a.apk"; the query matches only if this equals the path the media store holds.
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                StringDecoder.decode("")
        };
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri(StringDecoder.decode("")),
                projection,
                StringDecoder.decode(""),
                new String[]{filePath}, null);
        // A null cursor and an empty result both fall through to the scanner branch.
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(StringDecoder.decode(""));
            int id = cursor.getInt(index);
            Uri baseUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
            Uri fileUri = ContentUris.withAppendedId(baseUri, id);
            downloadInfo.safePutToDBJsonData(StringDecoder.decode(""), fileUri.toString());
        } else {
            // The download cache is updated only in this callback, because the scan finishes
            // asynchronously and the write may come after process has returned.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{StringDecoder.decode("")}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        // A null URI means the scanner gave no entry for the file, and nothing is
                        // stored.
                        downloadInfo.safePutToDBJsonData(StringDecoder.decode("") , uri.toString());
                        DownloaderRegistry.getDownloadCache().updateDownloadInfo(downloadInfo);
                    }
                }
            });
        }
        // The cursor is closed after either branch, and closeQuietly receives it even when the
        // query returned null.
        DownloadUtils.closeQuietly(new Cursor[]{cursor});
    }

    /**
     * Returns true when the file already has the app-derived name or the rename succeeded. Returns
     * false when no app name is parsed, when the rename fails, or when it throws.
     */
    private boolean renameToAppName(DownloadInfo downloadInfo) {
        String path = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(path);
        PackageInfo packageInfo = AppInstallUtils.getApkPackageInfo(downloadInfo, file);
        String appName = ApkPackageParser.parseAppName(AdGlobals.getContext(), packageInfo, path);
        boolean result = false;
        if (!TextUtils.isEmpty(appName)) {
            // The new name is the app name wrapped by LogHelper; if it equals the current name,
            // true is returned without touching the file.
            String name = LogHelper.append("", LogHelper.wrap(appName));
            if (name.equals(downloadInfo.getName())) {
                return true;
            }
            try {
                result = file.renameTo(new File(downloadInfo.getSavePath() + File.separator + name));
                if (result) {
                    // The record's name changes only after a successful rename, so it keeps
                    // pointing at the file that is actually on disk.
                    downloadInfo.setName(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void process(DownloadInfo downloadInfo) {
        // A null download is ignored, so neither the rename nor the media registration is
        // attempted.
        if (downloadInfo != null) {
            if (renameToAppName(downloadInfo)) {
                registerMedia(AdGlobals.getContext(), downloadInfo);
            }
        }
    }

    @Override
    public boolean shouldProcess(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        com.ss.android.socialbase.downloader.settings.DownloadSettings settings =
                com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(downloadInfo.getId());
        // The decision rests entirely on AdSettingsUtils and the settings for this download id.
        return AdSettingsUtils.isEnabledFor(settings);
    }
}
