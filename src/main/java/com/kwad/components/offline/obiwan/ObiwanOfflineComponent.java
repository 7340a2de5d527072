/*
 * Loads the Obiwan plugin through the base plugin loader and, once the plugin's own init succeeds,
 * makes it available to the rest of the SDK. initialize starts init on the single shared instance,
 * and onPluginLoaded casts the loaded component and initializes it with a fresh ObiwanInitConfig
 * and a callback. On success the component is wrapped, registered under ObiwanComponents and
 * installed as the Logger's delegate, and the plugin version is reported. A config listener is
 * then added so that later config changes re-apply the log delegate and the wrapper's configs. On
 * error the code goes to reportLoadError.
 */
package com.kwad.components.offline.obiwan;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.core.offline.api.obiwan.ObiwanComponents;
import com.kwad.components.core.plugin.loader.BasePluginLoader;
import com.kwad.components.core.offline.init.OfflineCompoInitializer;
import com.kwad.components.core.request.ConfigRequestManager;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.obiwan.IObiwanOfflineCompo;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.service.ServiceProvider;

public final class ObiwanOfflineComponent extends BasePluginLoader {

    @InvokeBy(invokerClass = OfflineCompoInitializer.class, methodId = "initOC")
    public static void initialize(Context context) {
        // Every caller reaches the holder's single instance, so repeated calls all run init on the
        // same loader.
        getInstance().init(context);
    }

    public ObiwanOfflineComponent() {
    }

    /**
     * The instance is built when this holder class is first used, which the JVM does once under
     * its class-initialization lock.
     */
    public static final class InstanceHolder {
        public static final ObiwanOfflineComponent INSTANCE = new ObiwanOfflineComponent();

        public static ObiwanOfflineComponent getInstance() {
            return INSTANCE;
        }
    }

    public static ObiwanOfflineComponent getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final void onPluginLoaded(Context context, boolean so, IOfflineCompo offlineCompo) {
        // The cast throws ClassCastException if the component passed in is not an
        // IObiwanOfflineCompo.
        initCompo(context, (IObiwanOfflineCompo) offlineCompo);
    }

    private void initCompo(Context context, final IObiwanOfflineCompo compo) {
        compo.init(context, new ObiwanInitConfig(), new InitCallBack() {
            @Override
            public void onError(int errorCode) {
                handleInitError(errorCode);
            }

            @Override
            public void onSuccess(boolean soInit) {
                // A failure in any step below is reported rather than thrown, and the steps after
                // it are skipped, so a failed register leaves the logger and version untouched.
                try {
                    ObiwanCompoWrapper wrapper = new ObiwanCompoWrapper(compo);
                    ComponentRegistry.register(ObiwanComponents.class, wrapper);

                    // On first success the delegate is installed whatever obiwanSwitch says; only
                    // the later config callbacks check the switch.
                    Logger.setLogDelegate(new ObiwanLogAdapter(wrapper.getLog()));
                    finishInit();

                    // Re-apply the log switch and configs whenever the SDK config changes
                    ConfigRequestManager.addListener(new ConfigRequestManager.Listener() {
                        @Override
                        public void onConfigLoaded(@NonNull SdkConfigData sdkConfigData) {
                            updateConfigs();
                        }

                        @Override
                        public void onConfigReady() {
                            updateConfigs();
                        }

                        private void updateConfigs() {
                            // When the switch is off the delegate is set to null, and it is
                            // restored only when a later config event finds the switch on.
                            Logger.setLogDelegate(ConfigHelper.getBoolean(SdkConfigs.obiwanSwitch)
                                    ? new ObiwanLogAdapter(wrapper.getLog()) : null);
                            wrapper.updateConfigs();
                        }
                    });
                } catch (Throwable t) {
                    ServiceProvider.reportSdkCaughtException(t);
                }
            }
        });
    }

    private void handleInitError(int errorCode) {
        reportLoadError(errorCode);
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
        // The same config switch also decides, in updateConfigs, whether the plugin receives log
        // output.
        return ConfigHelper.getBoolean(SdkConfigs.obiwanSwitch);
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
