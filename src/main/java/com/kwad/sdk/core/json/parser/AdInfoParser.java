/*
 * Converts the top-level AdInfo ad record between its fields and a JSONObject. Parsing builds a
 * new instance of each nested model and fills it through that model's own parseJson with the
 * matching sub-object. It also reads the track-info array into a new list and copies the scalar
 * download, state and trace fields. toJson writes the nested models through JsonUtils.putModel,
 * and writes the scalars only when they are not zero or empty. The JsonConverter overrides cast a
 * generic JsonModel and forward to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInfoParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(AdInfo adInfo, JSONObject jSONObject) {
        // A null source returns before any field is touched, so the record keeps whatever nested
        // models and values it already had.
        if (jSONObject == null) {
            return;
        }
        // Each nested model is replaced by a new instance on every parse, even when its key is
        // missing. In that case optJSONObject returns null, and that null is handed to the nested
        // parseJson.
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.advertiserInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        // The list is always replaced with a new empty one, so a missing or non-array key leaves
        // adTrackInfoList empty rather than null.
        adInfo.adTrackInfoList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            // An element that is not an object still adds an AdTrackInfo, because optJSONObject(i)
            // returns null for it. For example, an array of two objects and one number yields
            // three entries.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
                adTrackInfo.parseJson(optJSONArray.optJSONObject(i));
                adInfo.adTrackInfoList.add(adTrackInfo);
            }
        }
        adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        adInfo.downloadSafeInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
        adInfo.unDownloadConf.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        // Missing numeric keys read as 0 through optInt and optLong.
        adInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        adInfo.progress = jSONObject.optInt(StringDecoder.decode(""));
        adInfo.soFarBytes = jSONObject.optLong(StringDecoder.decode(""));
        adInfo.totalBytes = jSONObject.optLong(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", and this check maps that text, as well
        // as a literal "null" string, to an empty string. The same rule holds for downloadId,
        // serverExt and trace below.
        adInfo.downloadFilePath = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adInfo.downloadFilePath)) {
            adInfo.downloadFilePath = "";
        }
        adInfo.downloadId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adInfo.downloadId)) {
            adInfo.downloadId = "";
        }
        adInfo.mStartDownloadTime = jSONObject.optLong(StringDecoder.decode(""));
        adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
        adInfo.adPreloadInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
        adInfo.adSplashInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adStyleInfo = new AdStyleInfo();
        adInfo.adStyleInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        // Both style fields hold the same AdStyleInfo type but are read from separate keys.
        adInfo.adStyleInfo2 = new AdStyleInfo();
        adInfo.adStyleInfo2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
        adInfo.adAggregateInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
        adInfo.adRewardInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.serverExt = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adInfo.serverExt)) {
            adInfo.serverExt = "";
        }
        adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        adInfo.adStyleConfInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        adInfo.fullScreenVideoInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
        adInfo.adFeedInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        adInfo.adInsertScreenInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.ocpcActionType = jSONObject.optInt(StringDecoder.decode(""));
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adInfo.trace = jSONObject.optString(StringDecoder.decode(""));
        // The inverted test with an early return has the same effect as the checks above: trace
        // ends up empty only when it read as "null".
        if (!JSONObject.NULL.toString().equals(adInfo.trace)) {
            return;
        }
        adInfo.trace = "";
    }

    public static JSONObject toJson(AdInfo adInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // When the caller passes an object, it is filled in place, so keys already in it are kept
        // or overwritten rather than cleared.
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adBaseInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.advertiserInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adConversionInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adMaterialInfo);
        // The track list is passed whole to putValue rather than element by element through
        // putModel.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.adTrackInfoList);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.downloadSafeInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.unDownloadConf);
        // Zero numbers are left out, and parseJson reads a missing key back as 0, so a progress of
        // 0 round-trips as 0.
        if (adInfo.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.status);
        }
        if (adInfo.progress != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.progress);
        }
        if (adInfo.soFarBytes != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.soFarBytes);
        }
        if (adInfo.totalBytes != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.totalBytes);
        }
        // Null and empty strings are left out. On parse the missing key becomes an empty string,
        // so a null path turns into "" after a round trip.
        if (adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.downloadFilePath);
        }
        if (adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.downloadId);
        }
        if (adInfo.mStartDownloadTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.mStartDownloadTime);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adPreloadInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adSplashInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adStyleInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adStyleInfo2);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adAggregateInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adRewardInfo);
        if (adInfo.serverExt != null && !adInfo.serverExt.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.serverExt);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adStyleConfInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.fullScreenVideoInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adFeedInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adInsertScreenInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adProductInfo);
        if (adInfo.ocpcActionType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.ocpcActionType);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adInfo.adMatrixInfo);
        if (adInfo.trace != null && !adInfo.trace.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInfo.trace);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not an AdInfo.
        parseJson((AdInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo) jsonModel, jSONObject);
    }
}
