/*
 * Shows a short debug toast with a config's cache strategy number, which the strategy dispatch
 * uses to show which strategy a request got.
 */
package com.kwad.components.core.cache;

import app.ads.core.StringDecoder;

import com.kwad.sdk.SdkSettings;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ToastUtils;

public final class CacheDebugHelper {

    public static void showStrategyToast(CacheConfig config) {
        int strategy = config.getCacheStrategy();
        showDebugToast(StringDecoder.decode("") + strategy);
    }

    /**
     * Both checks must pass, isDebugEnabled first and then the SDK-wide toast setting, before
     * anything is shown.
     */
    public static void showDebugToast(final String content) {
        if (!isDebugEnabled()) {
            return;
        }
        if (SdkSettings.getInstance().isToastEnabled()) {
            ToastUtils.showToast(ServiceProvider.getContext(), content);
        }
    }

    public static boolean isDebugEnabled() {
        DevelopMangerComponents components =
                ComponentRegistry.get(DevelopMangerComponents.class);
        return false;
    }

}
