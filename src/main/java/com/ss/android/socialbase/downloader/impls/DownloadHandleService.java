/*
 * A started, unbound service that sets up the downloader registry when created, then routes each
 * start intent by its action string to one of three downloader operations. Every branch needs a
 * nonzero integer download id extra; intents with no action or a zero id are ignored.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringDecoder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

public class DownloadHandleService extends Service {
    public static final String TAG = DownloadHandleService.class.getSimpleName();
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any onStartCommand call, so the registry's thread pool is ready for the
        // handlers below.
        DownloaderRegistry.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final int downloadId = intent.getIntExtra(StringDecoder.decode(""), 0);

        // Zero is getIntExtra's default, so a missing extra stops here; this check also gates the
        // third action, which never uses the id.
        if (downloadId == 0) {
            return;
        }
        if (action.equals(StringDecoder.decode(""))) {
            // Runs on the CPU pool, off the main thread, and catches exceptions so they do not
            // escape the task.
            DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadCallback.getInstance().processDownload(downloadId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals(StringDecoder.decode(""))) {
            // Runs synchronously on the service's main thread, with no try/catch around it.
            DownloadCallback.getInstance().processDownloadDirectly(downloadId);
        } else if(action.equals(StringDecoder.decode(""))){
            DownloaderRegistry.enableMultiProcess();
        }
    }
}
