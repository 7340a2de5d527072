/*
 * Converts a MatchRule.ParamRule to and from JSON under decoded keys; the rule holds a name, an
 * optional flag and a list of ValueNode args. readFields builds the args list from a JSON array,
 * letting each ValueNode parse its own element. writeFields omits an empty name and a false flag
 * but always writes args. The interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.trace.model.MatchRule.ParamRule;
import com.kwad.sdk.trace.model.MatchRule.ValueNode;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NameListJsonConverter implements JsonConverter {
    public static void readFields(ParamRule paramRule, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramRule.name = paramJSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(paramRule.name)) {
            paramRule.name = "";
        }
        paramRule.optional = paramJSONObject.optBoolean(StringDecoder.decode(""));
        // The list is replaced before the array is checked, so old entries are dropped and a
        // missing array leaves an empty list rather than null.
        paramRule.args = new ArrayList();
        JSONArray jSONArray1 = paramJSONObject.optJSONArray(StringDecoder.decode(""));
        if (jSONArray1 != null)
            for (int i = 0; i < jSONArray1.length(); i++) {
                // One ValueNode is added per array position, so the list length matches the array.
                // optJSONObject gives null for an element that is not an object, and that null is
                // what parseJson receives.
                ValueNode valueNode = new ValueNode();
                valueNode.parseJson(jSONArray1.optJSONObject(i));
                paramRule.args.add(valueNode);
            }
    }

    public static JSONObject writeFields(ParamRule paramRule, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramRule.name != null && !paramRule.name.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramRule.name);
        if (paramRule.optional)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramRule.optional);
        // Unlike name and optional, args is written with no check for null or empty.
        JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramRule.args);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((ParamRule) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((ParamRule) paramT, paramJSONObject);
    }
}
