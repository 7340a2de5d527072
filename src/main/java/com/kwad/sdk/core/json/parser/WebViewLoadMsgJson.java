/*
 * Converts a WebView load report to and from a JSONObject: a url, a state code, an interval, a
 * failure reason and a cost time, all held as text except the state. parseFromJson fills the model
 * in place with empty-text and zero defaults. toJson leaves out exactly those defaults, so a write
 * followed by a parse restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewLoadMsgJson
    implements JsonConverter {
    /**
     * Returns early on a null jsonobject. Each text read is followed by a check that maps the
     * "null" text optString can give for a JSON null to "", so a JSON null cost time ends as
     * costTime = "".
     */
    public static void parseFromJson(WebViewLoadMsg webviewloadmsg, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        webviewloadmsg.url = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewloadmsg.url)) {
            webviewloadmsg.url = "";
        }
        webviewloadmsg.state = jsonobject.optInt(StringDecoder.decode(""));
        webviewloadmsg.interval = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewloadmsg.interval)) {
            webviewloadmsg.interval = "";
        }
        webviewloadmsg.failReason = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewloadmsg.failReason)) {
            webviewloadmsg.failReason = "";
        }
        webviewloadmsg.costTime = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webviewloadmsg.costTime)) {
            webviewloadmsg.costTime = "";
        }
    }

    /**
     * Needs a non-null webviewloadmsg. The result is the passed object with keys added, or a fresh
     * one when none is given.
     */
    public static JSONObject toJson(WebViewLoadMsg webviewloadmsg, JSONObject jsonobject) {
        JSONObject result = jsonobject;
        if (jsonobject == null) {
            result = new JSONObject();
        }
        if (webviewloadmsg.url != null && !webviewloadmsg.url.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewloadmsg.url);
        }
        // A zero state is left out, and parsing reads it back as 0 through optInt.
        if (webviewloadmsg.state != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewloadmsg.state);
        }
        if (webviewloadmsg.interval != null && !webviewloadmsg.interval.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewloadmsg.interval);
        }
        if (webviewloadmsg.failReason != null && !webviewloadmsg.failReason.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewloadmsg.failReason);
        }
        if (webviewloadmsg.costTime != null && !webviewloadmsg.costTime.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webviewloadmsg.costTime);
        }
        return result;
    }

    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFromJson((WebViewLoadMsg) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJson((WebViewLoadMsg) jsonmodel, jsonobject);
    }
}
