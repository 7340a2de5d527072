package com.kwad.sdk.api;

// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK): started by init with a context and an
// app id, it registers its own app-config and app-context services; loads answer on the main thread's next turn.
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.config.SdkAppConfigService;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.service.api.AppContextService;

public class KsAdSDK {
    /** A test sets this to make the next loads fail. */
    public static boolean stubFail;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager.Impl();

    public static KsLoadManager getLoadManager() { return LOAD_MANAGER; }

    private static boolean started;

    public static boolean init(Context context, SdkConfig config) {
        started = context != null && config != null && config.appId != null;
        if (started) {
            ServiceProvider.put(AppConfigService.class, new SdkAppConfigService());
            ServiceProvider.put(AppContextService.class, new SdkAppContextService(context, config));
        }
        return started;
    }

    public static boolean haseInit() { return started; }

    static void post(Runnable r) { MAIN.post(r); }
}
