/*
 * Copies an advertiser's profile between JSON and AdInfo.AdvertiserInfo under decoded keys: id,
 * display and raw names, gender, portrait URL, author text, icon guide, follow flag, fan count and
 * brief. parseJson overwrites every field on each call, turning missing keys into 0, false or
 * empty, and the text "null" into empty. toJson adds a key only when its field differs from those
 * defaults, writing into the caller's object or a new one. The JsonConverter overrides cast the
 * generic model to AdvertiserInfo and call the static pair, so they follow the same rules.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdvertiserInfoParser implements JsonConverter {

    public static void parseJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
        // A null object leaves every field as it was. A present but empty object instead resets
        // them all to defaults.
        if (jSONObject == null) return;
        // userId is read as a long, so ids beyond the int range keep their value.
        advertiserInfo.userId = jSONObject.optLong(StringDecoder.decode(""));
        advertiserInfo.userName = jSONObject.optString(StringDecoder.decode(""));
        // optString gives the text "null" for an explicit JSON null. It is turned into empty here
        // and in each string field below.
        if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
            advertiserInfo.userName = "";
        }
        advertiserInfo.rawUserName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
            advertiserInfo.rawUserName = "";
        }
        advertiserInfo.userGender = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
            advertiserInfo.userGender = "";
        }
        advertiserInfo.portraitUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
            advertiserInfo.portraitUrl = "";
        }
        advertiserInfo.adAuthorText = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
            advertiserInfo.adAuthorText = "";
        }
        advertiserInfo.authorIconGuide = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
            advertiserInfo.authorIconGuide = "";
        }
        // followed and fansCount fall back to false and 0 when absent, the same values that toJson
        // omits.
        advertiserInfo.followed = jSONObject.optBoolean(StringDecoder.decode(""));
        advertiserInfo.fansCount = jSONObject.optInt(StringDecoder.decode(""));
        advertiserInfo.brief = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
            advertiserInfo.brief = "";
        }
    }

    public static JSONObject toJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
        // Passing an existing object merges into it. Keys for default fields are not removed, so a
        // value already stored under such a key stays.
        if (jSONObject == null) jSONObject = new JSONObject();
        // A 0 id is what parseJson reads for a missing key, so it is not written.
        if (advertiserInfo.userId != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userId);
        }
        if (advertiserInfo.userName != null && !advertiserInfo.userName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userName);
        }
        if (advertiserInfo.rawUserName != null && !advertiserInfo.rawUserName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.rawUserName);
        }
        if (advertiserInfo.userGender != null && !advertiserInfo.userGender.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userGender);
        }
        if (advertiserInfo.portraitUrl != null && !advertiserInfo.portraitUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.portraitUrl);
        }
        if (advertiserInfo.adAuthorText != null && !advertiserInfo.adAuthorText.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.adAuthorText);
        }
        if (advertiserInfo.authorIconGuide != null && !advertiserInfo.authorIconGuide.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.authorIconGuide);
        }
        // Only true is written, because false is the parse default.
        if (advertiserInfo.followed) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.followed);
        }
        if (advertiserInfo.fansCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.fansCount);
        }
        if (advertiserInfo.brief != null && !advertiserInfo.brief.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.brief);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdInfo.AdvertiserInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdvertiserInfo) jsonModel, jSONObject);
    }
}
