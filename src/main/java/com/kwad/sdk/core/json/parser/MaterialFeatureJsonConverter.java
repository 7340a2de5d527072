/*
 * Serialises an AdInfo.AdMaterialInfo.MaterialFeature, a mix of int, long and string fields such
 * as URLs, video size and duration, counts and a rule id, to and from a JSONObject. parseFromJson
 * pulls every field with the opt accessors and turns JSON null strings into empty ones; toJson
 * writes back only fields that are non-zero or non-empty. The JsonConverter overrides cast the
 * JsonModel and forward to these static methods, which callers can also use directly.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialFeatureJsonConverter implements JsonConverter {
    /**
     * Each field is read independently of the others, and every field is overwritten, including
     * those whose key is absent from the input.
     */
    public static void parseFromJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is absent or its value is not numeric.
        materialFeature.featureType = jSONObject.optInt(StringDecoder.decode(""));
        materialFeature.materialUrl = jSONObject.optString(StringDecoder.decode(""));
        // The literal "null" comes from optString on a JSON null value and is mapped to an empty
        // string, the same default an absent key would give.
        if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        // photoId, likeCount and commentCount are longs read with optLong, so a value such as
        // 3000000000, beyond the int range, is kept intact.
        materialFeature.photoId = jSONObject.optLong(StringDecoder.decode(""));
        materialFeature.coverUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        materialFeature.videoDuration = jSONObject.optInt(StringDecoder.decode(""));
        materialFeature.firstFrame = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        // videoWidth and videoHeight default to 0 when absent, which cannot be told apart from an
        // explicit 0 afterwards.
        materialFeature.videoWidth = jSONObject.optInt(StringDecoder.decode(""));
        materialFeature.videoHeight = jSONObject.optInt(StringDecoder.decode(""));
        materialFeature.likeCount = jSONObject.optLong(StringDecoder.decode(""));
        materialFeature.commentCount = jSONObject.optLong(StringDecoder.decode(""));
        materialFeature.source = jSONObject.optInt(StringDecoder.decode(""));
        // ruleId is read as a string, so a numeric value in the JSON comes back from optString as
        // its text form, for example 42 becomes "42".
        materialFeature.ruleId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    /**
     * Appends to the given object, or to a new one when it is null, and returns that object; the
     * model must be non-null since its fields are read directly.
     */
    public static JSONObject toJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each numeric field is written only when non-zero and each string only when non-null and
        // non-empty, so a default feature with featureType 0 and no URLs yields an empty object.
        if (materialFeature.featureType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.featureType);
        }
        String str = materialFeature.materialUrl;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.materialUrl);
        }
        if (materialFeature.photoId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.photoId);
        }
        String str2 = materialFeature.coverUrl;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.videoDuration);
        }
        String str3 = materialFeature.firstFrame;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.firstFrame);
        }
        String str4 = materialFeature.blurBackgroundUrl;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.blurBackgroundUrl);
        }
        String str5 = materialFeature.webpCoverUrl;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.source);
        }
        String str6 = materialFeature.ruleId;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialFeature.ruleId);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Callers must pass a MaterialFeature here; any other JsonModel fails the cast.
        parseFromJson((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, jSONObject);
    }
}
