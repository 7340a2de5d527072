// Stand-in for the Kuaishou SDK's config reader: reads the switches and limits from the registered
// AppConfigService; without one, every switch is off and every limit is zero.
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.ParamConfigItem;
import com.kwad.sdk.function.JsonFunction;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;

import org.json.JSONException;
import org.json.JSONObject;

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

    public static boolean getBoolean(BooleanConfigItem item) {
        return item.getValue();
    }

    public static String getSoPathArm64() {
        return SdkConfigs.soPathArm64.getValue();
    }

    public static String getSoPathDefault() {
        return SdkConfigs.soPathDefault.getValue();
    }

    /** The app config of the registered service as a model; an empty one without a readable config. */
    public static JsonModel getConfigData() {
        AppConfigService s = service();
        String text = s == null ? null : s.getAppConfigJson();
        JSONObject json;
        try {
            json = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        final JSONObject config = json;
        return () -> config;
    }

    /** The config block kept under item's key, read as JSON; null when there is none or it can't be read. */
    public static ParamConfigItem.Config getParamConfig(ParamConfigItem item) {
        String text = item.getValue();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ParamConfigItem.Config config = new ParamConfigItem.Config();
        try {
            config.parseJson(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
        return config;
    }
}
