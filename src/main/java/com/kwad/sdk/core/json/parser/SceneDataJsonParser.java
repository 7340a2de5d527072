/*
 * Converts a SceneDataInfo, which holds a scene id plus a list of ApkInfo items, to and from a
 * JSONObject, with key names decoded by StringDecoder. fromJson builds each list item as a new
 * ApkInfo filled by its own parseJson. toJson hands the whole list to JsonUtils.putValue. The
 * JsonConverter overrides cast the model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.apk.model.SceneDataInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SceneDataJsonParser implements JsonConverter {
    public static void fromJson(SceneDataInfo sceneDataInfo, JSONObject jSONObject) {
        // A null object returns before anything is touched, so sceneId and sceneItems keep their
        // previous values.
        if (jSONObject == null) {
            return;
        }
        sceneDataInfo.sceneId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sceneDataInfo.sceneId)) {
            sceneDataInfo.sceneId = "";
        }
        // The list is replaced with a new one on every call, so a missing array yields an empty
        // list and earlier items are dropped.
        sceneDataInfo.sceneItems = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.parseJson(optJSONArray.optJSONObject(i));
                sceneDataInfo.sceneItems.add(apkInfo);
            }
        }
    }

    public static JSONObject toJson(SceneDataInfo sceneDataInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null sceneId is omitted, while sceneItems is always passed on, even when it
        // is empty.
        if (sceneDataInfo.sceneId != null && !sceneDataInfo.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), sceneDataInfo.sceneId);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), sceneDataInfo.sceneItems);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((SceneDataInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((SceneDataInfo) jsonModel, jSONObject);
    }
}
