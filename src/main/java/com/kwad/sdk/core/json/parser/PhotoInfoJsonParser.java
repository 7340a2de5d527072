/*
 * Converts a PhotoInfo to and from an org.json object: one string field plus two nested models,
 * base info and video info, whose own parseJson and JsonUtils.putModel do the nested work. Keys
 * are produced by StringDecoder.decode at run time.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoInfoJsonParser implements JsonConverter {
    public static void parseJson(PhotoInfo photoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        photoInfo.mOriginJString = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(photoInfo.mOriginJString)) {
            photoInfo.mOriginJString = "";
        }
        // A fresh BaseInfo replaces any existing one on every parse, even when the nested key is
        // missing. In that case optJSONObject passes null, and how that null is handled rests with
        // BaseInfo.parseJson.
        photoInfo.baseInfo = new PhotoInfo.BaseInfo();
        photoInfo.baseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        photoInfo.videoInfo = new PhotoInfo.VideoInfo();
        photoInfo.videoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(PhotoInfo photoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String mOriginJString = photoInfo.mOriginJString;
        // An empty or null string is omitted, mirroring parseJson's empty default.
        if (mOriginJString != null && !mOriginJString.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), photoInfo.mOriginJString);
        }
        // Nested models are passed to JsonUtils.putModel as they are, null included.
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), photoInfo.baseInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), photoInfo.videoInfo);
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Any other model type throws ClassCastException; the static overload is chosen for the
        // call below.
        PhotoInfo photoInfo = (PhotoInfo) jsonModel;
        return toJson(photoInfo, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        PhotoInfo photoInfo = (PhotoInfo) jsonModel;
        parseJson(photoInfo, jsonObject);
    }
}
