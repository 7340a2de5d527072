/*
 * Maps download URLs to keys so that different URLs for the same file resolve to one key.
 * generateKey derives a key from a URL's file name plus the package name and records it. findKey
 * looks a key up and, for an unknown URL, borrows the key of a URL already seen with the same file
 * name. putUrlMapping and removeByKey add and drop mappings directly.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFileNameCache {
    /**
     * URL to the file name extractFileName accepted for it; every successful extraction adds an
     * entry, including those made during findKey.
     */
    public final ConcurrentHashMap<String, String> nameByUrl = new ConcurrentHashMap<>();
    /**
     * URL to key; several URLs can share one key, which is why removeByKey scans by value.
     */
    public final ConcurrentHashMap<String, String> hashByUrl = new ConcurrentHashMap<>();


    public static class SingletonHolder {
        public static DownloadFileNameCache instance = new DownloadFileNameCache();

        public static DownloadFileNameCache getInstance() {
            return instance;
        }
    }

    private DownloadFileNameCache() {

    }

    public static DownloadFileNameCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns the last path segment only when both the URI scheme and the segment's ending match
     * the expected values, and records it in nameByUrl. Any other URL, including one without a
     * path segment (the resulting exception is caught), yields null.
     */
    private String extractFileName(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String lastPath = uri.getLastPathSegment();
            if (TextUtils.equals(StringDecoder.decode(""), scheme)
                    && lastPath.endsWith(StringDecoder.decode(""))) {
                nameByUrl.put(url, lastPath);
                return lastPath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String generateKey(DownloadModel downloadModel) {
        String fileName = extractFileName(downloadModel.getDownloadUrl());
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The key is the MD5 of the file name followed by the package name, so one file name under
        // two packages gives two keys.
        String hashStr = com.ss.android.socialbase.downloader.util.DownloadUtils.md5(LogHelper.newBuilder(fileName)
                .append(downloadModel.getPackageName()).toString());
        hashByUrl.put(downloadModel.getDownloadUrl(), hashStr);
        return hashStr;
    }

    public String findKey(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        if (hashByUrl.isEmpty()) {
            return null;
        }

        if (hashByUrl.containsKey(downloadUrl)) {
            return hashByUrl.get(downloadUrl);
        }

        // extractFileName has already added this URL to nameByUrl, so the loop matches only on
        // entries that also have a stored key. Example: u1 and u2 end in the same accepted file
        // name and only u1 was keyed; findKey(u2) copies u1's key to u2 and returns it.
        String fileName = extractFileName(downloadUrl);

        if (fileName != null && nameByUrl.containsValue(fileName)) {
            for (Map.Entry<String, String> item : nameByUrl.entrySet()) {
                if (TextUtils.equals(item.getValue(), fileName) && hashByUrl.containsKey(item.getKey())) {
                    String hashStr = hashByUrl.get(item.getKey());
                    hashByUrl.put(downloadUrl, hashStr);
                    if (!nameByUrl.containsKey(downloadUrl)) {
                        nameByUrl.put(downloadUrl, fileName);
                    }
                    return hashStr;
                }
            }
        }

        return hashByUrl.get(downloadUrl);
    }

    public void putUrlMapping(String key, String downloadUrl) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // An existing key for the URL is never overwritten, so the first mapping wins.
        if (!hashByUrl.containsKey(downloadUrl)) {
            hashByUrl.put(downloadUrl, key);
        }
    }

    public void removeByKey(String key) {
        // Iterator removal is supported on ConcurrentHashMap views; each URL whose key matches is
        // dropped from both maps.
        for (Iterator<Map.Entry<String, String>> it = hashByUrl.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> item = it.next();
            if (TextUtils.equals(item.getValue(), key)) {
                it.remove();
                nameByUrl.remove(item.getKey());
            }
        }
    }

}
