/*
 * Base for loaders that get a component implementation from the host class loader or from a plugin
 * fetched through SolderHelper, then hand the instance to the subclass. When isEnabled is true,
 * init starts the clock and begins loading; otherwise it stops the plugin. The Solder listener
 * reports each stage with the time since init. On onLoaded, the class named by getCompoClassName
 * is instantiated from the plugin's class loader and passed to onPluginLoaded. startTime and
 * extraInfo are shared by all reports.
 */
package com.kwad.components.core.plugin.loader;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwad.components.core.CoreSwitches;
import com.kwad.components.core.plugin.report.DownloadReporter;
import com.kwad.components.core.plugin.report.LoadReporter;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.api.SolderHelper;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.info.PluginInfo;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.service.ServiceProvider;

public abstract class BasePluginLoader<T extends IOfflineCompo<?>> {

    /**
     * Set in init; stays zero if loading never started, in which case getDuration returns the raw
     * uptime.
     */
    private long startTime;

    /**
     * Stage label attached to reports; starts empty and is replaced in onDownloadStart and
     * onInstalling.
     */
    private String extraInfo = "";

    /**
     * Milliseconds since loading began, on the monotonic clock, so wall-clock changes do not skew
     * it.
     */
    private long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public final void init(Context context) {
        try {
            if (isEnabled()) {
                startTime = SystemClock.elapsedRealtime();
                // Reported right after startTime is set, so this duration is near zero.
                LoadReporter.reportInit(getScene(), getDuration());
                Logger.d(getTag(), StringDecoder.decode(""));
                startSolderLoad(context);
            } else {
                // Stopping is best effort and its errors are dropped. Any other failure in init
                // goes to the SDK exception report.
                try {
                    Logger.d(getTag(), StringDecoder.decode(""));
                    SolderHelper.stop(context, getPluginId());
                } catch (Throwable e) {
                    // ignored
                }
            }
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public abstract boolean isEnabled();

    /**
     * Builds the Solder request from the subclass getters, with the download URL rewritten by
     * IdcManager.
     */
    private PluginConfig buildRequest() {
        PluginConfig config = new PluginConfig();
        config.id = getPluginId();
        config.autoLoad = true;
        config.allowOverride = false;
        config.downloadUrl = IdcManager.getInstance().applyIdc(getUrl());
        config.version = getVersion();
        config.hash = getMd5();
        if (CoreSwitches.usePluginKey) {
            config.pluginKey = getPluginKey();
            config.hasPluginKey = true;
        }
        // A missing hash, id, version or URL is reported as failure 6001. The config is still
        // returned and the load still starts.
        if (TextUtils.isEmpty(getMd5())
                || TextUtils.isEmpty(getPluginId())
                || TextUtils.isEmpty(getVersion())
                || TextUtils.isEmpty(getUrl())) {
            LoadReporter.reportFailure(getScene(), getDuration(), 6001, StringDecoder.decode(""), extraInfo);
        }
        return config;
    }

    private void startSolderLoad(final Context context) {
        // Load the component from the host's own class loader instead of the plugin.
        if (CoreSwitches.loadLocalCompo) {
            Logger.d(getTag(), StringDecoder.decode(""));
            // This path skips the request and listener, so no download or install stages are
            // reported and updated is false.
            loadPlugin(context, false, getClass().getClassLoader());
            return;
        }

        PluginConfig request = buildRequest();
        Logger.d(getTag(), new StringBuilder(StringDecoder.decode("")).append(request).toString());

        // Callbacks can arrive later; each reads getDuration when called, so every report measures
        // from init.
        SolderHelper.start(context, request, new PluginListener2.Base() {
            // When the download began; used for the download-only duration.
            private long begin;

            @Override
            public void onDownloadStart(PluginTask pluginTask) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onDownloadStart(task);
                begin = SystemClock.elapsedRealtime();
                // Picks one of two labels depending on whether the task is an update; later
                // reports carry it.
                extraInfo = task.isUpdate() ? StringDecoder.decode("") : StringDecoder.decode("");
                Logger.d(getTag(), StringDecoder.decode(""));
                DownloadReporter.reportDownloadStart(getScene(), getDuration(), extraInfo);
            }

            @Override
            public void onInstalling(PluginTask pluginTask) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onInstalling(task);
                Logger.d(getTag(), StringDecoder.decode(""));
                // Overwrites the download label, so reports after installing carry this label
                // instead.
                extraInfo = StringDecoder.decode("");
                LoadReporter.reportStageVersion(getScene(), getDuration(), task.getManager().getConfig().getVersionCode());
            }

            @Override
            public void onInstalled(PluginTask pluginTask) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onInstalled(task);
                Logger.d(getTag(), StringDecoder.decode(""));
                LoadReporter.reportComplete(getScene(), getDuration(), extraInfo);
            }

            @Override
            public void onDownloadFinished(PluginTask pluginTask) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onDownloadFinished(task);
                Logger.d(getTag(), StringDecoder.decode(""));
                long end = SystemClock.elapsedRealtime();
                // Example: begin 5000 ms and end 7500 ms report a 2500 ms download alongside the
                // total since init.
                DownloadReporter.reportDownloadDuration(getScene(), getDuration(), end - begin, extraInfo);
            }

            @Override
            public void onLoaded(PluginTask pluginTask, Plugin2 plugin) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onLoaded(task, (PluginLoader) plugin);
                Logger.d(getTag(), StringDecoder.decode(""));
                LoadReporter.reportSuccess(getScene(), getDuration(), extraInfo);
                PluginLoader pluginLoader = (PluginLoader) plugin;
                // updated is true unless extraInfo equals the one decoded label, so it depends on
                // which earlier callback last set extraInfo.
                loadPlugin(
                        context,
                        !StringDecoder.decode("").equals(extraInfo),
                        pluginLoader.getPluginClassLoader()
                );
            }

            @Override
            public void onFailed(PluginTask pluginTask, PluginError error) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onFailed(task, error);
                // A download error is reported only for tasks in state 1; the load failure is
                // reported in every case.
                if (task.getState() == 1) {
                    DownloadReporter.reportDownloadError(getScene(), getDuration(), error.getCode(), extraInfo, error.getMessage());
                }
                String reason = new StringBuilder(StringDecoder.decode("")).append(error.getMessage()).toString();
                LoadReporter.reportFailure(getScene(), getDuration(), error.getCode(), reason, extraInfo);
                Logger.d(getTag(), new StringBuilder(StringDecoder.decode("")).append(error).toString());
            }

            @Override
            public void onPreLoad(PluginTask pluginTask) {
                PluginInfo task = (PluginInfo) pluginTask;
                super.onPreLoad(task);
                Logger.d(getTag(), StringDecoder.decode(""));
                LoadReporter.reportStage(getScene(), getDuration(), extraInfo);
            }
        });
    }

    /**
     * Receives the new component. updated reflects the stage label on the plugin path and is false
     * on the local path.
     */
    public abstract void onPluginLoaded(final Context context, boolean updated, T compoImpl);

    /**
     * Instantiates getCompoClassName through the given class loader with its no-argument
     * constructor and passes it on. Any throwable from loading, constructing or onPluginLoaded
     * itself is reported as 4005 and logged.
     */
    private void loadPlugin(Context context, boolean updated, ClassLoader pluginClassLoader) {
        reportLoadStart();
        String compImpl = getCompoClassName();
        try {
            Class<?> implementation = pluginClassLoader.loadClass(compImpl);
            Object instance = implementation.newInstance();
            T compoImpl = (T) instance;
            Logger.d(
                    getTag(),
                    new StringBuilder(StringDecoder.decode(""))
                            .append(compoImpl.getClass().getName())
                            .append(StringDecoder.decode(""))
                            .append(updated)
                            .append(StringDecoder.decode(""))
                            .append(pluginClassLoader)
                            .toString()
            );
            onPluginLoaded(context, updated, compoImpl);
        } catch (Throwable e) {
            LoadReporter.reportFailure(getScene(), getDuration(), 4005, StringDecoder.decode(""), extraInfo);
            Logger.e(getTag(), new StringBuilder(StringDecoder.decode("")).append(compImpl).toString(), e);
        }
    }

    public abstract String getPluginId();

    public abstract String getVersion();

    public abstract String getUrl();

    public abstract String getMd5();

    public abstract String getPluginKey();

    public abstract String getTag();

    public abstract String getCompoClassName();

    public abstract String getScene();

    /**
     * Logs and reports load start with the elapsed time, before the component class is loaded.
     */
    private void reportLoadStart() {
        Logger.d(getTag(), new StringBuilder(StringDecoder.decode("")).append(getDuration()).toString());
        LoadReporter.reportStart(getScene(), getDuration());
    }

    /**
     * Reports the version code from the shared SolderManager config, not from a particular task.
     */
    public final void reportPluginVersion() {
        Logger.d(getTag(), new StringBuilder(StringDecoder.decode("")).append(getDuration()).toString());
        LoadReporter.reportVersion(getScene(), getDuration(), SolderManager.getInstance().getConfig().getVersionCode());
    }

    /**
     * Puts the caller's code into the reason text and reports it under the fixed code 5001 with
     * the current stage label.
     */
    public final void reportLoadError(int errorCode) {
        Logger.d(getTag(), new StringBuilder(StringDecoder.decode("")).append(getDuration()).toString());
        LoadReporter.reportFailure(
                getScene(),
                getDuration(),
                5001,
                new StringBuilder(StringDecoder.decode("")).append(errorCode).toString(),
                extraInfo
        );
    }
}
