/*
 * Converts a MatchRule.ValueNode to and from a JSONObject. The node carries type, field and class
 * names, one or many raw values, and nested child nodes. fromJson fills the node in place and
 * builds its children by handing each nested object to a fresh ValueNode's parseJson, so deeper
 * levels are read by each child. toJson writes scalar strings only when they are non-empty, but
 * always passes both lists to JsonUtils.putValue. Key names come from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.trace.model.MatchRule;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReflectionInfoJsonParser implements JsonConverter {
    public static void fromJson(MatchRule.ValueNode valueNode, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // As with the other strings, a JSON null comes back from optString as the text "null" and
        // is reset to an empty string.
        valueNode.typeName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(valueNode.typeName)) {
            valueNode.typeName = "";
        }
        valueNode.rawValue = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(valueNode.rawValue)) {
            valueNode.rawValue = "";
        }
        valueNode.elementType = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(valueNode.elementType)) {
            valueNode.elementType = "";
        }
        // A fresh list is made on every call, so repeated parsing does not add to old entries, and
        // a missing array leaves an empty list rather than null.
        valueNode.rawValues = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // The cast requires every element of this array to be a JSON string.
                valueNode.rawValues.add((String) optJSONArray.opt(i));
            }
        }
        valueNode.fieldName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(valueNode.fieldName)) {
            valueNode.fieldName = "";
        }
        valueNode.className = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(valueNode.className)) {
            valueNode.className = "";
        }
        valueNode.children = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                // Each array element gets its own new node, so children share no state with the
                // parent, and the list keeps the order of the array.
                MatchRule.ValueNode valueNode2 = new MatchRule.ValueNode();
                valueNode2.parseJson(optJSONArray2.optJSONObject(i2));
                valueNode.children.add(valueNode2);
            }
        }
    }

    public static JSONObject toJson(MatchRule.ValueNode valueNode, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (valueNode.typeName != null && !valueNode.typeName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.typeName);
        }
        if (valueNode.rawValue != null && !valueNode.rawValue.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.rawValue);
        }
        if (valueNode.elementType != null && !valueNode.elementType.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.elementType);
        }
        // Unlike the strings, this list is written with no emptiness check, so an empty rawValues
        // is still passed on.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.rawValues);
        if (valueNode.fieldName != null && !valueNode.fieldName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.fieldName);
        }
        if (valueNode.className != null && !valueNode.className.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.className);
        }
        // The children are handed over as ValueNode objects, and turning them into JSON is left to
        // JsonUtils.putValue.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), valueNode.children);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((MatchRule.ValueNode) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((MatchRule.ValueNode) jsonModel, jSONObject);
    }
}
