// Stand-in for the Kuaishou SDK's reward dialog event: what the dialog page reports (its id), read from the bridge
// call's JSON under the SDK's hidden key.
package com.kwad.components.ad.reward.event;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class DialogEvent implements JsonModel {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            id = json.optInt(StringDecoder.decode(""));
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), id);
        return json;
    }
}
