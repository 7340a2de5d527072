/*
 * Maps a PatchEcInfo model to and from an org.json object: nine string fields and one int, each
 * under a key computed by StringDecoder.decode at run time. Parsing fills fields in place from
 * optional lookups and turns JSON null into empty. Serialising skips empty strings and a zero int,
 * so fields left at their defaults produce no keys. The JsonConverter overrides cast the generic
 * model and hand off to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PatchEcInfoJsonParser implements JsonConverter {
    /**
     * Leaves the model untouched when the source object is null. Prices and amounts are read as
     * strings, so the text the JSON carries is stored as is, and a numeric JSON value comes back
     * in its string form through optString.
     */
    public static void parseJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        patchEcInfo.strongStyleItemId = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null arrives as the text of JSONObject.NULL and is replaced by empty, so later
        // checks need only test for empty; the same applies to every string field below.
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemId)) {
            patchEcInfo.strongStyleItemId = "";
        }
        patchEcInfo.strongStylePicUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePicUrl)) {
            patchEcInfo.strongStylePicUrl = "";
        }
        patchEcInfo.strongStyleItemUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemUrl)) {
            patchEcInfo.strongStyleItemUrl = "";
        }
        patchEcInfo.strongStyleItemPrice = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemPrice)) {
            patchEcInfo.strongStyleItemPrice = "";
        }
        patchEcInfo.strongStylePriceAfterComm = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePriceAfterComm)) {
            patchEcInfo.strongStylePriceAfterComm = "";
        }
        patchEcInfo.strongStyleUserCommAmountBuying = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountBuying)) {
            patchEcInfo.strongStyleUserCommAmountBuying = "";
        }
        patchEcInfo.strongStyleUserCommAmountSharing = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountSharing)) {
            patchEcInfo.strongStyleUserCommAmountSharing = "";
        }
        patchEcInfo.nebulaKwaiLink = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.nebulaKwaiLink)) {
            patchEcInfo.nebulaKwaiLink = "";
        }
        patchEcInfo.linkCode = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.linkCode)) {
            patchEcInfo.linkCode = "";
        }
        // Missing or non-numeric values read as 0.
        patchEcInfo.platformTypeCode = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * Writes into and returns the given object, or a new one when it is null; existing keys are
     * kept unless a key here overwrites them.
     */
    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String strongStyleItemId = patchEcInfo.strongStyleItemId;
        // Null or empty strings write no key. Parsing such output yields empty again, so an unset
        // field stays unset across a round trip.
        if (strongStyleItemId != null && !strongStyleItemId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStyleItemId);
        }
        String strongStylePicUrl = patchEcInfo.strongStylePicUrl;
        if (strongStylePicUrl != null && !strongStylePicUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStylePicUrl);
        }
        String strongStyleItemUrl = patchEcInfo.strongStyleItemUrl;
        if (strongStyleItemUrl != null && !strongStyleItemUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStyleItemUrl);
        }
        String strongStyleItemPrice = patchEcInfo.strongStyleItemPrice;
        if (strongStyleItemPrice != null && !strongStyleItemPrice.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStyleItemPrice);
        }
        String strongStylePriceAfterComm = patchEcInfo.strongStylePriceAfterComm;
        if (strongStylePriceAfterComm != null && !strongStylePriceAfterComm.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStylePriceAfterComm);
        }
        String strongStyleUserCommAmountBuying = patchEcInfo.strongStyleUserCommAmountBuying;
        if (strongStyleUserCommAmountBuying != null && !strongStyleUserCommAmountBuying.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStyleUserCommAmountBuying);
        }
        String strongStyleUserCommAmountSharing = patchEcInfo.strongStyleUserCommAmountSharing;
        if (strongStyleUserCommAmountSharing != null && !strongStyleUserCommAmountSharing.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.strongStyleUserCommAmountSharing);
        }
        String nebulaKwaiLink = patchEcInfo.nebulaKwaiLink;
        if (nebulaKwaiLink != null && !nebulaKwaiLink.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.nebulaKwaiLink);
        }
        String linkCode = patchEcInfo.linkCode;
        if (linkCode != null && !linkCode.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.linkCode);
        }
        int platformTypeCode = patchEcInfo.platformTypeCode;
        // A platformTypeCode of 0 is omitted and reads back as 0; any other value, such as 2, is
        // written and restored unchanged.
        if (platformTypeCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchEcInfo.platformTypeCode);
        }
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A wrong model type throws ClassCastException. The call resolves to the typed static
        // overload, not to this method.
        AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo = (AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel;
        return toJson(patchEcInfo, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo = (AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel;
        parseJson(patchEcInfo, jsonObject);
    }
}
