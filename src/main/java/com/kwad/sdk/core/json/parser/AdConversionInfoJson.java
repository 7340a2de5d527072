/*
 * Maps an ad's conversion settings between a JSONObject and an AdInfo.AdConversionInfo in both
 * directions, with every key text supplied by StringDecoder.decode where it is used. parseFromJson
 * fills the passed model in place. It turns missing keys into zero, false, empty text or a decoded
 * fallback, and builds fresh nested objects for the deeplink list, the playable style and the
 * small-app jump data. toJson walks the same fields in the same order and leaves out strings,
 * numbers and flags at their empty or zero value, so a parse after a write yields those same
 * values again. fromJson and toJsonObject are the JsonConverter entry points and only cast and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConversionInfoJson
    implements JsonConverter {
    /**
     * Writes into adinfo instead of returning a new object, so fields not set here keep their
     * earlier values. A null jsonobject returns before any field changes, which leaves even the
     * deeplink list as it was.
     */
    public static void parseFromJson(AdInfo.AdConversionInfo adinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        adinfo.h5Url = jsonobject.optString(StringDecoder.decode(""));
        // Maps the text "null", which optString can return for a JSON null, to empty text; a real
        // "null" string is mapped the same way. The same step follows each plain string read
        // below, so a JSON null under this key ends as h5Url = "".
        if (JSONObject.NULL.toString().equals(adinfo.h5Url)) {
            adinfo.h5Url = "";
        }
        adinfo.h5Type = jsonobject.optInt(StringDecoder.decode(""));
        adinfo.deeplinkUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.deeplinkUrl)) {
            adinfo.deeplinkUrl = "";
        }
        // The list is replaced on every parse, so an absent or non-array value leaves an empty
        // list rather than entries from an earlier parse.
        adinfo.deeplinkConf = new ArrayList();
        JSONArray array = jsonobject.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // One item is added per slot, even when optJSONObject gives null for an entry that
                // is not an object, so the list length matches the array length.
                ResponseModel item = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                item.parseJson(array.optJSONObject(i));
                ((List) adinfo.deeplinkConf).add(item);
            }
        }

        adinfo.deeplinkExtra = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.deeplinkExtra)) {
            adinfo.deeplinkExtra = "";
        }
        adinfo.appSecondConfirmationSwitch = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.h5SecondConfirmationSwitch = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.appDownloadUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.appDownloadUrl)) {
            adinfo.appDownloadUrl = "";
        }
        adinfo.marketUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.marketUrl)) {
            adinfo.marketUrl = "";
        }
        adinfo.supportThirdDownload = jsonobject.optInt(StringDecoder.decode(""));
        // The fallback is the decoded text parsed with new Integer, and it is evaluated on every
        // call even when the key is present. The three timing values below follow the same
        // pattern, as does keepPlayingBackOffTime with new Long.
        adinfo.retryH5TimeStep = jsonobject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adinfo.playableUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.playableUrl)) {
            adinfo.playableUrl = "";
        }
        // A new instance is made each time and handed the nested object, which is null when the
        // key is missing or holds no object; what parseJson then does is decided by that class.
        // The small-app jump info below follows the same steps.
        adinfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adinfo.playableStyleInfo.parseJson(jsonobject.optJSONObject(StringDecoder.decode("")));
        adinfo.liveServiceToken = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.liveServiceToken)) {
            adinfo.liveServiceToken = "";
        }
        adinfo.liveVisitorId = jsonobject.optLong(StringDecoder.decode(""));
        adinfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adinfo.smallAppJumpInfo.parseJson(jsonobject.optJSONObject(StringDecoder.decode("")));
        adinfo.webUriSourceType = jsonobject.optInt(StringDecoder.decode(""));
        adinfo.callbackUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.callbackUrl)) {
            adinfo.callbackUrl = "";
        }
        adinfo.callbackUrlInfo = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adinfo.callbackUrlInfo)) {
            adinfo.callbackUrlInfo = "";
        }
        adinfo.blockCallbackIfSpam = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.needDeeplinkReplaceAdapta = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.interceptH5JumpAppMkt = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.interceptH5JumpTimeOut = jsonobject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adinfo.h5DeeplinkLimitedTimeMs = jsonobject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adinfo.playableDeeplinkLimitedTimeMs = jsonobject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adinfo.isSupportKeepPlaying = jsonobject.optBoolean(StringDecoder.decode(""));
        adinfo.keepPlayingBackOffTime = jsonobject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    }

    /**
     * adinfo must not be null, since its fields are read directly. When jsonobject is given, keys
     * are added to it and that same object is returned; otherwise a new one is made.
     */
    public static JSONObject toJson(AdInfo.AdConversionInfo adinfo, JSONObject jsonobject) {
        JSONObject result = jsonobject;
        if (jsonobject == null) {
            result = new JSONObject();
        }
        // Null and empty strings are left out; parsing maps a missing key back to "", so an empty
        // string survives a write and reparse unchanged.
        if (adinfo.h5Url != null && !adinfo.h5Url.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.h5Url);
        }
        if (adinfo.h5Type != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.h5Type);
        }
        if (adinfo.deeplinkUrl != null && !adinfo.deeplinkUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.deeplinkUrl);
        }
        // The deeplink list is passed on without an emptiness check; how it is encoded is left to
        // JsonUtils.
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.deeplinkConf);
        if (adinfo.deeplinkExtra != null && !adinfo.deeplinkExtra.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.deeplinkExtra);
        }
        if (adinfo.appSecondConfirmationSwitch) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.appSecondConfirmationSwitch);
        }
        if (adinfo.h5SecondConfirmationSwitch) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.h5SecondConfirmationSwitch);
        }
        if (adinfo.appDownloadUrl != null && !adinfo.appDownloadUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.appDownloadUrl);
        }
        if (adinfo.marketUrl != null && !adinfo.marketUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.marketUrl);
        }
        if (adinfo.supportThirdDownload != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.supportThirdDownload);
        }
        // This value is written unconditionally because parsing gives a missing key the decoded
        // fallback, not zero. For example, a stored 0 left out here would come back as that
        // fallback, so always writing it keeps the stored number.
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.retryH5TimeStep);
        if (adinfo.playableUrl != null && !adinfo.playableUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.playableUrl);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode(""), adinfo.playableStyleInfo);
        if (adinfo.liveServiceToken != null && !adinfo.liveServiceToken.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.liveServiceToken);
        }
        if (adinfo.liveVisitorId != 0L) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.liveVisitorId);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode(""), adinfo.smallAppJumpInfo);
        if (adinfo.webUriSourceType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.webUriSourceType);
        }
        if (adinfo.callbackUrl != null && !adinfo.callbackUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.callbackUrl);
        }
        if (adinfo.callbackUrlInfo != null && !adinfo.callbackUrlInfo.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.callbackUrlInfo);
        }
        if (adinfo.blockCallbackIfSpam) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.blockCallbackIfSpam);
        }
        if (adinfo.needDeeplinkReplaceAdapta) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.needDeeplinkReplaceAdapta);
        }
        if (adinfo.interceptH5JumpAppMkt) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.interceptH5JumpAppMkt);
        }
        // These three times and keepPlayingBackOffTime also have parse fallbacks, so they are
        // always written for the same reason as retryH5TimeStep.
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.interceptH5JumpTimeOut);
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.h5DeeplinkLimitedTimeMs);
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.playableDeeplinkLimitedTimeMs);
        if (adinfo.isSupportKeepPlaying) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.isSupportKeepPlaying);
        }
        JsonUtils.putValue(result, StringDecoder.decode(""), adinfo.keepPlayingBackOffTime);
        return result;
    }

    /**
     * Casts to AdInfo.AdConversionInfo, so passing any other JsonModel raises ClassCastException.
     */
    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFromJson((AdInfo.AdConversionInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJson((AdInfo.AdConversionInfo) jsonmodel, jsonobject);
    }
}
