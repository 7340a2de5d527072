/*
 * Converts the request ImpInfo model to and from a JSONObject: long ids and scenes, int sizes and
 * counts, several strings and a nested URLPackage. parseFields reads every key and builds a new
 * URLPackage that parses its own sub-object. writeFields emits each scalar only when it differs
 * from its absent-key default and always hands the URLPackage to JsonUtils.putModel. parseJson and
 * toJson cast the JsonModel and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImpInfoJsonParser implements JsonConverter {
    public static void parseFields(ImpInfo impInfo, JSONObject json) {
        // With a null object the method returns before touching any field, so urlPackage and every
        // other field keep their earlier values.
        if (json == null) {
            return;
        }
        // optLong and optInt give 0 for a missing or non-numeric key; 0 is the value writeFields
        // omits, so absent numbers survive a round trip.
        impInfo.pageScene = json.optLong(StringDecoder.decode(""));
        impInfo.subPageScene = json.optLong(StringDecoder.decode(""));
        impInfo.sdkExtraData = json.optString(StringDecoder.decode(""));
        // The text "null", which optString can return for a JSON null value, becomes "" here and
        // in each later string field, so these strings are never null after parsing.
        if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
            impInfo.sdkExtraData = "";
        }
        impInfo.posId = json.optLong(StringDecoder.decode(""));
        impInfo.entryScene = json.optLong(StringDecoder.decode(""));
        impInfo.adNum = json.optInt(StringDecoder.decode(""));
        impInfo.action = json.optInt(StringDecoder.decode(""));
        impInfo.width = json.optInt(StringDecoder.decode(""));
        impInfo.height = json.optInt(StringDecoder.decode(""));
        impInfo.cpmBidFloor = json.optLong(StringDecoder.decode(""));
        impInfo.adStyle = json.optInt(StringDecoder.decode(""));
        // A new URLPackage replaces the old one on each parse, even when the sub-object is missing
        // and optJSONObject returns null. How that null is handled is decided by URLPackage's own
        // parseJson.
        impInfo.urlPackage = new URLPackage();
        impInfo.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("")));
        impInfo.promoteId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
            impInfo.promoteId = "";
        }
        impInfo.comment = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(impInfo.comment)) {
            impInfo.comment = "";
        }
        impInfo.backUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
            impInfo.backUrl = "";
        }
        impInfo.userCommRateBuying = json.optLong(StringDecoder.decode(""));
        impInfo.userCommRateSharing = json.optLong(StringDecoder.decode(""));
        impInfo.screenOrientation = json.optInt(StringDecoder.decode(""));
        impInfo.extraData = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
            impInfo.extraData = "";
        }
    }

    /**
     * Keys are added to the given object, or to a new one when json is null, and that object is
     * returned.
     */
    public static JSONObject writeFields(ImpInfo impInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Every long and int field follows one rule and is written only when non-zero: posId 0
        // produces no key, while posId 5 produces one.
        if (impInfo.pageScene != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.pageScene);
        }
        if (impInfo.subPageScene != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.subPageScene);
        }
        // Null and empty strings are both omitted, and both read back as "".
        if (impInfo.sdkExtraData != null && !impInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.sdkExtraData);
        }
        if (impInfo.posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.posId);
        }
        if (impInfo.entryScene != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.entryScene);
        }
        if (impInfo.adNum != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.adNum);
        }
        if (impInfo.action != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.action);
        }
        if (impInfo.width != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.width);
        }
        if (impInfo.height != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.height);
        }
        if (impInfo.cpmBidFloor != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.cpmBidFloor);
        }
        if (impInfo.adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.adStyle);
        }
        // urlPackage is passed without a null check, so whether a null model is written is decided
        // by JsonUtils.putModel.
        JsonUtils.putModel(json, StringDecoder.decode(""), impInfo.urlPackage);
        if (impInfo.promoteId != null && !impInfo.promoteId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.promoteId);
        }
        if (impInfo.comment != null && !impInfo.comment.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.comment);
        }
        if (impInfo.backUrl != null && !impInfo.backUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.backUrl);
        }
        if (impInfo.userCommRateBuying != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.userCommRateBuying);
        }
        if (impInfo.userCommRateSharing != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.userCommRateSharing);
        }
        if (impInfo.screenOrientation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.screenOrientation);
        }
        if (impInfo.extraData != null && !impInfo.extraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), impInfo.extraData);
        }
        return json;
    }

    /**
     * The casts throw ClassCastException if a different JsonModel type is passed.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((ImpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ImpInfo) jsonModel, json);
    }
}
