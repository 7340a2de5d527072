/*
 * Serializes SmallAppStatusInfo, which holds an integer status plus six string fields (URL, app
 * id, app name, page path, icon URL and channel), to and from a JSONObject keyed by StringDecoder
 * output. readSmallAppStatus overwrites every field from a non-null object, defaulting the status
 * to 0 and the strings to "". writeSmallAppStatus adds only a non-zero status and non-empty
 * strings. As a result, a status of 0 or an empty string cannot be told apart from an absent key
 * after a round trip. The overrides cast the generic JsonModel and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.smallApp.SmallAppStatusInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SmallAppStatusJsonConverter implements JsonConverter {
    public static void readSmallAppStatus(SmallAppStatusInfo mSmallAppStatusInfo, JSONObject object) {
        // A null object is a no-op, so previously set values survive.
        if (object == null) {
            return;
        }
        // A missing, null or non-numeric status reads as 0. optInt also truncates a fractional
        // number, so 2.7 becomes 2.
        mSmallAppStatusInfo.status = object.optInt(StringDecoder.decode(""));
        mSmallAppStatusInfo.url = object.optString(StringDecoder.decode(""));
        // optString returns a JSON null as "null"; each string field maps that to "", so absence
        // and null read alike.
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.url)) {
            mSmallAppStatusInfo.url = "";
        }
        mSmallAppStatusInfo.appId = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.appId)) {
            mSmallAppStatusInfo.appId = "";
        }
        mSmallAppStatusInfo.appName = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.appName)) {
            mSmallAppStatusInfo.appName = "";
        }
        mSmallAppStatusInfo.pagePath = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.pagePath)) {
            mSmallAppStatusInfo.pagePath = "";
        }
        mSmallAppStatusInfo.iconUrl = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.iconUrl)) {
            mSmallAppStatusInfo.iconUrl = "";
        }
        mSmallAppStatusInfo.channel = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(mSmallAppStatusInfo.channel)) {
            mSmallAppStatusInfo.channel = "";
        }
    }

    public static JSONObject writeSmallAppStatus(SmallAppStatusInfo mSmallAppStatusInfo, JSONObject object) {
        // A caller's object, if given, is extended in place and returned; null yields a fresh
        // object.
        if (object == null) {
            object = new JSONObject();
        }
        // A status of 0 is treated as unset and is not written.
        if (mSmallAppStatusInfo.status != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.status);
        }
        // Null and "" are both skipped, so neither survives as a key.
        if (mSmallAppStatusInfo.url != null && !mSmallAppStatusInfo.url.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.url);
        }
        if (mSmallAppStatusInfo.appId != null && !mSmallAppStatusInfo.appId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.appId);
        }
        if (mSmallAppStatusInfo.appName != null && !mSmallAppStatusInfo.appName.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.appName);
        }
        if (mSmallAppStatusInfo.pagePath != null && !mSmallAppStatusInfo.pagePath.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.pagePath);
        }
        if (mSmallAppStatusInfo.iconUrl != null && !mSmallAppStatusInfo.iconUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.iconUrl);
        }
        if (mSmallAppStatusInfo.channel != null && !mSmallAppStatusInfo.channel.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mSmallAppStatusInfo.channel);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readSmallAppStatus((SmallAppStatusInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeSmallAppStatus((SmallAppStatusInfo) model, object);
    }
}
