/*
 * Holds the downloader's process-wide configuration in static fields: pluggable collaborators such
 * as HTTP services, ID generator, task provider and handlers, plus thread pools, listener lists
 * and flags. initDownloader runs applyBuilderConfig on a DownloaderBuilder, fills every
 * collaborator that is still null with a default implementation, registers a broadcast receiver
 * and then marks the registry initialized. Most getters also create their default lazily, using
 * double-checked locking on the class object, so they work before initialization too. Requests go
 * through connectWithFallback or createHeadConnectionWithFallback, which try the configured
 * service and the default OkHttp-based service in the order getRetryOrder gives and rethrow the
 * last failure unchecked. Executor helpers send work to CPU, IO, DB, chunk and scheduled pools,
 * and the IO and mix pools fall back to shared pools when none was supplied.
 */
package com.ss.android.socialbase.downloader.downloader;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.constants.ServiceEvent;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadLaunchHandler;
import com.ss.android.socialbase.downloader.depend.DownloadSettingSource;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.ServiceEventListener;
import com.ss.android.socialbase.downloader.depend.TaskEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.AbstractDownloadHandler;
import com.ss.android.socialbase.downloader.impls.DefaultBinderProvider;
import com.ss.android.socialbase.downloader.impls.DefaultChunkCntCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadComponent;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadHandler;
import com.ss.android.socialbase.downloader.impls.OkHttpNetworkService;
import com.ss.android.socialbase.downloader.impls.DownloadTaskIdFactory;
import com.ss.android.socialbase.downloader.impls.DefaultHeadHttpService;
import com.ss.android.socialbase.downloader.impls.DownloadServiceLauncher;
import com.ss.android.socialbase.downloader.impls.DefaultTaskProvider;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.monitor.MonitorService;
import com.ss.android.socialbase.downloader.monitor.SdkMonitor;
import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.DefaultThreadFactory;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Every member is static, and the class object is the single lock for lazy creation and for the
 * synchronized accessors, so a slow default constructor blocks all other lazy getters until it
 * returns.
 */
public class DownloaderRegistry {
    /**
     * Set only from a builder in applyBuilderConfig and read under the class lock by
     * getMonitorConfig; it stays null if no builder supplies one.
     */
    public static volatile DownloadMonitorConfig monitorConfig;
    public static volatile SdkMonitor sdkMonitor;
    /**
     * Source for getDownloadSettingJson; while it is null, or its settings are null, callers get
     * DownloaderConstants.defaultSettings instead.
     */
    public static volatile DownloadSettingSource downloadSetting;
    /**
     * Supplied only by a builder and returned as-is by getDownloadDns, so it may be null; the
     * system-backed resolver lives separately in defaultDns.
     */
    public static volatile DnsResolver downloadDns;
    public static volatile DnsResolver defaultDns;
    /**
     * Created lazily as TTNetHandler.DefaultHandler by getTTNetHandler; a handler from a builder
     * also decides which HTTP services become the configured ones.
     */
    public static volatile TTNetHandler ttNetHandler;
    /**
     * Upper bound for download pools; initDownloader replaces any value that is 0 or less, or
     * above CPU_POOL_SIZE, with CPU_POOL_SIZE.
     */
    public static int maxDownloadPoolSize;
    /**
     * True exactly when httpService was non-null at the end of the last setHttpService call.
     */
    public static boolean httpServiceSet;
    public static int downloadExpSwitch;
    public static ChunkAdjustCalculator chunkAdjustCalculator;
    /**
     * Lazily replaced by a logger that ignores all events when getDownloadLogger finds it null,
     * including after setDownloadLogger(null).
     */
    public static MonitorService monitorService;
    /**
     * Application context kept by the first successful init call; later contexts are ignored, and
     * it is null until then.
     */
    public static volatile Context appContext;
    /**
     * Binder provider; when it is a DefaultBinderProvider it is told about each new notification
     * click callback.
     */
    public static volatile BinderProvider downloadCache;
    public static volatile DownloadIdResolver idGenerator;
    public static volatile ChunkCntCalculatorHolder chunkCntCalculator;
    public static volatile DownloadLaunchHandler downloadLaunchHandler;
    public static volatile AbstractDownloadHandler downloadHandler;
    public static volatile ServiceDelegate serviceDelegate;
    /**
     * Delegate taken from serviceProvider.getInfoProvider(), kept apart from serviceDelegate,
     * which defaults to DownloadServiceLauncher.
     */
    public static volatile ServiceDelegate providedServiceDelegate;
    public static volatile ServiceProvider2 serviceProvider;
    /**
     * Configured services chosen for service type 1 in connectWithService and
     * createHeadConnectionWithService; they may be null, which makes that attempt fail with error
     * 1022.
     */
    public static volatile IDownloadHttpService httpService;
    public static volatile IDownloadHeadHttpService headHttpService;
    /**
     * Default services chosen for service type 0, created lazily by getDefaultHttpService and
     * getDefaultHeadHttpService.
     */
    public static volatile IDownloadHttpService defaultHttpService;
    public static volatile IDownloadHeadHttpService defaultHeadHttpService;
    public static volatile NotificationClickCallback notificationClickCallback;
    /**
     * Also backs getIoThreadPool whenever ioThreadExecutor is null, so CPU and IO work can share
     * these threads.
     */
    public static volatile ExecutorService cpuThreadExecutor;
    public static volatile ExecutorService ioThreadExecutor;
    public static volatile ExecutorService mixDefaultDownloadExecutor;
    public static volatile ExecutorService mixFrequentDownloadExecutor;
    public static volatile ExecutorService mixApkDownloadExecutor;
    public static volatile ExecutorService dbThreadExecutor;
    public static volatile ExecutorService chunkThreadExecutor;
    /**
     * Only read by newOkHttpClientBuilder, so it affects a client only if set before that client
     * is built.
     */
    public static volatile ExecutorService okHttpDispatcherExecutor;
    public static volatile ScheduledExecutorService scheduledExecutor;
    public static volatile TaskProvider taskProvider;
    public static volatile DownloadReceiver downloadReceiver;
    public static volatile DownloadComponent downloadComponent;
    /**
     * Additions lock on the list itself; getDownloadStatusListeners hands out this same list, not
     * a copy.
     */
    public static volatile List<DownloadStatusListener> downloadStatusListeners = new ArrayList<>();
    public static volatile boolean downloadInMultiProcess = false;
    public static volatile OkHttpClient okHttpClient = null;
    /**
     * Filled at most once through addDownloadListeners, which only adds while the list is empty.
     */
    public static final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    /**
     * Guards against registering downloadReceiver twice; reset only by a successful
     * unregisterDownloadReceiver.
     */
    public static boolean receiverRegistered = false;
    /**
     * Pool size of processor count plus one; with 8 processors this gives 9, and the mix-default
     * and DB pools reuse the same number.
     */
    public static final int CPU_POOL_SIZE = (Runtime.getRuntime().availableProcessors() + 1);
    /**
     * Chunk pool size of twice the processor count plus one; with 8 processors this gives 17.
     */
    public static final int CHUNK_POOL_SIZE = ((Runtime.getRuntime().availableProcessors() * 2) + 1);
    public static final int MIX_DEFAULT_POOL_SIZE = CPU_POOL_SIZE;
    public static final int DB_POOL_SIZE = MIX_DEFAULT_POOL_SIZE;
    /**
     * Default of 8192; a builder only changes it with a value above 1024.
     */
    public static int writeBufferSize = 8192;
    /**
     * Listeners are notified on START and END, and the whole list is cleared after an END
     * dispatch.
     */
    public static final List<ServiceEventListener> serviceEventListeners = new ArrayList<>();
    public static final List<TaskEventListener> taskEventListeners = new ArrayList<>();
    /**
     * Overwritten by every applyBuilderConfig call with a non-null builder, not only when the
     * builder changes it.
     */
    public static boolean autoRefreshUnSuccessTask = true;
    public static boolean downloadExpFlag = false;
    /**
     * Set at the very end of initDownloader, so a failure earlier in that method leaves it false
     * and a later call runs the whole setup again.
     */
    public static volatile boolean initialized = false;

    /**
     * Requires serviceProvider to be set on the first call, otherwise dereferencing it throws
     * NullPointerException; if getInfoProvider returns null, the provider is asked again on the
     * next call.
     */
    public static ServiceDelegate getProvidedServiceDelegate() {
        if (providedServiceDelegate == null) {
            synchronized (DownloaderRegistry.class) {
                if (providedServiceDelegate == null) {
                    providedServiceDelegate = serviceProvider.getInfoProvider();
                }
            }
        }
        return providedServiceDelegate;
    }

    /**
     * Returns the live shared list, so callers see later additions and must lock on it themselves
     * when iterating alongside writers.
     */
    public static List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads from both creating one; the
     * other lazy getters follow the same pattern.
     */
    public static DownloadIdResolver getIdGenerator() {
        if (idGenerator == null) {
            synchronized (DownloaderRegistry.class) {
                if (idGenerator == null) {
                    idGenerator = new DownloadTaskIdFactory();
                }
            }
        }
        return idGenerator;
    }

    public static AbstractDownloadHandler getDownloadHandler() {
        if (downloadHandler == null) {
            synchronized (DownloaderRegistry.class) {
                if (downloadHandler == null) {
                    downloadHandler = new DefaultDownloadHandler();
                }
            }
        }
        return downloadHandler;
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    /**
     * Calls getSettings twice, so a source whose result changes between calls may still yield
     * null.
     */
    @NonNull
    public static JSONObject getDownloadSettingJson() {
        if (downloadSetting == null || downloadSetting.getSettings() == null) {
            return DownloaderConstants.defaultSettings;
        }
        return downloadSetting.getSettings();
    }

    /**
     * Fills the identifier only while it is empty and derives the upper-case form from it, so
     * values set earlier by other code are kept.
     */
    public static void initConstants() {
        if (TextUtils.isEmpty(DownloaderConstants.identifier)) {
            DownloaderConstants.identifier = StringDecoder.decode("");
            DownloaderConstants.upperIdentifier = DownloaderConstants.identifier.toUpperCase();
        }
    }

    public static boolean needAutoRefreshUnSuccessTask() {
        return autoRefreshUnSuccessTask;
    }

    /**
     * Synchronized so the read pairs with writes made under the class lock in applyBuilder.
     */
    public static synchronized int getWriteBufferSize() {
        return writeBufferSize;
    }

    public static ChunkCntCalculatorHolder getChunkCntCalculator() {
        if (chunkCntCalculator == null) {
            synchronized (DownloaderRegistry.class) {
                if (chunkCntCalculator == null) {
                    chunkCntCalculator = new DefaultChunkCntCalculator();
                }
            }
        }
        return chunkCntCalculator;
    }

    /**
     * Has no default and returns null until a non-null handler is set.
     */
    public static DownloadLaunchHandler getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    public static TaskProvider getTaskProvider() {
        if (taskProvider == null) {
            synchronized (DownloaderRegistry.class) {
                if (taskProvider == null) {
                    taskProvider = new DefaultTaskProvider();
                }
            }
        }
        return taskProvider;
    }

    public static DownloadComponent getDownloadComponent() {
        if (downloadComponent == null) {
            synchronized (DownloaderRegistry.class) {
                if (downloadComponent == null) {
                    downloadComponent = new DefaultDownloadComponent();
                }
            }
        }
        return downloadComponent;
    }

    public static TTNetHandler getTTNetHandler() {
        if (ttNetHandler == null) {
            synchronized (DownloaderRegistry.class) {
                if (ttNetHandler == null) {
                    ttNetHandler = new TTNetHandler.DefaultHandler();
                }
            }
        }
        return ttNetHandler;
    }

    /**
     * Returns null until init has stored a context.
     */
    public static synchronized Context getAppContext() {
        Context context;
        synchronized (DownloaderRegistry.class) {
            context = appContext;
        }
        return context;
    }

    public static synchronized boolean isHttpServiceSet() {
        boolean z;
        synchronized (DownloaderRegistry.class) {
            z = httpServiceSet;
        }
        return z;
    }

    /**
     * The check-then-set here is not locked, unlike the other lazy getters; the fallback discards
     * both logEvent and onExtraEvent.
     */
    @NonNull
    public static MonitorService getDownloadLogger() {
        if (monitorService == null) {
            monitorService = new MonitorService() {
                @Override
                public void logEvent(int i, String str, JSONObject jSONObject) {
                }

                @Override
                public void onExtraEvent(int i, String str, JSONObject jSONObject) {
                }
            };
        }
        return monitorService;
    }

    public static ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Logs the result before returning it, so every call leaves a verbose log line.
     */
    public static boolean hasServiceProvider() {
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + (serviceProvider != null));
        return serviceProvider != null;
    }

    public static ServiceProvider2 getServiceProvider() {
        return serviceProvider;
    }

    /**
     * Needs appContext; if it is null the resulting exception is caught and printed,
     * receiverRegistered stays false, and a later call tries again with the same receiver object.
     */
    public static void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        if (!receiverRegistered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(""));
                appContext.registerReceiver(downloadReceiver, intentFilter);
                receiverRegistered = true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 for null info; otherwise the key is the task key, or the URL when the task key is
     * empty, so one URL saved to two paths yields IDs from two different key and path pairs.
     */
    public static int generateTaskId(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return 0;
        }
        String taskKey = downloadInfo.getTaskKey();
        if (TextUtils.isEmpty(taskKey)) {
            taskKey = downloadInfo.getUrl();
        }
        return generateTaskIdByKey(taskKey, downloadInfo.getSavePath());
    }

    /**
     * Delegates to the configured generator, so the ID scheme changes with setIdGenerator.
     */
    public static int generateTaskIdByKey(String key, String savePath) {
        DownloadIdResolver resolver = getIdGenerator();
        if (resolver == null) {
            return 0;
        }
        return resolver.generateId(key, savePath);
    }

    /**
     * Request type 0 maps to order {1, 0}, so the configured head service is tried first and the
     * default one second.
     */
    public static Connection createHeadConnection(String url, List<NameValue> headers) {
        return createHeadConnectionWithFallback(url, headers, 0, false, null);
    }

    /**
     * Returns the first non-null connection; each failure overwrites the stored exception, so only
     * the last one is rethrown, and if every service returns null without throwing the result is
     * null. For type 0, if the configured service throws and the default succeeds, the failure is
     * dropped.
     */
    public static Connection createHeadConnectionWithFallback(String url, List<NameValue> headers, int requestType, boolean needMonitor, DownloadInfo downloadInfo) {
        int[] retryOrder = getRetryOrder(requestType);
        Exception exception = null;
        for (int serviceType : retryOrder) {
            try {
                Connection connection = createHeadConnectionWithService(url, headers, serviceType, needMonitor, downloadInfo);
                if (connection != null) {
                    return connection;
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (exception == null) {
            return null;
        }
        throw throwUnchecked(exception);
    }

    /**
     * Service type 1 picks the configured service and any other value the default one; a null
     * service fails with BaseException code 1022 that wraps an IOException carrying the service
     * type.
     */
    public static DownloadHttpResponse connectWithService(int downloadId, String url, String extraHeaderValue, List<NameValue> headers, int serviceType, boolean needMonitor, DownloadInfo downloadInfo) {
        IDownloadHttpService service = serviceType == 1 ? getHttpService() : getDefaultHttpService();
        if (service == null) {
            throw throwUnchecked(new BaseException(1022, new IOException(StringBuilderUtils.appendInt("", new StringBuilder(), serviceType))));
        }
        // Timing starts only when needMonitor is set, so the measured duration in both reports is
        // meaningful only in that case.
        long startTime = 0L;
        DownloadHttpResponse response;
        try {
            if (needMonitor) {
                startTime = System.currentTimeMillis();
            }
            response = service.downloadWithConnection(downloadId, url, headers);
        } catch (Throwable th) {
            // Throwables that are not IOException are still reported but with a null exception,
            // then rethrown unchanged.
            IOException ioException = th instanceof IOException ? (IOException) th : null;
            if (needMonitor) {
                DownloadMonitorUtils.reportHttpError(null, url, extraHeaderValue, System.currentTimeMillis() - startTime, StringDecoder.decode(""), serviceType, ioException, downloadInfo);
            }
            throw throwUnchecked(th);
        }
        // Success is reported through the same call as failure, with the response and a null
        // exception.
        if (needMonitor) {
            DownloadMonitorUtils.reportHttpError(response, url, extraHeaderValue, System.currentTimeMillis() - startTime, StringDecoder.decode(""), serviceType, null, downloadInfo);
        }
        return response;
    }

    /**
     * Picks the request type from the arguments, then walks getRetryOrder, returning the first
     * non-null response and otherwise rethrowing the last failure or returning null.
     */
    public static DownloadHttpResponse connectWithFallback(boolean allowFallback, int downloadId, String url, String extraHeaderValue, List<NameValue> headers, int requestType, boolean needMonitor, DownloadInfo info) {
        List<NameValue> list;
        // A non-empty extra header value adds a header pair and forces request type 1, which tries
        // only the default service; when headers is non-null the pair is appended to the caller's
        // own list.
        if (!TextUtils.isEmpty(extraHeaderValue)) {
            list = headers == null ? new ArrayList<NameValue>() : headers;
            list.add(new NameValue(StringDecoder.decode(""), extraHeaderValue));
            requestType = 1;
        } else if (!allowFallback) {
            requestType = 2;
            list = headers;
        } else {
            list = headers;
        }
        int[] retryOrder = getRetryOrder(requestType);
        Exception exception = null;
        for (int serviceType : retryOrder) {
            try {
                DownloadHttpResponse response = connectWithService(downloadId, url, extraHeaderValue, list, serviceType, needMonitor, info);
                if (response != null) {
                    return response;
                }
            } catch (Exception e) {
                exception = e;
                // For an expired redownload whose error is known and whose header list holds the
                // expected pair, the loop stops early and that exception is rethrown without
                // trying the remaining services.
                if (info != null && info.isExpiredRedownload() && DownloadUtils.isKnownError(exception) && DownloadUtils.containsHeaderPair(list)) {
                    Logger.debug(StringDecoder.decode("") + exception);
                    break;
                }
            }
        }
        if (exception == null) {
            return null;
        }
        throw throwUnchecked(exception);
    }

    /**
     * Uses request type 0, so with fallback the configured service is tried before the default
     * one; without fallback only the configured one is tried.
     */
    public static DownloadHttpResponse connectSimple(boolean allowFallback, int downloadId, String url, List<NameValue> headers) {
        return connectWithFallback(allowFallback, downloadId, url, null, headers, 0, false, null);
    }

    /**
     * Returns null for a null runnable; tasks share the single scheduler thread, so a long task
     * delays the ones behind it.
     */
    public static Future schedule(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null) {
            return null;
        }
        return getScheduledExecutor().schedule(runnable, delay, unit);
    }

    /**
     * Clears the registered flag only after a successful unregister, so a failure leaves it set
     * and is printed rather than thrown.
     */
    public static synchronized void unregisterDownloadReceiver() {
        synchronized (DownloaderRegistry.class) {
            try {
                if (receiverRegistered && downloadReceiver != null && appContext != null) {
                    appContext.unregisterReceiver(downloadReceiver);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only the application context of the first non-null argument and starts the foreground
     * tracker with it once; a null context changes nothing.
     */
    public static void init(Context context) {
        synchronized (DownloaderRegistry.class) {
            if (context != null) {
                if (appContext == null) {
                    appContext = context.getApplicationContext();
                    AppForegroundTracker.getInstance().init(appContext);
                }
            }
        }
    }

    /**
     * Callbacks run while the list lock is held, so listener additions or removals from other
     * threads wait until dispatch ends; events other than START and END notify no one.
     */
    public static void dispatchServiceEvent(ServiceEvent event) {
        synchronized (serviceEventListeners) {
            for (ServiceEventListener listener : serviceEventListeners) {
                if (listener != null) {
                    if (event == ServiceEvent.START) {
                        listener.onStart();
                    } else if (event == ServiceEvent.END) {
                        listener.onEnd();
                    }
                }
            }
            // Clearing after END means listeners must register again to hear the next START.
            if (event == ServiceEvent.END) {
                serviceEventListeners.clear();
            }
        }
    }

    /**
     * Null is ignored, so an installed monitor cannot be removed through this setter.
     */
    public static void setDownloadMonitor(SdkMonitor monitor) {
        if (monitor != null) {
            sdkMonitor = monitor;
        }
    }

    /**
     * Accepts null, after which getDownloadLogger installs its no-op logger.
     */
    public static void setDownloadLogger(MonitorService service) {
        monitorService = service;
    }

    /**
     * Reloads global settings right after the swap so they are read from the new source.
     */
    public static void setDownloadSettings(DownloadSettingSource settingSource) {
        downloadSetting = settingSource;
        DownloadSettings.loadGlobalSettings();
    }

    public static void setDownloadLaunchHandler(DownloadLaunchHandler handler) {
        if (handler != null) {
            downloadLaunchHandler = handler;
        }
    }

    public static void addDownloadStatusListener(DownloadStatusListener downloadListener) {
        if (downloadListener != null) {
            synchronized (downloadStatusListeners) {
                downloadStatusListeners.add(downloadListener);
            }
        }
    }

    /**
     * Skips a listener already present by equals, so each one is notified at most once per event.
     */
    public static void addServiceEventListener(ServiceEventListener listener) {
        synchronized (serviceEventListeners) {
            if (listener != null) {
                if (!serviceEventListeners.contains(listener)) {
                    serviceEventListeners.add(listener);
                }
            }
        }
    }

    /**
     * A second call only logs and returns without applying its builder; use applyBuilder to change
     * configuration after initialization.
     */
    public static synchronized void initDownloader(DownloaderBuilder builder) {
        if (initialized) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Captured before the builder is applied, so the dispatcher below starts only when this
        // builder turns multi-process on, not when enableMultiProcess already did and started it.
        boolean wasMultiProcess = downloadInMultiProcess;
        applyBuilderConfig(builder);
        if (downloadCache == null) {
            downloadCache = new DefaultBinderProvider();
        }
        if (serviceDelegate == null) {
            serviceDelegate = new DownloadServiceLauncher();
        }
        // Only filled when a service provider is present; otherwise getProvidedServiceDelegate
        // fills it on first use.
        if (providedServiceDelegate == null && serviceProvider != null) {
            providedServiceDelegate = serviceProvider.getInfoProvider();
        }
        if (idGenerator == null) {
            idGenerator = new DownloadTaskIdFactory();
        }
        if (downloadHandler == null) {
            downloadHandler = new DefaultDownloadHandler();
        }
        if (chunkCntCalculator == null) {
            chunkCntCalculator = new DefaultChunkCntCalculator();
        }
        if (taskProvider == null) {
            taskProvider = new DefaultTaskProvider();
        }
        if (downloadComponent == null) {
            downloadComponent = new DefaultDownloadComponent();
        }
        // With CPU_POOL_SIZE 9, a requested size of 0 or 12 becomes 9, while 4 is kept.
        if (maxDownloadPoolSize <= 0 || maxDownloadPoolSize > CPU_POOL_SIZE) {
            maxDownloadPoolSize = CPU_POOL_SIZE;
        }
        // Runs after applyBuilderConfig so appContext can already come from the builder.
        registerDownloadReceiver();
        if (downloadInMultiProcess && !wasMultiProcess && !DownloadUtils.isDownloadProcess()) {
            DownloadProcessDispatcher.getInstance(true).start();
        } else if (DownloadUtils.isMainThread()) {
            ExecutorService ioPool = getIoThreadPool();
            if (ioPool != null) {
                ioPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Context context = DownloaderRegistry.getAppContext();
                        if (context != null) {
                            DownloadUtils.getProcessName(context);
                        }
                    }
                });
            }
        } else {
            Context context = getAppContext();
            if (context != null) {
                DownloadUtils.getProcessName(context);
            }
        }
        // Runs before the initialized flag is set, so no caller sees an initialized registry with
        // empty constants.
        initConstants();
        initialized = true;
    }

    /**
     * Accepts null and logs the provider; a delegate already obtained through
     * getProvidedServiceDelegate stays in place.
     */
    public static void setServiceProvider(ServiceProvider2 provider) {
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + provider);
        serviceProvider = provider;
    }

    /**
     * This setter and the ones below ignore null, so a configured collaborator cannot be cleared
     * through them.
     */
    public static void setTaskProvider(TaskProvider provider) {
        if (provider != null) {
            taskProvider = provider;
        }
    }

    public static void setChunkCntCalculator(ChunkCntCalculatorHolder calculator) {
        if (calculator != null) {
            chunkCntCalculator = calculator;
        }
    }

    public static void setDownloadCache(BinderProvider binderProvider) {
        if (binderProvider != null) {
            downloadCache = binderProvider;
        }
    }

    public static void setIdGenerator(DownloadIdResolver downloadIdResolver) {
        if (downloadIdResolver != null) {
            idGenerator = downloadIdResolver;
        }
    }

    /**
     * Notifies the binder provider only when it is the default implementation; a null callback
     * changes nothing.
     */
    public static synchronized void setNotificationClickCallback(NotificationClickCallback callback) {
        synchronized (DownloaderRegistry.class) {
            if (callback != null) {
                notificationClickCallback = callback;
                if (downloadCache instanceof DefaultBinderProvider) {
                    ((DefaultBinderProvider) downloadCache).onNotificationClickCallbackChanged();
                }
            }
        }
    }

    public static void setChunkAdjustCalculator(ChunkAdjustCalculator calculator) {
    }

    /**
     * Iterates under the list lock and skips null entries; dispatchTaskEventSecond does the same
     * with onSecondEvent.
     */
    public static void dispatchTaskEventFirst(DownloadTask task, int state) {
        synchronized (taskEventListeners) {
            for (TaskEventListener listener : taskEventListeners) {
                if (listener != null) {
                    listener.onFirstEvent(task, state);
                }
            }
        }
    }

    /**
     * A null argument keeps the previous service, and the flag is recomputed either way, so after
     * setHttpService(null) it reflects whatever service was already there.
     */
    public static void setHttpService(IDownloadHttpService service) {
        if (service != null) {
            httpService = service;
        }
        httpServiceSet = httpService != null;
    }

    /**
     * Sets the configured head service used for service type 1 in createHeadConnectionWithService.
     */
    public static void setDownloadHttpClient(IDownloadHeadHttpService service) {
        if (service != null) {
            headHttpService = service;
        }
    }

    /**
     * Always submits to the CPU pool, even from a background thread.
     */
    public static void executeAsync(Runnable runnable) {
        executeAsyncOrRun(runnable, false);
    }

    /**
     * With the check on, background callers run the task inline and only main-thread callers
     * submit it; a null runnable is ignored.
     */
    public static void executeAsyncOrRun(Runnable runnable, boolean withMainThreadCheck) {
        if (runnable == null) {
            return;
        }
        if (withMainThreadCheck && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getCpuThreadPool().execute(runnable);
        }
    }

    /**
     * The emptiness check happens outside the lock, so once the list has entries later lists are
     * dropped; two concurrent first calls can both add.
     */
    public static void addDownloadListeners(List<DownloadCompleteHandler> list) {
        if (downloadCompleteHandlers.isEmpty()) {
            synchronized (downloadCompleteHandlers) {
                downloadCompleteHandlers.addAll(list);
            }
        }
    }

    public static void setChunkThreadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            chunkThreadExecutor = executorService;
        }
    }

    public static void setDownloadExpFlag(boolean z) {
        downloadExpFlag = z;
    }

    // Maps a request type to the order of service types to try: 1 is the configured service, 0 the default one.
    public static int[] getRetryOrder(int i) {
        switch (i) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
            // Any other value, including 0, tries the configured service first and the default one
            // second.
            default:
                return new int[]{1, 0};
        }
    }

    /**
     * Works like connectWithService but on the head services and with no extra header value in the
     * reports.
     */
    public static Connection createHeadConnectionWithService(String url, List<NameValue> headers, int serviceType, boolean needMonitor, DownloadInfo downloadInfo) {
        IDownloadHeadHttpService service = serviceType == 1 ? getHeadHttpService() : getDefaultHeadHttpService();
        if (service == null) {
            throw throwUnchecked(new BaseException(1022, new IOException(StringBuilderUtils.appendInt("", new StringBuilder(), serviceType))));
        }
        long startTime = 0L;
        Connection connection;
        try {
            if (needMonitor) {
                startTime = System.currentTimeMillis();
            }
            connection = service.downloadWithConnection(url, headers);
        } catch (Throwable th) {
            IOException ioException = th instanceof IOException ? (IOException) th : null;
            if (needMonitor) {
                DownloadMonitorUtils.reportHttpError(null, url, null, System.currentTimeMillis() - startTime, StringDecoder.decode(""), serviceType, ioException, downloadInfo);
            }
            throw throwUnchecked(th);
        }
        if (needMonitor) {
            DownloadMonitorUtils.reportHttpError(connection, url, null, System.currentTimeMillis() - startTime, StringDecoder.decode(""), serviceType, null, downloadInfo);
        }
        return connection;
    }

    /**
     * Sets the flag before starting the service so concurrent callers return early; any failure
     * resets it to false so a later call can try again.
     */
    public static synchronized void enableMultiProcess() {
        synchronized (DownloaderRegistry.class) {
            if (downloadInMultiProcess) {
                return;
            }
            downloadInMultiProcess = true;
            try {
                Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
                intent.setAction(StringDecoder.decode(""));
                getAppContext().startService(intent);
                // Inside the download process itself the dispatcher is not started.
                if (!DownloadUtils.isDownloadProcess()) {
                    DownloadProcessDispatcher.getInstance(true).start();
                }
            } catch (Throwable th) {
                downloadInMultiProcess = false;
                th.printStackTrace();
            }
        }
    }

    /**
     * Ignores zero and negatives; the upper clamp to CPU_POOL_SIZE happens only in initDownloader.
     */
    public static void setMaxDownloadPoolSize(int size) {
        if (size > 0) {
            maxDownloadPoolSize = size;
        }
    }

    /**
     * Removal goes by equals, matching how addServiceEventListener rejects duplicates.
     */
    public static void removeServiceEventListener(ServiceEventListener listener) {
        synchronized (serviceEventListeners) {
            if (listener != null) {
                if (serviceEventListeners.contains(listener)) {
                    serviceEventListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Applies a builder at any time under the class lock, but without the default filling,
     * receiver registration and initialized flag that initDownloader adds.
     */
    public static synchronized void applyBuilder(DownloaderBuilder builder) {
        synchronized (DownloaderRegistry.class) {
            applyBuilderConfig(builder);
        }
    }

    public static void dispatchTaskEventSecond(DownloadTask task, int state) {
        synchronized (taskEventListeners) {
            for (TaskEventListener listener : taskEventListeners) {
                if (listener != null) {
                    listener.onSecondEvent(task, state);
                }
            }
        }
    }

    public static void executeOnIo(Runnable runnable) {
        executeOnIoOrRun(runnable, false);
    }

    /**
     * With the check on, background callers run inline; otherwise the task goes to the IO pool,
     * which is the CPU pool when no IO executor was set.
     */
    public static void executeOnIoOrRun(Runnable runnable, boolean withMainThreadCheck) {
        if (runnable == null) {
            return;
        }
        if (withMainThreadCheck && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getIoThreadPool().execute(runnable);
        }
    }

    public static void setOkHttpDispatcherExecutor(ExecutorService executorService) {
        if (executorService != null) {
            okHttpDispatcherExecutor = executorService;
        }
    }

    public static void setNeedAutoRefreshUnSuccessTask(boolean needAutoRefreshUnSuccessTask) {
        autoRefreshUnSuccessTask = needAutoRefreshUnSuccessTask;
    }

    /**
     * Copies each non-null builder value through its setter, in order; the context comes first so
     * appContext is known before later steps, and a null builder changes nothing.
     */
    public static void applyBuilderConfig(DownloaderBuilder downloaderBuilder) {
        if (downloaderBuilder != null) {
            if (downloaderBuilder.getContext() != null) {
                init(downloaderBuilder.getContext());
            }
            if (downloaderBuilder.getDownloadCache() != null) {
                setDownloadCache(downloaderBuilder.getDownloadCache());
            }
            if (downloaderBuilder.getIdGenerator() != null) {
                setIdGenerator(downloaderBuilder.getIdGenerator());
            }
            if (downloaderBuilder.getChunkCntCalculator() != null) {
                setChunkCntCalculator(downloaderBuilder.getChunkCntCalculator());
            }
            if (downloaderBuilder.getNotificationClickCallback() != null) {
                setNotificationClickCallback(downloaderBuilder.getNotificationClickCallback());
            }
            // Zero means unset here, and the setter also drops negative sizes.
            if (downloaderBuilder.getMaxDownloadPoolSize() != 0) {
                setMaxDownloadPoolSize(downloaderBuilder.getMaxDownloadPoolSize());
            }
            if (downloaderBuilder.getHttpService() != null) {
                setHttpService(downloaderBuilder.getHttpService());
            }
            if (downloaderBuilder.getHeadHttpService() != null) {
                setDownloadHttpClient(downloaderBuilder.getHeadHttpService());
            }
            if (downloaderBuilder.getDownloadLaunchHandler() != null) {
                setDownloadLaunchHandler(downloaderBuilder.getDownloadLaunchHandler());
            }
            if (downloaderBuilder.getCPUThreadExecutor() != null) {
                setCpuThreadExecutor(downloaderBuilder.getCPUThreadExecutor());
            }
            if (downloaderBuilder.getIOThreadExecutor() != null) {
                setIoThreadExecutor(downloaderBuilder.getIOThreadExecutor());
            }
            if (downloaderBuilder.getMixDefaultDownloadExecutor() != null) {
                setMixDefaultDownloadExecutor(downloaderBuilder.getMixDefaultDownloadExecutor());
            }
            if (downloaderBuilder.getMixFrequentDownloadExecutor() != null) {
                setMixFrequentDownloadExecutor(downloaderBuilder.getMixFrequentDownloadExecutor());
            }
            if (downloaderBuilder.getMixApkDownloadExecutor() != null) {
                setMixApkDownloadExecutor(downloaderBuilder.getMixApkDownloadExecutor());
            }
            if (downloaderBuilder.getDBThreadExecutor() != null) {
                setDbThreadExecutor(downloaderBuilder.getDBThreadExecutor());
            }
            if (downloaderBuilder.getChunkThreadExecutor() != null) {
                setChunkThreadExecutor(downloaderBuilder.getChunkThreadExecutor());
            }
            if (downloaderBuilder.getOkHttpDispatcherExecutor() != null) {
                setOkHttpDispatcherExecutor(downloaderBuilder.getOkHttpDispatcherExecutor());
            }
            // Assumes the builder returns a non-null list, since isEmpty is called on it directly.
            if (!downloaderBuilder.getDownloadCompleteHandlers().isEmpty()) {
                addDownloadListeners(downloaderBuilder.getDownloadCompleteHandlers());
            }
            if (downloaderBuilder.getMonitorConfig() != null) {
                monitorConfig = downloaderBuilder.getMonitorConfig();
            }
            // Values of 1024 or less are ignored, so 512 keeps the current size while 4096
            // replaces it.
            if (downloaderBuilder.getWriteBufferSize() > 1024) {
                writeBufferSize = downloaderBuilder.getWriteBufferSize();
            }
            if (downloaderBuilder.getChunkAdjustCalculator() != null) {
                setChunkAdjustCalculator(downloaderBuilder.getChunkAdjustCalculator());
            }
            // Multi-process can only be switched on here, never off.
            if (downloaderBuilder.isDownloadInMultiProcess()) {
                downloadInMultiProcess = true;
            }
            if (downloaderBuilder.getDownloadExpSwitch() != 0) {
                downloadExpSwitch = downloaderBuilder.getDownloadExpSwitch();
            }
            if (downloaderBuilder.getDownloadSetting() != null) {
                setDownloadSettings(downloaderBuilder.getDownloadSetting());
            }
            if (downloaderBuilder.getDownloadDns() != null) {
                downloadDns = downloaderBuilder.getDownloadDns();
            }
            // Runs after the plain service setters, so a builder handler overrides any httpService
            // or headHttpService from the same builder.
            if (downloaderBuilder.getTTNetHandler() != null) {
                ttNetHandler = downloaderBuilder.getTTNetHandler();
                IDownloadHeadHttpService headService;
                if (ttNetHandler.isTTNetEnabled()) {
                    setHttpService(ttNetHandler.getHttpService());
                    headService = ttNetHandler.getHeadHttpService();
                } else {
                    // With the handler disabled the configured services become the defaults, which
                    // also sets httpServiceSet to true.
                    setHttpService(getDefaultHttpService());
                    headService = getDefaultHeadHttpService();
                }
                setDownloadHttpClient(headService);
            }
            setNeedAutoRefreshUnSuccessTask(downloaderBuilder.needAutoRefreshUnSuccessTask());
            if (downloaderBuilder.getDownloadMonitorListener() != null) {
                setDownloadMonitor(downloaderBuilder.getDownloadMonitorListener());
            }
        }
    }

    /**
     * Main-thread callers submit to the DB pool; all others run the task inline.
     */
    public static void executeOnDbPool(Runnable runnable) {
        if (runnable != null) {
            if (DownloadUtils.isMainThread()) {
                getDbThreadPool().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public static void setCpuThreadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            cpuThreadExecutor = executorService;
        }
    }

    /**
     * Synchronized read that pairs with the locked write in enableMultiProcess.
     */
    public static synchronized boolean isDownloadInMultiProcess() {
        boolean z;
        synchronized (DownloaderRegistry.class) {
            z = downloadInMultiProcess;
        }
        return z;
    }

    public static IDownloadHttpService getHttpService() {
        return httpService;
    }

    public static void setIoThreadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            ioThreadExecutor = executorService;
        }
    }

    /**
     * Locking only covers reading the reference; the returned list is the live one, so iteration
     * must lock on it too.
     */
    public static List<DownloadStatusListener> getDownloadStatusListeners() {
        List<DownloadStatusListener> list;
        synchronized (downloadStatusListeners) {
            list = downloadStatusListeners;
        }
        return list;
    }

    public static void setMixDefaultDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixDefaultDownloadExecutor = executorService;
        }
    }

    public static IDownloadHeadHttpService getHeadHttpService() {
        return headHttpService;
    }

    public static void setMixFrequentDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixFrequentDownloadExecutor = executorService;
        }
    }

    public static SdkMonitor getDownloadMonitor() {
        return sdkMonitor;
    }

    public static void setMixApkDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixApkDownloadExecutor = executorService;
        }
    }

    /**
     * Default service for type 0, built as OkHttpNetworkService on first use.
     */
    public static IDownloadHttpService getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloaderRegistry.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new OkHttpNetworkService();
                }
            }
        }
        return defaultHttpService;
    }

    public static void setDbThreadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            dbThreadExecutor = executorService;
        }
    }

    public static IDownloadHeadHttpService getDefaultHeadHttpService() {
        if (defaultHeadHttpService == null) {
            synchronized (DownloaderRegistry.class) {
                if (defaultHeadHttpService == null) {
                    defaultHeadHttpService = new DefaultHeadHttpService();
                }
            }
        }
        return defaultHeadHttpService;
    }

    /**
     * Reads an int setting whose fallback comes from the flag; with the flag true and the key
     * absent the result is 1, so this returns true.
     */
    public static boolean isDownloadExpEnabled() {
        return DownloadSettings.getDefault().getInt(StringDecoder.decode(""), downloadExpFlag ? 1 : 0) > 0;
    }

    public static synchronized DownloadMonitorConfig getMonitorConfig() {
        DownloadMonitorConfig config;
        synchronized (DownloaderRegistry.class) {
            config = monitorConfig;
        }
        return config;
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
     * queue instead of adding threads; core threads may time out after 15 idle seconds.
     */
    public static ExecutorService getCpuThreadPool() {
        if (cpuThreadExecutor == null) {
            synchronized (DownloaderRegistry.class) {
                if (cpuThreadExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CPU_POOL_SIZE, CPU_POOL_SIZE, (long) 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    cpuThreadExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuThreadExecutor;
    }

    /**
     * Falls back to the CPU pool, so IO and CPU tasks compete for the same threads unless an IO
     * executor is set.
     */
    public static ExecutorService getIoThreadPool() {
        if (ioThreadExecutor != null) {
            return ioThreadExecutor;
        }
        return getCpuThreadPool();
    }

    /**
     * Falls back to the shared mix-default pool; getMixApkDownloadPool does the same.
     */
    public static ExecutorService getMixFrequentDownloadPool() {
        if (mixFrequentDownloadExecutor != null) {
            return mixFrequentDownloadExecutor;
        }
        return getMixDefaultDownloadPool();
    }

    public static ExecutorService getMixApkDownloadPool() {
        if (mixApkDownloadExecutor != null) {
            return mixApkDownloadExecutor;
        }
        return getMixDefaultDownloadPool();
    }

    /**
     * Same fixed-size, unbounded-queue setup as the CPU pool, sized by MIX_DEFAULT_POOL_SIZE.
     */
    public static ExecutorService getMixDefaultDownloadPool() {
        if (mixDefaultDownloadExecutor == null) {
            synchronized (DownloaderRegistry.class) {
                if (mixDefaultDownloadExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(MIX_DEFAULT_POOL_SIZE, MIX_DEFAULT_POOL_SIZE, (long) 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    mixDefaultDownloadExecutor = threadPoolExecutor;
                }
            }
        }
        return mixDefaultDownloadExecutor;
    }

    /**
     * Sized at twice the processors plus one, with the same unbounded queue and 15-second idle
     * timeout.
     */
    public static ExecutorService getChunkThreadPool() {
        if (chunkThreadExecutor == null) {
            synchronized (DownloaderRegistry.class) {
                if (chunkThreadExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CHUNK_POOL_SIZE, CHUNK_POOL_SIZE, (long) 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    chunkThreadExecutor = threadPoolExecutor;
                }
            }
        }
        return chunkThreadExecutor;
    }

    /**
     * Used by executeOnDbPool for main-thread callers; sized like the CPU pool.
     */
    public static ExecutorService getDbThreadPool() {
        if (dbThreadExecutor == null) {
            synchronized (DownloaderRegistry.class) {
                if (dbThreadExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(DB_POOL_SIZE, DB_POOL_SIZE, (long) 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory(StringDecoder.decode(""), true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    dbThreadExecutor = threadPoolExecutor;
                }
            }
        }
        return dbThreadExecutor;
    }

    /**
     * Built once from newOkHttpClientBuilder, so a dispatcher executor set afterwards does not
     * reach this client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloaderRegistry.class) {
                if (okHttpClient == null) {
                    okHttpClient = newOkHttpClientBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * One thread serves every scheduled task.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloaderRegistry.class) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = new ScheduledThreadPoolExecutor(1, new DefaultThreadFactory(StringDecoder.decode(""), true));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * Each call returns a fresh builder with 30-second connect, read and write timeouts, HTTP/1.1
     * only, retry on connection failure and redirect following.
     */
    public static OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).followRedirects(true).protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Without a configured executor the builder keeps OkHttp's own dispatcher.
        if (okHttpDispatcherExecutor != null) {
            builder.dispatcher(new Dispatcher(okHttpDispatcherExecutor));
        }
        return builder;
    }

    public static DnsResolver getDownloadDns() {
        return downloadDns;
    }

    /**
     * Resolves through OkHttp's system DNS lookup, so failures surface as UnknownHostException.
     */
    public static DnsResolver getDefaultDns() {
        if (defaultDns == null) {
            synchronized (DownloaderRegistry.class) {
                if (defaultDns == null) {
                    defaultDns = new DnsResolver() {
                        @Override
                        public List<InetAddress> resolve(String str) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(str);
                        }
                    };
                }
            }
        }
        return defaultDns;
    }

    public static synchronized NotificationClickCallback getNotificationClickCallback() {
        NotificationClickCallback callback;
        synchronized (DownloaderRegistry.class) {
            callback = notificationClickCallback;
        }
        return callback;
    }

    /**
     * Lazily falls back to DefaultBinderProvider, matching what initDownloader installs.
     */
    public static BinderProvider getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloaderRegistry.class) {
                if (downloadCache == null) {
                    downloadCache = new DefaultBinderProvider();
                }
            }
        }
        return downloadCache;
    }

    public static ServiceDelegate getServiceDelegate() {
        if (serviceDelegate == null) {
            synchronized (DownloaderRegistry.class) {
                if (serviceDelegate == null) {
                    serviceDelegate = new DownloadServiceLauncher();
                }
            }
        }
        return serviceDelegate;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type lets callers write throw throwUnchecked(e) and end the branch.
        throw (T) thrown;
    }

    /**
     * Only getInfoProvider is called in this class, by initDownloader and
     * getProvidedServiceDelegate.
     */
    public interface ServiceProvider2 {
        ServiceDelegate getInfoProvider();

        ServiceHandle createServiceHandle(Callback callback);

        ServiceManager getServiceManager();

        interface Callback {
            void onCallback();
        }
    }

    /**
     * When null, getDownloadDatabase returns the download handler instead, creating the default
     * handler if needed.
     */
    public static volatile com.ss.android.socialbase.downloader.impls.DownloadDatabase downloadDatabase;

    public static com.ss.android.socialbase.downloader.impls.DownloadDatabase getDownloadDatabase() {
        return downloadDatabase != null ? downloadDatabase : getDownloadHandler();
    }

    /**
     * Set through setResumeHandler, which accepts null.
     */
    public static volatile DownloadResumeListener resumeHandler;

    public static void setResumeHandler(DownloadResumeListener handler) {
        resumeHandler = handler;
    }
}
