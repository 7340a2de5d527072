/*
 * Converts between an AdInfo.AdBaseInfo and its JSON form in both directions. parseAdBaseInfo
 * fills the model field by field from a JSONObject. It turns missing numbers into 0 or a stated
 * fallback, and missing or JSON-null strings into empty strings. It also builds fresh nested
 * MaterialSize, ABParams and H5Config objects. toAdBaseJson walks the same fields in the same
 * order and writes mostly non-default values, so reading its output back gives the same model. The
 * two JsonConverter methods only cast the model and hand it to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so an instance carries no state between calls and all the work happens in the
 * static methods.
 */
public final class AdBaseInfoParser implements JsonConverter {
    /**
     * Overwrites every field of adBaseInfo from json. With a null json it returns at once and
     * leaves adBaseInfo as it was, and adBaseInfo itself must be non-null. Each key comes from
     * StringDecoder.decode at the call, and the decoded key for a field here must match the one
     * toAdBaseJson writes for it, or that field will not survive a round trip.
     */
    public static void parseAdBaseInfo(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong and optInt give 0 when the key is missing or its value cannot be read as a
        // number, and they truncate a fractional number, so 3.9 reads as 3.
        adBaseInfo.creativeId = json.optLong(StringDecoder.decode(""));
        adBaseInfo.adSourceType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.liveStreamId = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text null. This check maps that text to an empty
        // string, the same as an absent key, so a real string value equal to that text is also
        // mapped to empty. Every optString field below follows this pattern.
        if (JSONObject.NULL.toString().equals(adBaseInfo.liveStreamId)) {
            adBaseInfo.liveStreamId = "";
        }
        adBaseInfo.roiType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.liveDisplayWatchingCount = json.optLong(StringDecoder.decode(""));
        adBaseInfo.universeLiveType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.viewCount = json.optLong(StringDecoder.decode(""));
        adBaseInfo.sdkExtraData = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.sdkExtraData)) {
            adBaseInfo.sdkExtraData = "";
        }
        adBaseInfo.adDescription = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adDescription)) {
            adBaseInfo.adDescription = "";
        }
        adBaseInfo.installAppLabel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.installAppLabel)) {
            adBaseInfo.installAppLabel = "";
        }
        adBaseInfo.openAppLabel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.openAppLabel)) {
            adBaseInfo.openAppLabel = "";
        }
        adBaseInfo.adMarkIcon = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adMarkIcon)) {
            adBaseInfo.adMarkIcon = "";
        }
        adBaseInfo.adGrayMarkIcon = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adGrayMarkIcon)) {
            adBaseInfo.adGrayMarkIcon = "";
        }
        adBaseInfo.adSourceDescription = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adSourceDescription)) {
            adBaseInfo.adSourceDescription = "";
        }
        adBaseInfo.adOperationType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.adActionDescription = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionDescription)) {
            adBaseInfo.adActionDescription = "";
        }
        adBaseInfo.adActionBarColor = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.adActionBarColor)) {
            adBaseInfo.adActionBarColor = "";
        }
        adBaseInfo.adShowDuration = json.optInt(StringDecoder.decode(""));
        adBaseInfo.appName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appName)) {
            adBaseInfo.appName = "";
        }
        adBaseInfo.realAppName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.realAppName)) {
            adBaseInfo.realAppName = "";
        }
        adBaseInfo.appIconUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appIconUrl)) {
            adBaseInfo.appIconUrl = "";
        }
        adBaseInfo.appPackageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appPackageName)) {
            adBaseInfo.appPackageName = "";
        }
        adBaseInfo.appScore = json.optInt(StringDecoder.decode(""));
        adBaseInfo.appDownloadCountDesc = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDownloadCountDesc)) {
            adBaseInfo.appDownloadCountDesc = "";
        }
        adBaseInfo.appCategory = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appCategory)) {
            adBaseInfo.appCategory = "";
        }
        adBaseInfo.appVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appVersion)) {
            adBaseInfo.appVersion = "";
        }
        adBaseInfo.corporationName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.corporationName)) {
            adBaseInfo.corporationName = "";
        }
        adBaseInfo.packageSize = json.optLong(StringDecoder.decode(""));
        // A new list replaces any earlier one, so parsing the same model twice does not append the
        // images twice. With no array present the list stays empty rather than null.
        adBaseInfo.appImageUrl = new ArrayList<>();
        JSONArray appImageUrlList = json.optJSONArray(StringDecoder.decode(""));
        if (appImageUrlList != null) {
            for (int i = 0; i < appImageUrlList.length(); i++) {
                // The array must hold only strings: each element is cast, and any other element
                // type throws ClassCastException out of this method.
                String appImageUrl = (String) appImageUrlList.opt(i);
                adBaseInfo.appImageUrl.add(appImageUrl);
            }
        }
        // The field is replaced by a new object before the nested JSON is handed to its parseJson.
        // optJSONObject gives null for that nested JSON when the key is absent or not an object.
        adBaseInfo.appImageSize = new AdInfo.MaterialSize();
        adBaseInfo.appImageSize.parseJson(json.optJSONObject(StringDecoder.decode("")));
        adBaseInfo.appDescription = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.appDescription)) {
            adBaseInfo.appDescription = "";
        }
        adBaseInfo.enableSkipAd = json.optInt(StringDecoder.decode(""));
        // Unlike the fields around it, the four cache settings take a fallback when the key is
        // missing. Each fallback is parsed from a decoded string by the Integer or Long
        // constructor on every call, and a decoded string that is not a number would throw
        // NumberFormatException from here.
        adBaseInfo.adCacheSwitch = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        adBaseInfo.adCacheSecond = json.optLong(StringDecoder.decode(""),
                new Long(StringDecoder.decode("")).longValue());
        adBaseInfo.adCacheStrategy = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        adBaseInfo.adCacheSize = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        adBaseInfo.adRolloutSize = json.optInt(StringDecoder.decode(""));
        adBaseInfo.skipSecond = json.optInt(StringDecoder.decode(""));
        adBaseInfo.ecpm = json.optInt(StringDecoder.decode(""));
        adBaseInfo.videoPlayedNS = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNS)) {
            adBaseInfo.videoPlayedNS = "";
        }
        adBaseInfo.videoPlayedNSConfig = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNSConfig)) {
            adBaseInfo.videoPlayedNSConfig = "";
        }
        adBaseInfo.productName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.productName)) {
            adBaseInfo.productName = "";
        }
        // ABParams travels as a JSON document held inside a string, the form toAdBaseJson writes
        // with mABParams.toJson().toString(). When the key is missing, optString gives an empty
        // string and the JSONObject constructor throws. The catch then keeps the freshly built
        // ABParams, so mABParams is set whenever this method gets past this point.
        adBaseInfo.mABParams = new ABParams();
        try {
            // optString also returns the text of a nested object, so a value stored as a real JSON
            // object under this key parses here as well.
            JSONObject abInfo = new JSONObject(json.optString(StringDecoder.decode("")));
            adBaseInfo.mABParams.parseJson(abInfo);
        } catch (Exception e) {
            // malformed AB params leave the defaults in place
        }
        adBaseInfo.showUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.showUrl)) {
            adBaseInfo.showUrl = "";
        }
        adBaseInfo.clickUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.clickUrl)) {
            adBaseInfo.clickUrl = "";
        }
        adBaseInfo.convUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBaseInfo.convUrl)) {
            adBaseInfo.convUrl = "";
        }
        adBaseInfo.adAttributeType = json.optInt(StringDecoder.decode(""));
        // Same pattern as appImageSize: a new H5Config replaces the old one before the nested
        // object, or null, is passed to it.
        adBaseInfo.apiExpParam = new AdInfo.H5Config();
        adBaseInfo.apiExpParam.parseJson(json.optJSONObject(StringDecoder.decode("")));
        adBaseInfo.taskType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.campaignType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.itemType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.industryFirstLevelId = json.optInt(StringDecoder.decode(""));
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        adBaseInfo.extraClickReward = json.optBoolean(StringDecoder.decode(""));
        adBaseInfo.enableClientProofreadTime = json.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Writes adBaseInfo into json, creating a new JSONObject when json is null. Keys this method
     * skips are left as they were in a passed-in object, so a stale value for a field that is now
     * zero or empty is not removed. adBaseInfo must be non-null, and mABParams must be set, which
     * parseAdBaseInfo ensures.
     */
    public static JSONObject toAdBaseJson(
            AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Most numeric fields are written only when non-zero, and most strings only when non-null
        // and non-empty. parseAdBaseInfo reads an absent key back as 0 or an empty string, so
        // leaving them out loses nothing on a round trip, except that a null string comes back as
        // an empty one.
        if (adBaseInfo.creativeId != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.creativeId);
        }
        if (adBaseInfo.adSourceType != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adSourceType);
        }
        // The test compares with the empty literal only, so a value made of spaces is still
        // written.
        if (adBaseInfo.liveStreamId != null
                && !adBaseInfo.liveStreamId.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.liveStreamId);
        }
        if (adBaseInfo.roiType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.roiType);
        }
        if (adBaseInfo.liveDisplayWatchingCount != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.liveDisplayWatchingCount);
        }
        if (adBaseInfo.universeLiveType != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.universeLiveType);
        }
        if (adBaseInfo.viewCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.viewCount);
        }
        if (adBaseInfo.sdkExtraData != null && !adBaseInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.sdkExtraData);
        }
        if (adBaseInfo.adDescription != null
                && !adBaseInfo.adDescription.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adDescription);
        }
        if (adBaseInfo.installAppLabel != null
                && !adBaseInfo.installAppLabel.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.installAppLabel);
        }
        if (adBaseInfo.openAppLabel != null
                && !adBaseInfo.openAppLabel.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.openAppLabel);
        }
        if (adBaseInfo.adMarkIcon != null && !adBaseInfo.adMarkIcon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.adMarkIcon);
        }
        if (adBaseInfo.adGrayMarkIcon != null
                && !adBaseInfo.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adGrayMarkIcon);
        }
        if (adBaseInfo.adSourceDescription != null
                && !adBaseInfo.adSourceDescription.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adSourceDescription);
        }
        if (adBaseInfo.adOperationType != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adOperationType);
        }
        if (adBaseInfo.adActionDescription != null
                && !adBaseInfo.adActionDescription.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adActionDescription);
        }
        if (adBaseInfo.adActionBarColor != null
                && !adBaseInfo.adActionBarColor.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adActionBarColor);
        }
        if (adBaseInfo.adShowDuration != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adShowDuration);
        }
        if (adBaseInfo.appName != null && !adBaseInfo.appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.appName);
        }
        if (adBaseInfo.realAppName != null
                && !adBaseInfo.realAppName.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.realAppName);
        }
        if (adBaseInfo.appIconUrl != null && !adBaseInfo.appIconUrl.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appIconUrl);
        }
        if (adBaseInfo.appPackageName != null
                && !adBaseInfo.appPackageName.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appPackageName);
        }
        if (adBaseInfo.appScore != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.appScore);
        }
        if (adBaseInfo.appDownloadCountDesc != null
                && !adBaseInfo.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appDownloadCountDesc);
        }
        if (adBaseInfo.appCategory != null && !adBaseInfo.appCategory.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appCategory);
        }
        if (adBaseInfo.appVersion != null && !adBaseInfo.appVersion.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appVersion);
        }
        if (adBaseInfo.corporationName != null
                && !adBaseInfo.corporationName.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.corporationName);
        }
        if (adBaseInfo.packageSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.packageSize);
        }
        // Written with no emptiness check, so an empty list still appears under its key.
        JsonUtils.putValue(
                json, StringDecoder.decode(""), adBaseInfo.appImageUrl);
        // The nested model goes through JsonUtils.putJsonModel rather than putValue, and
        // parseAdBaseInfo reads it back with optJSONObject.
        JsonUtils.putJsonModel(
                json, StringDecoder.decode(""), adBaseInfo.appImageSize);
        if (adBaseInfo.appDescription != null
                && !adBaseInfo.appDescription.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.appDescription);
        }
        if (adBaseInfo.enableSkipAd != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.enableSkipAd);
        }
        // The cache settings are always written, even when zero. On reading, a missing key takes
        // the decoded fallback rather than 0, so skipping a zero could turn it into the fallback
        // value after a round trip.
        JsonUtils.putValue(
                json, StringDecoder.decode(""), adBaseInfo.adCacheSwitch);
        JsonUtils.putValue(
                json, StringDecoder.decode(""), adBaseInfo.adCacheSecond);
        JsonUtils.putValue(
                json, StringDecoder.decode(""), adBaseInfo.adCacheStrategy);
        JsonUtils.putValue(
                json, StringDecoder.decode(""), adBaseInfo.adCacheSize);
        if (adBaseInfo.adRolloutSize != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adRolloutSize);
        }
        if (adBaseInfo.skipSecond != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.skipSecond);
        }
        if (adBaseInfo.ecpm != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.ecpm);
        }
        if (adBaseInfo.videoPlayedNS != null
                && !adBaseInfo.videoPlayedNS.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.videoPlayedNS);
        }
        if (adBaseInfo.videoPlayedNSConfig != null
                && !adBaseInfo.videoPlayedNSConfig.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.videoPlayedNSConfig);
        }
        if (adBaseInfo.productName != null && !adBaseInfo.productName.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.productName);
        }
        // Written as a string holding serialized JSON rather than as a nested object, which is the
        // form parseAdBaseInfo parses back with new JSONObject. It is written even when the
        // parameters are all defaults.
        JsonUtils.putValue(
                json, StringDecoder.decode(""),
                adBaseInfo.mABParams.toJson().toString());
        if (adBaseInfo.showUrl != null && !adBaseInfo.showUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.showUrl);
        }
        if (adBaseInfo.clickUrl != null && !adBaseInfo.clickUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.clickUrl);
        }
        if (adBaseInfo.convUrl != null && !adBaseInfo.convUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.convUrl);
        }
        if (adBaseInfo.adAttributeType != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.adAttributeType);
        }
        // Written unconditionally, like appImageSize, and read back through optJSONObject.
        JsonUtils.putJsonModel(
                json, StringDecoder.decode(""), adBaseInfo.apiExpParam);
        if (adBaseInfo.taskType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.taskType);
        }
        if (adBaseInfo.campaignType != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.campaignType);
        }
        if (adBaseInfo.itemType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adBaseInfo.itemType);
        }
        if (adBaseInfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.industryFirstLevelId);
        }
        // Booleans are written only when true, since an absent key reads back as false and the
        // round trip still holds.
        if (adBaseInfo.extraClickReward) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""), adBaseInfo.extraClickReward);
        }
        if (adBaseInfo.enableClientProofreadTime) {
            JsonUtils.putValue(
                    json, StringDecoder.decode(""),
                    adBaseInfo.enableClientProofreadTime);
        }
        // When json was passed in non-null, this is that same object, so callers may either use
        // the return value or keep their own reference.
        return json;
    }

    /**
     * Casts the generic model to AdInfo.AdBaseInfo, so passing any other JsonModel type throws
     * ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseAdBaseInfo((AdInfo.AdBaseInfo) jsonModel, json);
    }

    /**
     * Serializes through toAdBaseJson after the same cast, returning the passed json or a new
     * object when it was null.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toAdBaseJson((AdInfo.AdBaseInfo) jsonModel, json);
    }

    /**
     * Nothing to set up, because the converter keeps no state.
     */
    public AdBaseInfoParser() {
    }
}
