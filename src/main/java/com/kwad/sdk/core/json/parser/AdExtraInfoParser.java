/*
 * Maps a MatchRule's tag, method, strict flag and label, plus two nested models, to and from JSON
 * under decoded keys. parseJson fills the flat fields first. It then replaces params and child
 * with new objects and hands each one its nested JSONObject. toJson writes the flat fields that
 * are not at their defaults, then both nested models. The JsonConverter overrides cast the generic
 * model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.trace.model.MatchRule;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdExtraInfoParser implements JsonConverter {

    public static void parseJson(MatchRule matchRule, JSONObject jSONObject) {
        if (jSONObject == null) return;
        matchRule.tag = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matchRule.tag)) {
            matchRule.tag = "";
        }
        matchRule.method = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matchRule.method)) {
            matchRule.method = "";
        }
        // A missing value reads as false, which matches toJson leaving strict out when it is
        // false.
        matchRule.strict = jSONObject.optBoolean(StringDecoder.decode(""));
        matchRule.label = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matchRule.label)) {
            matchRule.label = "";
        }
        // New nested objects are created on every parse, even when the nested key is absent. In
        // that case optJSONObject returns null and that null is what the nested parseJson
        // receives. Any earlier nested state is dropped either way.
        matchRule.params = new MatchRule.ParamRule();
        matchRule.params.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        matchRule.child = new MatchRule();
        matchRule.child.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(MatchRule matchRule, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        if (matchRule.tag != null && !matchRule.tag.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matchRule.tag);
        }
        if (matchRule.method != null && !matchRule.method.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matchRule.method);
        }
        if (matchRule.strict) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matchRule.strict);
        }
        if (matchRule.label != null && !matchRule.label.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matchRule.label);
        }
        // Unlike the flat fields, params and child go to putModel with no null or default check.
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), matchRule.params);
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), matchRule.child);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((MatchRule) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((MatchRule) jsonModel, jSONObject);
    }
}
