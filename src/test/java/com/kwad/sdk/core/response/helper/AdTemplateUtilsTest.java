/*
 * Checks that AdTemplateUtils.getAppIdentifier returns the identifier from the host's
 * AdInfoProvider when the registered AppContextService supplies one, and restores the earlier
 * service afterwards.
 */
package com.kwad.sdk.core.response.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AdTemplateUtilsTest {

    /**
     * Registers a service whose only non-default answer is the given provider; host(null)
     * registers one with no provider.
     */
    private static void host(AdInfoProvider provider) {
        ServiceProvider.put(AppContextService.class, new AppContextService() {
            @Override public Context getContext() { return null; }
            @Override public String getAppId() { return null; }
            @Override public String getAppName() { return null; }
            @Override public String getApiVersion() { return null; }
            @Override public int getApiVersionCode() { return 0; }
            @Override public boolean isAdEnabled() { return true; }
            @Override public boolean isMediaPlayerSupported() { return true; }
            @Override public AdInfoProvider getAdInfoProvider() { return provider; }
        });
    }

    @Test
    public void appIdentifierComesFromTheProviderWhenItHasOne() {
        AppContextService previous = ServiceProvider.get(AppContextService.class);
        // A dynamic proxy answers every AdInfoProvider method with the same string, so whichever
        // method getAppIdentifier calls returns it, even for an empty AdTemplate.
        host((AdInfoProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdInfoProvider.class}, (proxy, method, args) -> "com.example.app"));
        try {
            assertEquals("com.example.app", AdTemplateUtils.getAppIdentifier(new AdTemplate()));
        } finally {
            // The earlier service is put back so later tests in the same process see it; if there
            // was none, a service without a provider takes its place.
            if (previous != null) {
                ServiceProvider.put(AppContextService.class, previous);
            } else {
                host(null);
            }
        }
    }
}
