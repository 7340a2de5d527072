// Stand-in for the Kuaishou SDK's config item of any JSON value type: the value as the config JSON holds it,
// kept in SharedPreferences as JSON text.
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericConfigItem<T> extends ConfigItem<T> {
    public GenericConfigItem(String key) {
        super(key, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFromJson(JSONObject json) {
        Object value = json.opt(getKey());
        setValue(value == null || value == JSONObject.NULL ? getDefaultValue() : (T) value);
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        if (text != null) {
            try {
                loadFromJson(new JSONObject(text));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        JSONObject holder = new JSONObject();
        try {
            holder.put(getKey(), getValue());
        } catch (JSONException ignored) {
        }
        editor.putString(getKey(), holder.toString());
    }
}
