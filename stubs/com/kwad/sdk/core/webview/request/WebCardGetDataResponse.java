// Stand-in for the Kuaishou SDK's web-card data answer: the body the card's request got back.
package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCardGetDataResponse implements JsonModel {
    public String data;

    @Override
    public void parseJson(JSONObject json) {
        data = json == null ? null : json.optString("data", null);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
