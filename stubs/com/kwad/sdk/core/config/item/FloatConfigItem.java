// Stand-in for the Kuaishou SDK's float config item.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue((float) json.optDouble(getKey(), getDefaultValue()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getFloat(getKey(), getDefaultValue()));
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putFloat(getKey(), getValue());
    }
}
