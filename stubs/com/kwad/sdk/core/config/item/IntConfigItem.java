// Stand-in for the Kuaishou SDK's int config item.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class IntConfigItem extends ConfigItem<Integer> {
    public IntConfigItem(String key, int defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue((int) json.optInt(getKey(), getDefaultValue()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getInt(getKey(), getDefaultValue()));
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putInt(getKey(), getValue());
    }
}
