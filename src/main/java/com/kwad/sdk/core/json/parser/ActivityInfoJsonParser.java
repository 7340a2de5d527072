/*
 * Maps the two integer fields of an ActivityInfo to and from a JSONObject. parseJson and toJson
 * cast the JsonModel and delegate to the static parseFields and writeFields methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActivityInfoJsonParser implements JsonConverter {
    public static void parseFields(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key, and 0 is also the value writeFields
        // leaves out, so an omitted field reads back unchanged.
        activityInfo.actTypeId = json.optInt(StringDecoder.decode(""));
        activityInfo.sceneTypeId = json.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped, so a model with both fields at 0 adds no keys to the object.
        if (activityInfo.actTypeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), activityInfo.actTypeId);
        }
        if (activityInfo.sceneTypeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), activityInfo.sceneTypeId);
        }
        return json;
    }

    /**
     * The cast throws ClassCastException if any other JsonModel type is passed in.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((ActivityInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ActivityInfo) jsonModel, json);
    }
}
