/*
 * Process-wide entry point that lazily builds a PluginManager and runs plugin tasks through it.
 * init, reached from runTask, prepare and getPlugin, reads the static Listener once to size the
 * executor and retry count. It also wires a download callback that forwards to whatever Listener
 * is current, so a later setListener changes callbacks but not the built configuration. runTask
 * wraps each task's listener so that a failure cancels the task and resubmits it while
 * task.retry() allows. Threads made by newExecutor record their names in threadNames, which
 * containsThreadName checks.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.ext.PluginAdapter;
import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.library.solder.lib.plugin.Updater;
import com.kwad.sdk.utils.HandlerUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SolderManager {
    /**
     * Created on demand by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile SolderManager instance;
    public static Map<String, Integer> threadNames = new ConcurrentHashMap<>(8);
    public PluginManager manager;
    /**
     * Set last in init, after manager is assigned, so a true value means manager can be used.
     */
    public volatile boolean mHasInit = false;
    @Nullable
    public static Listener listener;

    private synchronized void init(Context context) {
        if (!this.mHasInit) {
            // Without a Listener the defaults are one retry, no parallel running and a core pool
            // size of 0.
            PluginExtension config = new PluginExtension.Builder().setTag(StringDecoder.decode(""))
                    .setMaxRetryCount(listener != null ? listener.getMaxRetryCount() : 1).setDebug(false)
                    .setParallel(listener != null && listener.isParallel())
                    .setExecutor(newExecutor(listener != null ? listener.getCorePoolSize() : 0))
                    .setCorePoolSize(listener != null ? listener.getCorePoolSize() : 0).build();
            PluginInstaller pluginInstaller = new PluginInstaller(context);
            PluginStorage pluginStorage = new PluginStorage(context, config);
            Updater pluginUpdater = new PluginUpdater(context);
            pluginUpdater.setListener(new Updater.Listener() {
                @Override
                public final void onDownloaded(PluginTask pluginTask, File file) throws PluginError.UpdateError {
                    if (SolderManager.getListener() != null) {
                        try {
                            SolderManager.getListener().onDownloadSuccess(pluginTask.getDownloadUrl(), file);
                        } catch (Throwable th) {
                            SolderManager.getListener().onDownloadError(pluginTask.getDownloadUrl(), th);
                            throw new PluginError.UpdateError(th.getMessage(), 2010);
                        }
                    }
                }
            });
            PluginAdapter pluginAdapter = new PluginAdapter();
            this.manager = new PluginManager(pluginInstaller, pluginUpdater, pluginStorage, config, pluginAdapter);
            this.mHasInit = true;
        }
    }

    public interface Listener {
        int getCorePoolSize();

        int getMaxRetryCount();

        boolean isParallel();

        void onDownloadError(String str, Throwable th);

        void onDownloadSuccess(String str, File file);
    }

    public static SolderManager getInstance() {
        if (instance == null) {
            synchronized (SolderManager.class) {
                if (instance == null) {
                    instance = new SolderManager();
                }
            }
        }
        return instance;
    }

    public static void setListener(Listener listener2) {
        listener = listener2;
    }

    public static PluginManager getManager(SolderManager solderManager) {
        return solderManager.manager;
    }

    /**
     * Any lookup error yields false. A null name makes ConcurrentHashMap throw, and this catch
     * turns that into false.
     */
    public static boolean containsThreadName(String str) {
        try {
            if (threadNames != null) {
                return threadNames.containsKey(str);
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static Map getThreadNames() {
        return threadNames;
    }

    /**
     * Pool with i core threads and at most 3, keeping idle extra threads for 60 seconds. Because
     * the queue is unbounded, no threads are added beyond the core size. With i of 0 the executor
     * still starts one thread to drain the queue, so tasks run one at a time. An i above 3 makes
     * the constructor throw IllegalArgumentException.
     */
    public static ExecutorService newExecutor(int i) {
        return new ThreadPoolExecutor(i, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            public final AtomicInteger poolNumber = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                try {
                    // Remember the names of the pool's threads.
                    SolderManager.getThreadNames().put(thread.getName(), 1);
                } catch (Throwable th) {
                    PluginLog.logError(StringDecoder.decode(""), Log.getStackTraceString(th));
                }
                return thread;
            }
        });
    }

    public static Listener getListener() {
        return listener;
    }

    public final <P extends Plugin2, R extends PluginTask<P>> void runTask(Context context, @NonNull R r,
            PluginListener2<P, R> pluginListener2) {
        init(context);
        // The limit comes from the built config, so it reflects the Listener present at the first
        // init.
        r.setRetryLimit(manager.getConfig().getRetryCount());
        r.setListener(new TaskListener<P, R>(pluginListener2, new PluginListener2.Default<>()) {
            @Override
            public final void onFailed(R task, PluginError pluginError) {
                super.onFailed(task, pluginError);
                PluginLog.logError(StringDecoder.decode(""),
                        new StringBuilder(StringDecoder.decode("")).append(pluginError.getCode())
                                .append(StringDecoder.decode("")).append(pluginError.getMessage()).toString());
                // The task is cancelled in the manager first. The delayed runnable then resubmits
                // it only while task.retry() returns true.
                SolderManager.getManager(SolderManager.this).cancel(task);
                boolean z = task.getError() instanceof PluginError.UpdateError;
                // Retry later; update errors wait a second first.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        if (task.retry()) {
                            SolderManager.getManager(SolderManager.this).submit(task, 16);
                        }
                    }
                }, z ? 1000L : 0L);
            }
        });
        this.manager.submit(r, 16);
    }

    /**
     * Deletes the stored plugin with id str on the config executor and swallows errors. If context
     * is null and nothing initialized earlier, getConfig throws a RuntimeException here.
     */
    public final void prepare(Context context, final String str) {
        if (!this.mHasInit && context != null) {
            init(context);
        }
        if (getConfig() != null && getConfig().getExecutor() != null) {
            getConfig().getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        SolderManager.getManager(SolderManager.this).getStorage().deletePlugin(str);
                    } catch (Throwable th) {
                        Log.getStackTraceString(th);
                    }
                }
            });
        }
    }

    @Nullable
    public final Plugin2 getPlugin(Context context, String str) {
        if (!this.mHasInit && context != null) {
            init(context);
        }
        PluginManager manager = this.manager;
        if (manager != null) {
            return manager.getLoader().getLoadedPlugin(str);
        }
        return null;
    }

    /**
     * Throws a RuntimeException until init has run, rather than returning null.
     */
    public final PluginExtension getConfig() {
        if (this.mHasInit) {
            return this.manager.getConfig();
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }
}
