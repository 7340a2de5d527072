/*
 * Renames a downloaded file through an externally configured FileRenameListener. It computes a new
 * file beside the current target and passes both paths, plus the ad model's extra JSON as returned
 * by AdHelper.copyJson, to the listener. It then rewrites the DownloadInfo's MIME type, name and
 * MD5 to match. shouldProcess decides from the per-download settings and the current MIME type
 * whether any of this runs.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import com.ss.android.download.api.config.FileRenameListener;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.socialbase.downloader.depend.DownloadFileProcessor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadFileNamer implements DownloadFileProcessor {

    /**
     * Keeps the base name of savePath up to its last dot, so "/dl/game.bin" gives "game". With no
     * dot, or with a dot at index 0 as in ".tmp", the package name is used instead. The result is
     * wrapped by LogHelper and placed in the same parent directory.
     */
    private File buildRenamedFile(String packageName, String savePath) {
        File rawFile = new File(savePath);
        String fullName = rawFile.getName();
        int dotIndex = fullName.lastIndexOf('.');

        String nameWithoutExt = dotIndex > 0 ?
                fullName.substring(0, dotIndex) :
                packageName;

        String newName = LogHelper.append("", LogHelper.wrap(nameWithoutExt));
        File newFile = new File(rawFile.getParent(), newName);
        return newFile;
    }

    @Override
    public void process(DownloadInfo downloadInfo) {
        FileRenameListener listener = AdGlobals.getDownloadConfig();
        if (downloadInfo == null || listener == null) {
            return;
        }
        String packageName = downloadInfo.getPackageName();
        String savePath = downloadInfo.getTargetFilePath();
        File newFile = buildRenamedFile(packageName, savePath);
        AdDownloadInfo adInfo = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        // Without a cached ad model, the listener receives a null extra.
        JSONObject extra = adInfo != null ? AdHelper.copyJson(adInfo.getExtra()) : null;
        // This method never renames anything on disk itself. It updates the record afterwards
        // whatever the listener did.
        listener.onFileRename(packageName, savePath, newFile, extra);
        downloadInfo.setMimeType(StringDecoder.decode(""));
        downloadInfo.setName(newFile.getName());
        downloadInfo.setMd5(null);
    }

    @Override
    public boolean shouldProcess(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        com.ss.android.socialbase.downloader.settings.DownloadSettings settings =
                com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(downloadInfo.getId());
        String mime = downloadInfo.getMimeType();
        // The decision comes from the settings and the current MIME type, which is passed on even
        // when it is null.
        return JsonUtils.isSettingEnabled(settings, mime);
    }
}
