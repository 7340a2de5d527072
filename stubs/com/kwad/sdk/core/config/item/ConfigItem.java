// Stand-in for the Kuaishou SDK's config item: one setting under a key with its default; it registers itself with
// ConfigRegistry, reads its value from the config JSON and keeps it in SharedPreferences.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import com.kwad.sdk.core.config.ConfigRegistry;

import org.json.JSONObject;

public abstract class ConfigItem<T> {
    private final String key;
    private final T defaultValue;
    private T value;

    protected ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ConfigRegistry.register(this);
    }

    public String getKey() { return key; }

    public T getDefaultValue() { return defaultValue; }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }

    public abstract void loadFromJson(JSONObject json);

    public abstract void loadFromPreferences(SharedPreferences preferences);

    public abstract void saveToEditor(SharedPreferences.Editor editor);
}
