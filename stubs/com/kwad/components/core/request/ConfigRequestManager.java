// Stand-in for the Kuaishou SDK's config requester: keeps the listeners of the SDK config and tells them when a
// config arrives (there is no config server here, so only the host hands one in).
package com.kwad.components.core.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.SdkConfigData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigRequestManager {
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onConfigLoaded(@NonNull SdkConfigData sdkConfigData);

        void onConfigReady();
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void onConfigLoaded(@NonNull SdkConfigData data) {
        for (Listener listener : LISTENERS) {
            listener.onConfigLoaded(data);
        }
    }
}
