/*
 * Tracks one attempt to fetch and install a plugin. The constructor copies the identity fields
 * from a PluginConfig, and the task then carries the state, the error, the retry count and a text
 * log, while a PluginStore host supplies the storage used to find installed versions. Every state
 * change goes through setState, which writes mState under the lock and appends the state number to
 * the log; cancel sets state 0, and retry resets the state to -1, clears the cached task list and
 * counts the attempt against retryLimit. getTasks scans storage lazily, deletes every version
 * folder that fails to match, and caches the result. Subclasses supply createPlugin.
 */
package com.kwad.library.solder.lib.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.model.TaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Task of plugin
 *
 * @see Plugin2
 */
public abstract class PluginTask<P extends Plugin2> {


    ///////////////////////////////////////////// 基本属性 ///////////////////////////////////

    public String id;
    public String mVersion;
    public String name;
    public boolean builtIn;
    public String hash;
    public PluginConfig config;

    public long size;

    public String mDownloadUrl;

    ///////////////////////////////////////////// 状态属性 ///////////////////////////////////

    public int mState = -1;
    public Throwable error;
    /**
     * Counts calls to retry(); needsCleanup becomes true after the first one.
     */
    public int retryCount = 0;
    public boolean finished;

    ///////////////////////////////////////////// 外部属性 ///////////////////////////////////

    public P plugin;
    public List<TaskInfo> tasks;
    /**
     * The empty byte array serves only as the monitor object for mState.
     */
    public final byte[] lock = new byte[0];
    public PluginStore store;

    public PluginListener2 listener;
    public int retryLimit;
    public String primaryUrl;
    public String backupUrl;

    /**
     * The log starts as "-1", matching the starting state, and each non-empty appendLog adds the
     * decoded prefix and then the message.
     */
    public StringBuffer log = new StringBuffer(String.valueOf(-1));
    public String localPath;
    public String installPath;
    public String step;

    ///////////////////////////////////////////////////////////////////////////////////////

    public PluginTask(PluginConfig config) {
        // config must be non-null. Its fields are copied only once, so later edits to the config
        // do not reach this task's copies.
        this.config = config;
        id = config.id;
        mVersion = config.version;
        name = config.name;
        builtIn = config.builtIn;
        hash = config.hash;
        size = config.size;
        mDownloadUrl = config.downloadUrl;
    }


    //////////////////////////////////////////////// Getter & Setter ////////////////////////////////////////////////////

    public final PluginTask setHost(PluginStore store) {
        this.store = store;
        return this;
    }

    public final void setListener(PluginListener2 listener) {
        this.listener = listener;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public final void setStep(String step) {
        this.step = step;
    }

    // a retried task starts from a clean plugin folder
    public final boolean needsCleanup() {
        return retryCount > 0;
    }

    public final void setVersion(String version) {
        this.mVersion = version;
    }

    ///////////////////////////////////////////////// Common Methods /////////////////////////////////////////////////////

    public final PluginTask setState(int state) {
        synchronized (lock) {
            this.mState = state;
        }
        // Every state change is logged; for example, setState(0) appends "0". The log append
        // happens outside the lock.
        return appendLog(String.valueOf(state));
    }

    public final PluginTask appendLog(String msg) {
        // Null or empty messages add nothing to the log.
        if (!TextUtils.isEmpty(msg)) {
            log.append(StringDecoder.decode("")).append(msg);
        }
        return this;
    }

    public final void setRetryLimit(int retryLimit) {
        // A limit of zero or less is ignored and the previous value stays. The default is 0, which
        // makes the first retry() return false.
        if (retryLimit > 0) {
            this.retryLimit = retryLimit;
        }
    }

    public final void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public final void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    /**
     * Creates a new plugin.
     *
     * @return the new plugin.
     */
    public abstract P createPlugin(String id);

    public final void setPlugin(P plugin) {
        this.plugin = plugin;
    }

    public final void cancel() {
        // setState takes this same lock again, which works because Java monitors are reentrant.
        synchronized (lock) {
            setState(0);
        }
    }

    @Nullable
    public final String getDownloadUrl() {
        return mDownloadUrl;
    }

    public final int getState() {
        synchronized (lock) {
            return mState;
        }
    }

    public final String getVersion() {
        return mVersion;
    }

    /**
     * Returns at most one entry, because only a directory whose name equals pluginVersion can be
     * kept. As a side effect, every other entry in the plugin directory is deleted.
     */
    private List<TaskInfo> listTasks(String pluginId, String pluginVersion, String pluginName) {
        List<TaskInfo> installedTasks = new ArrayList<>();
        // An empty id or version returns an empty list without touching storage.
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(pluginVersion)) {
            return installedTasks;
        }
        // store must have been set through setHost first; otherwise this dereference throws
        // NullPointerException.
        String dir = store.getStorage().getPluginDir(pluginId);
        File pluginDir = new File(dir);
        if (!pluginDir.exists()) {
            return installedTasks;
        }
        String[] installedPlugins = pluginDir.list();
        // File.list returns null when the path is not a directory or cannot be read, and that case
        // is treated as having nothing installed.
        if (installedPlugins == null || installedPlugins.length == 0) {
            return installedTasks;
        }
        for (String installedPluginVersion : installedPlugins) {
            if (!TextUtils.isEmpty(installedPluginVersion)
                    && !TextUtils.isEmpty(pluginVersion)
                    && pluginVersion.equals(installedPluginVersion)) {
                // A folder that matches the current version but fails isInstalled is deleted as
                // well, so a broken install of this version is removed.
                if (store.getStorage().isInstalled(pluginId, installedPluginVersion, pluginName)) {
                    TaskInfo taskInfo = new TaskInfo();
                    taskInfo.id = pluginId;
                    taskInfo.version = installedPluginVersion;
                    taskInfo.matched = true;
                    installedTasks.add(taskInfo);
                } else {
                    //删除校验不通过的版本
                    store.getStorage().deleteVersion(pluginId, installedPluginVersion);
                }
            } else {
                //删除版本不匹配的目录
                store.getStorage().deleteVersion(pluginId, installedPluginVersion);
            }
        }
        // The sort relies on TaskInfo being Comparable.
        Collections.sort(installedTasks);
        return installedTasks;
    }

    public final boolean isCanceled() {
        // Unlike getState, this reads mState without taking the lock.
        return mState == 0;
    }

    public final PluginTask setError(@NonNull Throwable e) {
        error = e;
        // getLocalizedMessage may return null, and appendLog then records nothing, although the
        // error is still stored.
        return appendLog(e.getLocalizedMessage());
    }

    @NonNull
    @Override
    public String toString() {
        return StringBuilderUtils.appendCharPair(new StringBuilder(StringDecoder.decode("")), id, '\'', '}');
    }

    public final PluginStore getHost() {
        return store;
    }

    public final String getLog() {
        return log.toString();
    }

    @Nullable
    public final Throwable getError() {
        return error;
    }

    public final boolean retry() {
        // With retryLimit 2, the first two calls return true (count 1, then 2) and the third
        // returns false (count 3). The state reset and the task-list clear happen even when false
        // is returned, so the next getTasks call rescans storage.
        setState(-1);
        tasks = null;
        return ++retryCount <= retryLimit;
    }

    @Nullable
    public final String getPluginId() {
        return id;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    @Nullable
    public final String getUrl() {
        // primaryUrl is used unless it is null or empty; in that case backupUrl is returned, which
        // may itself be null.
        return !TextUtils.isEmpty(primaryUrl) ? primaryUrl : backupUrl;
    }

    @Nullable
    public final PluginListener2 getListener() {
        return listener;
    }

    public final boolean isBuiltIn() {
        return builtIn;
    }

    public final String getMd5() {
        return hash;
    }

    public final String getName() {
        return name;
    }

    public final PluginConfig getConfig() {
        return config;
    }

    public final List<TaskInfo> getTasks() {
        // Storage is scanned only while tasks is null, and an empty result is cached too, so only
        // retry() forces a rescan. With an empty id this returns whatever tasks holds, which may
        // be null.
        if (!TextUtils.isEmpty(getPluginId()) && tasks == null) {
            tasks = listTasks(getPluginId(), getVersion(), getName());
        }
        return tasks;
    }
}
