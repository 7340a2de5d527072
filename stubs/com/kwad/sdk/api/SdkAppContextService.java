// Stand-in for the Kuaishou SDK's own AppContextService, which its start (KsAdSDK.init) registers: the host app's
// context, the app id it started with and the app's label; this stand-in SDK has no API version.
package com.kwad.sdk.api;

import android.content.Context;

import com.kwad.sdk.service.api.AppContextService;

final class SdkAppContextService implements AppContextService {
    private final Context context;
    private final String appId;

    SdkAppContextService(Context context, SdkConfig config) {
        this.context = context.getApplicationContext();
        this.appId = config.appId;
    }

    @Override public Context getContext() { return context; }
    @Override public String getAppId() { return appId; }
    @Override public String getAppName() { return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(); }
    @Override public String getApiVersion() { return null; }
    @Override public int getApiVersionCode() { return 0; }
    @Override public boolean isAdEnabled() { return true; }
    @Override public boolean isMediaPlayerSupported() { return true; }
}
