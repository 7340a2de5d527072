/*
 * Copies the download-safety fields of an AdInfo.DownloadSafeInfo between the model and a
 * JSONObject in both directions. The static a reads every field and builds a fresh ComplianceInfo
 * from a nested object. The static b writes the fields back and leaves out empty strings, a zero
 * size and false flags, except two switches. The two instance methods implement d_2 by casting the
 * generic b_2 model and delegating, so callers must pass a DownloadSafeInfo.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class df
        implements d_2 {
    /**
     * Overwrites each field from json, and a null json returns at once with the model untouched.
     * Because optString, optLong and optBoolean fall back to "", 0 and false, a key absent from
     * json resets that field rather than keeping its old value.
     */
    public static void a(AdInfo.DownloadSafeInfo sDownloadSafeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString turns a JSON null into the text "null", so each string read is followed by a
        // check that maps that text to an empty string; for example a key holding null ends as ""
        // in the model, not "null".
        sDownloadSafeInfo.permissionInfo = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.permissionInfo)) {
            sDownloadSafeInfo.permissionInfo = "";
        }
        sDownloadSafeInfo.appName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.appName)) {
            sDownloadSafeInfo.appName = "";
        }
        sDownloadSafeInfo.corporationName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.corporationName)) {
            sDownloadSafeInfo.corporationName = "";
        }
        // A missing or non-numeric size reads as 0.
        sDownloadSafeInfo.packageSize = json.optLong(StringDecoder.decode(""));
        sDownloadSafeInfo.appVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.appVersion)) {
            sDownloadSafeInfo.appVersion = "";
        }
        sDownloadSafeInfo.appPrivacyUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.appPrivacyUrl)) {
            sDownloadSafeInfo.appPrivacyUrl = "";
        }
        sDownloadSafeInfo.appPermissionInfoUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.appPermissionInfoUrl)) {
            sDownloadSafeInfo.appPermissionInfoUrl = "";
        }
        sDownloadSafeInfo.introductionInfo = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.introductionInfo)) {
            sDownloadSafeInfo.introductionInfo = "";
        }
        sDownloadSafeInfo.introductionInfoUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.introductionInfoUrl)) {
            sDownloadSafeInfo.introductionInfoUrl = "";
        }
        sDownloadSafeInfo.secWindowPopNoWifiSwitch = json.optBoolean(StringDecoder.decode(""));
        sDownloadSafeInfo.secWindowPopSwitch = json.optBoolean(StringDecoder.decode(""));
        // The fallback here is parsed by the Boolean constructor, which gives true only for the
        // text "true" in any letter case. So, unlike the plain optBoolean reads above, a missing
        // key can read as true.
        sDownloadSafeInfo.downloadPauseEnable = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        sDownloadSafeInfo.windowPopUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.windowPopUrl)) {
            sDownloadSafeInfo.windowPopUrl = "";
        }
        sDownloadSafeInfo.webPageTipbarSwitch = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        sDownloadSafeInfo.webPageTipbarText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.webPageTipbarText)) {
            sDownloadSafeInfo.webPageTipbarText = "";
        }
        sDownloadSafeInfo.autoDownloadUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.autoDownloadUrl)) {
            sDownloadSafeInfo.autoDownloadUrl = "";
        }
        // Any existing ComplianceInfo is replaced before parsing. optJSONObject passes null when
        // the key is absent or not an object, and parseJson decides what happens in that case.
        sDownloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
        sDownloadSafeInfo.complianceInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        sDownloadSafeInfo.recordNumber = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadSafeInfo.recordNumber)) {
            sDownloadSafeInfo.recordNumber = "";
        }
    }

    /**
     * Writes into json, creating a new object when null is passed, and returns the object it
     * filled. Fields equal to their read defaults are left out, so reading the result with a gives
     * those defaults back.
     */
    public static JSONObject b(AdInfo.DownloadSafeInfo sDownloadSafeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (sDownloadSafeInfo.permissionInfo != null && !sDownloadSafeInfo.permissionInfo.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.permissionInfo);
        }
        if (sDownloadSafeInfo.appName != null && !sDownloadSafeInfo.appName.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.appName);
        }
        if (sDownloadSafeInfo.corporationName != null && !sDownloadSafeInfo.corporationName.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.corporationName);
        }
        if (sDownloadSafeInfo.packageSize != 0L) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.packageSize);
        }
        if (sDownloadSafeInfo.appVersion != null && !sDownloadSafeInfo.appVersion.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.appVersion);
        }
        if (sDownloadSafeInfo.appPrivacyUrl != null && !sDownloadSafeInfo.appPrivacyUrl.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.appPrivacyUrl);
        }
        if (sDownloadSafeInfo.appPermissionInfoUrl != null && !sDownloadSafeInfo.appPermissionInfoUrl.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.appPermissionInfoUrl);
        }
        if (sDownloadSafeInfo.introductionInfo != null && !sDownloadSafeInfo.introductionInfo.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.introductionInfo);
        }
        if (sDownloadSafeInfo.introductionInfoUrl != null && !sDownloadSafeInfo.introductionInfoUrl.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.introductionInfoUrl);
        }
        if (sDownloadSafeInfo.secWindowPopNoWifiSwitch) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (sDownloadSafeInfo.secWindowPopSwitch) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.secWindowPopSwitch);
        }
        // Written even when false, because this flag's read uses its own fallback, and omitting it
        // would let a later read return that fallback instead of the stored value.
        com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.downloadPauseEnable);
        if (sDownloadSafeInfo.windowPopUrl != null && !sDownloadSafeInfo.windowPopUrl.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.windowPopUrl);
        }
        // Always written, for the same round-trip reason as downloadPauseEnable.
        com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.webPageTipbarSwitch);
        if (sDownloadSafeInfo.webPageTipbarText != null && !sDownloadSafeInfo.webPageTipbarText.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.webPageTipbarText);
        }
        if (sDownloadSafeInfo.autoDownloadUrl != null && !sDownloadSafeInfo.autoDownloadUrl.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.autoDownloadUrl);
        }
        // The nested compliance object goes through v.a rather than putValue, and that helper
        // decides how a null complianceInfo is handled.
        com.kwad.sdk.utils.v.a(json, StringDecoder.decode(""), sDownloadSafeInfo.complianceInfo);
        if (sDownloadSafeInfo.recordNumber != null && !sDownloadSafeInfo.recordNumber.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadSafeInfo.recordNumber);
        }
        return json;
    }

    /**
     * The cast throws ClassCastException if jsonmodel is not a DownloadSafeInfo.
     */
    @Override
    public final void a(b_2 jsonmodel, JSONObject json) {
        a((AdInfo.DownloadSafeInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonmodel, JSONObject json) {
        return b((AdInfo.DownloadSafeInfo) jsonmodel, json);
    }
}
