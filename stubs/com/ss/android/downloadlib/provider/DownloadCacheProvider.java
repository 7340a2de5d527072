// Stand-in for the ad download layer's file URI provider (ad SDK download library, not on Maven Central), written
// from its caller (DownloadSdk hands it to AppDownloadManager as its CacheConfig): gives the content URI of a
// downloaded file through AndroidX's FileProvider under the given authority, or null where none serves it.
package com.ss.android.downloadlib.provider;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.appdownloader.callback.CacheConfig;

import java.io.File;

public class DownloadCacheProvider implements CacheConfig {
    private static final DownloadCacheProvider INSTANCE = new DownloadCacheProvider();

    public static DownloadCacheProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Uri getUriForFile(int downloadId, String authority, String path) {
        try {
            return FileProvider.getUriForFile(AdGlobals.getContext(), authority, new File(path));
        } catch (Exception e) {
            return null;
        }
    }
}
