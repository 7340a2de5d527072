/*
 * Converts the three string fields of AdInfo.SmallAppJumpInfo (jump URL, origin id and media app
 * id) to and from a JSONObject, with keys decoded by StringDecoder. Each field reads as "" when
 * its key is absent or holds JSON null. Each is written only when it is non-null and non-empty, so
 * an empty field and a missing key are interchangeable.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SmallAppJumpJsonConverter implements JsonConverter {
    public static void readSmallAppJump(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject object) {
        // Without an object, the info keeps whatever values it already had.
        if (object == null) {
            return;
        }
        smallAppJumpInfo.smallAppJumpUrl = object.optString(StringDecoder.decode(""));
        // optString reports a JSON null as the text "null", which is normalized here to "".
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.smallAppJumpUrl)) {
            smallAppJumpInfo.smallAppJumpUrl = "";
        }
        smallAppJumpInfo.originId = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.originId)) {
            smallAppJumpInfo.originId = "";
        }
        smallAppJumpInfo.mediaSmallAppId = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.mediaSmallAppId)) {
            smallAppJumpInfo.mediaSmallAppId = "";
        }
    }

    public static JSONObject writeSmallAppJump(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // A null or empty URL writes no key, and reading that output yields "" rather than null.
        if (smallAppJumpInfo.smallAppJumpUrl != null && !smallAppJumpInfo.smallAppJumpUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), smallAppJumpInfo.smallAppJumpUrl);
        }
        if (smallAppJumpInfo.originId != null && !smallAppJumpInfo.originId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), smallAppJumpInfo.originId);
        }
        if (smallAppJumpInfo.mediaSmallAppId != null && !smallAppJumpInfo.mediaSmallAppId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), smallAppJumpInfo.mediaSmallAppId);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException if the model is any other JsonModel type.
        readSmallAppJump((AdInfo.SmallAppJumpInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeSmallAppJump((AdInfo.SmallAppJumpInfo) model, object);
    }
}
