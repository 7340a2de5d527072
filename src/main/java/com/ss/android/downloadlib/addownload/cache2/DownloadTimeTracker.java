/*
 * Keeps one process-wide object that holds listeners by string key, counts by URL and a
 * last-update timestamp. It also offers static helpers that delete a download's saved file from
 * disk. deleteFileFor looks up the downloader's record for an ad item and passes it to deleteFile,
 * which deletes only when a per-download setting is nonzero. The listener, count and timestamp
 * state is not used by the file helpers.
 */
package com.ss.android.downloadlib.addownload.cache2;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTimeTracker {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    public static volatile DownloadTimeTracker instance;
    public long lastTimestamp = 0;
    /**
     * put and remove ignore an empty key; a null listener makes put throw NullPointerException,
     * since ConcurrentHashMap rejects null values.
     */
    public ConcurrentHashMap<String, DownloadListener2> listeners = new ConcurrentHashMap<>();
    public HashMap<String, Integer> counts = new HashMap<>();
    public List<String> keys = new CopyOnWriteArrayList<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DownloadTimeTracker getInstance() {
        if (instance == null) {
            synchronized (DownloadTimeTracker.class) {
                if (instance == null) {
                    instance = new DownloadTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Only ids above zero are looked up, and a missing downloader record returns quietly. The work
     * is file I/O, hence the worker-thread mark.
     */
    @WorkerThread
    public static void deleteFileFor(AdDownloadInfo info) {
        if (info != null && info.getId() > 0) {
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext())
                    .getDownloadInfo(info.getModelType());
            if (downloadInfo == null) {
                return;
            }
            deleteFile(downloadInfo);
        }
    }

    @WorkerThread
    public static void deleteFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Reads a per-download integer setting under a decoded key, defaulting to 0. Zero leaves
        // the file in place, so deletion happens only when the setting is turned on.
        final int isRecycleEnable = DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 0);
        if (isRecycleEnable == 0) {
            return;
        }
        try {
            // Any exception from building the path or deleting is caught and printed, so a failed
            // delete never reaches the caller.
            String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            // isFile keeps a directory at that path from being deleted; the result of delete is
            // ignored.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            this.listeners.remove(key);
        }
    }

    public void put(String key, DownloadListener2 downloadListener2) {
        if (!TextUtils.isEmpty(key)) {
            this.listeners.put(key, downloadListener2);
        }
    }

    /**
     * Returns 0 for an empty URL or an unknown key, and recreates the map if it was set to null.
     */
    public int getCount(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        if (counts == null) {
            counts = new HashMap<>();
        }
        if (counts.containsKey(url)) {
            return counts.get(url);
        } else {
            return 0;
        }
    }

    /**
     * Stays 0 until updateTimestamp has been called once.
     */
    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void updateTimestamp() {
        this.lastTimestamp = System.currentTimeMillis();
    }

}
