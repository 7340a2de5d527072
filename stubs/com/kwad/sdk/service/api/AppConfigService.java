// Stand-in for the Kuaishou SDK's app-config service: the switches and config texts its callers read.
package com.kwad.sdk.service.api;

import com.kwad.sdk.function.JsonFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public interface AppConfigService {
    boolean isIpDirectEnabled();

    boolean isOtherIpProbeEnabled();

    int getIpDirectTimeout();

    int getVideoPreCacheSize();

    String getReportFilterConfig();

    String getAdLogRetryConfig();

    boolean isSwitchEnabled();

    String getSwitchJson();

    boolean isDownloadEnabled();

    boolean isHybridLoadEnabled();

    boolean isDelayedActionEnabled();

    int getLimitIntervalHours();

    int getLimitMaxCount();

    List<String> getBlockedHostKeywords();

    String getHostUrl();

    /** The host's app config as JSON text; null when it has none. */
    String getAppConfigJson();

    /** Hands the app config's JSON root to picker and gives what it picks; defaultValue when there is nothing. */
    @SuppressWarnings("unchecked")
    default <T> T getAppConfigData(T defaultValue, JsonFunction picker) {
        String text = getAppConfigJson();
        if (text == null) {
            return defaultValue;
        }
        try {
            Object picked = picker.apply(new JSONObject(text));
            return picked == null ? defaultValue : (T) picked;
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
