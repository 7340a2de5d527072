/*
 * Implements the host that plugin tasks see through getHost: it owns the loader, downloader,
 * storage, extension config and listener, and runs tasks on the extension's executor. submit wraps
 * a task in an action, cancels any pending handle for the same plugin id, runs dispatch on the
 * executor and records the new handle. dispatch attaches the host if it is missing and calls the
 * action's perform, which hands the task to the loader or the downloader. Pending handles live in
 * a lazily created map guarded by the manager's monitor.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.library.solder.lib.plugin.Downloader;
import com.kwad.library.solder.lib.plugin.Loader;
import com.kwad.library.solder.lib.plugin.PluginStore;
import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.library.solder.lib.plugin.Storage;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.ext.PluginListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class PluginManager implements PluginStore {

    public final PluginExtension config;

    public final Loader loader;

    public final Downloader downloader;

    public final Storage storage;

    public final PluginListener listener;

    /**
     * Keyed by plugin id, with at most one handle per id. Each submit replaces the entry and
     * cancel sets it to null. The map is created lazily through ensureMap.
     */
    public Map<String, TaskHandle> pendingTasks;

    public abstract static class Action {

        /**
         * Code 1 maps to InstallAction, which only calls the downloader; code 16 and every other
         * code map to StartAction, which calls the loader.
         */
        public static Action create(PluginStore store, int i) {
            switch (i) {
                case 1:
                    return new InstallAction(store);
                case 16:
                    return new StartAction(store);
                default:
                    return new StartAction(store);
            }
        }

        public abstract void perform(PluginTask pluginTask);

        public static final class InstallAction extends Action {

            public InstallAction(PluginStore store) {
                super(store);
            }

            @Override
            public void perform(PluginTask pluginTask) {
                // Calls only the downloader; the loader is never invoked from this action.
                this.host.getDownloader().download(pluginTask);
            }
        }

        public static final class StartAction extends Action {

            public StartAction(PluginStore store) {
                super(store);
            }

            @Override
            public void perform(PluginTask pluginTask) {
                // With PluginInstaller as the loader, this single call covers the cache lookup,
                // the download and the install.
                this.host.getLoader().load(pluginTask);
            }
        }

        public final PluginStore host;

        public Action(PluginStore store) {
            this.host = store;
        }
    }

    public static final class TaskHandle {

        public final PluginTask request;

        public final Future<PluginTask> future;

        public TaskHandle(PluginTask pluginTask, Future<PluginTask> future) {
            this.request = pluginTask;
            this.future = future;
        }

        /**
         * Marks the task canceled first so code that polls isCanceled stops, then cancels the
         * future with interruption, which interrupts the executor thread if the task is running.
         */
        public void cancel() {
            this.request.cancel();
            this.future.cancel(true);
        }
    }

    public PluginManager(Loader loader, Downloader downloader, Storage storage, PluginExtension pluginExtension, PluginListener listener) {
        this.loader = loader;
        this.downloader = downloader;
        this.storage = storage;
        this.config = pluginExtension;
        this.listener = listener;
    }

    /**
     * Swaps null, or the shared immutable empty map, for a new HashMap so that later puts never
     * hit the read-only map; any other map is returned unchanged.
     */
    public static Map<String, TaskHandle> ensureMap(Map<String, TaskHandle> map) {
        return (map == null || map == Collections.EMPTY_MAP) ? new HashMap() : map;
    }

    /**
     * Synchronized with getTask on the manager's monitor because HashMap is not thread-safe. A
     * null key is ignored, while a null handle is stored as a value, which getTask then returns as
     * null.
     */
    private synchronized void putTask(String str, TaskHandle taskHandle) {
        Map map = ensureMap(this.pendingTasks);
        this.pendingTasks = map;
        if (str != null) {
            map.put(str, taskHandle);
        }
    }

    @Nullable
    private synchronized TaskHandle getTask(String str) {
        Map map = ensureMap(this.pendingTasks);
        this.pendingTasks = map;
        if (str != null) {
            return (TaskHandle) map.get(str);
        }
        return null;
    }

    /**
     * Cancels any earlier handle for the same plugin id before submitting, so only the newest task
     * per id is tracked. The old task's canceled flag is set, but its work may continue until it
     * checks that flag or sees the interrupt.
     */
    private TaskHandle submitTask(@NonNull final PluginTask task, @NonNull final Action action) {
        TaskHandle taskHandle = getTask(task.getPluginId());
        if (taskHandle != null) {
            taskHandle.cancel();
        }
        // The host is set before submission so it is already in place when the task starts on the
        // executor.
        task.setHost(this);
        Future submit = config.getExecutor().submit(new Callable<PluginTask>() {
            private PluginTask dispatchTask() {
                return dispatch(task, action);
            }

            @Override
            public PluginTask call() {
                return dispatchTask();
            }
        });
        TaskHandle taskHandle2 = new TaskHandle(task, submit);
        putTask(task.getPluginId(), taskHandle2);
        return taskHandle2;
    }

    /**
     * Called on the executor thread from submitTask; when called directly, it attaches this
     * manager as host if none was set.
     */
    public PluginTask dispatch(@NonNull PluginTask pluginTask, @NonNull Action action) {
        if (pluginTask.getHost() == null) {
            pluginTask.setHost(this);
        }
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId()).append(StringDecoder.decode(""))
                .append(pluginTask.getName());
        action.perform(pluginTask);
        return pluginTask;
    }

    // the requested type is ignored; tasks always go through the load action
    public TaskHandle submit(@NonNull PluginTask pluginTask, @NonNull int i) {
        return submitTask(pluginTask, Action.create(this, 16));
    }

    /**
     * Cancels the running handle if there is one and then clears the entry; the map keeps the id
     * with a null value rather than removing it.
     */
    public void cancel(@NonNull PluginTask pluginTask) {
        TaskHandle taskHandle = getTask(pluginTask.getPluginId());
        if (taskHandle != null) {
            taskHandle.cancel();
        }
        putTask(pluginTask.getPluginId(), null);
    }

    @Override
    public PluginExtension getConfig() {
        return this.config;
    }

    @Override
    public Loader getLoader() {
        return this.loader;
    }

    @Override
    public Downloader getDownloader() {
        return this.downloader;
    }

    @Override
    public Storage getStorage() {
        return this.storage;
    }

    @Override
    public PluginListener getListener() {
        return this.listener;
    }
}
