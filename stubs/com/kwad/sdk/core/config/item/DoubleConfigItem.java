// Stand-in for the Kuaishou SDK's double config item (kept in SharedPreferences as its long bits).
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class DoubleConfigItem extends ConfigItem<Double> {
    public DoubleConfigItem(String key, double defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        setValue(json.optDouble(getKey(), getDefaultValue()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        setValue(Double.longBitsToDouble(preferences.getLong(getKey(), Double.doubleToLongBits(getDefaultValue()))));
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putLong(getKey(), Double.doubleToLongBits(getValue()));
    }
}
