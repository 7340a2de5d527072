/*
 * Converts an app info record's url and package name between its fields and a JSON object, with
 * keys from StringDecoder.decode. Reading turns absent values and JSON nulls into the empty
 * string. Writing skips null or empty strings, so both come back as "" after a round trip. The
 * interface overrides cast JsonModel and hand off to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppInfoJsonParser implements JsonConverter {
    /**
     * Returns without change when json is null, and a missing key gives "" from optString.
     */
    public static void populateFromJson(com.kwad.components.core.webview.jshandler.ApkStatusHandler.AppInfo appInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        appInfo.url = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null"
        if (JSONObject.NULL.toString().equals(appInfo.url)) {
            appInfo.url = "";
        }
        appInfo.packageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
    }

    /**
     * A null json causes a fresh object to be built; otherwise keys are added to the caller's
     * object and that same instance is returned.
     */
    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.ApkStatusHandler.AppInfo appInfo,
                                    JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = appInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.url);
        }
        String packageName = appInfo.packageName;
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.packageName);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((com.kwad.components.core.webview.jshandler.ApkStatusHandler.AppInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.ApkStatusHandler.AppInfo) jsonModel, json);
    }
}
