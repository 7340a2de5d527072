// Stand-in for the Kuaishou SDK's service registry: services are put under their interface and looked up by it.
package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.api.AppContextService;
import com.kwad.sdk.service.api.ExceptionCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceProvider {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void put(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static Context getContext() {
        AppContextService service = get(AppContextService.class);
        return service == null ? null : service.getContext();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static void reportSdkCaughtException(Throwable t) {
        ExceptionCollector collector = get(ExceptionCollector.class);
        if (collector != null) {
            collector.gatherException(t);
        } else {
            Logger.printStackTraceOnly(t);
        }
    }
}
