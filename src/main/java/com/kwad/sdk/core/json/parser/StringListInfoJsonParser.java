package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.config2.SwitchManager.SwitchConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringListInfoJsonParser implements JsonConverter {
    public static void fillStringListInfo(SwitchConfig switchConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A fresh list is assigned before reading, so an absent array leaves an empty list rather
        // than the old entries or null.
        switchConfig.blockedApps = new ArrayList<>();
        JSONArray appsArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (appsArray != null) {
            for (int i = 0; i < appsArray.length(); i++) {
                // Elements are taken with opt and cast straight to String, keeping the array
                // order; duplicates are kept as they appear.
                switchConfig.blockedApps.add((String) appsArray.opt(i));
            }
        }
        // optInt gives 0 for a missing key, matching the builder's rule that 0 is not written.
        switchConfig.minVersion = jsonObject.optInt(StringDecoder.decode(""));
        switchConfig.blockedModels = new ArrayList<>();
        JSONArray modelsArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (modelsArray != null) {
            for (int i = 0; i < modelsArray.length(); i++) {
                switchConfig.blockedModels.add((String) modelsArray.opt(i));
            }
        }
        switchConfig.blockedBrands = new ArrayList<>();
        JSONArray brandsArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (brandsArray != null) {
            for (int i = 0; i < brandsArray.length(); i++) {
                switchConfig.blockedBrands.add((String) brandsArray.opt(i));
            }
        }
    }

    public static JSONObject buildStringListInfoJson(SwitchConfig switchConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the scalar field, lists are written without a null or emptiness check.
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                switchConfig.blockedApps);
        if (switchConfig.minVersion != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    switchConfig.minVersion);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                switchConfig.blockedModels);
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                switchConfig.blockedBrands);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillStringListInfo((SwitchConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildStringListInfoJson((SwitchConfig) jsonModel, jsonObject);
    }
}
