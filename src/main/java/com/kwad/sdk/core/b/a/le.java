/*
 * Copies two list fields between a model object and a JSONObject: a(...) fills the model from JSON
 * and b(...) writes the model into JSON. The d_2 overrides cast the generic model and delegate to
 * these static methods, so a model of another type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class le implements d_2 {
    public static void a(com.kwad.sdk.n.k.a info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The list is replaced before the key is looked up, so a missing key leaves an empty list
        // and any earlier contents are dropped.
        info.aVN = new ArrayList<String>();
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element must be a string; any other value makes this cast throw
                // ClassCastException.
                info.aVN.add((String) optJSONArray.opt(i));
            }
        }
        info.aVO = new ArrayList<>();
        JSONArray optJSONArray2 = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                com.kwad.sdk.n.k.a.a_2 item = new com.kwad.sdk.n.k.a.a_2();
                item.parseJson(optJSONArray2.optJSONObject(i2));
                ((List) info.aVO).add(item);
            }
        }
    }

    public static JSONObject b(com.kwad.sdk.n.k.a info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Both lists are passed on with no empty or null check, unlike converters that skip
        // default values.
        v.putValue(jsonObject, StringDecoder.decode(""), info.aVN);
        v.putValue(jsonObject, StringDecoder.decode(""), info.aVO);
        return jsonObject;
    }

    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.sdk.n.k.a) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((com.kwad.sdk.n.k.a) model, jsonObject);
    }
}
