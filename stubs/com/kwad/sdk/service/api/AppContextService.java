// Stand-in for the Kuaishou SDK's app-context service: the host app's context and identity.
package com.kwad.sdk.service.api;

import android.content.Context;

public interface AppContextService {
    Context getContext();

    String getAppId();

    String getAppName();

    String getApiVersion();

    int getApiVersionCode();

    boolean isAdEnabled();

    boolean isMediaPlayerSupported();
}
