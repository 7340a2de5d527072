// Stand-in for the Kuaishou SDK's obfuscated name of JsonConverter (reader a, writer b), used by core.b.a.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface d_2 extends JsonConverter {
    void a(b_2 model, JSONObject json);

    JSONObject b(b_2 model, JSONObject json);

    @Override
    default void parseJson(JsonModel model, JSONObject json) { a((b_2) model, json); }

    @Override
    default JSONObject toJson(JsonModel model, JSONObject json) { return b((b_2) model, json); }
}
