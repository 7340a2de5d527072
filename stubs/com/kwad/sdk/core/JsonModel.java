// Stand-in for the Kuaishou SDK's JSON model interface: a model reads itself from and writes itself to JSON.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonModel {
    // A model that is only ever written (a report record) can't read itself back.
    default void parseJson(JSONObject json) {
        throw new UnsupportedOperationException(getClass().getName() + " is write-only");
    }

    JSONObject toJson();
}
