// Stand-in for the Kuaishou SDK's JSON helper: puts values, models and lists into a JSONObject.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelCreator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a non-finite number is not JSON: the key stays unset
        }
    }

    public static void putValue(JSONObject json, String key, int value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, long value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, double value) { putObject(json, key, value); }

    public static void putDouble(JSONObject json, String key, double value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, boolean value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, String value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, JSONObject value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, JSONArray value) { putObject(json, key, value); }

    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        putObject(json, key, array);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        if (model != null) {
            putObject(json, key, model.toJson());
        }
    }

    public static void putJsonModel(JSONObject json, String key, JsonModel model) { putModel(json, key, model); }

    /** Parses JSON text into a new model from the creator; null when the text is empty or not a JSON object. */
    @SuppressWarnings("unchecked")
    public static <T extends JsonModel> T parse(String text, JsonModelCreator creator) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JsonModel model = creator.createInstance();
            model.parseJson(new JSONObject(text));
            return (T) model;
        } catch (JSONException e) {
            return null;
        }
    }
}
