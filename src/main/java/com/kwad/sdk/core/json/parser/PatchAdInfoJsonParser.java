/*
 * Converts a patch-ad style model to and from an org.json object, field by field, with every key
 * produced at run time by StringDecoder.decode rather than written as a literal. Reading fills the
 * model's strings, longs, an int and two booleans from optional lookups. Writing copies them back
 * but drops empty strings and zero numbers, while both booleans are always written. The two
 * JsonConverter overrides cast the generic model and hand off to the static pair, so callers can
 * use either the typed static methods or the interface.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of models; all real work lives in the
 * static methods, which can also be called without an instance.
 */
public final class PatchAdInfoJsonParser implements JsonConverter {
    /**
     * Overwrites the listed fields of the given model in place. With a null source object it
     * returns before touching anything, so the model keeps whatever values it already had. A
     * missing key yields optString's empty string, optLong's and optInt's zero, or the supplied
     * boolean fallback, so absent fields never throw.
     */
    public static void parseJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        patchAdInfo.weakStyleIcon = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null read through optString arrives as the text of JSONObject.NULL, so it is
        // mapped back to empty; a real string value spelled that way is collapsed the same way,
        // and toJson later omits it.
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleIcon)) {
            patchAdInfo.weakStyleIcon = "";
        }
        patchAdInfo.weakStyleTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleTitle)) {
            patchAdInfo.weakStyleTitle = "";
        }
        patchAdInfo.weakStyleDownloadingTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleDownloadingTitle)) {
            patchAdInfo.weakStyleDownloadingTitle = "";
        }
        patchAdInfo.weakStyleAdMark = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleAdMark)) {
            patchAdInfo.weakStyleAdMark = "";
        }
        // Missing or non-numeric values read as 0, the same value toJson treats as unset.
        patchAdInfo.weakStyleAppearTime = jsonObject.optLong(StringDecoder.decode(""));
        // The fallback for a missing or non-boolean value comes from running another decoded
        // string through the Boolean constructor. That constructor gives true only for the text
        // true in any letter case, and false for anything else, null included.
        patchAdInfo.weakStyleEnableClose = jsonObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        // Missing or non-numeric input reads as 0, which toJson also leaves out.
        patchAdInfo.typePortrait = jsonObject.optInt(StringDecoder.decode(""));
        patchAdInfo.strongStyleCardUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleCardUrl)) {
            patchAdInfo.strongStyleCardUrl = "";
        }
        patchAdInfo.strongStyleAppearTime = jsonObject.optLong(StringDecoder.decode(""));
        patchAdInfo.strongStyleTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleTitle)) {
            patchAdInfo.strongStyleTitle = "";
        }
        patchAdInfo.strongStyleSubTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleSubTitle)) {
            patchAdInfo.strongStyleSubTitle = "";
        }
        patchAdInfo.strongStyleAdMark = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleAdMark)) {
            patchAdInfo.strongStyleAdMark = "";
        }
        // Same fallback rule as the weak-style close flag above.
        patchAdInfo.strongStyleEnableClose = jsonObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        patchAdInfo.weakStyleShowTime = jsonObject.optLong(StringDecoder.decode(""));
        patchAdInfo.strongStyleShowTime = jsonObject.optLong(StringDecoder.decode(""));
    }

    /**
     * Writes into the caller's object when one is given, so its existing keys survive unless a key
     * here overwrites them; a null target gets a fresh object. The same object is returned, so
     * calls can be chained or nested.
     */
    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String weakStyleIcon = patchAdInfo.weakStyleIcon;
        // Null and empty strings are skipped, so a model parsed from a record with a missing or
        // null key writes no key back. parseJson then restores the same empty value, which keeps a
        // round trip stable.
        if (weakStyleIcon != null && !weakStyleIcon.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleIcon);
        }
        String weakStyleTitle = patchAdInfo.weakStyleTitle;
        if (weakStyleTitle != null && !weakStyleTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleTitle);
        }
        String weakStyleDownloadingTitle = patchAdInfo.weakStyleDownloadingTitle;
        if (weakStyleDownloadingTitle != null && !weakStyleDownloadingTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleDownloadingTitle);
        }
        String weakStyleAdMark = patchAdInfo.weakStyleAdMark;
        if (weakStyleAdMark != null && !weakStyleAdMark.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleAdMark);
        }
        long weakStyleAppearTime = patchAdInfo.weakStyleAppearTime;
        // Zero counts as unset. A weakStyleAppearTime of 0 writes no key, and parsing the result
        // gives 0 again through optLong's default; a value of 1500 is written and read back as
        // 1500.
        if (weakStyleAppearTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleAppearTime);
        }
        // Booleans have no unset value here and are always written, so after a round trip the
        // decoded fallback in parseJson is never used for this key.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleEnableClose);
        int typePortrait = patchAdInfo.typePortrait;
        if (typePortrait != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.typePortrait);
        }
        String strongStyleCardUrl = patchAdInfo.strongStyleCardUrl;
        if (strongStyleCardUrl != null && !strongStyleCardUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleCardUrl);
        }
        long strongStyleAppearTime = patchAdInfo.strongStyleAppearTime;
        if (strongStyleAppearTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleAppearTime);
        }
        String strongStyleTitle = patchAdInfo.strongStyleTitle;
        if (strongStyleTitle != null && !strongStyleTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleTitle);
        }
        String strongStyleSubTitle = patchAdInfo.strongStyleSubTitle;
        if (strongStyleSubTitle != null && !strongStyleSubTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleSubTitle);
        }
        String strongStyleAdMark = patchAdInfo.strongStyleAdMark;
        if (strongStyleAdMark != null && !strongStyleAdMark.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleAdMark);
        }
        // Written unconditionally for the same reason as the weak-style close flag.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleEnableClose);
        long weakStyleShowTime = patchAdInfo.weakStyleShowTime;
        if (weakStyleShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.weakStyleShowTime);
        }
        long strongStyleShowTime = patchAdInfo.strongStyleShowTime;
        if (strongStyleShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), patchAdInfo.strongStyleShowTime);
        }
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other type throws ClassCastException here. The call below resolves to the
        // static overload for the concrete type, not back to this method.
        AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo = (AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel;
        return toJson(patchAdInfo, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A null model passes the cast and then fails with NullPointerException on the first field
        // assignment in parseJson, as long as the source object is non-null.
        AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo = (AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel;
        parseJson(patchAdInfo, jsonObject);
    }
}
