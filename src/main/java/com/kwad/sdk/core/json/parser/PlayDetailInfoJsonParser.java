/*
 * Converts an AdStyleInfo.PlayDetailInfo to and from an org.json object: an int type plus six
 * nested models. Parsing creates each nested model afresh and lets it read its own sub-object.
 * Serialising writes the type when it is non-zero and passes each nested model to
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayDetailInfoJsonParser implements JsonConverter {
    /**
     * Returns without changes for a null source. Otherwise the type is read first, then each
     * nested model is replaced with a new instance and filled from its own sub-object.
     * optJSONObject yields null for a key that is missing or holds a non-object, and that null
     * goes straight to the nested parseJson.
     */
    public static void parseJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing type reads as 0, the value toJson omits.
        playDetailInfo.type = jsonObject.optInt(StringDecoder.decode(""));
        playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
        playDetailInfo.detailWebCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
        playDetailInfo.detailTopToolBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
        playDetailInfo.actionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
        playDetailInfo.patchAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
        playDetailInfo.detailCommonInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
        playDetailInfo.drawAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int type = playDetailInfo.type;
        // A type of 0 is left out; parseJson reads the missing key back as 0, so a default type
        // survives a round trip.
        if (type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), playDetailInfo.type);
        }
        // Nested models are written in the same order they are parsed, each under its own decoded
        // key.
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.detailWebCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.detailTopToolBarInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.actionBarInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.patchAdInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.detailCommonInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playDetailInfo.drawAdInfo);
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Any other model type throws ClassCastException; the call below resolves to the typed
        // static overload.
        AdStyleInfo.PlayDetailInfo playDetailInfo = (AdStyleInfo.PlayDetailInfo) jsonModel;
        return toJson(playDetailInfo, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        AdStyleInfo.PlayDetailInfo playDetailInfo = (AdStyleInfo.PlayDetailInfo) jsonModel;
        parseJson(playDetailInfo, jsonObject);
    }
}
