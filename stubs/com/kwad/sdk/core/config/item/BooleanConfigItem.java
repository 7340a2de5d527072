// Stand-in for the Kuaishou SDK's boolean config item.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class BooleanConfigItem extends ConfigItem<Boolean> {
    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    public BooleanConfigItem(String key) {
        super(key, false);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue((boolean) json.optBoolean(getKey(), getDefaultValue()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getBoolean(getKey(), getDefaultValue()));
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putBoolean(getKey(), getValue());
    }
}
