// Stand-in for the Kuaishou SDK's text config item whose value may be absent (null); when not persistent it is
// read from the config JSON only and never kept in SharedPreferences.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class NullableStringConfigItem extends ConfigItem<String> {
    private final boolean persistent;

    public NullableStringConfigItem(String key, String defaultValue) {
        this(key, defaultValue, true);
    }

    public NullableStringConfigItem(String key, String defaultValue, boolean persistent) {
        super(key, defaultValue);
        this.persistent = persistent;
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue(json.isNull(getKey()) ? getDefaultValue() : json.optString(getKey()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        if (persistent) {
            setValue(preferences.getString(getKey(), getDefaultValue()));
        }
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        if (persistent) {
            editor.putString(getKey(), getValue());
        }
    }
}
