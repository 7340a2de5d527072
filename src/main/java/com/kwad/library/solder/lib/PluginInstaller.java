/*
 * Drives one plugin task from a cache lookup, through download or reuse of a stored version, to
 * install and load, and reports each stage to the host's listener. load is the entry point: it
 * returns a cached loaded plugin if there is one; otherwise it prunes stored versions, downloads
 * or points the task at a stored copy, and then calls installAndLoad. installAndLoad moves the
 * file into storage when needed and loads it. Every notify helper sets the task state before
 * calling the listener, except notifyPrepared, which leaves the state as is. Loaded plugins are
 * kept in pluginCache by plugin id and shared across tasks.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.plugin.Loader;
import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginStore;
import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.model.TaskInfo;
import com.kwad.library.solder.lib.ext.PluginError;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginInstaller implements Loader {

    /**
     * Keyed by plugin id. An entry is only stored if its plugin reported isLoaded when it was
     * inserted, and readers check isLoaded again before returning it.
     */
    public final ConcurrentHashMap<String, Plugin2> pluginCache = new ConcurrentHashMap<>();

    public final Context mContext;

    public PluginInstaller(Context context) {
        // Keeps the application context rather than the caller's, so the installer does not hold
        // on to an activity or another short-lived context.
        this.mContext = context.getApplicationContext();
    }

    public static void notifyInstalled(PluginTask pluginTask) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        // State 8 is recorded before the listener runs, so a listener that reads getState already
        // sees the new value.
        pluginTask.setState(8);
        pluginTask.getHost().getListener().onInstalled(pluginTask);
    }

    public static void notifyInstalling(PluginTask pluginTask) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        pluginTask.setState(7);
        pluginTask.getHost().getListener().onInstalling(pluginTask);
    }

    public static void notifyError(PluginTask pluginTask, PluginError error) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        // The error is stored on the task before the callback, so it can be read from the task
        // later as well as from the callback argument.
        pluginTask.setState(6);
        pluginTask.setError(error);
        pluginTask.getHost().getListener().onError(pluginTask, error);
    }

    public static void notifyLoaded(PluginTask pluginTask, Plugin2 plugin) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        pluginTask.setState(5);
        pluginTask.getHost().getListener().onLoaded(pluginTask, plugin);
    }

    public static void notifyPrepared(PluginTask pluginTask) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        // Unlike the other notify helpers, this one leaves the task state unchanged.
        pluginTask.getHost().getListener().onPreLoad(pluginTask);
    }

    public static void notifyReset(PluginTask pluginTask) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getState());
        // Sets the state to 0 and reports the task as canceled; load calls this whenever it sees
        // isCanceled.
        pluginTask.setState(0);
        pluginTask.getHost().getListener().onCanceled(pluginTask);
    }

    /**
     * Synchronized with getLoadedPlugin so a lookup never interleaves with an insert. A null
     * plugin, or one that is not loaded, is skipped and the cache stays unchanged.
     */
    private synchronized void cachePlugin(String str, Plugin2 plugin) {
        if (plugin != null) {
            if (plugin.isLoaded()) {
                this.pluginCache.put(str, plugin);
            }
        }
    }

    /**
     * Builds a plugin from the task's local file and returns a loaded instance. It tries, in
     * order: a cached loaded plugin, then a stored copy of the same id and version whose checksum
     * matches, then a fresh install from the local file. It throws LoadError 3001 when the local
     * file does not exist, and install errors from storage propagate to load.
     */
    private Plugin2 installAndLoad(PluginTask pluginTask) throws PluginError.InstallError, PluginError.LoadError {
        notifyInstalling(pluginTask);
        Plugin2 plugin = pluginTask.createPlugin(pluginTask.getLocalPath());
        // setConfig returns the plugin to use from here on, so its result replaces the local
        // reference.
        plugin = plugin.setConfig(pluginTask.getConfig());
        String loadApkPath = plugin.getApkPath();
        File loadApkFile = new File(loadApkPath);
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId()).append(StringDecoder.decode("")).append(loadApkPath);
        PluginStore host = pluginTask.getHost();
        if (loadApkFile.exists()) {
            String pluginId = pluginTask.getPluginId();
            String version = pluginTask.getVersion();
            // A plugin already loaded under this id is returned even if its version differs from
            // the task's version; the newly created plugin is then discarded.
            Plugin2 cached = getLoadedPlugin(pluginId);
            if (cached != null) {
                new StringBuilder(StringDecoder.decode("")).append(version);
                notifyInstalled(pluginTask);
                return cached;
            }
            // Id and version must be set before any storage call, because install derives its
            // target path from them.
            plugin.setId(pluginId);
            plugin.setVersion(version);
            // an already installed copy is loaded directly
            if (host.getStorage().isInstalled(pluginId, version, pluginTask.getMd5())) {
                String loadPath = host.getStorage().getInstallPath(pluginId, version);
                // The stored path is checked again before loading. If the check fails, control
                // falls through to a fresh install instead of ending with an error.
                if (FileUtils.isValidFile(loadPath)) {
                    new StringBuilder(StringDecoder.decode("")).append(pluginId);
                    plugin.setApkPath(loadPath);
                    plugin.loadPlugin(this.mContext, loadPath);
                    cachePlugin(pluginId, plugin);
                    notifyInstalled(pluginTask);
                    return plugin;
                }
            }
            new StringBuilder(StringDecoder.decode("")).append(pluginId);
            // install places the local file under the id/version directory and returns that path,
            // which replaces the plugin's apk path before loading.
            String loadPath = host.getStorage().install(plugin);
            plugin.setApkPath(loadPath);
            plugin.loadPlugin(this.mContext, loadPath);
            cachePlugin(pluginId, plugin);
            // After install, the local source file is removed only when its name ends with the
            // host's configured suffix, as files made by PluginStorage.getCacheFile do when a
            // suffix is set.
            if (loadApkPath.endsWith(host.getConfig().getFileSuffix())) {
                FileUtils.delete(loadApkPath);
            }
            notifyInstalled(pluginTask);
            return plugin;
        }
        throw new PluginError.LoadError(StringDecoder.decode(""), 3001);
    }

    /**
     * Returns null for a cached entry that reports it is not loaded, so callers only ever get a
     * loaded plugin or null.
     */
    @Override
    public synchronized Plugin2 getLoadedPlugin(String pluginId) {
        Plugin2 plugin = this.pluginCache.get(pluginId);
        if (plugin != null && !plugin.isLoaded()) {
            return null;
        }
        return plugin;
    }

    /**
     * When submitted through the manager, this runs on the configured executor. Apart from the
     * initial pre-load notice, every path ends in exactly one callback (loaded, error or
     * canceled), except when the downloader returns false; in that case no callback is sent from
     * here.
     */
    @Override
    public void load(@NonNull PluginTask pluginTask) {
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId());
        pluginTask.setStep(StringDecoder.decode(""));
        notifyPrepared(pluginTask);
        if (pluginTask.isCanceled()) {
            notifyReset(pluginTask);
            return;
        }
        // Reads the cache map directly rather than through getLoadedPlugin, then applies the same
        // isLoaded check itself.
        Plugin2 plugin = this.pluginCache.get(pluginTask.getPluginId());
        if (plugin == null || !plugin.isLoaded()) {
            PluginConfig config = pluginTask.getConfig();
            if (config == null) {
                notifyError(pluginTask, new PluginError.LoadError(StringDecoder.decode(""), 2006));
                return;
            }
            // keep the local copy of the requested version, remove the others
            TaskInfo latestInfo = null;
            // If several entries carry the requested version, the last one wins. Every other
            // version's directory is deleted, even when a download follows.
            List<TaskInfo> taskInfoList = pluginTask.getTasks();
            if (taskInfoList != null && !taskInfoList.isEmpty()) {
                for (TaskInfo info : taskInfoList) {
                    if (pluginTask.getVersion().equals(info.version)) {
                        latestInfo = info;
                    } else {
                        pluginTask.getHost().getStorage().deleteVersion(pluginTask.getPluginId(), info.version);
                    }
                }
            }
            if (latestInfo == null) {
                // Example: with onlyWifiDownload false and onlyWifiRetry true on mobile data, a
                // first attempt (retry count 0) goes ahead, while a retry (count 1) fails with
                // code 2007.
                if (!DownloadUtils.isWifiConnected(this.mContext) && (config.onlyWifiDownload || (config.onlyWifiRetry && pluginTask.getRetryCount() > 0))) {
                    notifyError(pluginTask, new PluginError.NotWifiDownloadError(StringDecoder.decode(""), 2007));
                    return;
                }
                try {
                    // A false return ends load here with no callback; a true return leaves the
                    // state check below to decide whether installing goes ahead.
                    if (!pluginTask.getHost().getDownloader().download(pluginTask)) {
                        return;
                    }
                } catch (Throwable th) {
                    notifyError(pluginTask, new PluginError.UpdateError(th, 2006));
                    return;
                }
            } else {
                // A stored copy of the requested version is reused: the local and install paths
                // both point at it, and state 2 lets it pass the check below.
                String loadapkPath2 = pluginTask.getHost().getStorage().getInstallPath(latestInfo.id, latestInfo.version);
                new StringBuilder(StringDecoder.decode("")).append(loadapkPath2);
                pluginTask.setLocalPath(loadapkPath2);
                pluginTask.setInstallPath(loadapkPath2);
                pluginTask.setState(2);
                pluginTask.setVersion(latestInfo.version);
            }
            // Only states 2, 3 and 4 go on to install; any other state ends with install error
            // 2002.
            if (pluginTask.getState() == 2 || pluginTask.getState() == 3 || pluginTask.getState() == 4) {
                String loadapkPath2 = pluginTask.getLocalPath();
                new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId()).append(StringDecoder.decode("")).append(loadapkPath2);
                if (TextUtils.isEmpty(loadapkPath2)) {
                    notifyError(pluginTask, new PluginError.LoadError(StringDecoder.decode(""), 2009));
                    return;
                }
                PluginError error;
                // A second cancellation check, because a download may have taken a long time since
                // the first one.
                if (pluginTask.isCanceled()) {
                    notifyReset(pluginTask);
                    return;
                }
                try {
                    Plugin2 loaded = installAndLoad(pluginTask);
                    pluginTask.setPlugin(loaded);
                    new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId()).append(StringDecoder.decode("")).append(loadapkPath2);
                    notifyLoaded(pluginTask, loaded);
                    return;
                } catch (PluginError.LoadError e) {
                    error = e;
                } catch (PluginError.InstallError e2) {
                    error = e2;
                } catch (Throwable th2) {
                    PluginLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + loadapkPath2, th2);
                    notifyError(pluginTask, new PluginError.InstallError(StringDecoder.decode("") + th2.getMessage(), 4004));
                    return;
                }
                notifyError(pluginTask, error);
                return;
            }
            notifyError(pluginTask, new PluginError.InstallError(StringDecoder.decode(""), 2002));
            return;
        }
        // Cache hit: no download or install runs, and the cached plugin is attached to this task.
        pluginTask.setPlugin(plugin);
        new StringBuilder(StringDecoder.decode("")).append(pluginTask.getPluginId()).append(StringDecoder.decode("")).append(plugin.getApkPath());
        notifyLoaded(pluginTask, plugin);
    }

}
