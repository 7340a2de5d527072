/*
 * Loads a native plugin through SolderManager at most once per process, choosing a lite or normal
 * variant and a 64-bit or default build, and passes its lifecycle on to a SoLoadListener. load
 * builds a PluginConfig from a config-derived host and variant-specific id, version, download URL
 * and extras keyed by the static key strings. If an existing plugin is found, load puts that
 * plugin's class loader on the config, then runs the task. The task callbacks report download
 * start, finish and failure through TkLoggerReporter. They share downloadStartTime, which
 * onDownloadStart sets and onDownloadFinished reads to compute the download time.
 */
package com.kwad.components.offline.tkload;

import static app.ads.core.StringDecoder.decode;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.library.solder.lib.task.PluginTaskInfo;
import com.kwad.library.solder.lib.util.ArchUtils;
import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TkOfflineLoader {
    /**
     * Set by the first load call and never cleared here, so every later call returns at once, even
     * after that first load failed.
     */
    public static final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Holds SystemClock.elapsedRealtime at download start; it stays 0 until onDownloadStart has
     * run.
     */
    public static long downloadStartTime = 0L;
    /**
     * Extras keys: the Tk pair is used in lite mode and the Normal pair otherwise, while the abi,
     * cpu and version keys are filled in both modes.
     */
    public static final String primaryKeyNormal = StringUtils.format(decode(""), decode(""));
    public static final String primaryKeyTk = StringUtils.format(decode(""), decode(""));
    public static final String secondaryKeyNormal = StringUtils.format(decode(""), decode(""));
    public static final String secondaryKeyTk = StringUtils.format(decode(""), decode(""));
    public static final String abiKey = StringUtils.format(decode(""), decode(""));
    public static final String cpuKey = StringUtils.format(decode(""), decode(""));
    public static final String versionKey = StringUtils.format(decode(""), decode(""));

    /**
     * Returns the value it stores, so a caller can use the assignment inline.
     */
    public static long setDownloadStartTime(long time) {
        downloadStartTime = time;
        return time;
    }

    // Only the first call starts loading the plugin.
    public static void load(Context context, @NonNull SoLoadListener listener) {
        // The flag is set before any config work, so any call made while or after the first one
        // runs skips everything below.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        HashMap<String, String> extras = new HashMap<>();
        String address;
        String pluginName;
        String downloadUrl;
        // Read once so the address, plugin name, URL, version and extras chosen below all agree on
        // the same variant.
        boolean useTkLite = useTkLite();
        // 64-bit devices take the arm64 path from config and the rest take the default path; both
        // branches fill the same set of extras keys.
        if (ArchUtils.is64Bit()) {
            address = ConfigHelper.getSoPathArm64();
            // A null or empty configured path falls back to a built-in address for the chosen
            // variant.
            if (TextUtils.isEmpty(address)) {
                address = decode(useTkLite ? "" : "");
            }
            pluginName = decode(useTkLite ? "" : "");
            downloadUrl = decode(useTkLite ? "" : "");
            if (useTkLite) {
                extras.put(primaryKeyTk, decode(""));
                extras.put(secondaryKeyTk, decode(""));
            } else {
                extras.put(primaryKeyNormal, decode(""));
                extras.put(secondaryKeyNormal, decode(""));
            }
            extras.put(abiKey, decode(""));
            extras.put(cpuKey, decode(""));
            extras.put(versionKey, decode(""));
        } else {
            address = ConfigHelper.getSoPathDefault();
            if (TextUtils.isEmpty(address)) {
                address = decode(useTkLite ? "" : "");
            }
            pluginName = decode(useTkLite ? "" : "");
            downloadUrl = decode(useTkLite ? "" : "");
            if (useTkLite) {
                extras.put(primaryKeyTk, decode(""));
                extras.put(secondaryKeyTk, decode(""));
            } else {
                extras.put(primaryKeyNormal, decode(""));
                extras.put(secondaryKeyNormal, decode(""));
            }
            extras.put(abiKey, decode(""));
            extras.put(cpuKey, decode(""));
            extras.put(versionKey, decode(""));
        }
        PluginConfig pluginConfig = new PluginConfig();
        // The address goes through IdcManager.applyIdc before it becomes the host; forceUpdate
        // stays false.
        pluginConfig.host = IdcManager.getInstance().applyIdc(address);
        pluginConfig.enabled = true;
        pluginConfig.id = pluginName;
        pluginConfig.version = decode(useTkLite ? "" : "");
        pluginConfig.forceUpdate = false;
        pluginConfig.downloadUrl = downloadUrl;
        pluginConfig.extras = extras;
        // Looks up an already available plugin so its class loader can be handed to the new
        // plugin's config.
        PluginLoader pluginLoader = (PluginLoader) SolderManager.getInstance().getPlugin(context,
                decode(""));
        Logger.d(decode(""), decode("") + pluginLoader);
        // When no plugin is found, classLoader is left unset on the config.
        if (pluginLoader != null) {
            pluginConfig.classLoader = pluginLoader.getPluginClassLoader();
        }
        // The listener hears onPreUpdate at download start, onLoaded on success and onFailed with
        // the error code on failure.
        SolderManager.getInstance().runTask(context, new PluginTaskInfo(pluginConfig), new PluginListener2.Base() {
            @Override
            public final void onLoaded(PluginTask task, Plugin2 plugin) {
                listener.onLoaded();
            }

            @Override
            public final void onFailed(PluginTask task, PluginError error) {
                // The listener is always told of the failure, but a failed-download report (state
                // 2) goes out only when the task state is 1.
                PluginTaskInfo taskInfo = (PluginTaskInfo) task;
                listener.onFailed(error.getCode(), error);
                if (taskInfo.getState() == 1) {
                    TkLoggerReporter.get().reportTKSODownload(decode(""), new TKDownloadMsg()
                            .setRetryCount(taskInfo.getRetryCount())
                            .setErrorReason(String.valueOf(error.getCode()))
                            .setDownloadState(2).toJson());
                }
            }

            @Override
            public final void onDownloadFinished(PluginTask task) {
                PluginTaskInfo taskInfo = (PluginTaskInfo) task;
                super.onDownloadFinished(taskInfo);
                // A success report (state 1) goes out only when the task state is 4; its time is
                // now minus downloadStartTime, e.g. a start at 5000 ms and a finish at 7500 ms
                // gives 2500.
                if (taskInfo.getState() == 4) {
                    TkLoggerReporter.get().reportTKSODownload(decode(""), new TKDownloadMsg()
                            .setRetryCount(taskInfo.getRetryCount())
                            .setDownloadTime(SystemClock.elapsedRealtime() - TkOfflineLoader.getDownloadStartTime())
                            .setDownloadState(1)
                            .setThreadPoolCoreSize(taskInfo.getHost().getConfig().getThreadPoolCoreSize())
                            .toJson());
                }
            }

            @Override
            public final void onDownloadStart(PluginTask task) {
                PluginTaskInfo taskInfo = (PluginTaskInfo) task;
                super.onDownloadStart(taskInfo);
                listener.onPreUpdate();
                // Must be stored before onDownloadFinished reads it; a start report with state 0
                // follows.
                TkOfflineLoader.setDownloadStartTime(SystemClock.elapsedRealtime());
                TkLoggerReporter.get().reportTKSODownload(decode(""), new TKDownloadMsg()
                        .setDownloadState(0)
                        .setRetryCount(taskInfo.getRetryCount())
                        .setThreadPoolCoreSize(taskInfo.getHost().getConfig().getThreadPoolCoreSize()).toJson());
            }

            @Override
            public final void onPreLoad(PluginTask task) {
                super.onPreLoad((PluginTaskInfo) task);
            }
        });
    }

    public static long getDownloadStartTime() {
        return downloadStartTime;
    }

    // Cached result of the config lookup; the lite build is used unless the config disables it.
    public static Boolean useTkLiteCache = null;

    /**
     * The first call reads the config and caches the negation of disableTkLite; later calls return
     * the cached value even if the config changes. Null means not yet read.
     */
    public static boolean useTkLite() {
        if (useTkLiteCache == null) {
            useTkLiteCache = !ConfigHelper.getBoolean(SdkConfigs.disableTkLite);
        }
        return useTkLiteCache;
    }
}
