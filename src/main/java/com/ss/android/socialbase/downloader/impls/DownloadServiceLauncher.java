/*
 * Runs downloads in the caller's own process. Binding only starts DownloadService through an
 * explicit intent and keeps no connection. A start command clears every queued task. Both the
 * start command and resetState set the inherited stop state, depending on whether DownloadFlags
 * reports 262144 as enabled.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.util.DownloadFlags;

public class DownloadServiceLauncher extends BaseDownloadService {

    public static final String TAG = "";

    @Override
    public void bindService(Context context, ServiceConnection serviceConnection) {
        // The given ServiceConnection is ignored, and any failure to start the service is printed
        // and swallowed, so callers never see it.
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {
        if (Logger.isDebugEnabled()) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
        }
        // When 262144 is disabled, the start command marks the service stopped; when it is
        // enabled, that is left to resetState. Queued tasks are removed in both cases.
        if (!DownloadFlags.isEnabled(262144)) {
            isStopped = true;
        }
        removeAllTasks();
    }

    @Override
    public void resetState() {
        // Acts only when 262144 is enabled, and then also clears foregroundStarted.
        if (DownloadFlags.isEnabled(262144)) {
            isStopped = true;
            foregroundStarted = false;
            if (Logger.isDebugEnabled()) {
                Logger.logDebug(TAG, StringDecoder.decode(""));
            }
        }
    }
}
