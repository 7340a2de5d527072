/*
 * Derives a download id by formatting the URL and save directory into one string, taking its MD5
 * and returning the hash code of that digest string, so the same pair always maps to the same int.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadIdResolver;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

public class DownloadTaskIdFactory implements DownloadIdResolver {

    @Override
    public int generateId(String url, String saveDirPath) {
        // A missing input and an empty digest both yield 0.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDirPath)) {
            return 0;
        }
        String key = DownloadUtils.md5(String.format(StringDecoder.decode(""), url, saveDirPath));

        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return key.hashCode();
    }
}
