/*
 * Reads and writes a DemographicInfo as a JSONObject, covering three string fields and two int
 * fields with keys taken from StringDecoder.decode. fromJson overwrites every field, defaulting to
 * 0 or an empty string and turning a JSON null into an empty string. toJson skips zero ints and
 * null or empty strings, so a round trip keeps the defaults. The JsonConverter methods readFields
 * and writeFields cast their JsonModel to DemographicInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.DemographicInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DemographicParser implements JsonConverter {
    public static void fromJson(DemographicInfo demographicInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        demographicInfo.thirdUserId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(demographicInfo.thirdUserId)) {
            demographicInfo.thirdUserId = "";
        }
        demographicInfo.thirdPlatform = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(demographicInfo.thirdPlatform)) {
            demographicInfo.thirdPlatform = "";
        }
        // optInt gives 0 for a missing or non-numeric value and truncates a decimal, so 25.7 reads
        // as 25.
        demographicInfo.thirdAge = json.optInt(StringDecoder.decode(""));
        demographicInfo.thirdGender = json.optInt(StringDecoder.decode(""));
        demographicInfo.thirdInterest = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(demographicInfo.thirdInterest)) {
            demographicInfo.thirdInterest = "";
        }
    }

    public static JSONObject toJson(DemographicInfo demographicInfo, JSONObject json) {
        // When json is non-null, the fields are added to that object and it is returned; keys that
        // are not rewritten here keep their earlier values.
        JSONObject result = json == null ? new JSONObject() : json;
        String thirdUserId = demographicInfo.thirdUserId;
        if (thirdUserId != null && !thirdUserId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), demographicInfo.thirdUserId);
        }
        String thirdPlatform = demographicInfo.thirdPlatform;
        if (thirdPlatform != null && !thirdPlatform.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), demographicInfo.thirdPlatform);
        }
        int thirdAge = demographicInfo.thirdAge;
        // An age or gender of 0 is left out of the output, and fromJson reads it back as 0 anyway.
        if (thirdAge != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), thirdAge);
        }
        int thirdGender = demographicInfo.thirdGender;
        if (thirdGender != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), thirdGender);
        }
        String thirdInterest = demographicInfo.thirdInterest;
        if (thirdInterest != null && !thirdInterest.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), demographicInfo.thirdInterest);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((DemographicInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((DemographicInfo) jsonModel, json);
    }
}
