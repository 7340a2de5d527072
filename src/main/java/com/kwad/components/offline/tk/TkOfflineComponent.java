/*
 * Loads the TK plugin, registers it under TkComponents once its init succeeds, and tells listeners
 * about the load along with its timings. initialize stamps startTime2 before init, and initTk
 * measures two intervals: from that stamp until the loaded component arrives, and how long the
 * component's own init takes. On success the wrapper is registered, the initialized flag is set,
 * listeners are notified, a load report is sent and the plugin version is reported. A config
 * listener is then added that calls the wrapper's update on each config event. Listeners added
 * after success are called at once with fixed values.
 */
package com.kwad.components.offline.tk;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.core.offline.api.tk.TkComponents;
import com.kwad.components.core.offline.api.tk.TkLoadListener;
import com.kwad.components.core.plugin.loader.BasePluginLoader;
import com.kwad.components.core.offline.init.OfflineCompoInitializer;
import com.kwad.components.core.request.ConfigRequestManager;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.tk.ITkOfflineCompo;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.sdk.SdkLifecycle;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.config2.SwitchManager;
import com.kwad.sdk.service.ServiceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TkOfflineComponent extends BasePluginLoader {

    /**
     * Copy-on-write, so notifyLoaded iterates a snapshot while other threads add or remove
     * listeners.
     */
    public final List<TkLoadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set to true once init succeeds and never cleared here; addListener reads it to decide
     * whether to notify at once.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Static so initialize can stamp it before init runs; if onPluginLoaded ran without
     * initialize, the interval below would be measured from device boot.
     */
    public static long startTime2;

    @InvokeBy(invokerClass = OfflineCompoInitializer.class, methodId = "initOC")
    public static void initialize(Context context) {
        startTime2 = SystemClock.elapsedRealtime();
        getInstance().init(context);
    }

    public TkOfflineComponent() {
    }

    public static final class InstanceHolder {
        public static final TkOfflineComponent INSTANCE = new TkOfflineComponent();

        public static TkOfflineComponent getInstance() {
            return INSTANCE;
        }
    }

    public static TkOfflineComponent getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final void onPluginLoaded(Context context, boolean so, IOfflineCompo offlineCompo) {
        initTk(context, so, (ITkOfflineCompo) offlineCompo);
    }

    private void initTk(Context context, final boolean so, final ITkOfflineCompo compo) {
        // Example: initialize at 1000 ms and this line at 1400 ms give offlineLoadTime 400; if
        // init then succeeds at 1650 ms, the soLoadTime passed on is about 250.
        final long soLoadTime = SystemClock.elapsedRealtime();
        final long offlineLoadTime = SystemClock.elapsedRealtime() - startTime2;

        compo.init(context, new TkInitConfig(), new InitCallBack() {
            @Override
            public void onError(int errorCode) {
                handleInitError(errorCode);
            }

            @Override
            public void onSuccess(boolean soInit) {
                try {
                    TkCompoWrapper offline = new TkCompoWrapper(compo);

                    ComponentRegistry.register(TkComponents.class, offline);

                    // Set before notifyLoaded, so a listener added from this point on gets the
                    // immediate callback in addListener.
                    initialized.set(true);
                    // Sources are reported as 2 when the flag is set, 1 otherwise
                    int soSource = soInit ? 2 : 1;
                    // The so argument from the loader decides the offline source, while the
                    // callback's soInit decides the so source.
                    int offlineSource = so ? 2 : 1;
                    notifyLoaded(
                            soSource,
                            offlineSource,
                            SystemClock.elapsedRealtime() - soLoadTime,
                            offlineLoadTime);
                    // The so load time and the SDK init duration are read from the clock again
                    // here, so they can be slightly larger than the values given to listeners.
                    TkLoggerReporter.get().reportTKSOLoad(StringDecoder.decode(""), new TKDownloadMsg()
                            .setDownloadState(3)
                            .setOfflineLoadTime(offlineLoadTime)
                            .setSoLoadTime(SystemClock.elapsedRealtime() - soLoadTime)
                            .setInitSdkTimeConsuming(SystemClock.elapsedRealtime() - SdkLifecycle.getInstance().getInitStartTime())
                            .setThreadPoolCoreSize(SolderManager.getInstance().getConfig().getThreadPoolCoreSize())
                            .setOfflineSource(offlineSource)
                            .setSoSource(soSource)
                            .toJson());
                    finishInit();
                    // Both config events trigger the same update, and a new listener is added on
                    // every successful init.
                    ConfigRequestManager.addListener(new ConfigRequestManager.Listener() {
                        @Override
                        public void onConfigLoaded(@NonNull SdkConfigData sdkConfigData) {
                            update();
                        }

                        @Override
                        public void onConfigReady() {
                            update();
                        }

                        private void update() {
                            offline.update();
                        }
                    });
                } catch (Throwable t) {
                    // Reported rather than thrown; steps after the failing one, such as
                    // finishInit, are skipped.
                    ServiceProvider.reportSdkCaughtException(t);
                }
            }
        });
    }

    private void handleInitError(int errorCode) {
        reportLoadError(errorCode);
    }

    /**
     * A null listener is ignored. After success the listener gets one immediate onLoaded with
     * sources 1 and zero times, because the real values are not kept, and is then added. If that
     * call throws, the exception is reported and the listener is not added.
     */
    public final void addListener(final TkLoadListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // Already loaded: tell the new listener right away
            if (initialized.get()) {
                listener.onLoaded(1,
                        1,
                        0L,
                        0L);
            }
            listeners.add(listener);
        } catch (Throwable t) {
            ServiceProvider.reportSdkCaughtException(t);
        }

    }

    /**
     * A null listener is ignored, and removing one that was never added leaves the list unchanged.
     */
    public final void removeListener(final TkLoadListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private void notifyLoaded(
            int soSource,
            int offlineSource,
            long soLoadTime,
            long offlineLoadTime
    ) {
        // Each listener's exception is reported on its own, so one failing listener does not stop
        // the rest from being told.
        for (TkLoadListener listener : listeners) {
            try {
                listener.onLoaded(soSource, offlineSource, soLoadTime, offlineLoadTime);
            } catch (Throwable t) {
                ServiceProvider.reportSdkCaughtException(t);
            }
        }
    }

    private void finishInit() {
        reportPluginVersion();
    }

    @Override
    public final String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public final boolean isEnabled() {
        // Loading is gated by SwitchManager's global permission rather than by a plugin-specific
        // config switch.
        return SwitchManager.isAllowed();
    }

    @Override
    public final String getScene() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getPluginId() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getMd5() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getPluginKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getCompoClassName() {
        return StringDecoder.decode("");
    }
}
