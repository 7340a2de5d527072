// Stand-in for the Kuaishou SDK's long config item.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class LongConfigItem extends ConfigItem<Long> {
    public LongConfigItem(String key, long defaultValue) {
        super(key, defaultValue);
    }

    public LongConfigItem(String key) {
        super(key, 0L);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue((long) json.optLong(getKey(), getDefaultValue()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getLong(getKey(), getDefaultValue()));
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putLong(getKey(), getValue());
    }
}
