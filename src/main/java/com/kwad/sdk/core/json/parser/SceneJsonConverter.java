/*
 * Copies a SceneImpl to and from a JSONObject. readScene assigns each field it handles from the
 * object, and writeScene puts back only the fields holding non-default values, so a round trip
 * restores zeros and empty strings for any key it left out. Four nested members (URL package, ad
 * label, splash extra data and native extra data) go through their own parseJson and through
 * JsonUtils.putJsonModel. Every key comes from StringDecoder. The JsonConverter overrides cast the
 * model to SceneImpl and delegate, so passing any other JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SceneJsonConverter implements JsonConverter {
    public static void readScene(SceneImpl scene, JSONObject object) {
        // A null object leaves the scene untouched, including its nested members. A non-null
        // object, even an empty one, overwrites every field below.
        if (object == null) {
            return;
        }
        // Each read replaces the nested model with a fresh instance, whether or not the key is
        // present. optJSONObject yields null when the key is absent or is not an object, and that
        // null is passed straight to parseJson.
        scene.urlPackage = new URLPackage();
        scene.urlPackage.parseJson(object.optJSONObject(StringDecoder.decode("")));
        // optLong and optInt fall back to 0 for an absent or unconvertible value, which is the
        // same default the writer skips.
        scene.posId = object.optLong(StringDecoder.decode(""));
        scene.entryScene = object.optLong(StringDecoder.decode(""));
        scene.adNum = object.optInt(StringDecoder.decode(""));
        scene.action = object.optInt(StringDecoder.decode(""));
        scene.width = object.optInt(StringDecoder.decode(""));
        scene.height = object.optInt(StringDecoder.decode(""));
        scene.adStyle = object.optInt(StringDecoder.decode(""));
        scene.screenOrientation = object.optInt(StringDecoder.decode(""));
        scene.mKsAdLabel = new AdLabelImpl();
        scene.mKsAdLabel.parseJson(object.optJSONObject(StringDecoder.decode("")));
        scene.splashExtraData = new SplashExtraDataImpl();
        scene.splashExtraData.parseJson(object.optJSONObject(StringDecoder.decode("")));
        scene.nativeAdExtraData = new NativeAdExtraDataImpl();
        scene.nativeAdExtraData.parseJson(object.optJSONObject(StringDecoder.decode("")));
        // org.json's optString turns a JSON null into the text "null". This check maps it to "",
        // so an explicit null reads the same as a missing key. A genuine string "null" is blanked
        // as well.
        scene.promoteId = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(scene.promoteId)) {
            scene.promoteId = "";
        }
        scene.comment = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(scene.comment)) {
            scene.comment = "";
        }
        scene.userCommRateBuying = object.optLong(StringDecoder.decode(""));
        scene.userCommRateSharing = object.optLong(StringDecoder.decode(""));
        scene.backUrl = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(scene.backUrl)) {
            scene.backUrl = "";
        }
        scene.bidResponse = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(scene.bidResponse)) {
            scene.bidResponse = "";
        }
        scene.bidResponseV2 = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(scene.bidResponseV2)) {
            scene.bidResponseV2 = "";
        }
    }

    public static JSONObject writeScene(SceneImpl scene, JSONObject object) {
        // A caller may pass an existing object to merge into; that object is mutated and returned.
        // With null, a new object is built.
        if (object == null) {
            object = new JSONObject();
        }
        // Nested models are written without any non-default check, unlike the scalar fields.
        JsonUtils.putJsonModel(object, StringDecoder.decode(""), scene.urlPackage);
        // Zero counts as unset: a posId of 0 writes no key, and reading that output gives 0 again.
        if (scene.posId != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.posId);
        }
        if (scene.entryScene != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.entryScene);
        }
        if (scene.adNum != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.adNum);
        }
        if (scene.action != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.action);
        }
        if (scene.width != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.width);
        }
        if (scene.height != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.height);
        }
        if (scene.adStyle != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.adStyle);
        }
        if (scene.screenOrientation != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.screenOrientation);
        }
        JsonUtils.putJsonModel(object, StringDecoder.decode(""), scene.mKsAdLabel);
        JsonUtils.putJsonModel(object, StringDecoder.decode(""), scene.splashExtraData);
        JsonUtils.putJsonModel(object, StringDecoder.decode(""), scene.nativeAdExtraData);
        // A string is written only when it is non-null and non-empty, so both null and "" come
        // back as "" after a round trip.
        if (scene.promoteId != null && !scene.promoteId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.promoteId);
        }
        if (scene.comment != null && !scene.comment.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.comment);
        }
        if (scene.userCommRateBuying != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.userCommRateBuying);
        }
        if (scene.userCommRateSharing != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.userCommRateSharing);
        }
        if (scene.backUrl != null && !scene.backUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.backUrl);
        }
        if (scene.bidResponse != null && !scene.bidResponse.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.bidResponse);
        }
        if (scene.bidResponseV2 != null && !scene.bidResponseV2.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), scene.bidResponseV2);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readScene((SceneImpl) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        // Returns whatever writeScene returns, so a null argument yields a newly created
        // JSONObject.
        return writeScene((SceneImpl) model, object);
    }
}
