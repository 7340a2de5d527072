/*
 * Listens for broadcasts and, for a fixed set of actions, starts DownloadNotificationService with
 * an intent that carries the same action. One action is handled on a 2000 ms delay, and only when
 * DownloaderRegistry allows automatic refresh of unsuccessful tasks. Four other actions start the
 * service right away on an async executor, so onReceive itself never calls startService. All other
 * actions are ignored.
 */
package com.ss.android.socialbase.downloader.downloader;

import app.ads.core.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    public static final String TAG = DownloadReceiver.class.getSimpleName();
    public DownloadReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null context or intent, or an empty action, is ignored.
        if (context != null && intent != null) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals(StringDecoder.decode(""))) {
                if (Logger.isDebugEnabled()) {
                    Logger.verbose(TAG, StringDecoder.decode(""));
                }
                startNotificationServiceDelayed(context, action);
            } else if (action.equals(StringDecoder.decode("")) ||
                    action.equals(StringDecoder.decode("")) ||
                    action.equals(StringDecoder.decode(""))
                    || action.equals(StringDecoder.decode(""))) {
                startNotificationService(context, action);
            }
        }
    }

    private void startNotificationServiceDelayed(final Context context, final String action) {
        // When automatic refresh is off, nothing is scheduled and the broadcast is dropped.
        if (!DownloaderRegistry.needAutoRefreshUnSuccessTask()) {
            return;
        }
        DownloaderRegistry.schedule(new Runnable() {
            @Override
            public void run() {
                // startService can throw when the app is not allowed to start services, for
                // example from the background on newer Android versions; the error is printed and
                // the start is skipped.
                try {
                    Intent notifyIntent = new Intent(context, DownloadNotificationService.class);
                    notifyIntent.setAction(action);
                    context.startService(notifyIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    private void startNotificationService(final Context context, final String action) {
        // The start runs on the registry's async executor instead of the receiver's main thread.
        DownloaderRegistry.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent notifyIntent = new Intent(context, DownloadNotificationService.class);
                    notifyIntent.setAction(action);
                    context.startService(notifyIntent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

}
