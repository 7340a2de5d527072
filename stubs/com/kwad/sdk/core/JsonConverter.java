// Stand-in for the Kuaishou SDK's JSON parser interface. The parsers override one reader and one writer under
// several names; each name falls through to the next, so parseJson/toJson reach whichever one a parser has.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonConverter {
    default void parseJson(JsonModel model, JSONObject json) { fromJson(model, json); }

    default void fromJson(JsonModel model, JSONObject json) { parseFromJson(model, json); }

    default void parseFromJson(JsonModel model, JSONObject json) { readJson(model, json); }

    default void readJson(JsonModel model, JSONObject json) { populateFromJson(model, json); }

    default void populateFromJson(JsonModel model, JSONObject json) { readFields(model, json); }

    default void readFields(JsonModel model, JSONObject json) { parseModel(model, json); }

    default void parseModel(JsonModel model, JSONObject json) { throw new UnsupportedOperationException(); }

    default JSONObject toJson(JsonModel model, JSONObject json) { return writeJson(model, json); }

    default JSONObject writeJson(JsonModel model, JSONObject json) { return writeFields(model, json); }

    default JSONObject writeFields(JsonModel model, JSONObject json) { return serializeModel(model, json); }

    default JSONObject serializeModel(JsonModel model, JSONObject json) { return toJsonObject(model, json); }

    default JSONObject toJsonObject(JsonModel model, JSONObject json) { throw new UnsupportedOperationException(); }
}
