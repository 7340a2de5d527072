/*
 * Converts a WebViewCommercialMsg to and from a JSONObject, covering text identifiers, two nested
 * JSON objects, a numeric rate and a suffix text. parseFromJson fills the given model in place and
 * turns the "null" text of JSON nulls in text fields into empty strings. toJson writes the same
 * fields in the same order, leaving out empty text and a zero rate but always handing the two
 * nested objects to JsonUtils. The JsonConverter methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewCommercialMsgJson
    implements JsonConverter {
    /**
     * A null jsonobject changes nothing. Otherwise every field is overwritten, and missing text
     * becomes "" after the null-text check.
     */
    public static void parseFromJson(WebViewCommercialMsg webviewcommercialmsg, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        webviewcommercialmsg.category = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewcommercialmsg.category)) {
            webviewcommercialmsg.category = "";
        }
        webviewcommercialmsg.tag = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewcommercialmsg.tag)) {
            webviewcommercialmsg.tag = "";
        }
        webviewcommercialmsg.primaryKey = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewcommercialmsg.primaryKey)) {
            webviewcommercialmsg.primaryKey = "";
        }
        // Both nested values are null when the key is missing or does not hold an object; they get
        // no further parsing here.
        webviewcommercialmsg.msg = jsonobject.optJSONObject(StringDecoder.decode(""));
        webviewcommercialmsg.extraParam = jsonobject.optJSONObject(StringDecoder.decode(""));
        webviewcommercialmsg.eventId = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewcommercialmsg.eventId)) {
            webviewcommercialmsg.eventId = "";
        }
        // optDouble returns NaN, not 0, for a missing or non-numeric value. A message without this
        // key therefore reaches toJson with NaN, which passes the nonzero test there.
        webviewcommercialmsg.rate = jsonobject.optDouble(StringDecoder.decode(""));
        webviewcommercialmsg.suffixRatio = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewcommercialmsg.suffixRatio)) {
            webviewcommercialmsg.suffixRatio = "";
        }
    }

    /**
     * webviewcommercialmsg must not be null. Keys go into the given object, or into a new one when
     * it is null, and that object is returned.
     */
    public static JSONObject toJson(WebViewCommercialMsg webviewcommercialmsg, JSONObject jsonobject) {
        JSONObject result = jsonobject;
        if (jsonobject == null) {
            result = new JSONObject();
        }
        if (webviewcommercialmsg.category != null && !webviewcommercialmsg.category.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.category);
        }
        if (webviewcommercialmsg.tag != null && !webviewcommercialmsg.tag.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.tag);
        }
        if (webviewcommercialmsg.primaryKey != null && !webviewcommercialmsg.primaryKey.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.primaryKey);
        }
        // Unlike the text fields, msg and extraParam get no emptiness check, so a null left by
        // parsing is passed straight to JsonUtils.putValue.
        JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.msg);
        JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.extraParam);
        if (webviewcommercialmsg.eventId != null && !webviewcommercialmsg.eventId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.eventId);
        }
        if (webviewcommercialmsg.rate != 0.0D) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.rate);
        }
        if (webviewcommercialmsg.suffixRatio != null && !webviewcommercialmsg.suffixRatio.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewcommercialmsg.suffixRatio);
        }
        return result;
    }

    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFromJson((WebViewCommercialMsg) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJson((WebViewCommercialMsg) jsonmodel, jsonobject);
    }
}
