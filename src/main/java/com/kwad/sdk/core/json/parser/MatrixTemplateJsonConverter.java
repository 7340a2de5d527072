/*
 * Copies an AdMatrixInfo.MatrixTemplate's URL, version string, numeric version code and MD5 string
 * between the model and a JSONObject. parseFromJson overwrites all four fields, using optString
 * and optLong defaults for absent keys and clearing strings that read as "null"; toJson writes
 * only non-empty strings and a non-zero version code. readJson and writeJson cast the JsonModel
 * and call these methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTemplateJsonConverter implements JsonConverter {
    public static void parseFromJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        matrixTemplate.templateUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
            matrixTemplate.templateUrl = "";
        }
        // The version string and the version code are stored separately, and nothing here checks
        // that they agree.
        matrixTemplate.templateVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
            matrixTemplate.templateVersion = "";
        }
        // The version code is a long; an absent or non-numeric value reads as 0, the same value
        // toJson leaves out.
        matrixTemplate.templateVersionCode = jSONObject.optLong(StringDecoder.decode(""));
        matrixTemplate.templateMd5 = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
            matrixTemplate.templateMd5 = "";
        }
    }

    /**
     * Mutates and returns the passed object, or a fresh one when it is null, so one JSONObject can
     * collect output from several calls.
     */
    public static JSONObject toJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = matrixTemplate.templateUrl;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTemplate.templateUrl);
        }
        String str2 = matrixTemplate.templateVersion;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTemplate.templateVersion);
        }
        // A template with version code 0 and an empty MD5 produces only the URL and version keys,
        // and those only when they are set.
        if (matrixTemplate.templateVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTemplate.templateVersionCode);
        }
        String str3 = matrixTemplate.templateMd5;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTemplate.templateMd5);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdMatrixInfo.MatrixTemplate) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.MatrixTemplate) jsonModel, jSONObject);
    }
}
