/*
 * Hosts downloads as an Android Service and forwards binding and start commands to the
 * ServiceDelegate held by DownloaderRegistry. onCreate has to run first, because it initialises
 * the registry, fetches the delegate and gives it a weak reference to this service. Start commands
 * are handed to the delegate on the CPU thread pool. onDestroy resets the delegate and drops it,
 * so work that arrives later finds no delegate.
 */
package com.ss.android.socialbase.downloader.downloader;

import app.ads.core.StringDecoder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {

    public static final String TAG = DownloadService.class.getSimpleName();

    public ServiceDelegate serviceDelegate;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, meaning no binding, once onDestroy has cleared the delegate.
        Logger.logDebug(TAG, StringDecoder.decode("") + (serviceDelegate != null));
        if (serviceDelegate != null) {
            return serviceDelegate.bind(intent);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The registry must be initialised before getServiceDelegate is called.
        DownloaderRegistry.init(this);
        serviceDelegate = DownloaderRegistry.getServiceDelegate();
        serviceDelegate.setServiceRef(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        if (Logger.isDebugEnabled()) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
        }
        if (serviceDelegate != null) {
            serviceDelegate.resetStopped();
            serviceDelegate = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (Logger.isDebugEnabled()) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
        }

        // Uses the field without a null check, which relies on onCreate having set it and
        // onDestroy not yet having cleared it.
        serviceDelegate.onStarted();
        // If no pool is available, onStarted has still run but handleStartCommand is never called
        // for this start.
        ExecutorService executorService = DownloaderRegistry.getCpuThreadPool();
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    ServiceDelegate delegate = serviceDelegate;
                    if (delegate != null) {
                        // 可能执行到该方法时已经执行了onDestroy，serviceDelegate被释放了
                        delegate.handleStartCommand(intent, flags, startId);
                    }
                }
            });
        }

        // With the experiment on, the system does not restart the service after killing it;
        // otherwise it restarts it and redelivers the last intent.
        return DownloaderRegistry.isDownloadExpEnabled() ? START_NOT_STICKY : START_REDELIVER_INTENT;
    }

}
