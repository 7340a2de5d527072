/*
 * Exposes the download cache's binder to clients that bind to this service and keeps the service
 * started. bindAndStart binds only when a connection is given but always starts the service.
 * onBind searches the registered cache provider for an IBinder and falls back to an empty Binder.
 */
package com.ss.android.socialbase.downloader.downloader;

import app.ads.core.StringDecoder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ss.android.socialbase.downloader.impls.DelegatingBinderProvider;

public class SqlDownloadCacheService extends Service {

    public static final String TAG = SqlDownloadCacheService.class.getSimpleName();

    public SqlDownloadCacheService() {
    }

    /**
     * A null context does nothing, and any failure to bind or start is logged rather than thrown.
     */
    public static void bindAndStart(Context context, ServiceConnection conn) {
        if (context != null) {
            try {
                Intent service = new Intent(context, SqlDownloadCacheService.class);
                if (conn != null) {
                    context.bindService(service, conn, BIND_AUTO_CREATE);
                }
                context.startService(service);
            } catch (Throwable throwable) {
                Log.w(TAG, StringDecoder.decode(""), throwable);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A DelegatingBinderProvider contributes its inner delegate, and any other provider counts
        // only if it is a BinderDelegate itself; the result is returned only if it is also an
        // IBinder. Otherwise an empty Binder is returned, so the bind succeeds but offers no cache
        // methods.
        BinderProvider binderProvider = DownloaderRegistry.getDownloadCache();
        BinderDelegate binderDelegate = null;
        if (binderProvider instanceof DelegatingBinderProvider) {
            binderDelegate = ((DelegatingBinderProvider) binderProvider).getBinderDelegate();
        } else if (binderProvider instanceof BinderDelegate) {
            binderDelegate = (BinderDelegate) binderProvider;
        }

        if (binderDelegate instanceof IBinder) {
            return (IBinder) binderDelegate;
        }
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloaderRegistry.init(getApplicationContext());
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The platform default from super is kept unless the experiment is on, in which case the
        // service is not restarted after being killed.
        int ret = super.onStartCommand(intent, flags, startId);
        return DownloaderRegistry.isDownloadExpEnabled() ? START_NOT_STICKY : ret;
    }

}
