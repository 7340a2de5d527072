// Stand-in for the Kuaishou SDK's app-context service: the host app's context and identity.
package com.kwad.sdk.service.api;

import android.content.Context;

import com.kwad.sdk.core.response.helper.AdInfoProvider;

public interface AppContextService {
    Context getContext();

    String getAppId();

    String getAppName();

    String getApiVersion();

    int getApiVersionCode();

    boolean isAdEnabled();

    boolean isMediaPlayerSupported();

    /** The host's ad-info provider; a host without one gives none. */
    default AdInfoProvider getAdInfoProvider() {
        return null;
    }
}
