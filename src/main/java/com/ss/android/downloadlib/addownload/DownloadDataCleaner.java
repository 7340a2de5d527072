/*
 * Deletes a download's file and stored data when a remote setting enables it, then on the main
 * thread shows a toast and tells the handler bound to the download URL to go idle.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadDataCleaner {

    public static volatile DownloadDataCleaner instance;
    public Handler mainHandler;

    public DownloadDataCleaner() {
        mainHandler = null;
    }

    public static DownloadDataCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadDataCleaner.class) {
                if (instance == null) {
                    instance = new DownloadDataCleaner();
                }
            }
        }
        return instance;
    }

    public void deleteDownloadData(Context context, final DownloadInfo downloadInfo) {
        // Off unless the setting read by isEnabled is exactly 1 (its default is 0); a null info is
        // ignored.
        if (!isEnabled() || downloadInfo == null) {
            return;
        }

        // A failed file deletion is only printed, so the stored download data is still cleared
        // below.
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainHandler == null) {
            // Created on first use and bound to the main looper, so the toast and the idle notice
            // run on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Read before the data for this id is cleared, and captured for the runnable that runs
        // later on the main thread.
        final String url = downloadInfo.getUrl();
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String event = StringDecoder.decode("");
                AdGlobals.getDialogFactory().showToast(3, AdGlobals.getContext(), null, event, null, 0);

                // No handler may be registered for this URL, in which case only the toast is
                // shown.
                AdDownloadHandler handler = DownloadCompleteHandler.getInstance().getHandler(url);
                if (handler != null) {
                    handler.notifyIdle();
                }
            }
        });
    }

    public boolean isEnabled() {
        return AdGlobals.getSettings().optInt(StringDecoder.decode(""), 0) == 1;
    }
}
