// Stand-in for the Kuaishou SDK's text-list config item (kept in SharedPreferences as a JSON array).
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ListConfigItem extends ConfigItem<List<String>> {
    public ListConfigItem(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }

    private void readArray(JSONArray array) {
        if (array == null) {
            setValue(getDefaultValue());
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        setValue(list);
    }

    @Override
    public void loadFromJson(JSONObject json) {
        readArray(json.optJSONArray(getKey()));
    }

    @Override
    public void loadFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        try {
            readArray(text == null ? null : new JSONArray(text));
        } catch (JSONException e) {
            readArray(null);
        }
    }

    @Override
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putString(getKey(), getValue() == null ? null : new JSONArray(getValue()).toString());
    }
}
