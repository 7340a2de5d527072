/*
 * Copies one flag and two integer settings of NativeAdExtraDataImpl between the object and a flat
 * JSONObject. Reading takes false or 0 for any absent key; writing skips values already at those
 * defaults, so an object with showLiveStatus 2 and showLiveStyle 0 yields JSON holding only the
 * showLiveStatus entry, and reading it back gives 0 again for the style.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdExtraDataParser implements JsonConverter {
    public static void fromJson(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        nativeAdExtraDataImpl.enableShake = jsonObject.optBoolean(StringDecoder.decode(""));
        nativeAdExtraDataImpl.showLiveStatus = jsonObject.optInt(StringDecoder.decode(""));
        nativeAdExtraDataImpl.showLiveStyle = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * A null target makes this method allocate and return a new JSONObject; otherwise entries are
     * added to the caller's object and that same object is returned.
     */
    public static JSONObject toJson(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (nativeAdExtraDataImpl.enableShake) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdExtraDataImpl.enableShake);
        }
        if (nativeAdExtraDataImpl.showLiveStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdExtraDataImpl.showLiveStatus);
        }
        if (nativeAdExtraDataImpl.showLiveStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdExtraDataImpl.showLiveStyle);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((NativeAdExtraDataImpl) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((NativeAdExtraDataImpl) jsonModel, jsonObject);
    }
}
