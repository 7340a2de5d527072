// Stand-in for the Kuaishou SDK's config reader: reads the switches and limits from the registered
// AppConfigService; without one, every switch is off and every limit is zero.
package com.kwad.sdk.core.config;

import com.kwad.sdk.function.JsonFunction;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;

import java.util.Collections;
import java.util.List;

public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /** What picker takes from the app config of the registered service; defaultValue without one. */
    public <T> T getAppConfigData(T defaultValue, JsonFunction picker) {
        AppConfigService s = service();
        return s == null ? defaultValue : s.getAppConfigData(defaultValue, picker);
    }

    private static AppConfigService service() {
        return ServiceProvider.get(AppConfigService.class);
    }

    public static boolean isHybridLoadEnabled() {
        AppConfigService s = service();
        return s != null && s.isHybridLoadEnabled();
    }

    public static boolean isDelayedActionEnabled() {
        AppConfigService s = service();
        return s != null && s.isDelayedActionEnabled();
    }

    public static int getIntervalHours() {
        AppConfigService s = service();
        return s == null ? 0 : s.getLimitIntervalHours();
    }

    public static int getMaxCount() {
        AppConfigService s = service();
        return s == null ? 0 : s.getLimitMaxCount();
    }

    public static List<String> getHostKeywords() {
        AppConfigService s = service();
        List<String> keywords = s == null ? null : s.getBlockedHostKeywords();
        return keywords == null ? Collections.<String>emptyList() : keywords;
    }
}
