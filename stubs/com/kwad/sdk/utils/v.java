// Stand-in for the Kuaishou SDK's obfuscated name of JsonUtils, used by the parsers in core.b.a (a = putModel).
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

public class v extends JsonUtils {
    public static void a(JSONObject json, String key, JsonModel model) { putModel(json, key, model); }
}
