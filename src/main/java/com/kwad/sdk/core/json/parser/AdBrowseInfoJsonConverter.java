/*
 * Maps an AdStyleInfo.AdBrowseInfo to and from a JSONObject, using one decoded key per field.
 * readFields pulls in two ints and a string. writeFields puts back only the fields that differ
 * from their defaults, so reading an object written here restores the same values. parseJson and
 * toJson are the JsonConverter entry points; they cast the model and delegate to the static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBrowseInfoJsonConverter implements JsonConverter {
    public static void readFields(AdStyleInfo.AdBrowseInfo paramAdBrowseInfo, JSONObject paramJSONObject) {
        // A null source leaves every field of the model as it was.
        if (paramJSONObject == null) {
            return;
        }
        paramAdBrowseInfo.enableAdBrowse = paramJSONObject.optInt(StringDecoder.decode(""));
        paramAdBrowseInfo.adBrowseDuration = paramJSONObject.optInt(StringDecoder.decode(""));
        paramAdBrowseInfo.rewardDescription = paramJSONObject.optString(StringDecoder.decode(""));
        // optString renders a JSON null as the text "null", and this maps it back to "". A literal
        // "null" string is cleared the same way.
        if (JSONObject.NULL.toString().equals(paramAdBrowseInfo.rewardDescription))
            paramAdBrowseInfo.rewardDescription = "";
    }

    public static JSONObject writeFields(AdStyleInfo.AdBrowseInfo paramAdBrowseInfo, JSONObject paramJSONObject) {
        // Output goes into the caller's object when one is given, and that same instance is
        // returned.
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        // Zero is also what optInt returns for a missing key, so skipping it loses nothing when
        // the object is read back.
        if (paramAdBrowseInfo.enableAdBrowse != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdBrowseInfo.enableAdBrowse);
        if (paramAdBrowseInfo.adBrowseDuration != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdBrowseInfo.adBrowseDuration);
        if (paramAdBrowseInfo.rewardDescription != null && !paramAdBrowseInfo.rewardDescription.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdBrowseInfo.rewardDescription);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((AdStyleInfo.AdBrowseInfo) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((AdStyleInfo.AdBrowseInfo) paramT, paramJSONObject);
    }
}
