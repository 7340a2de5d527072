/*
 * Sets up the ad download stack and acts as its facade. getInstance builds the instance inside
 * ActionRunner.execute under a double-checked lock. The constructor stores the handler and the
 * default API, records the start time and runs initialize, which wires AppDownloadManager and
 * Downloader to this library's listeners. The @MainThread methods wrap each call in
 * ActionRunner.execute and forward it to DownloadCompleteHandler. Queries go to Downloader or
 * AppDownloadManager using the context held in AdGlobals.
 */
package com.ss.android.downloadlib;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.DownloadConfigProvider;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.callback.DownloadStatusCallback;
import com.ss.android.downloadad.api.AdDownloadService;
import com.ss.android.downloadad.api.AdManagerApi;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStatusReporter;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.listener.DailogFactory;
import com.ss.android.downloadlib.listener.DownloadActionListener;
import com.ss.android.downloadlib.listener.DownloadEventListener;
import com.ss.android.downloadlib.listener.DownloadStatusListener;
import com.ss.android.downloadlib.provider.DownloadCacheProvider;
import com.ss.android.downloadlib.exception.ActionRunner;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadSdk {


    /**
     * Every forwarding method below delegates to this handler through resolveDownloadManager.
     */
    public final DownloadCompleteHandler downloadManager;
    public final AdManagerApi adManager;
    /**
     * The DownloadApi returned whenever no config provider claims an event tag.
     */
    public final DownloadApi downloadListener;
    /**
     * Starts out null and is filled on first use by getAdModel.
     */
    public AdDownloadService adModel;
    /**
     * Volatile so that the unlocked first read in getInstance sees a write made under the lock.
     */
    public static volatile DownloadSdk sInstance = null;
    /**
     * Set at construction and again by resetStartTime.
     */
    public long startTime;

    /**
     * initialize runs after downloadManager and downloadListener are assigned and before adManager
     * is.
     */
    private DownloadSdk(Context context) {
        downloadManager = DownloadCompleteHandler.getInstance();
        downloadListener = new DownloadApiImpl();
        startTime = System.currentTimeMillis();
        initialize(context);
        adManager = DownloadAdManager.getInstance();
    }


    /**
     * The instance is created in a Runnable passed to ActionRunner.execute, and this method
     * returns whatever sInstance holds afterwards.
     */
    public static DownloadSdk getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (DownloadSdk.class) {
                if (sInstance == null) {
                    ActionRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            sInstance = new DownloadSdk(context);
                        }
                    });

                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the singleton with no checks and returns the same object.
     */
    public static DownloadSdk setInstance(final DownloadSdk instance) {
        sInstance = instance;
        return instance;
    }

    /**
     * Static accessor that the anonymous Runnables use to reach the private getter.
     */
    public static DownloadCompleteHandler resolveDownloadManager(final DownloadSdk instance) {
        return instance.getDownloadManager();
    }

    /**
     * 初始化
     */
    private void initialize(final Context context) {
        // The context is stored first, because the calls that follow read it back through
        // AdGlobals.getContext().
        AdGlobals.setContext(context);
        Downloader.getInstance(AdGlobals.getContext());
        // The cache is restored before AppDownloadManager.init receives its factories and
        // callbacks.
        DownloadCache.getInstance().restoreFromStorage();
        AppDownloadManager.getInstance().init(AdGlobals.getContext(),
                StringDecoder.decode(""), new DailogFactory(),
                new DownloadActionListener(context), new AppDownloadCallback());
        // One listener object serves both as the notification config and as the cache sync
        // listener.
        DownloadStatusListener statusListener = new DownloadStatusListener();
        AppDownloadManager.getInstance().setNotificationConfig(statusListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(statusListener);
        AppDownloadManager.getInstance().setWifiStatusListener(new DownloadStatusReporter());
        DownloaderRegistry.setDownloadLogger(new DownloadEventListener());
        AppDownloadManager.getInstance().setDownloadCache(DownloadCacheProvider.getInstance());


    }

    private DownloadCompleteHandler getDownloadManager() {
        return this.downloadManager;
    }


    public DownloadApi getDownloadListener() {
        return downloadListener;
    }




    /**
     * A configured provider that supports the tag supplies its own DownloadApi; otherwise,
     * including when no provider exists, the default is returned.
     */
    public DownloadApi getDownloadListenerFor(String eventTag) {
        DownloadConfigProvider provider = DownloadRequest.getInstance().getConfigProvider();
        if (provider != null && provider.isSupported(eventTag)) {
            return provider.getDownloadApi(eventTag);
        } else {
            return downloadListener;
        }
    }






    /**
     * An empty key with shouldUseApiName treats scope as a URL and looks it up through
     * AppDownloadManager. Every other case looks up scope and key in Downloader.
     */
    public DownloadInfo queryDownloadInfo(String scope, String key,
                                           boolean shouldUseApiName) {
        if (TextUtils.isEmpty(key) && shouldUseApiName) {
            return getDownloadInfoByUrl(scope);
        }

        return Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(scope, key);
    }

    @MainThread
    public void downloadWithModel(final Context context, final int p2, final DownloadStatusChangeListener statusChangeListener, final DownloadModel model) {
        // The parameters are final so the Runnable can capture them; the real work happens
        // wherever ActionRunner runs it.
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).downloadWithModel(context, p2, statusChangeListener, model);
            }
        });
    }


    public void setDownloadStatusListener(final DownloadStatusCallback callback) {
        getDownloadManager().setDownloadStatusListener(callback);
    }

    @MainThread
    public void setDownloadStatus(final String contentDisposition, final int status) {
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).setDownloadStatus(contentDisposition, status);
            }
        });
    }

    @MainThread
    public void startDownload(final String tag, final long adId, final int status, final DownloadEventConfig eventConfig, final DownloadController controller) {
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).startDownload(tag, adId, status, eventConfig, controller);
            }
        });
    }

    @MainThread
    public void startDownloadWithButton(final String tag, final long adId, final int status, final DownloadEventConfig eventConfig, final DownloadController controller, final IDownloadButtonClickListener callback) {
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).startDownloadWithButton(tag, adId, status, eventConfig, controller, callback);
            }
        });
    }

    @MainThread
    public void startDownloadWithItemClick(final String tag, final long adId, final int status, final DownloadEventConfig eventConfig, final DownloadController controller, final OnItemClickListener listener, final IDownloadButtonClickListener downloadButtonClick) {
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).startDownloadWithItemClick(tag, adId, status, eventConfig, controller, listener, downloadButtonClick);
            }
        });
    }

    @MainThread
    public void setDownloadEnabled(final String url, final boolean enabled) {
        ActionRunner.execute(new Runnable() {
            @Override
            public void run() {
                resolveDownloadManager(DownloadSdk.this).setDownloadEnabled(url, enabled);
            }
        });
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A null or empty URL returns null without calling AppDownloadManager.
     */
    public DownloadInfo getDownloadInfoByUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Context context = AdGlobals.getContext();
        AppDownloadManager manager = AppDownloadManager.getInstance();
        return manager.getAppDownloadInfo(context, url);
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public AdManagerApi getAdManager() {
        return adManager;
    }

    /**
     * Fetches AdDownloadFacade's instance on the first call and returns the cached field after
     * that.
     */
    public AdDownloadService getAdModel() {
        if (adModel == null) {
            adModel = AdDownloadFacade.getInstance();
        }
        return adModel;
    }

    public String getDownloadDirectory() {
        return AdGlobals.getDownloadDirectory();
    }

    /**
     * Releasing is delegated to TaskScheduler; no state in this class is cleared.
     */
    public void releaseResources() {
        TaskScheduler.getInstance().release();
    }
}
